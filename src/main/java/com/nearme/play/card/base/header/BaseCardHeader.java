/*
 * Base for card headers: subclasses build the header view and fill it from a card's data, while
 * the layout and the title-change manager are held for outside callers. Both holders are only set
 * and returned here, and stay null until their setters run.
 */
package com.nearme.play.card.base.header;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.nearme.play.card.base.CardViewCreator;
import com.nearme.play.card.base.dto.card.CardDto;

import callback.CardItemCallback;

/**
 *  卡片header解析
 */
public abstract class BaseCardHeader extends CardViewCreator {
    protected View mHeadView;
    private LinearLayout mLayout;
    private AdvertTitleChangeManager mAdvertTitleManager;

    public BaseCardHeader(Context context) {
        super(context);
    }

    /**
     * Called with a view this creator produced and the card whose header values fill it.
     */
    public abstract void bindData(View headView, CardDto cardDto, CardItemCallback callback);

    public AdvertTitleChangeManager getCardAdvertTitleChangeManager() {
        return this.mAdvertTitleManager;
    }

    public LinearLayout getLayout() {
        return this.mLayout;
    }

    /**
     * A hook a subclass runs once the header view exists.
     */
    public abstract void onCardHeaderCreated(View headView);

    public void setAdvertTitleManager(AdvertTitleChangeManager advertTitleManager) {
        this.mAdvertTitleManager = advertTitleManager;
    }

    public void setLayout(LinearLayout layout) {
        this.mLayout = layout;
    }
}
