/*
 * Builds on the visibility tracking of BaseFragment to split view creation and report page
 * statistics. onCreateView takes the view from onSafeCreateView, runs syncInit on it at once, then
 * posts a message so asyncInit gets the same view in a later pass of the handler's message loop.
 * On each visible/gone transition it writes the page's module, page and experiment into the shared
 * StatCache, sends a show event, and later a leave event carrying the time spent visible. It also
 * keeps its own ViewModelStore, created on first use while attached and cleared in onDestroy.
 */
package com.oplus.play.middleware.comp.common.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatPageProvider;
import app.webcache.key.CacheEntryKey;

import com.nearme.play.viewmodel.support.BaseLifecycleObserver;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.feature.manager.PrePageInfoManager;
import com.oplus.play.standalone.stat.constant.StatConstant;

import ui.switcher.FragmentChangedListener;
import ui.switcher.FragmentFactory;

import log.Logger2;

/**
 * 1. 内部异步加载逻辑处理，使用onSafeCreateView()代替onCreateView()
 * 2. 统一stat设置
 *
 */
public class BaseQgFragment extends BaseFragment implements StatPageProvider {

    public final static String TAG = "BaseQgFragment";

    private final static int MSG_ASYNC_INIT = 1001;

      ViewModelStore mViewModelStore;

    private long mStartTime;
    private FragmentChangedListener mFragmentChanged;

    private FragmentFactory fragmentInteractCallback;

    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that builds the fragment. asyncInit runs only if the message holds a View and the
     * fragment still has an activity; any exception it throws is logged, not rethrown.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ASYNC_INIT: {
                    if (msg.obj != null && msg.obj instanceof View && getActivity() != null) {
                        try {
                            asyncInit(((View) msg.obj));
                        } catch (Exception e) {
                            Logger2.error(TAG, e.getMessage());
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * Replaces the Fragment's own store with one created lazily here; it is available only while
     * an activity is attached, otherwise this throws, and onDestroy clears it.
     */
    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        if (getContextInner() != null) {
            if (mViewModelStore == null) {
                mViewModelStore = new ViewModelStore();
            }
            return mViewModelStore;
        }
        throw new IllegalStateException("Can't access ViewModels from detached fragment");
    }

    /**
     * Returning false makes BaseFragment.onDetach leave the child fragment manager in place.
     */
    @Override
    protected boolean isSetChildFragmentManagerNullOnDetach() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept only if the host activity implements FragmentFactory; onFragmentVisible then calls
        // its createPage with this fragment.
        if (context instanceof FragmentFactory) {
            fragmentInteractCallback = (FragmentFactory) context;
        }
    }

    protected void finishActivity() {
        getContextInner().finish();
    }

    protected Activity getContextInner() {
        return getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new BaseLifecycleObserver());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Dropping any pending message first means only the newest view gets asyncInit if the view
        // is recreated before the old message runs. With the default onSafeCreateView,
        // fragmentView is null, syncInit gets null and the handler skips asyncInit because msg.obj
        // is null.
        View fragmentView = onSafeCreateView(inflater, container, savedInstanceState);
        syncInit(fragmentView);
        mHandler.removeMessages(MSG_ASYNC_INIT);
        Message msg = mHandler.obtainMessage();
        msg.obj = fragmentView;
        msg.what = MSG_ASYNC_INIT;
        mHandler.sendMessage(msg);
        return fragmentView;
    }

    /**
     * 是否需要预加载
     *
     */
    public boolean needPreLoad() {
        return false;
    }

