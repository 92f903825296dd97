/*
 * Stand-in for the EldaLio framework's ProgressSubscriber (the host of FuseSDK, not available
 * here): passes a request's result or error message to the listener; shows no progress dialog,
 * so showProgress and context are unused.
 */
package com.EldaLio.remote.retrofit.progress;

import android.content.Context;

import rx.Subscriber;

public class ProgressSubscriber<T> extends Subscriber<T> {
    private final SubscriberOnNextListener<T> listener;

    public ProgressSubscriber(boolean showProgress, Context context, SubscriberOnNextListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(T t) {
        listener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        listener.onError(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
