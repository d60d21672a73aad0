// Stand-in for the credits SDK's SignSubscriber (minified library name): hands the answer of the sign-in request to a callback, null when the request failed.
package com.creditslib;

import com.heytap.uccreditlib.respository.response.CreditCoreResponse;
import com.heytap.uccreditlib.respository.response.UserSignData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SignSubscriber implements Observer<CreditCoreResponse<UserSignData>> {

    private final ResponseCallback<CreditCoreResponse<UserSignData>> callback;

    public SignSubscriber(ResponseCallback<CreditCoreResponse<UserSignData>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(CreditCoreResponse<UserSignData> response) {
        if (callback != null) {
            callback.onResponse(response);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onResponse(null);
        }
    }

    @Override
    public void onComplete() {
    }
}
