/*
 * Keeps a copy-on-write set of observers for subclasses, calls onActive when the set goes from
 * empty to one member, and passes any value to each registered observer in turn.
 */
package com.hihonor.smartiot.common.observer;

import androidx.lifecycle.Observer;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * AbstractObservable
 *
 */
public abstract class AbstractObservable<T> implements IObservable<T> {
    public final CopyOnWriteArraySet<Observer<? super T>> observers = new CopyOnWriteArraySet<>();

    public static void notifyObserver(Object data, Observer observer) {
        observer.onChanged(data);
    }

    /**
     * addObserver
     */
    @SuppressWarnings("unchecked")
    public void addObserver(Observer observer) {
        // add returns false for an observer already present, so re-adding one never fires
        // onActive; a size of 1 right after a successful add means the set had been empty.
        if (observers.add((Observer<? super T>) observer) && observers.size() == 1) {
            onActive();
        }
    }

    /**
     * notifyObservers
     */
    public final void notifyObservers(Object data) {
        // Iterates a snapshot of the set, so observers added during this pass are not called until
        // the next one.
        observers.forEach(observer -> notifyObserver(data, observer));
    }

    /**
     * Called when the first observer is added.
     */
    public abstract void onActive();
}
