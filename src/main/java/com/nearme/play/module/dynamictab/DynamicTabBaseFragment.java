/*
 * A tab-hosting group fragment for DynamicTabActivity that removes the header padding and reports
 * the module id from its arguments as its stat page.
 */
package com.nearme.play.module.dynamictab;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.nearme.play.module.base.fragment.BaseGroupFragment;

import app.stat2.StatCache;

import app.webcache.key.CacheEntryKey;

import card.CardListArguments;

public class DynamicTabBaseFragment extends BaseGroupFragment {

    private String pageId;

    /**
     * Reports pageId, the module id from the tab bundle, as the stat url and module.
     */
    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // The key from the base class is reused; only its url is replaced, and the module is
        // recorded in StatCache.
        CacheEntryKey k = super.onCreateStatPageInfo();
        k.url = pageId;
        StatCache cache = StatCache.getInstance();
        cache.setModule(pageId);
        return k;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read from the bundle that DynamicTabActivity built, where the module id is the module
        // item's id.
        pageId = new CardListArguments(getArguments()).getModuleId();
        headerLayout.setPadding(0,0,0,0);
    }

}
