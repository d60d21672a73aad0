// Stand-in for the credits SDK's RemindResponseObserver (minified library name): hands the answer of the task reminder request to a callback, null when the request failed.
package com.creditslib;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RemindResponseObserver implements Observer<Object> {

    @SuppressWarnings("rawtypes")
    private final ResponseCallback callback;

    @SuppressWarnings("rawtypes")
    public RemindResponseObserver(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(Object response) {
        if (callback != null) {
            callback.onResponse(response);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onResponse(null);
        }
    }

    @Override
    public void onComplete() {
    }
}
