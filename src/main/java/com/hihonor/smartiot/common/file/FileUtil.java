/*
 * Groups stateless file and string helpers. The create helpers make a path as a directory first
 * and fall back to an empty file. The read helpers join text lines from assets or the file system.
 * unzipBase64 and zipToBase64 form a pair: text is zipped into a one-entry archive and
 * Base64-encoded, and the reverse decodes and reads the first entry back. Empty input gives an
 * empty string rather than an error.
 */
package com.hihonor.smartiot.common.file;

import android.text.TextUtils;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.secure.PrivacyUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtil {
    public static boolean createDirOrFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        try {
            File file = new File(path);
            // An existing path returns true whether it is a file or a directory.
            if (file.exists()) {
                LogUtil.info("FileUtil", "createDirOrFile, file is exists");
                return true;
            }

            // A path such as "x/data.txt" becomes a directory here; createNewFile is tried only
            // when mkdirs fails.
            if (file.mkdirs()) {
                LogUtil.info("FileUtil", "createDirOrFile, mkdir success, path=" + PrivacyUtil.maskString(path));
                return true;
            }

            boolean result = file.createNewFile();
            LogUtil.info("FileUtil", "createNewFile result=" + result + "path=" + PrivacyUtil.maskString(path));
            return result;
        } catch (IOException e) {
            return false;
        }
    }

    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        // Directories are left alone, and the result of delete is ignored.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    public static String readAssetFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        StringBuilder myJson = new StringBuilder();
        try (InputStream myInput = BaseUtil.getContext().getAssets().open(path);
             BufferedReader br = new BufferedReader(new InputStreamReader(myInput, StandardCharsets.UTF_8))) {
            String eachLine;
            // readLine drops line terminators, so "a\nb" becomes "ab". On an IOException, whatever
            // was read so far is returned.
            while ((eachLine = br.readLine()) != null) {
                myJson.append(eachLine);
            }
        } catch (IOException e) {
            LogUtil.error("FileUtil", "getStrFromAssets error");
        }
        return myJson.toString();
    }

    public static String readFileToString(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            LogUtil.error("FileUtil", "getStrFromFile, filePath is null");
            return "";
        }

        StringBuilder myJson = new StringBuilder();
        // FileReader decodes with the platform default charset, unlike the explicit UTF-8 used for
        // assets.
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
            String eachLine;
            while ((eachLine = reader.readLine()) != null) {
                myJson.append(eachLine);
            }
        } catch (IOException e) {
            LogUtil.error("FileUtil", "getStrFromFile error");
        }

        return myJson.toString();
    }

    public static String createFileAndGetPath(String sepdir) {
        if (TextUtils.isEmpty(sepdir)) {
            return "";
        }

        try {
            File sep = new File(sepdir);
            // Falls back to a plain file when no directory could be created
            if (!sep.mkdirs()) {
                sep.createNewFile();
            }
            return sep.getCanonicalPath();
        } catch (IOException e) {
            return "";
        }
    }

    public static String unzipBase64(String base64Content) {
        String content = "";
        if (TextUtils.isEmpty(base64Content)) {
            return content;
        }
        // Invalid Base64 raises IllegalArgumentException, which the IOException handler below does
        // not catch.
        byte[] imgContent = Base64.getDecoder().decode(base64Content);
        try (ByteArrayOutputStream out = new ByteArrayOutputStream();
             ByteArrayInputStream in = new ByteArrayInputStream(imgContent);
             ZipInputStream zipIn = new ZipInputStream(in)) {
            // Only the first entry is read; read returns -1 at the end of that entry, so any later
            // entries are ignored.
            zipIn.getNextEntry();
            byte[] buffer = new byte[1024];
            int size;
            while ((size = zipIn.read(buffer)) != -1) {
                out.write(buffer, 0, size);
            }
            content = out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.error("FileUtil", "unzip, IOException");
            return content;
        }
        return content;
    }

    public static String zipToBase64(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String decodeStr = null;
        try (ByteArrayOutputStream out = new ByteArrayOutputStream();
             ZipOutputStream zipOut = new ZipOutputStream(out)) {
            // One entry named "0" holds the whole UTF-8 text, which is the single entry
            // unzipBase64 reads back.
            ZipEntry fileEntry = new ZipEntry("0");
            zipOut.putNextEntry(fileEntry);
            zipOut.write(content.getBytes(StandardCharsets.UTF_8));
            zipOut.closeEntry();
            // finish writes the archive's central directory before the bytes are taken; without
            // it, toByteArray would capture an incomplete archive.
            zipOut.finish();
            byte[] byteOut = out.toByteArray();
            decodeStr = Base64.getEncoder().encodeToString(byteOut);
        } catch (IOException e) {
            LogUtil.error("FileUtil", "zip with IOException.");
        }
        // Empty input yields "", but an IOException leaves decodeStr null, so callers can receive
        // null.
        return decodeStr;
    }
}
