package com.hihonor.framework.common;

import java.util.LinkedList;

/* Stand-in for the vendor framework-common utility library (not in the tree): called members only. */
public class LimitQueue<E> extends LinkedList<E> {
    private final int limit;
    private final boolean dropOldest;

    /** A queue of at most limit items: when full, the oldest goes (dropOldest) or the new one is refused. */
    public LimitQueue(int limit, boolean dropOldest) {
        this.limit = limit;
        this.dropOldest = dropOldest;
    }

    @Override
    public boolean add(E item) {
        if (size() >= limit) {
            if (!dropOldest || limit <= 0) {
                return false;
            }
            removeFirst();
        }
        return super.add(item);
    }

    @Override
    public boolean addAll(java.util.Collection<? extends E> items) {
        boolean changed = false;
        for (E item : items) {
            changed |= add(item);
        }
        return changed;
    }
}
