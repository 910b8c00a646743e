/*
 * Single-method callback that receives one value of type T.
 */
package com.hihonor.hmf.taskstream;

public interface Consumer<T> {
    void accept(T t);
}
