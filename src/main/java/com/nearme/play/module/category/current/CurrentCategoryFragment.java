/*
 * Hosts the category page layout and hands its views, the top-padding mode and the initial tag
 * arguments to a CurrentCategoryPresenter built in syncInit. setFromPage and setTagArgs must run
 * before that, because their values are read only when the presenter is created. Lifecycle and
 * visibility callbacks are forwarded to the presenter, and the spread button's taps go to
 * onSwitchClicked. Page show and leave events are reported along with how long the page was
 * visible.
 */
package com.nearme.play.module.category.current;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;

import category.CategoryStatHelper;

import app.util.DisplayUtils;

import app.webcache.key.CacheEntryKey;

public class CurrentCategoryFragment extends BaseQgFragment implements View.OnClickListener {
    private View rootView;
    private CurrentCategoryPresenter presenter;
    /**
     * True only when setFromPage received null or empty text.
     */
    private boolean smallTopPadding = false;
    /**
     * Holds the time the page became visible, and holds the visible duration while it is being
     * reported.
     */
    private long visibleStartTime = System.currentTimeMillis();
    /**
     * Static, so one call affects every instance created afterwards; it is read in initView.
     */
    private static boolean useLargeTopPadding = false;
    private long tagId = 0;
    private String tagName;
    private boolean fromClassifyTagItem = false;


    public static void setUseLargeTopPadding(boolean useLargeTopPadding) {
        CurrentCategoryFragment.useLargeTopPadding = useLargeTopPadding;
    }

    @Override
    protected void syncInit(View root) {
        super.syncInit(root);
        initView(root);
    }

    private void initView(View root) {
        RecyclerView categoryGameRecyclerView = root.findViewById(R.id.category_page_game_list);
        RecyclerView currentCategoryRecyclerView = root.findViewById(R.id.category_recycle_view);
        RecyclerListSwitchView switchView = root.findViewById(R.id.category_list_switch_view);
        RelativeLayout switchBtn = root.findViewById(R.id.tag_spread);
        View reSetCategory = root.findViewById(R.id.tv_reset_category);
        View moreTag = root.findViewById(R.id.more_tag);
        View maskView = root.findViewById(2131297784);
        ChipGroup chipGroup = root.findViewById(R.id.filter_chip_group);
        switchBtn.setOnClickListener(this);

        // Both checks can apply; when both are true, the large padding is set last and wins.
        if (smallTopPadding) {
            applySmallTopPadding();
        }

        if (useLargeTopPadding) {
            applyLargeTopPadding();
        }

        // The flags and tag arguments are passed by value here, so calling setFromPage or
        // setTagArgs later does not reach the presenter.
        presenter = new CurrentCategoryPresenter(getContext(), currentCategoryRecyclerView, categoryGameRecyclerView,
                switchBtn, switchView, reSetCategory, moreTag, maskView, smallTopPadding, chipGroup,tagId,tagName,fromClassifyTagItem);
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_current_category, container, false);
        return rootView;
    }

    public void applySmallTopPadding() {
        int statusBarHeight = SystemBarUtil.getStatusBarHeight(App.getApp());
        int margin = DisplayUtils.dpToPxByResources(App.getApp().getResources(), 58);
        // Top padding is the status bar height plus 58dp; the other edges are set to 0.
        rootView.setPadding(0, statusBarHeight + margin, 0, 0);
    }

    public void setFromPage(String fromPage) {
        smallTopPadding = TextUtils.isEmpty(fromPage);
    }

    public void applyLargeTopPadding() {
        int statusBarHeight = SystemBarUtil.getStatusBarHeight(App.getApp());
        // Same as applySmallTopPadding, but with a 100dp margin.
        int margin = DisplayUtils.dpToPxByResources(App.getApp().getResources(), 100);
        rootView.setPadding(0, statusBarHeight + margin, 0, 0);
    }

    /**
     * Does nothing before syncInit creates the presenter or after onDestroy clears it.
     */
    public void selectTag(long tagId,String tagName,boolean openActivity) {
        if (presenter != null) {
            presenter.selectTagFromOutside(tagId,tagName,openActivity);
        }
    }

    public void setTagArgs(long tagId,String tagName,boolean fromClassifyTagItem){
        this.tagId=tagId;
        this.tagName=tagName;
        this.fromClassifyTagItem=fromClassifyTagItem;
    }

    @Override
    public void onClick(View view) {
        if (presenter != null) {
            presenter.onSwitchClicked(view);
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Index 0 of the array becomes the module id and index 1 the content id. A negative index
        // 1 leaves the content null; for example, [5, -1] gives module "5", page "106" and no
        // content.
        int[] moduleIdAndTabId = TabManager.Companion.getInstance().getTabIdsByPageId(106);
        CacheEntryKey pageInfo = new CacheEntryKey(String.valueOf(moduleIdAndTabId[0]), String.valueOf(106));
        String contentId = null;
        if (moduleIdAndTabId[1] >= 0) {
            contentId = String.valueOf(moduleIdAndTabId[1]);
        }
        pageInfo.setContent(contentId);
        return pageInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaches the presenter and drops the reference, so later selectTag and onClick calls
            // are ignored.
            presenter.onViewDetached();
            presenter = null;
        }
    }

    @Override
    public void onFragmentGone() {
        super.onFragmentGone();
        // Turns the stored start time into elapsed time: visible at 1000 ms and gone at 4000 ms
        // reports 3000.
        visibleStartTime = System.currentTimeMillis() - visibleStartTime;
        CategoryStatHelper.reportPageLeave(smallTopPadding, visibleStartTime);
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        if (presenter != null) {
            // Invoked each time the fragment becomes visible, before the start time is reset.
            presenter.onFirstShow();
        }
        visibleStartTime = System.currentTimeMillis();
        CategoryStatHelper.reportPageShow(smallTopPadding);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onViewPaused();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onViewDestroyed();
        }
    }
}
