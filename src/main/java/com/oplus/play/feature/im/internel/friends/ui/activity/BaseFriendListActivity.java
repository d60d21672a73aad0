/*
 * Shared base for friend-list screens. It inflates a common layout with a recycler view, an empty
 * area and an add-friend title button, and wires a LoadErrorViewHelper for the loading and error
 * overlays. onSafeCreate runs stat tracking, then initViews, then initPresenter. Subclasses
 * overriding initViews therefore call super first, and the presenter exists only after the views
 * do. Lifecycle callbacks and activity results are forwarded to the presenter. Subclasses supply
 * the presenter, the stat ids, and optional retry and right-button actions.
 */
package com.oplus.play.feature.im.internel.friends.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import theme.DarkModeHelper;

import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.InputMethodUtil;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

import app.friends.BaseFriendPresenter;

import com.nearme.play.R;

import app.stat2.StatCache;
import app.stat2.StatReporter;

import com.nearme.play.view.gesture.GestureTouchListener;

import app.webcache.key.CacheEntryKey;

/**
 * 好友基类页面
 */
public abstract class BaseFriendListActivity<T extends BaseFriendPresenter> extends BaseStatActivity {


    protected T presenter;

    protected RecyclerView recyclerView;

    protected ViewGroup contentContainer;

    protected ImageView emptyImage;

    protected TextView emptyText;

    protected View contentView;

    protected LoadErrorViewHelper errorViewHelper;
    /**
     * Page index for paged loading. resetPage and showContent set it back to 0.
     */
    protected int currentPage;

    private void onRetryClick(View view) {
        onRetry();
    }

    /**
     * Hides the keyboard before the subclass's right-button action runs.
     */
    private void onRightBtnClick(View view) {
        InputMethodUtil.hideSoftInput(view);
        onRightAction();
    }

    @Override
    protected int getScrollViewResId() {
        return R.id.recycler_view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Assumes initPresenter has already run, since there is no null check.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Here the presenter is released after super.onDestroy(), unlike in AddFriendActivity.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        // The presenter pauses before the superclass does.
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // StatCache is a shared singleton. Setting the module and page again on every resume,
        // before super.onResume, restores this screen's ids after another page has set its own.
        initStatTracking();
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        initStatTracking();
        initViews();
        initPresenter();
        // Flushes pending stat events once setup is done.
        StatReporter.flushStat();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Besides zeroing the page, this clears any overlay status.
     */
    public void resetPage() {
        currentPage = 0;
        errorViewHelper.clearStatus();
    }

    /**
     * Calls resetPage, so currentPage also returns to 0.
     */
    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
        errorViewHelper.clearStatus();
        resetPage();
    }

    public void showNetworkError(){
        errorViewHelper.showNoInternet();
    }

    /**
     * Guarded against calls made before initViews creates the helper.
     */
    public void showError(LoadErrorViewHelper.ErrorStatus errorStatus) {
        if (this.errorViewHelper == null) {
            return;
        }
        this.errorViewHelper.showStatus(errorStatus);
    }

    public void showLoadingView() {
        if (this.errorViewHelper == null) {
            return;
        }
        this.errorViewHelper.showLoading();
    }

    public void hideErrorView() {
        if (this.errorViewHelper == null) {
            return;
        }
        this.errorViewHelper.clearStatus();
    }

    /**
     * The default retry does nothing; subclasses override it to reload.
     */
    protected void onRetry() {

    }

    /**
     * The default right-button action does nothing.
     */
    protected void onRightAction() {

    }

    protected void initViews() {
        SystemBarUtil.setTransparentStatusBar(this, DarkModeHelper.isDarkMode(this));
        setContentView(R.layout.friend_activity_base_friend_list);
        recyclerView = findViewById(R.id.recycler_view);
        ViewGroup mLoadingEmptyContentContainer = findViewById(R.id.error_info_layout);
        contentContainer = findViewById(R.id.content_layout);
        emptyImage = findViewById(R.id.empty_image);
        emptyText = findViewById(R.id.empty_text);
        contentView = findViewById(R.id.content_view);

        // The helper attaches to the parent of the error-info layout, not to that layout itself.
        // Its retry tap goes through onRetryClick to onRetry.
        errorViewHelper = new LoadErrorViewHelper((ViewGroup) mLoadingEmptyContentContainer.getParent(), this::onRetryClick);
        setCOUIViewBackgroundColor(getAppBarLayout(), getCOUIBackgroundColor());
        setCOUIViewBackgroundColor(errorViewHelper.getErrorView(), getCOUIBackgroundColor());

        // Every list screen gets the add-friend icon here. BlackListActivity and NewFriendActivity
        // override it with setRightBtn(-1) after super.initViews().
        setRightBtn(R.drawable.drawable_friends_add_icon);
        setRightBtnOnClickListener(this::onRightBtnClick);

        // null is passed as the second argument of GestureTouchListener.create.
        GestureTouchListener listTouchHelper = GestureTouchListener.create(recyclerView, null);
        recyclerView.setOnTouchListener(listTouchHelper);
        SystemBarUtil.applyNavigationBarStyle(this);
    }

    /**
     * Throws IllegalArgumentException if a subclass returns null; otherwise the recycler view is
     * bound to the presenter.
     */
    protected void initPresenter() {
        presenter = createPresenter(this);
        if (presenter == null) {
            throw new IllegalArgumentException("Please override createPresenter");
        }
        presenter.bindRecyclerView(recyclerView);
    }

    protected void initStatTracking() {
        StatCache.getInstance().setModule(getPageId());
        StatCache.getInstance().setPage(getSubPageId());
        // Clears any experiment id left by a previous page.
        StatCache.getInstance().setExperimentId(null);
    }

    /**
     * The argument is always this activity; the shown implementations ignore it and pass this.
     */
    protected abstract T createPresenter(BaseFriendListActivity activity);

    protected abstract String getPageId();

    protected abstract String getSubPageId();

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Gives no stat page info; the page ids go to StatCache in initStatTracking.
        return null;
    }
}
