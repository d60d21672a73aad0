/*
 * Hosts a CurrentCategoryFragment and passes it the intent's "tag_id" (0 when absent), "name" and
 * "isFromClassifyTagItem" extras. It adds a title, a back button and a coin button that opens the
 * account page and reports the click.
 */
package com.nearme.play.module.category.current;

import android.os.Bundle;
import android.view.View;

import com.heytap.opnearmesdk.R;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

import category.CategoryStatHelper;

import app.convert.TransferUtil;

import app.webcache.key.CacheEntryKey;

public class CurrentCategoryActivity extends BaseStatActivity {
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_current_category);
        CurrentCategoryFragment fragment = new CurrentCategoryFragment();
        // A non-empty value keeps the fragment's small top padding off.
        fragment.setFromPage("from_category_page");

        fragment.setTagArgs(getIntent().getLongExtra("tag_id", 0), getIntent().getStringExtra("name"), getIntent().getBooleanExtra("isFromClassifyTagItem", false));
        // commitAllowingStateLoss commits without throwing even if the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();

        setTitle(R.string.nav_all);

        setBackBtn();
        setRightBtn(R.drawable.icon_game_coin);
        setRightBtnOnClickListener(this::onRightBtnClick);
        SystemBarUtil.applyAppBarPadding(this);
    }

    private void onRightBtnClick(View v) {
        TransferUtil.openAccount(this, null);
        CategoryStatHelper.reportCoinTicketClick(false);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Statistics use module "20" and page "5039", the same page id
        // CategoryGameRecyclerViewAdapter reports outside tag mode.
        return new CacheEntryKey("20", "5039");
    }
}
