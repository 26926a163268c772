/*
 * A single-method callback that hands back a result of type T.
 */
package com.weldemex.kuozhi.v3.listener;

public interface NormalCallback<T> {
    void success(T obj);
}
