/*
 * Tabbed ranking screen for one game package. It builds two or three RankDetailFragment tabs: rank
 * types "2" and "3" always, and type "1" for the user's region only when the user has a location.
 * The fragments and titles lists are filled in step, and the base class's pager reads them through
 * getTabCount, getTabFragment and getTabTitle. Selecting a tab reports a page-enter stat. A
 * missing package name closes the screen at once, and a GameStartEvent closes it too.
 */
package com.nearme.play.module.others.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.base.activity.BaseSmallTabActivity;
import com.oplus.play.feature.game.internal.data.entity.GameStartEvent;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;

import account.UserService;
import app.webcache.key.CacheEntryKey;
import game.view.GameDataSource;
import log.Logger2;
import app.instance.ServiceLocator;
import app.stat2.StatManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankDetailActivity extends BaseSmallTabActivity {

    private String pkgName;

    /**
     * Parallel to titles: index i of each list describes the same tab, so entries must always be
     * added in pairs.
     */
    private final ArrayList<RankDetailFragment> fragments = new ArrayList<>(3);
    private final ArrayList<String> titles = new ArrayList<>(3);

    /**
     * The region tab is added only for a non-empty location, so there are three tabs when a region
     * is known and two otherwise.
     */
    private void initTabs() {
        String region = "";
        UserService userService = ServiceLocator.getInstance(UserService.class);
        User user = userService.getUser();
        if (user != null && user.getLocation() != null) {
            region = user.getLocation();
        }
        Logger2.debug("RankDetailActivity", "region=" + region);
        fragments.add(RankDetailFragment.newInstance(pkgName, "2", ""));
        titles.add(getResources().getString(2131821970));
        fragments.add(RankDetailFragment.newInstance(pkgName, "3", ""));
        titles.add(getResources().getString(2131821976));
        if (!TextUtils.isEmpty(region)) {
            fragments.add(RankDetailFragment.newInstance(pkgName, "1", region));
            titles.add(getResources().getString(2131821973));
        }
        // The lists must be full before the pager is built. onPageSelected(0) is then called
        // directly so the first tab's enter stat is reported.
        super.initViewPager();
        onPageSelected(0);
    }

    public static void start(Context context, String pkg) {
        Intent intent = new Intent(context, RankDetailActivity.class);
        intent.putExtra("pkgName", pkg);
        context.startActivity(intent);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("60", "601");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStartEvent(GameStartEvent event) {
        finish();
    }

    @Override
    protected void onPageSelected(int position) {
        Logger2.debug("RankDetailActivity", "onPageSelected " + position);
        String target = null;
        // Positions 0, 1 and 2 map to pages "601", "602" and "603". Any other position leaves
        // target null and reports nothing.
        switch (position) {
            case 0:
                target = "601";
                break;
            case 1:
                target = "602";
                break;
            case 2:
                target = "603";
                break;
        }
        if (target != null) {
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_CLICK_ENTER,
                    StatManager.getEventType(true)).put("module_id", "60")
                    .put("page_id", target).report();
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        pkgName = getIntent().getStringExtra("pkgName");
        Logger2.debug("RankDetailActivity", "pkgName=" + pkgName);
        // An empty or null package name finishes before registering for events or building tabs.
        if (TextUtils.isEmpty(pkgName)) {
            finish();
            return;
        }
        EventBusHelper.register(this);
        GameInfo gameInfo = ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(pkgName);
        // The title is set only when the package is found in GameDataSource; otherwise the default
        // title stays.
        if (gameInfo != null) {
            setTitle(gameInfo.getDisplayName());
        }
        initTabs();
        setBackBtn();
    }

    @Override
    protected int getTabCount() {
        return fragments.size();
    }

    @Override
    protected Fragment getTabFragment(int position) {
        return fragments.get(position);
    }

    @Override
    protected String getTabTitle(int position) {
        return titles.get(position);
    }
}
