/*
 * Makes File and RandomAccessFile objects for download paths. Only createRandomAccessFile first
 * makes the missing parent folders; the other two open the path as given.
 */
package com.hihonor.cloudservice.framework.network.download.internal.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Makes the download's files; parent folders are made as needed.
 */
public final class CreateFileUtil {
    public static File newFile(String path) {
        return new File(path);
    }

    public static RandomAccessFile newRandomAccessFile(String path, String mode) throws FileNotFoundException {
        return new RandomAccessFile(path, mode);
    }

    /**
     * For "a/b/c.tmp", "a/b" is made when it is not already a directory. If mkdirs fails, for
     * example because "a/b" is a plain file, an IOException is thrown. A path without a parent
     * skips the check.
     */
    public static RandomAccessFile createRandomAccessFile(String path, String mode) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create folder " + parent.getName());
        }
        return new RandomAccessFile(file, mode);
    }
}
