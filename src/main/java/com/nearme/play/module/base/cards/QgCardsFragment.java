/*
 * Holds the shared cardListController field, which subclasses must create, as PageCardFragment
 * does in bindListener; its own hooks do nothing or only call super.
 */
package com.nearme.play.module.base.cards;

import android.os.Bundle;
import android.view.View;

import com.oplus.play.middleware.comp.common.base.fragment.BaseCardsFragment;

import sn.CardListController;

public class QgCardsFragment extends BaseCardsFragment {

    protected CardListController cardListController;

    @Override
    protected void bindListener() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initData() {

    }

}
