/*
 * Stand-in for the EldaLio framework's SubscriberOnNextListener (the host of FuseSDK, not
 * available here): the result or error message of a framework request.
 */
package com.EldaLio.remote.retrofit.progress;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);

    void onError(String msg);
}
