// Stand-in for the credits SDK's FlipDialogSubscriber (minified library name): hands the answer of the operations dialog request to a callback, null when the request failed.
package com.creditslib;

import com.heytap.uccreditlib.respository.response.CreditCoreResponse;
import com.heytap.uccreditlib.respository.response.GetFlipDialogData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FlipDialogSubscriber implements Observer<CreditCoreResponse<GetFlipDialogData>> {

    private final ResponseCallback<CreditCoreResponse<GetFlipDialogData>> callback;

    public FlipDialogSubscriber(ResponseCallback<CreditCoreResponse<GetFlipDialogData>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(CreditCoreResponse<GetFlipDialogData> response) {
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
