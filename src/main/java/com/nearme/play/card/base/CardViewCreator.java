/*
 * Base for objects that build a view for a given top-line type, keeping the construction Context
 * for subclasses through getContext.
 */
package com.nearme.play.card.base;

import android.content.Context;
import android.view.View;

public abstract class CardViewCreator {

    private final Context mContext;

    public CardViewCreator(Context context) {
        mContext = context;
    }

    public abstract View createView(int needTopLineViewType);
    
    public Context getContext() {
        return mContext;
    }
}
