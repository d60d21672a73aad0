/*
 * Stores JSON strings per card id and page id, and notifies listeners registered for a card id
 * whenever JSON is added for it. addCardJson puts the string in a per-card map and then calls
 * postOnCardJson, which hands it to each listener in that card's list; getCardJson and
 * getCardJsonMap read back what was stored. One lazily created instance is shared through
 * getInstance.
 */
package com.nearme.play.card.impl.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CardLottieJsonManager {
    /**
     * Card id to a HashMap of page id to JSON; the listener map holds card id to a List of
     * OnCardJsonListener.
     */
    private final ConcurrentHashMap mCardJsonMap = new ConcurrentHashMap();
    private final ConcurrentHashMap mOnCardJsonListeners = new ConcurrentHashMap();

    private static volatile CardLottieJsonManager sInstance;

    public interface OnCardJsonListener {
        void onAdd(String pageId, String json);
    }

    public static synchronized CardLottieJsonManager getInstance() {
        if (sInstance == null) {
            sInstance = new CardLottieJsonManager();
        }
        return sInstance;
    }

    private void postOnCardJson(String cardId, String pageId, String json) {
        if (TextUtils.isEmpty(cardId)) {
            return;
        }

        List listeners = (List) mOnCardJsonListeners.get(cardId);
        if (listeners != null && listeners.size() > 0) {
            // Listeners are called on a copy of the list, so one that adds or removes listeners
            // inside onAdd does not disturb this loop.
            List listener = new ArrayList(listeners);
            Iterator iterator = listener.iterator();
            while (iterator.hasNext()) {
                OnCardJsonListener onCardJsonListener = (OnCardJsonListener) iterator.next();
                onCardJsonListener.onAdd(pageId, json);
            }
        }
    }

    public void addCardJson(String cardId, String pageId, String json) {
        // The per-card map is created on first use, and new JSON for a page id replaces the old. A
        // null cardId throws here; an empty one is stored but notifies no listener.
        Object list = (HashMap) mCardJsonMap.get(cardId);
        if (list == null) {
            list = new HashMap();
        }
        ((HashMap) list).put(pageId, json);
        mCardJsonMap.put(cardId, list);
        postOnCardJson(cardId, pageId, json);
    }

    public void addOnCardJsonListeners(String cardId, OnCardJsonListener onCardJsonListener) {
        if (TextUtils.isEmpty(cardId) || onCardJsonListener == null) {
            return;
        }

        List list = (List) mOnCardJsonListeners.get(cardId);
        if (list != null) {
            // Registering the same listener twice has no effect.
            if (!list.contains(onCardJsonListener)) {
                list.add(onCardJsonListener);
            }
        } else {
            list = new ArrayList();
            list.add(onCardJsonListener);
        }
        mOnCardJsonListeners.put(cardId, list);
    }

    public String getCardJson(String cardId, String pageId) {
        HashMap map = (HashMap) mCardJsonMap.get(cardId);
        if (map == null) {
            return null;
        }
        return (String) map.get(pageId);
    }

    public HashMap<String, String> getCardJsonMap(String cardId) {
        HashMap map = (HashMap) mCardJsonMap.get(cardId);
        if (map == null) {
            return null;
        }
        // The stored map itself is returned, not a copy, so changes made by the caller show up in
        // later getCardJson calls.
        return map;
    }

    public void removeOnCardJsonListeners(String cardId, OnCardJsonListener onCardJsonListener) {
        if (TextUtils.isEmpty(cardId) || onCardJsonListener == null) {
            return;
        }

        List list = (List) mOnCardJsonListeners.get(cardId);
        if (list != null && list.size() > 0 && list.contains(onCardJsonListener)) {
            list.remove(onCardJsonListener);
            mOnCardJsonListeners.put(cardId, list);
        }
    }
}
