package com.norteria.jsdk.Model;

/**
 * Single-value answer of an asynchronous query.
 */
public interface CallbackListener<T> {
    void callback(T t);
}
