// Stand-in for the credits SDK's SignInfoSubscriber (minified library name): hands the answer of the sign-in month request to a callback, null when the request failed.
package com.creditslib;

import com.heytap.uccreditlib.respository.response.CreditCoreResponse;
import com.heytap.uccreditlib.respository.response.GetDailySignInfoData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SignInfoSubscriber implements Observer<CreditCoreResponse<GetDailySignInfoData>> {

    private final ResponseCallback<CreditCoreResponse<GetDailySignInfoData>> callback;

    public SignInfoSubscriber(ResponseCallback<CreditCoreResponse<GetDailySignInfoData>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(CreditCoreResponse<GetDailySignInfoData> response) {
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