    /**
     * 预加载Api
     *
     */
    public void onPreLoad(Context context) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Removing the pending message keeps asyncInit from running after the fragment is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_ASYNC_INIT);
        }
        if (mViewModelStore != null) {
            mViewModelStore.clear();
        }
        super.onDestroy();
    }

    /**
     * When a subclass returns false, onFragmentVisible and onFragmentGone return before calling
     * super, so neither statistics nor BaseFragment's gone cascade to child fragments take place.
     */
    protected boolean isNeedStatVisibleLeave() {
        return true;
    }

    @Override
    public void onFragmentVisible() {
        // 默认需要处理
        if (!isNeedStatVisibleLeave()) {
            return;
        }
        super.onFragmentVisible();
        // The page info is written into the StatCache singleton before the show event, since that
        // event reads module, page and experiment back from the cache.
        CacheEntryKey statPageInfo = onCreateStatPageInfo();
        if (statPageInfo != null) {
            StatCache.getInstance().setModule(statPageInfo.url);
            StatCache.getInstance().setPage(statPageInfo.method);
            StatCache.getInstance().setExperimentId(statPageInfo.getContent());
        }
        statPageShowData();

        if (fragmentInteractCallback != null) {
            fragmentInteractCallback.createPage(3, this);
        }

        // Start of the visible interval; statPageLeave sends now minus this as dur, e.g. visible
        // at 10000 ms and gone at 13500 ms gives "3500".
        mStartTime = System.currentTimeMillis();
        Logger2.debug(TAG, getName() + " onFragmentVisible");
    }

    protected boolean isNeedStatPreInfo() {
        return false;
    }

    private void statPageShowData() {
        // 默认需要处理
        if (!isNeedStatVisibleLeave()) {
            return;
        }
        // Uses the stricter isFragmentVisible, which also requires isVisible(), so a show event
        // needs the view to be added and shown, not only the visibility flags.
        if (!isFragmentVisible()) {
            return;
        }
        StatAgent showData = StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.PAGE_SHOW_DATA, StatManager.getEventType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage())
                .add("experiment_id", StatCache.getInstance()
                        .getExperimentId(StatCache.getInstance().getPage()));
        if (isNeedStatPreInfo()) {
            showData = PrePageInfoManager.Companion.getInstance().addStatParams(showData);
        }
        PreCardTracker.getInstance().reportPreCard(showData);
    }

    private void statPageLeave() {
        // Module, page and experiment are read from the shared StatCache at leave time, not from
        // values saved when the page became visible.
        StatAgent leave = StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.PAGE_LEAVE, StatManager.getEventType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage())
                .add("experiment_id", StatCache.getInstance()
                        .getExperimentId(StatCache.getInstance().getPage()))
                .add("dur", String.valueOf(System.currentTimeMillis() - mStartTime));
        if (isNeedStatPreInfo()) {
            leave = PrePageInfoManager.Companion.getInstance().addStatParams(leave);
        }
        // After the leave event is reported, the module and page are stored in PrePageInfoManager
        // as the page just left, with null as the third argument.
        PreCardTracker.getInstance().reportPreCard(leave);
        // 保存当前页面信息
        PrePageInfoManager.Companion.getInstance().setPageInfo(StatCache.getInstance().getModule()
                , StatCache.getInstance().getPage(), null);
    }

    @Override
    public void onFragmentGone() {
        // 默认需要处理
        if (!isNeedStatVisibleLeave()) {
            return;
        }
        super.onFragmentGone();
        Logger2.debug(TAG, getName() + " onFragmentGone");
        statPageLeave();
    }

    /**
     * 为统计补充绑定的Fragment唯一标识
     *
     * @return CacheEntryKey
     */
    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return null;
    }

    private String getName() {
        return this.getClass().getCanonicalName();
    }

    private boolean isFragmentVisible() {
        Fragment parent = getParentFragment();
        boolean isParentVisible = true;
        if (parent instanceof BaseFragment) {
            isParentVisible = ((BaseFragment) parent).isCurrentVisible();
        }
        return isParentVisible && isVisible() && !isHidden()
                && getUserVisibleHint() && isResumed();
    }

    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void syncInit(View view) {

    }

    protected void asyncInit(View view) {

    }

    public void onSelected(boolean selected) {

    }

    /**
     * Reads getView(), so it can be called only after onCreateView has returned a view.
     */
    protected View findViewById(int viewId) {
        return getView().findViewById(viewId);
    }

    protected void runOnUiThread(Runnable runnable) {
        getContextInner().runOnUiThread(runnable);
    }

    /**
     * When no activity is attached, the intent comes from the activity that ActivityTracker
     * reports as current.
     */
    protected Intent getIntent() {
        if (getContextInner() != null) {
            return getContextInner().getIntent();
        }
        return ActivityTracker.getCurrentActivity().getIntent();
    }

    public void onBackPressed() {

    }

    public FragmentChangedListener getFragmentChanged() {
        return mFragmentChanged;
    }

    public void setFragmentChanged(FragmentChangedListener fragmentChanged) {
        this.mFragmentChanged = fragmentChanged;
    }
}
