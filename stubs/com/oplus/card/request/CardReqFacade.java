package com.oplus.card.request;

import android.content.Context;

// Stand-in for the card service's request facade: the assistant-screen card service is another app, which isn't there, so requests fail.
public class CardReqFacade {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static <T> void requestSubscribedCards(int businessId, CardRequestCallback<T> callback) {
        callback.onFail(-1, "card service not available");
    }
}
