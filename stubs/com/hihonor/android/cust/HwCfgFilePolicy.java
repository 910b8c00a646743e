// Stand-in for the vendor HwCfgFilePolicy (cota config files downloaded by the OS updater). Files are
// looked up under a root directory from the system property "ro.standin.cfg_download_dir"
// (default /data/cota/download); the version is the text of the file "version" beside the file.
package com.hihonor.android.cust;

import android.os.SystemProperties;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class HwCfgFilePolicy {
    private HwCfgFilePolicy() {
    }

    /**
     * @return {path, version} of the downloaded file, or null when there is none
     */
    public static String[] getDownloadCfgFile(String cfgType, String cfgPath) {
        String root = SystemProperties.get("ro.standin.cfg_download_dir", "/data/cota/download");
        File file = new File(root, cfgPath);
        File versionFile = new File(file.getParentFile(), "version");
        if (!file.isFile() || !versionFile.isFile()) {
            return null;
        }
        try {
            String version = new String(Files.readAllBytes(versionFile.toPath()), StandardCharsets.UTF_8).trim();
            return new String[] {file.getPath(), version};
        } catch (IOException e) {
            return null;
        }
    }
}
