/*
 * Shows a two-level category browser: a vertical list of second-level categories and, for the
 * chosen one, a ViewPager of third-level pages with a horizontal tab strip and an expandable flow
 * layout of the same tab names. onSafeCreate builds the views and then calls loadCategories, which
 * shows a loading state and fetches titles through NewCategoryManager. On success it fills the
 * tabs, list and pager from the first category, and tapping a category rebuilds them from that
 * entry. lastPageIndex, pageCount and tabFlowHeight are rewritten on each rebuild and read by the
 * shadow logic and by the TabIndicatorAnimator toggle. The saved third-level position is reset to
 * 0 on creation and on each category switch, and updated on tab taps and page selection.
 */
package com.nearme.play.module.category.change;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.heytap.instant.game.web.proto.card.classify.TagCategory;
import com.nearme.play.card.impl.R;
import com.nearme.play.module.category.change.adapter.CategorySecondTitleAdapter;
import com.nearme.play.module.category.change.adapter.CategoryThirdTitleAdapter;
import com.nearme.play.module.category.change.manager.NewCategoryManager;
import com.nearme.play.view.component.FlowLayout;
import com.nearme.play.view.component.TabPageIndicator;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.QgViewPager;

import java.util.List;

import app.convert.TransferUtil;
import play.ui.stat.DialogStatReporter;
import play.ui.stat.TabIndicatorAnimator;
import app.ui.ColorParser;
import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import app.webcache.key.CacheEntryKey;

public class NewCategoryActivity extends BaseStatActivity implements ViewPager.OnPageChangeListener {
    private RecyclerView secondTitleList;
    private TabPageIndicator tabIndicator;
    private QgViewPager contentPager;
    private FlowLayout tabFlowLayout;
    private QgImageView expandIcon;
    /**
     * Height of the fully expanded flow layout, captured after layout in populateTabs; it stays 0
     * until that first post runs, and is then handed to TabIndicatorAnimator.
     */
    private int tabFlowHeight;
    private View scrollShadow;
    private NewCategoryManager categoryManager;
    private LoadErrorViewHelper errorViewHelper;
    private LinearLayout loadingContainer;
    /**
     * Page count of the current pager adapter, refreshed after each setAdapter and passed to
     * TabIndicatorAnimator.
     */
    private int pageCount = 0;

    /**
     * 最后一个节点，用于控制阴影显示
     */
    private int lastPageIndex;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // The content view must be set before initViews, because every findViewById there depends
        // on it.
        setContentView(2131492901);
        setTitle(2131821849);
        setBackBtn();
        initViews();
        // Must follow initViews, since loadCategories uses errorViewHelper and the views created
        // there.
        loadCategories();

