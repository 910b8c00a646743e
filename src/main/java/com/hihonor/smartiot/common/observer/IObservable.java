package com.hihonor.smartiot.common.observer;

/**
 * IObservable
 *
 */
public interface IObservable<T> {
}
