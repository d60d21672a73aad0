package com.oplus.card.request;

// Stand-in for the card service's request callback.
public interface CardRequestCallback<T> {

    void onSuccess(T result);

    void onFail(int code, String reason);
}
