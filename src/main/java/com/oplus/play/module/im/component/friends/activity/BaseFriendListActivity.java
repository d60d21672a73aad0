/*
 * Base screen for friend lists. It inflates a shared layout with a recycler view and an
 * EmptyStateView, creates a presenter supplied by the subclass, and forwards lifecycle and
 * activity-result calls to that presenter. onSafeCreate runs in a fixed order: report stat ids,
 * build views, then create the presenter and hand it the recycler view, so a subclass's initViews
 * override runs before any presenter exists. The state view's retry callback reaches onRetry, and
 * the right title button reaches onRightButtonAction after the click is recorded; subclasses may
 * override either.
 */
package com.oplus.play.module.im.component.friends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cf.DensityUtils;

import com.nearme.play.common.stat.PageStatTracker;
import com.nearme.play.common.stat.StatManager;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.oplus.play.module.im.R;

import ld.StatPageInfo;

import nd.ClickUtils;
import nd.EmptyStateView;

import st.BaseFriendPresenter;

import wk.RecyclerTouchListener;

public abstract class BaseFriendListActivity<T extends BaseFriendPresenter> extends BaseStatActivity {

    protected View contentLayout;
    protected ImageView errorIcon;
    protected ViewGroup errorInnerLayout;
    protected TextView errorText;
    protected RecyclerView recyclerView;
    protected EmptyStateView stateView;
    /**
     * Only read through getPageIndex; in this class it is only ever set back to 0.
     */
    protected int pageIndex;
    protected T presenter;

    private void onRightButtonClick(View v) {
        ClickUtils.recordClick(v);
        onRightButtonAction();
    }

    private void onStateRetryClick(View v) {
        onRetry();
    }

    public void showLoadingView() {
        stateView.showLoading();
    }

    /**
     * Called from both onSafeCreate and onResume, so the shared StatManager gets this screen's ids
     * again whenever the screen returns to the front; page params are cleared each time.
     */
    protected void reportStatPage() {
        StatManager.getInstance().setPageId(getStatPageId());
        StatManager.getInstance().setEventId(getStatEventId());
        StatManager.getInstance().setPageParams(null);
    }

    /**
     * Besides revealing the content, this hides the state view and, through resetPage, sets
     * pageIndex back to 0.
     */
    public void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        stateView.hide();
        resetPage();
    }

    /**
     * Does nothing if initViews has not yet built the state view.
     */
    public void setStateError(EmptyStateView.StateType state) {
        if (stateView == null) {
            return;
        }
        stateView.showError(state);
    }

    public void showSkeleton() {
        if (stateView == null) {
            return;
        }
        stateView.showSkeleton();
    }

    @Override
    protected int getScrollViewResId() {
        return R.id.recycler_view;
    }

    /**
     * Must run after initViews because the presenter is initialised with the recycler view; a
     * subclass that returns null here makes creation throw.
     */
    protected void initData() {
        presenter = createPresenter(this);
        if (presenter == null) {
            throw new IllegalArgumentException("Please override createPresenter");
        }
        presenter.init(recyclerView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // super runs before the presenter is released, the opposite of onPause, where the
        // presenter pauses first.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Stat ids are set before super.onResume, and the presenter resumes last.
        reportStatPage();
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onSafeCreate(@Nullable Bundle savedInstanceState) {
        reportStatPage();
        initViews();
        initData();
        PageStatTracker.trackPageCreated();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void resetPage() {
        this.pageIndex = 0;
        stateView.hide();
    }

    public void hideStateView() {
        if (stateView == null) {
            return;
        }
        stateView.hide();
    }

    protected void initViews() {
        DensityUtils.applyDensity(this);
        setContentView(R.layout.friend_activity_base_friend_list);
        findViewById(R.id.appbar_layout).setBackgroundResource(R.color.bg_page);
        recyclerView = findViewById(R.id.recycler_view);
        ViewGroup errorInfoLayout = findViewById(R.id.error_info_layout);
        errorInnerLayout = findViewById(R.id.error_info_inner_layout);
        errorIcon = findViewById(R.id.error_icon);
        errorText = findViewById(R.id.error_text);

        contentLayout = findViewById(R.id.content_layout);
        // The state view is built on the parent of the error info layout, not on that layout
        // itself.
        stateView = new EmptyStateView((ViewGroup) errorInfoLayout.getParent(), this::onStateRetryClick);

        // Every list screen gets the add icon by default; BlackListActivity and NewFriendActivity
        // replace it with setRightBtn(-1) after calling super.initViews.
        setRightBtn(R.drawable.drawable_friends_add_icon);
        setRightBtnOnClickListener(this::onRightButtonClick);

        RecyclerTouchListener onTouchListener = RecyclerTouchListener.create(recyclerView, null);
        recyclerView.setOnTouchListener(onTouchListener);
        DensityUtils.restoreDensity(this);
    }

    /**
     * Must return a non-null presenter; initData passes this activity as the argument.
     */
    protected abstract T createPresenter(BaseFriendListActivity activity);

    protected abstract String getStatPageId();

    protected abstract String getStatEventId();

    protected void onRetry() {
    }

    protected void onRightButtonAction() {

    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return null;
    }
}
