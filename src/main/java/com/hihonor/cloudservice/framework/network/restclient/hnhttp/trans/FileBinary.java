package com.hihonor.cloudservice.framework.network.restclient.hnhttp.trans;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * A file sent as a body.
 */
public class FileBinary {
    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    /** Copies the file; a read or write failure comes out as UncheckedIOException. */
    public void writeTo(OutputStream outputStream) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
