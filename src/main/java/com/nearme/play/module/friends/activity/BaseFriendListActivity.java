/*
 * Shared base for the friend list screens, built on a RecyclerView, a StateLayout and a presenter
 * of type T. onSafeCreate runs a fixed sequence: record page statistics, build views in initView,
 * create and bind the presenter in initData, then start page-view tracking. Subclasses provide the
 * presenter, the page tag and id, and may override the onLoadMore and onRefresh hooks. The
 * lifecycle methods forward to the presenter, and the public state methods let the list show
 * empty, loading, error or content.
 */
package com.nearme.play.module.friends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.uccreditlib.R;
import com.nearme.play.common.util.InputUtils;
import com.nearme.play.common.util.StateLayout;
import com.nearme.play.core.stat.PageTracker;
import com.nearme.play.core.stat.PageViewTracker;
import app.webcache.key.CacheEntryKey;
import com.nearme.play.framework.utils.WindowUtils;
import com.nearme.play.logic.friends.presenter.BaseFriendPresenter;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.view.gesture.GestureTouchListener;

public abstract class BaseFriendListActivity<T extends BaseFriendPresenter> extends BaseStatActivity {
    protected RecyclerView recyclerView;
    protected T presenter;
    protected StateLayout stateLayout;
    /**
     * Page counter used for paging; this class only reads it and resets it to zero.
     */
    protected int pageIndex;
    protected View emptyView;

    /**
     * Retry from the state layout continues loading through onLoadMore, not onRefresh.
     */
    private void onRetryClick(View view) {
        onLoadMore();
    }

    /**
     * The right button hides the keyboard before refreshing.
     */
    private void onRightBtnClick(View view) {
        InputUtils.hideKeyboard(view);
        onRefresh();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Resets paging to the first page and shows the content layer.
     */
    public void resetPageIndex() {
        this.pageIndex = 0;
        stateLayout.showContent();
    }

    public void refreshState() {
        if (stateLayout == null) {
            return;
        }
        stateLayout.showContent();
    }

    /**
     * Runs after initView, because the presenter is bound to the recycler view that initView looks
     * up. A null presenter fails fast with an exception.
     */
    protected void initData() {
        presenter = createPresenter(this);
        if (presenter == null) {
            throw new IllegalArgumentException("Please override createPresenter");
        }
        presenter.bindRecyclerView(recyclerView);
    }

    /**
     * Subclasses override this, call super first, then change the title or the right button.
     */
    protected void initView() {
        WindowUtils.setTransparentStatusBar(this);
        setContentView(2131493192);
        findViewById(R.id.root).setBackgroundResource(2131100944);
        recyclerView = findViewById(R.id.recycler_view);
        ViewGroup contentView = findViewById(2131297013);
        ViewGroup recyclerContainer = findViewById(R.id.recycler_view_container);
        ImageView networkImage = findViewById(com.nearme.play.card.impl.R.id.image_network);
        TextView title = findViewById(R.id.title);
        emptyView = findViewById(com.nearme.play.card.impl.R.id.response_empty_layout);

        // The retry listener wraps onRetryClick, so subclasses control retry by overriding
        // onLoadMore.
        stateLayout = new StateLayout((ViewGroup) contentView.getParent(), v -> onRetryClick(v));
        setRightBtn(2131232488);
        setRightBtnOnClickListener(v -> onRightBtnClick(v));
        GestureTouchListener touchListener = GestureTouchListener.create(recyclerView, null);
        recyclerView.setOnTouchListener(touchListener);
    }


    /**
     * Does nothing unless overridden, so retry has no effect on a subclass that keeps this
     * default.
     */
    protected void onLoadMore() {
    }

    public void showLoading() {
        stateLayout.showLoading();
    }

    protected void onRefresh() {
    }

    abstract protected T createPresenter(final BaseFriendListActivity activity);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * The presenter pauses before the activity does. onPause and onResume have no null check,
     * because initData would already have thrown if there were no presenter.
     */
    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Page tag and id are set again before super.onResume, so returning to this screen
        // restores its statistics page after another screen has changed them.
        updateStatRecord();
        super.onResume();
        presenter.onResume();
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return null;
    }

    @Override
    protected int getScrollViewResId() {
        return R.id.recycler_view;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        updateStatRecord();
        initView();
        initData();
        PageViewTracker.start();
    }

    /**
     * Writes this screen's tag and id into the shared PageTracker.
     */
    protected void updateStatRecord() {
        PageTracker.getInstance().setPageTag(getPageTag());
        PageTracker.getInstance().setPageId(getPageId());
        PageTracker.getInstance().setPageParams(null);// 清除参数
    }

    protected abstract String getPageTag();

    protected abstract String getPageId();

    /**
     * The empty view is separate from the state layout, so it is shown and the state layout is set
     * to content; resetPageIndex shows content again and sets the page to zero.
     */
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        stateLayout.showContent();
        resetPageIndex();
    }

    /**
     * This and the neighbouring state methods return early if called before initView has created
     * stateLayout.
     */
    public void setErrorState(StateLayout.StateType type) {
        if (stateLayout == null) {
            return;
        }
        stateLayout.showState(type);
    }

    public void hideStateLayout() {
        if (stateLayout == null) {
            return;
        }
        stateLayout.hideState();
    }

}
