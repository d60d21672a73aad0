/*
 * Hosts a tabbed ViewPager of child fragments under a fading header, plus a mask view whose
 * opacity follows the scroll of the selected page's list. setPageList creates the pager adapter
 * once, registers this class as the pager's page-change and touch listener, and on later calls
 * only swaps the items. Scroll events from the event bus drive updateHeaderAlpha. onPageSelected
 * records the mask state of the page being left and re-attaches the scroll listener to the new
 * page's list through the SwitchViewListener callback. setPageList relies on the pager found in
 * onCreateView, so the view must exist before pages are set.
 */
package com.nearme.play.module.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.common.widget.GroupViewPager;
import com.nearme.widget.util.UIUtil;
import com.oplus.play.middleware.comp.common.base.adapter.BaseFragmentPagerAdapter;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.view.TabLayout;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

import app.event.ListScrollInfoEvent;

import java.util.HashMap;
import java.util.List;

import app.util.DisplayUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.switcher.SwitchViewListener;
import ui.switcher.SwitchViewCallback;

import log.Logger2;

/**
 * Acts as its own pager listener and forwards page events to pageChangeListener, and touches to
 * touchListener when one is set.
 */
public abstract class BaseViewPagerFragment<T> extends BaseQgFragment implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    protected Activity activity;
    protected int contentMarginTop;
    /**
     * 当前显示的Fragment索引
     */
    protected int currentPosition = 0;
    protected LinearLayout headerLayout;
    protected int lastPosition = 0;
    protected TabLayout tabLayout;
    private int tabLayoutHeight;
    protected GroupViewPager viewPager;
    private BaseFragmentPagerAdapter pagerAdapter;
    protected int listScrollOffset;

    public boolean isHeaderHidden = false;
    /**
     * 176 dp converted to pixels once at construction; while the list's scrollY stays below this,
     * the header remains hidden.
     */
    private final int headerHeight = UIUtil.dip2px(App.getInstance(), 176);
    private int selectedPosition = -1;
    private int scrollState;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View.OnTouchListener touchListener;
    private final int[] location = new int[2];
    protected View overlayView;
    private RecyclerListSwitchView2 currentListView;
    /**
     * 10 dp in pixels; a list offset under this counts as "at top" and hides the mask.
     */
    private int scrollThreshold = DisplayUtils.dpToPx(App.getInstance(), 10.0f);


    /**
     * Switches the mask between fully clear and fully opaque with no fade in between; for example,
     * at density 3 the threshold is 30 px, so an offset of 29 gives alpha 0 and 30 gives alpha 1.
     * The alpha checks avoid redundant setAlpha calls on every scroll frame.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            boolean isShouldHide = Math.abs(recyclerView.computeVerticalScrollOffset()) < scrollThreshold;
            if (isShouldHide) {
                if (overlayView != null && overlayView.getAlpha() != 0f) {
                    overlayView.setAlpha(0f);
                }
            } else {
                if (overlayView != null && overlayView.getAlpha() != 1f) {
                    overlayView.setAlpha(1f);
                }
            }
        }
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {}
    };

    /**
     * Pager position mapped to whether the mask was opaque when that page was left; a missing key
     * is treated as clear.
     */
    private final HashMap<Integer, Boolean> alphaStates = new HashMap<>();

    /**
     * Also blocks pager swiping while the header is hidden; showHeader and the partial fade
     * re-enable it.
     */
    private void hideHeader() {
        headerLayout.setAlpha(0);
        headerLayout.setVisibility(View.GONE);
        viewPager.setDisableScroll(true);
    }

    /**
     * The fragment reports its list later through the callback; position is captured so the mask
     * state restored is that of the page requested. Fragments that do not implement
     * SwitchViewListener leave currentListView unchanged.
     */
    private void bindSwitchView(final int position) {
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getItem(position);
            if (fragment instanceof SwitchViewListener) {
                ((SwitchViewListener) fragment).onSwitchView(new SwitchViewCallback() {
                    @Override
                    public void onSwitched(RecyclerListSwitchView2 switchRecyclerView) {
                        currentListView = switchRecyclerView;
                        currentListView.addOnScrollListener(scrollListener);
                        Boolean shouldBeVisible = alphaStates.get(position);
                        if (shouldBeVisible != null && shouldBeVisible) {
                            overlayView.setAlpha(1f);
                        } else {
                            overlayView.setAlpha(0f);
                        }
                    }
                });
            }
        }
    }

    @Override
    public Activity getContext() {
        return activity;
    }

    /**
     * Uses currentPosition, kept by onPageSelected and setCurrentItem, rather than asking the
     * pager (see getCurrentItemIndex, which gives -1 before the view exists).
     */
    public Fragment getCurrentFragment() {
        if (pagerAdapter != null) {
           return pagerAdapter.getItem(currentPosition);
        }
        return null;
    }

    public int getCurrentItemIndex() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return -1;
    }

    public BaseFragmentPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    /**
     * 判断当前容器内是否有多个tab
     *
     * @return true 多个tab反之false
     */
    private boolean hasMultiplePages() {
        return viewPager != null && viewPager.getChildCount() > 1;
    }

    /**
     * currentPosition is assigned after the animated pager call, and also when no pager exists
     * yet.
     */
    public void setCurrentItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, true);
        }
        this.currentPosition = position;
    }

    private void setEmptyState(boolean require) {
    }

    /**
     * Dragging while on the first page hides the header.
     */
    protected void setScrollState(int scrollState) {
        this.scrollState = scrollState;
        if (scrollState == ViewPager.SCROLL_STATE_DRAGGING && currentPosition == 0) {
            hideHeader();
        }
    }

    /**
     * Tabs are created from the pager, then refreshed, then bound for selection sync, in this
     * order.
     */
    private void setupTabLayout() {
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.refreshTabs();

        tabLayout.bindViewPager(viewPager);
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Tab row visibility follows the page count: 1 entry hides it, 2 to 4 use mode 1, 5 or more
     * use mode 0. A null or empty list hides the tabs and leaves the pager untouched.
     */
    public void setPageList(List<BaseFragmentPagerAdapter.PageEntry> fragmentList) {
        if (fragmentList != null && fragmentList.size() > 0) {
            if (tabLayout != null) {
                tabLayout.setPageItemList(fragmentList);
            }
            if (pagerAdapter == null) {
                //适配器初始化之后再去设置ViewPager边界值和监听器
                pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragmentList, viewPager);
                // An offscreen limit equal to the page count keeps every child fragment attached
                // while switching tabs.
                viewPager.setOffscreenPageLimit(fragmentList.size());
                viewPager.setOnPageChangeListener(this);
                viewPager.setOnTouchListener(this);
                viewPager.setAdapter(pagerAdapter);
                if (tabLayout != null) {
                    setupTabLayout();
                }
            } else {
                pagerAdapter.setItems(fragmentList);
                pagerAdapter.notifyDataSetChanged();
            }
            if (tabLayout != null) {
                if (fragmentList.size() == 1) {
                    tabLayout.setVisibility(View.GONE);
                } else if (fragmentList.size() > 4) {
                    tabLayout.setVisibility(View.VISIBLE);
                    tabLayout.setTabMode(0);
                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                    tabLayout.setTabMode(1);
                }
            }

        } else {
            if (tabLayout != null) {
                tabLayout.setVisibility(View.GONE);
            }
            setEmptyState(true);
        }
    }

    /**
     * 动态更新头部视图的透明度，使其随着滚动而渐显。
     *
     * @param scrollY 分页列表Y轴的滚动距离。
     */
    protected void updateHeaderAlpha(int scrollY) {
        // 仅在存在多个页面且位于第一页时才执行
        if (!hasMultiplePages() || scrollState != ViewPager.SCROLL_STATE_DRAGGING || currentPosition != 0) {
            return;
        }

        // 1. 未滚过头部高度时，直接隐藏并返回
        if (scrollY < headerHeight) {
            hideHeader();
            return;
        }

        // 2. headerLayout的渐显滚动距离为其高度
        int alphaScrollDistance = headerLayout.getHeight();
        if (scrollY <= headerHeight + alphaScrollDistance) {
            // 确保headerLayout是可见的
            headerLayout.setVisibility(View.VISIBLE);
            float progress = (float) (scrollY - headerHeight) / alphaScrollDistance;
            // 按滚动距离线性设置透明度
            headerLayout.setAlpha(progress);
            viewPager.setDisableScroll(false);
        } else {
            showHeader();
        }
    }

    private void showHeader() {
        headerLayout.setAlpha(1f);
        headerLayout.setVisibility(View.VISIBLE);
        viewPager.setDisableScroll(false);
    }

    public void refreshTabLayout() {
        if (viewPager != null && pagerAdapter != null && tabLayout != null) {
            setupTabLayout();
        }
    }

    /**
     * The result is forwarded to the fragment at currentPosition only, not to every page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getItem(currentPosition);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here, so getContext returns null until onCreate has run.
        activity = getActivity();
        // Registered here and unregistered in onDestroy, so scroll events arrive for the whole
        // fragment lifetime, even while the view is destroyed.
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cdo_layout_fragment_view_pager, container, false);

        // isHeaderHidden must be set before this runs. When it is true, the header stub stays
        // uninflated, the pager's top padding is removed, swiping is disabled and the content
        // margin argument is ignored.
        if (!isHeaderHidden) {
            ViewStub headerViewStub = rootView.findViewById(R.id.id_game_play_top);
            headerViewStub.inflate();
        }
        viewPager = rootView.findViewById(R.id.cdo_container_view_pager);
        overlayView = rootView.findViewById(R.id.header_mask);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        if (isHeaderHidden) {
            viewPager.setPadding(viewPager.getPaddingLeft(), 0, viewPager.getPaddingRight(), viewPager.getPaddingBottom());
        }
        if (isHeaderHidden) {
            viewPager.setDisableScroll(true);
        }
        if (tabLayout != null) {
            tabLayout.setTabMode(0);
            ViewGroup.LayoutParams lp = tabLayout.getLayoutParams();
            if (lp != null) {
                tabLayoutHeight = lp.height;
            }
        }
        headerLayout = rootView.findViewById(R.id.layout_group_header);
        Bundle bundle = getArguments();
        if (bundle != null && !isHeaderHidden) {
            // Bundle.getInt yields 0 when the key is absent.
            contentMarginTop = bundle.getInt("key_content_margin_top");
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }


    @Override
    public void onFragmentSelect() {
        Logger2.debug("cl","BaseViewPager: onFragmentSelect");
        super.onFragmentSelect();
    }

    @Override
    public void onFragmentUnSelect() {
        Logger2.debug("cl","BaseViewPager: onFragmentUnSelect");
        super.onFragmentUnSelect();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Binds the visible page's list lazily when no list has been bound yet, for example on
        // first display before any page change.
        if (currentListView == null && viewPager != null) {
            bindSwitchView(viewPager.getCurrentItem());
        }
    }

    /**
     * Delivered on the main thread because the header and pager views are changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListScrollInfoEvent(ListScrollInfoEvent event) {
        updateHeaderAlpha(event.getScrollY());
        listScrollOffset = event.getScrollOffset();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stores the leaving page's mask state before currentPosition moves on; it also runs when
        // the same page is reselected.
        alphaStates.put(currentPosition, overlayView.getAlpha() != 0f);
        if (currentPosition != position) {
            lastPosition = currentPosition;
            currentPosition = position;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
            // Changing page during a drag restores the header fully.
            if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                showHeader();
            }
        }
        //切换RecyclerView
        if (currentListView != null) {
            // Detaches from the old list so its scrolling no longer drives the mask.
            currentListView.removeOnScrollListener(scrollListener);
        }
        bindSwitchView(position);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (touchListener != null) {
            touchListener.onTouch(view, motionEvent);
        }
        // Returning false lets the pager still handle the touch itself.
        return false;
    }
}
