/*
 * Runs a two-page pager: page 0 is a GameDownloadManagerFragment and page 1 is a
 * GameUpdateManagerFragment, with tab clicks, red dots and statistics handled around them.
 * onSafeCreate builds the views and draws the dots from the GameDownloadManager queues. It may
 * then jump to the second page, turns silent install on and registers with the event bus. onResume
 * registers with CallbackRegistry, and onDestroy undoes all of this. Download callbacks and bus
 * events are passed to whichever fragments ServiceRegistry currently holds, and the dots are then
 * recomputed from the same shared GameDownloadManager singleton.
 */
package com.nearme.play.module.gameload;

import com.nearme.play.R;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.b_2;
import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.middleware.comp.common.view.TabLayout;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgViewPager;

import jalverio.ServiceRegistry;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import log.Logger2;

import app.callback2.CallbackRegistry;
import app.callback2.GameDownloadManager;
import app.callback2.GamesDownloadStatUtil;
import app.callback2.TipCallback;
import app.label.LabelCount;
import app.webcache.key.CacheEntryKey;
import redpoint.RedPointBadgeUpdater;
import redpoint.RedPointManager;

/**
 * Acts as the tab listener, passed in initViewPager, and as the TipCallback, registered in
 * onResume. Both stay active until onDestroy, where only the TipCallback registration and the
 * event bus are undone.
 */
public class GameDownloadManagerActivity extends BaseStatActivity implements COUITabLayout.c_2, TipCallback {
    private TabLayout tabLayout;
    private QgViewPager viewPager;

    private COUIHintRedDot downloadRedDot;
    /**
     * Assigned by updateRedDots and read by hideUpdateRedDot and onTabSelected. It stays null
     * until updateRedDots finds a second tab carrying a dot object.
     */
    private COUIHintRedDot updateRedDot;

