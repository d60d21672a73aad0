/*
 * Holds one package-private Listener callback and hands it out through a getter.
 */
package com.nearme.play.module.gameload;

public class CallbackHolder {

    private Listener listener;

    interface Listener{
        void onEvent();
    }

    public Listener getListener() {
        return listener;
    }
}
