/*
 * Acts as the card provider: a lazily built singleton indexes every CardInfoEnum constant by its
 * code and turns a requested code into a card instance by reflection. Instances are meant to come
 * from getInstance, since init, which fills the map and the code array, runs only there. The
 * dev-mode and label flags are plain fields that callers set and read.
 */
package com.nearme.play.card.impl.config;

import android.content.Context;

import com.nearme.play.card.base.BaseCard;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import log.Logger2;
import app.card4.CardProvider;

public class QgCardConfig implements CardProvider {
    private static QgCardConfig instance = null;
    /**
     * This map is keyed by card code; if two constants shared a code, only the later one would be
     * kept.
     */
    private final HashMap<Integer, CardInfoEnum> mCardInfoMap = new HashMap<>();
    /**
     * init replaces this with one slot per distinct code, 60 for the current enum.
     */
    private int[] mCardCodes = new int[1];
    private boolean mIsDevMode = false;
    private boolean qucikGameLabelSwitch;//快游戏标签是否展示

    public static synchronized QgCardConfig getInstance() {
        // The instance is created and filled on first use, under the class lock, so every
        // caller sees a filled instance.
        if (instance == null) {
            instance = new QgCardConfig();
            instance.init();
        }
        return instance;
    }

    //初始化所有的Card和对应码
    private void init() {
        for (CardInfoEnum card : CardInfoEnum.values()) {
            mCardInfoMap.put(card.cardCode, card);
        }
        // The order follows HashMap key iteration, not enum declaration order, so callers should
        // not rely on the array's order.
        Integer[] intArr = mCardInfoMap.keySet().toArray(new Integer[0]);
        if (intArr != null) {
            mCardCodes = new int[intArr.length];
            for (int i = 0; i < intArr.length; i++) {
                mCardCodes[i] = intArr[i];
            }
        }
    }

    @Override
    public BaseCard getCard(Context context, int cardCode) {
        String className = getCardClassName(cardCode);
        BaseCard card = null;
        if (className != null) {
            try {
                // Loads the class named in the enum and calls its public constructor that takes
                // one Context. Any failure, such as a missing class or constructor, is logged and
                // leaves card null, so callers get null for an unknown code or a failed creation.
                Class cls = Class.forName(className);
                Constructor con = cls.getConstructor(Context.class);
                card = (BaseCard) con.newInstance(context);
                Logger2.info("QG_CARD_TAG", " GET CARD card = " + card.getClass().getSimpleName());
            } catch (Exception e) {
                Logger2.error("QG_CARD_TAG", " GET CARD exception = " + e);
                e.printStackTrace();
            }
        }
        return card;
    }

    /**
     * Looks the code up twice in the map, and gives null when no constant has that code.
     */
    public String getCardClassName(int cardCode) {
        return mCardInfoMap.get(cardCode) != null ? mCardInfoMap.get(cardCode).cardClassName : null;
    }

    public int[] getCardCodes() {
        // Returns the internal array itself, so a caller that changes it alters what later callers
        // see.
        return mCardCodes;
    }

    public boolean isDevMode() {
        return mIsDevMode;
    }

    public void setDevMode(boolean mIsDevMode) {
        this.mIsDevMode = mIsDevMode;
    }

    public boolean getQucikGameLabelSwitch() {
        return qucikGameLabelSwitch;
    }

    public void setQucikGameLabelSwitch(boolean qucikGameLabelSwitch) {
        this.qucikGameLabelSwitch = qucikGameLabelSwitch;
    }

}