    /**
     * getCount and getPageTitle come straight from tabTitles, while getItem builds a page only for
     * positions 0 and 1.
     */
    private void initViewPager(final String[] tabTitles) {
        tabLayout.setTabMode(1);
        tabLayout.requestLayout();
        tabLayout.invalidate();
        tabLayout.z(this);

        // FragmentPagerAdapter calls getItem only when a page is first instantiated, so each
        // exposure stat here fires once per fragment creation, not on every swipe back to the
        // page.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (position) {
                    case 0: {
                        fragment = new GameDownloadManagerFragment();
                        GamesDownloadStatUtil.INSTANCE.reportTabExpose(0, StatConstant.StatEvent.CHINA_RES_EXPOSE);
                        break;
                    }
                    case 1: {
                        fragment = new GameUpdateManagerFragment();
                        GamesDownloadStatUtil.INSTANCE.reportTabExpose(1, StatConstant.StatEvent.CHINA_RES_EXPOSE);
                        break;
                    }
                }
                return fragment;
            }
        });
    }

    /**
     * Jumps to the update page only when the download queue is empty, at least one update is
     * queued and the intent's jump_from is not 0. A missing extra reads as -1, so it does not
     * block the jump. Example: downloads 0, updates 3, no extra gives page 1; the same queues with
     * jump_from 0 stay on page 0.
     */
    private void selectUpdateTabIfNeeded() {
        int position = getIntent().getIntExtra("jump_from", -1);
        if (GameDownloadManager.getInstance().getDownloadQueue().size() == 0 && GameDownloadManager.getInstance().getUpdateQueue().size() > 0 && position != 0) {
            viewPager.setCurrentItem(1);
        }
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (QgViewPager) findViewById(R.id.viewpager);
        tabLayout.setupWithViewPager(viewPager);
        final String[] tabTitles = this.getResources().getStringArray(R.array.game_download_manager_tab_titles);
        // Reads indexes 0 and 1, so the title array must hold at least two entries.
        Logger2.info("GameDownloadManagerActivity", tabTitles[0] + " " + tabTitles[1]);
        initViewPager(tabTitles);
        // The update dot is fed from getUpdateRedPointCount(false), not the update queue size.
        // onTabSelected calls the same method with true when it clears the dot.
        updateRedDots(GameDownloadManager.getInstance().getDownloadQueue().size(), GameDownloadManager.getInstance().getUpdateRedPointCount(false));
        selectUpdateTabIfNeeded();

        // Stays on for the whole life of the activity; onDestroy switches it back off.
        GameDownloadManager.getInstance().setSilentInstall(true);
    }

    /**
     * Sends each status change to both pages. A page absent from ServiceRegistry is skipped,
     * because each fragment registers in onSafeCreateView and unregisters in onDestroy.
     */
    @Override
    public void onGameLoaded(GameDownloadInfo downloadInfo) {
        if (this.getContext() != null) {
            GameDownloadManagerFragment gameDownloadFragment = (GameDownloadManagerFragment) ServiceRegistry.INSTANCE.get(GameDownloadManagerFragment.class);
            if (gameDownloadFragment != null) {
                gameDownloadFragment.refreshItem(downloadInfo);
            }

            GameUpdateManagerFragment gameUpdateFragment  = (GameUpdateManagerFragment) ServiceRegistry.INSTANCE.get(GameUpdateManagerFragment.class);
            if (gameUpdateFragment != null) {
                gameUpdateFragment.refreshItem(downloadInfo);
            }
        }
    }

    /**
     * The first tab's dot is put in point mode 1 and shown only when downloadSize is above 0. The
     * second tab's dot uses point mode 2 with a number, and anything above 99 becomes fixed text:
     * 42 shows 42, 150 shows "···". A tab is skipped when it or its dot object is null. The second
     * dot's visibility is not changed here; only hideUpdateRedDot changes it.
     */
    public void updateRedDots(int downloadSize, int updateSize) {
        b_2 tabItem_download = tabLayout.W(0);
        if (tabItem_download != null && tabItem_download.e() != null) {
            tabItem_download.e().setPointMode(1);
            tabItem_download.e().setVisibility(downloadSize > 0 ? View.VISIBLE : View.GONE);
            downloadRedDot = tabItem_download.e();
        }
        b_2 tabItem_update = tabLayout.W(1);
        if (tabItem_update != null && tabItem_update.e() != null) {
            tabItem_update.e().setPointMode(2);
            if (updateSize > 99) {
                tabItem_update.e().setPointText("···");
            } else {
                tabItem_update.e().setPointNumber(updateSize);
            }
            updateRedDot = tabItem_update.e();
        }
    }
    /**
     * Hides only the view; the count behind it is reset separately in onTabSelected.
     */
    public void hideUpdateRedDot() {
        updateRedDot.setVisibility(View.GONE);
    }

    /**
     * Same module and page pair as GameDownloadManagerFragment; the update page uses a different
     * page value.
     */
    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("2040", "5054");
    }

    /**
     * Reverses what onSafeCreate and onResume set up. An exception from the bus unregister is
     * printed rather than thrown, so destruction still finishes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameDownloadManager.getInstance().setSilentInstall(false);
        CallbackRegistry.INSTANCE.unregister(this);
        try {
            EventBusHelper.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread. Both fragments update their lists first, then the dots are
     * recomputed from the current queue sizes. Counts 1, 2, 3, 4 and 7 only refresh the dots.
     * Count 6 also moves the pager to page 0. Any other count reaches the fragments but leaves the
     * dots unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDownloadManagerEvent(LabelCount gameDownloadManagerEvent) {
        if (this.getContext() != null) {
            GameDownloadManagerFragment gameDownloadFragment = (GameDownloadManagerFragment) ServiceRegistry.INSTANCE.get(GameDownloadManagerFragment.class);
            if (gameDownloadFragment != null) {
                gameDownloadFragment.onGameDownloadManagerEvent(gameDownloadManagerEvent);
            }

            GameUpdateManagerFragment gameUpdateFragment  = (GameUpdateManagerFragment) ServiceRegistry.INSTANCE.get(GameUpdateManagerFragment.class);
            if (gameUpdateFragment != null) {
                gameUpdateFragment.onGameDownloadManagerEvent(gameDownloadManagerEvent);
            }
            int downloadSize = GameDownloadManager.getInstance().getDownloadQueue().size();
            int updateSize = GameDownloadManager.getInstance().getUpdateRedPointCount(false);
            switch (gameDownloadManagerEvent.getCount()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 7:
                    Logger2.debug("GameDownloadManagerActivity", "event1=" + gameDownloadManagerEvent.getCount() + "---downloadSize=" + downloadSize + "---updateSize=" + updateSize);
                    updateRedDots(downloadSize, updateSize);
                    break;
                case 6: {
                    Logger2.debug("GameDownloadManagerActivity", "event2=" + gameDownloadManagerEvent.getCount() + "---downloadSize=" + downloadSize + "---updateSize=" + updateSize);
                    viewPager.setCurrentItem(0);
                    updateRedDots(downloadSize, updateSize);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Registering here, not in onSafeCreate, means onGameLoaded callbacks start only once the
     * activity has resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        CallbackRegistry.INSTANCE.register(this);
    }

    /**
     * The layout must be set before initViews can find its views. The bus is registered last, so
     * handlers that touch tabLayout and viewPager run only after those exist.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_game_download_manager);
        setTitle(R.string.str_game_download_manager_title);
        setCOUIViewBackgroundColor(getAppBarLayout(), getCOUIBackgroundColor());
        initViews();
        SystemBarUtil.applyAppBarPadding(this);
        EventBusHelper.register(this);
    }

    /**
     * Returns true without adding items, so the options menu is shown with no entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * tabItem2.d() serves as both the pager page and the stat tab index. When it is 1 and the
     * update dot is visible, four steps follow: hide the dot, call getUpdateRedPointCount(true),
     * replace the "/download_apk/wait_update" red point with 0, and refresh the badge. A click
     * stat is reported on every selection.
     */
    @Override
    public void onTabSelected(b_2 tabItem2) {
        if (viewPager != null) {
            viewPager.setCurrentItem(tabItem2.d(), true);
            if (tabItem2.d() == 1 && updateRedDot.getVisibility() == View.VISIBLE) {
                hideUpdateRedDot();
                GameDownloadManager.getInstance().getUpdateRedPointCount(true);
                RedPointManager.getInstance().updateCount("/download_apk/wait_update", 0, RedPointCalculateType.REPLACE);
                RedPointBadgeUpdater.updateBadge();
            }
            GamesDownloadStatUtil.INSTANCE.reportTabExpose(tabItem2.d(), StatConstant.StatEvent.CHINA_RES_CLICK);
        }
    }

    @Override
    public void onTabReselected(b_2 tabItem2) {
    }

    @Override
    public void onTabUnselected(b_2 tabItem2) {
    }
}
