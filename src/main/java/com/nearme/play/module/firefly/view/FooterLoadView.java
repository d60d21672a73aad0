/*
 * Footer view for a pull-to-refresh and load-more list that switches a circular progress bar and a
 * text label as the pull state changes. The two-argument constructor inflates the layout into this
 * view and caches the three children. Every state callback only writes those cached references, so
 * they must exist before any callback runs. Reset clears the label and hides the bar; prepare,
 * refresh, load-more, complete and showLoading all show the bar with the loading label.
 */
package com.nearme.play.module.firefly.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberex.appcompat.progressbar.COUICircleProgressBar;
import com.nearme.play.card.impl.R;

import refresh.LoadMoreTrigger;
import refresh.RefreshTrigger;
import refresh.PullStateTrigger;

public class FooterLoadView extends RelativeLayout implements PullStateTrigger, RefreshTrigger, LoadMoreTrigger {

    private COUICircleProgressBar loadingProgress;
    private LinearLayout loadingRoot;
    private TextView loadingText;

    public FooterLoadView(Context context) {
        // Delegates to the two-argument constructor, which is the only path that calls initView.
        this(context, null);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the returned view is this layout itself and the lookups below
        // search its inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_footer_loading_coui, this, true);
        loadingRoot = view.findViewById(R.id.loading_root);
        loadingText = view.findViewById(R.id.loading_text);
        loadingProgress = view.findViewById(R.id.footer_loading_progress);
        // Starts with an empty label; the bar's initial visibility comes from the layout.
        loadingText.setText("");
    }

    @Override
    public void showLoading() {
        loadingText.setText("加载中");
        loadingProgress.setVisibility(VISIBLE);
    }

    @Override
    public void onMove(int offset, boolean isComplete, boolean automatic) {

    }

    @Override
    public void onPrepare() {
        loadingProgress.setVisibility(VISIBLE);
        loadingText.setText("加载中");

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onReset() {
        loadingText.setText("");
        // GONE rather than INVISIBLE, so the idle bar takes no space.
        loadingProgress.setVisibility(GONE);
    }

    @Override
    public void onLoadMore() {
        loadingText.setText("加载中");
        loadingProgress.setVisibility(VISIBLE);
    }

    @Override
    public void onComplete() {
        // Completion keeps the loading state shown; only onReset hides it.
        loadingText.setText("加载中");
        loadingProgress.setVisibility(VISIBLE);
    }

    @Override
    public void onRefresh() {
        loadingProgress.setVisibility(VISIBLE);
        loadingText.setText("加载中");
    }

    public FooterLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
}
