/*
 * Sends a page-show event on every resume and a page-leave event on every pause. Both events read
 * the module, page and experiment ids from the shared StatCache, so whatever sits in that cache at
 * the time is what gets reported. Subclasses can override onCreateStatPageInfo to overwrite those
 * entries before the show event. The leave event measures its duration from the start time set in
 * onResume, then stores the module and page as the previous page's info.
 */
package com.oplus.play.middleware.comp.common.base.activity;

import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatPageProvider;
import app.webcache.key.CacheEntryKey;

import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.feature.manager.PrePageInfoManager;
import com.oplus.play.standalone.stat.constant.StatConstant;

import log.Logger2;

/**
 * 带统计的Activity父类
 * 统一页面曝光、离开的统计
 */
public abstract class BaseStatActivity extends BaseAppCompatActivity implements StatPageProvider {

    private static final String TAG = "BaseStatActivity";

    /**
     * Written in onResume after the show event is sent, and read by the leave event in onPause.
     */
    private long mStartTime;

    @Override
    protected void onResume() {
        super.onResume();
        // Page info, when given, replaces the shared module, page and experiment entries before
        // the show event reads them.
        CacheEntryKey statPageInfo = onCreateStatPageInfo();
        if (statPageInfo != null) {
            StatCache.getInstance().setModule(statPageInfo.url);
            StatCache.getInstance().setPage(statPageInfo.method);
            StatCache.getInstance().setExperimentId(statPageInfo.getContent());
        }
        // Sent before the start time is reset, so the show event goes out before the duration
        // clock restarts.
        statPageShowData();
        mStartTime = System.currentTimeMillis();
        Logger2.debug(TAG, getClass().getCanonicalName() + " onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        statPageLeave();
    }

    private void statPageShowData() {
        StatAgent showData = StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.PAGE_SHOW_DATA, StatManager.getEventType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage())
                .add("experiment_id", StatCache.getInstance()
                        .getExperimentId(StatCache.getInstance().getPage()));
        // The built event is passed to PreCardTracker.reportPreCard rather than sent directly
        // here.
        PreCardTracker.getInstance().reportPreCard(showData);
    }

    private void statPageLeave() {
        // Example of the duration: resumed at 10000 ms and paused at 13500 ms gives "dur" =
        // "3500".
        StatAgent leave = StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.PAGE_LEAVE, StatManager.getEventType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage())
                .add("experiment_id", StatCache.getInstance()
                        .getExperimentId(StatCache.getInstance().getPage()))
                .add("dur", String.valueOf(System.currentTimeMillis() - mStartTime));
        // The leave event reads the cache before the page info below is saved from that same
        // cache.
        PreCardTracker.getInstance().reportPreCard(leave);
        // 保存当前页面信息
        PrePageInfoManager.Companion.getInstance().setPageInfo(StatCache.getInstance().getModule(),
                StatCache.getInstance().getPage(), null);
    }

    /**
     * 为统计补充绑定的页面唯一标识
     *
     * @return CacheEntryKey，模块id与页面id
     */
    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Returning null leaves StatCache unchanged, so the events carry whatever entries were
        // last set there.
        return null;
    }
}
