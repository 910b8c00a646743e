/*
 * Helpers the download engine uses for files: closing a stream without throwing, and hashing a
 * file's content. Both log failures through HiAppLog and do not pass them on.
 */
package com.hihonor.cloudservice.framework.network.download.internal.utils;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * File helpers of the download engine.
 */
public final class FileUtil {
    /**
     * A null is ignored, and a failed close is only logged, so callers can use this in cleanup
     * paths.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                HiAppLog.w("FileUtil", "close failed");
            }
        }
    }

    /** Lower-case hex digest of the file, or "" when it cannot be read. */
    public static String getFileHash(String path, String algorithm) {
        // try-with-resources closes the stream on every path, including failures.
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            // The file is read in 8192-byte chunks, so large files are never held in memory at
            // once.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x on a Byte prints it unsigned in two digits: -1 gives "ff" and 10 gives
                // "0a".
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            HiAppLog.w("FileUtil", "hash failed: " + e.getClass().getSimpleName());
            return "";
        }
    }
}
