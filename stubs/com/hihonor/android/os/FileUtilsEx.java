// Stand-in for the vendor FileUtilsEx: copies through android.os.FileUtils.
package com.hihonor.android.os;

import android.os.FileUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtilsEx {
    private FileUtilsEx() {
    }

    public static boolean copyFile(File srcFile, File destFile) {
        try (FileInputStream in = new FileInputStream(srcFile); FileOutputStream out = new FileOutputStream(destFile)) {
            FileUtils.copy(in, out);
            return true;
        } catch (IOException e) {
            Log.w("FileUtilsEx", "copyFile failed: " + e.getMessage());
            return false;
        }
    }
}
