package com.hihonor.cloudservice.framework.network.cache;

import java.io.File;

/**
 * Where a client may keep cached responses, and how much.
 */
public class Cache {
    private final File directory;
    private final long maxSize;

    public Cache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public File getDirectory() {
        return directory;
    }
}