        setRightBtn(2131232104);
        setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button opens the account page and then reports a confirm event.
                TransferUtil.openAccount(NewCategoryActivity.this, null);
                DialogStatReporter.reportDialogConfirm();
            }
        });
        // Each new activity starts with the saved third-level position at 0.
        QuickGamePrefs.setCategoryThreadTitlePosition(NewCategoryActivity.this, 0);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("20", "200");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("WrongViewCast")
    private void initViews() {
        View bar = findViewById(R.id.appbar_layout);
        // The same color is applied to the app bar, the loading container and the error container
        // so that they match.
        int color = getResources().getColor(2131099919);
        bar.setBackgroundColor(color);

        secondTitleList = findViewById(R.id.category_title_second); //二级分类导航
        tabIndicator = findViewById(R.id.tabIndicator);
        contentPager = findViewById(R.id.content_pager);
        tabFlowLayout = findViewById(R.id.category_third_title_flow);
        scrollShadow = findViewById(R.id.shadow);
        expandIcon = findViewById(R.id.show_more_icon);
        loadingContainer = findViewById(R.id.testTitleFlowLayoutContainer);
        tabIndicator.setVisibility(View.VISIBLE);
        expandIcon.setVisibility(View.VISIBLE);
        View containerView = findViewById(R.id.error_container);
        loadingContainer.setBackgroundColor(color);
        containerView.setBackgroundColor(color);

        // The helper is attached to the error container's parent. A retry tap reloads only when
        // NetworkMonitor reports a network and otherwise does nothing.
        errorViewHelper = new LoadErrorViewHelper((ViewGroup) containerView.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())
                        || NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {

                    //用户点击刷新重新加载应用数据
                    loadCategories();
                }
            }
        });

        //二级分类的recyclerview显示
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The second-level categories are shown as a vertical list.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        secondTitleList.setLayoutManager(layoutManager);

        //展开更多点击事件监听
        expandIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab strip is hidden before the toggle. The animator gets the flow layout,
                // its recorded height and the current page count.
                tabIndicator.setVisibility(View.GONE);
                TabIndicatorAnimator.create(NewCategoryActivity.this, tabFlowLayout, expandIcon,
                        tabFlowHeight, tabIndicator, contentPager, NewCategoryActivity.this, scrollShadow,
                        tabIndicator.pageListener, pageCount).toggle();
            }
        });

        //标签栏监听触摸移动事件
        tabIndicator.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //动作移动
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The indicator is cast to HorizontalScrollView. The shadow hides once the
                    // visible right edge reaches the content width: with inner width 1200, scrollX
                    // 480 and width 720, 1200 <= 1200 hides it.
                    HorizontalScrollView scrollView = (HorizontalScrollView) v;
                    int innerWidth = scrollView.getChildAt(0).getMeasuredWidth();
                    int scrollEdge = v.getScrollX() + v.getWidth();
                    if (innerWidth <= scrollEdge) {
                        scrollShadow.setVisibility(View.GONE);
                    } else {
                        scrollShadow.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the event unconsumed, so the scroll view still scrolls.
                return false;
            }
        });
    }

    /**
     * 加载栏目信息
     */
    private void loadCategories() {
        // The loading state is shown before the request so that the error view can later replace
        // it.
        errorViewHelper.showLoading();

        // Each call, including each retry, creates a fresh manager and registers it as a lifecycle
        // observer.
        categoryManager = new NewCategoryManager();
        getLifecycle().addObserver(categoryManager);
        //调用接口读取列表
        categoryManager.fetchCategoryTitles(new NewCategoryManager.CategoryTitleListener() {
            @Override
            public void onFailure() {
                // A failure shows the request-error view, whose retry listener calls
                // loadCategories again.
                errorViewHelper.showRequestError();
            }

            @Override
            public void onSuccess(List<TagCategory> titleList) {
                loadingContainer.setVisibility(View.GONE);
                // 默认显示第一个
                final String categorySecondSelectName = titleList.get(0).getName();

                // titleList is expected to hold at least one entry, because get(0) on an empty
                // list throws IndexOutOfBoundsException.
                populateTabs(titleList.get(0).getSubCategory());
                //二级分类的适配器
                final CategorySecondTitleAdapter secondTitleAdapter = new CategorySecondTitleAdapter(NewCategoryActivity.this, titleList);
                secondTitleList.setAdapter(secondTitleAdapter);

                // 上报事件
                DialogStatReporter.reportDialogButtonClick(categorySecondSelectName);

                //二级分类viewpager适配器
                final CategoryThirdTitleAdapter thirdTitleAdapter = new CategoryThirdTitleAdapter(getSupportFragmentManager(),
                        titleList.get(0).getSubCategory(), String.valueOf(titleList.get(0).getTagId()));

                //设置最后一个节点
                lastPageIndex = titleList.get(0).getSubCategory().size() - 1;

                //设置viewpager
                contentPager.setAdapter(thirdTitleAdapter);
                // Read after setAdapter so that it reflects the new adapter.
                pageCount = thirdTitleAdapter.getCount();

                //设置标签管理器
                tabIndicator.setViewPager(contentPager);

                //设置标签指示器
                setupTabIndicator();

                //设置EventHandler
                secondTitleAdapter.setOnItemClickListener(new CategorySecondTitleAdapter.OnTagClickListener() {
                    @Override
                    public void onTagClick(int position) {
                        // The expand icon is reset because populateTabs rebuilds the flow layout
                        // and collapses it.
                        expandIcon.setImageResource(2131232103);
                        populateTabs(titleList.get(position).getSubCategory());

                        // 上报事件
                        DialogStatReporter.reportDialogButtonClick(titleList.get(position).getName());

                        // The new adapter starts on its first page, so the saved position goes
                        // back to 0 to match.
                        QuickGamePrefs.setCategoryThreadTitlePosition(NewCategoryActivity.this, 0);
                        //设置二级分类选中位置
                        secondTitleAdapter.setSelectedPosition(position);
                        // Redraws the list so that the selection highlight moves to the tapped
                        // row.
                        secondTitleAdapter.notifyDataSetChanged();
                        //设置二级viewpager的Adapter
                        CategoryThirdTitleAdapter pageAdapter = new CategoryThirdTitleAdapter(getSupportFragmentManager(),
                                titleList.get(position).getSubCategory(), String.valueOf(titleList.get(position).getTagId()));

                        //最后一个节点
                        lastPageIndex = titleList.get(position).getSubCategory().size() - 1;

                        // The indicator is rebound after the adapter swap so that it reads the new
                        // page titles.
                        contentPager.setAdapter(pageAdapter);
                        pageCount = pageAdapter.getCount();
                        tabIndicator.setViewPager(contentPager);
                        // Scrolls the tab strip back to its start for the new set of tabs.
                        tabIndicator.smoothScrollTo(0, 0);
                    }
                });
            }
        });
    }


    /**
     * 填充三级栏目标签
     *
     * @param titles 三级栏目标签
     */
    private void populateTabs(List<TagCategory> titles) {

        // INVISIBLE, rather than GONE, keeps the layout in the measure pass so that its full
        // height can be read after layout. WRAP_CONTENT stops a height from an earlier state from
        // limiting that measurement.
        tabFlowLayout.setVisibility(View.INVISIBLE);
        tabFlowLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        tabFlowLayout.requestLayout();
        // Clears the tabs of the previous category before new ones are added.
        tabFlowLayout.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            // The loop index is copied into a final so that each click listener keeps its own
            // position.
            final int index = i;
            // Inflated with attachToRoot false so that the flow layout supplies the layout params,
            // and then added explicitly.
            final View tabView = LayoutInflater.from(this).inflate(2131493594, tabFlowLayout, false);
            final TextView textView = (QgTextView) tabView.findViewById(R.id.tab_text);
            textView.setText(titles.get(i).getName());
            tabFlowLayout.addView(tabView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps to the page without animation, saves the position and reports the page
                    // title. This relies on the pager adapter having been built from the same
                    // titles list.
                    contentPager.setCurrentItem(index, false);
                    //将当前选中的栏目设置为对应的栏目,用户点击情况
                    QuickGamePrefs.setCategoryThreadTitlePosition(NewCategoryActivity.this, index);
                    // 上报用户点击的栏目
                    DialogStatReporter.reportDialogButtonTap(contentPager.getAdapter().getPageTitle(index).toString());
                    // A tab tap also toggles the flow layout, which collapses it again.
                    TabIndicatorAnimator.create(NewCategoryActivity.this, tabFlowLayout, expandIcon,
                            tabFlowHeight, tabIndicator, contentPager, NewCategoryActivity.this, scrollShadow,
                            tabIndicator.pageListener, pageCount).toggle();
                }
            });

        }

        // 布局完成后记录展开高度，再收起
        tabFlowLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the layout pass, so the measured height is the expanded one. The tab
                // strip is then shown and the flow layout hidden, leaving it collapsed by default.
                tabFlowHeight = tabFlowLayout.getHeight();
                tabIndicator.setVisibility(View.VISIBLE);
                tabFlowLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 设置tab指示器
     */
    private void setupTabIndicator() {
        //设置排版方式
        tabIndicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_NOSAME);
        // Selected tab text uses the theme color, and the other tabs use translucent black.
        tabIndicator.setTextColorSelected(ColorParser.getThemeColor(this));
        tabIndicator.setTextColor(ColorParser.parseColor("#4D000000"));
        // The 14dp text size is converted to pixels before it is passed on.
        tabIndicator.setTextSize(DisplayUtils.dpToPxByResources(getResources(), 14f)); //设置字号

        //栏目变化监听事件
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                //当滑动到最后一个栏目时，底部阴影消失，否则显示阴影
                if (lastPageIndex == position) {
                    scrollShadow.setVisibility(View.GONE);
                } else {
                    scrollShadow.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Saves the page position and recolors the flow-layout tabs. For each page index, the
        // child at that index is expected to be a LinearLayout with its TextView at child 1. The
        // current item gets the orange color and the others translucent black, and an index with
        // no child yields null and is skipped.
        QuickGamePrefs.setCategoryThreadTitlePosition(this, position);
        //设置title颜色
        for (int i = 0; i < contentPager.getAdapter().getCount(); i++) {
            final View child = tabFlowLayout.getChildAt(i);
            if (child instanceof LinearLayout) {
                LinearLayout tab = (LinearLayout) child;
                View tabText = tab.getChildAt(1);
                tab.getChildAt(0);
                if (tabText instanceof TextView) {
                    ((TextView) tabText).setTextColor(ColorParser.parseColor(i == contentPager.getCurrentItem() ? "#FD8326" : "#4D000000"));
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
