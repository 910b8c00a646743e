package com.hihonor.hmf.orb;

import java.util.concurrent.atomic.AtomicLong;

/**
 * An object with a process-wide unique index, by which a client refers to it.
 */
public class IndexedObject<T> {
    private static final AtomicLong NEXT_INDEX = new AtomicLong();

    private final T object;
    private final long index = NEXT_INDEX.incrementAndGet();

    public IndexedObject(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    public long getIndex() {
        return index;
    }
}
