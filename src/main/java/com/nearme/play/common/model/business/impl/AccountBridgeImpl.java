/*
 * Pairs tokens with codes and routes account-state updates to one registered callback.
 * checkPermission stores a token-code pair in both directions and returns any state that arrived
 * for that token before the pair existed. setAccountState forwards state for a paired token under
 * its code, or parks it until checkPermission sees that token.
 */
package com.nearme.play.common.model.business.impl;

import android.content.Context;

import account.AccountBridge;

import functional.Action2;
import functional.Callbacks;

import java.util.HashMap;
import java.util.Map;

public class AccountBridgeImpl implements AccountBridge {
    private final Map<String, String> forwardMap = new HashMap<>();
    private final Map<String, String> reverseMap = new HashMap<>();
    /**
     * Keeps only the latest state for each unpaired token; a second update before pairing
     * overwrites the first.
     */
    private final Map<String, Integer> pendingValues = new HashMap<>();
    private Action2<String, Integer> callback;

    @Override
    public void setAccountState(String token, Integer code) {
        String plainId = forwardMap.get(token);
        if (plainId != null) {
            Callbacks.invokeWith2(callback, plainId, code);
        } else {
            pendingValues.put(token, code);
        }
    }

    @Override
    public void registerCallback(Action2<String, Integer> callback) {
        this.callback = callback;
    }

    @Override
    public String getTokenFromCode(String code) {
        return reverseMap.get(code);
    }

    @Override
    public Integer checkPermission(String token, String code) {
        // Re-pairing a token overwrites its earlier code, but the old code stays in reverseMap.
        forwardMap.put(token, code);
        reverseMap.put(code, token);
        // A null return means no state was pending; a pending null value also comes back as null.
        Integer pendingValue = null;
        if (pendingValues.containsKey(token)) {
            pendingValue = pendingValues.get(token);
            pendingValues.remove(token);
        }
        return pendingValue;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void release2() {

    }
}
