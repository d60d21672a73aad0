/*
 * Animates a tab overlay container open and closed by changing its layout height between 60dp and
 * a given expanded height, and keeps a TabPageIndicator, a mask view and an arrow icon in step.
 * toggle() picks the direction from the container's current visibility. Expanding switches the
 * ViewPager to one page listener, recolors the overlay tabs and hides the mask afterwards.
 * Collapsing restores the other listener, recolors the indicator and scrolls it to the saved tab,
 * then hides the container. The saved tab position and a scroll flag live in QuickGamePrefs;
 * expand writes the flag, and the indicator's layout listener reads both.
 */
package play.ui.stat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nearme.play.R;
import app.util.DisplayUtils;

import app.ui.ColorParser;

import com.nearme.play.view.component.TabPageIndicator;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.standalone.uiwidget.QgImageView;

import log.Logger2;

public class TabIndicatorAnimator {
    
    private final Context context;
    private final ViewGroup container;
    private final QgImageView arrowImage;
    /**
     * Full overlay height in pixels. Expand animates up to it and collapse animates down from it,
     * both against a fixed 60dp.
     */
    private final int expandedHeight;
    private final TabPageIndicator indicator;
    private final ViewPager pager;
    /**
     * Installed on the pager while the overlay is expanded; collapse replaces it with
     * restoreListener.
     */
    private final ViewPager.OnPageChangeListener pageListener;
    private final View maskView;
    private final ViewPager.OnPageChangeListener restoreListener;
    /**
     * Left offset of the selected tab, written only by the layout listener in scrollToSelected.
     */
    private int scrollLeft = 0;
    private int tabCount = 0;
    
    private TabIndicatorAnimator(Context context, ViewGroup container, QgImageView arrowImage,
            int expandedHeight, TabPageIndicator indicator, ViewPager pager,
            ViewPager.OnPageChangeListener pageListener,
            View maskView, ViewPager.OnPageChangeListener restoreListener, int tabCount) {
        this.context = context;
        this.container = container;
        this.arrowImage = arrowImage;
        this.indicator = indicator;
        this.pager = pager;
        this.pageListener = pageListener;
        this.maskView = maskView;
        this.restoreListener = restoreListener;
        this.tabCount = tabCount;
        this.expandedHeight = expandedHeight;
    }
    
    // 折叠动画
    private void collapse(final ViewGroup container) {
        
        
        // The height shrinks from expandedHeight to 60dp converted to pixels for the current
        // resources, for example 180px at a density of 3.
        ValueAnimator animator = createHeightAnimator(container, expandedHeight, DisplayUtils
                .dpToPxByResources(context.getResources(), 60.0F));
        //恢复滚动监听
        if (pager != null && restoreListener != null) {
            pager.setOnPageChangeListener(restoreListener);
        }
        //TabPageIndicator滚动到选中item位置
        scrollToSelected(indicator);
        
        // Indicator and mask are shown before the animation starts, so they appear while the
        // overlay is still shrinking; the overlay only goes GONE once the animation ends.
        indicator.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
        
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.setVisibility(View.GONE);
                animator.cancel();
            }
        });
        
        animator.start();
    }
    
    private ValueAnimator createHeightAnimator(final ViewGroup container, float start, float end) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame truncates the animated float to whole pixels and reapplies the layout
                // params. The container must already have layout params, since none are created
                // here.
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.height = (int) value;
                container.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }
    
    /**
     * Public entry point that passes every argument straight to the private constructor without
     * checks.
     */
    public static TabIndicatorAnimator create(Context context, ViewGroup container,
            QgImageView arrowImage, int expandedHeight, TabPageIndicator indicator,
            ViewPager pager, ViewPager.OnPageChangeListener pageListener,
            View maskView, ViewPager.OnPageChangeListener restoreListener, int tabCount) {
        return new TabIndicatorAnimator(context, container, arrowImage, expandedHeight, indicator,
                pager, pageListener, maskView, restoreListener, tabCount);
    }
    
    // 展开动画
    private void expand(final ViewGroup container) {
        // Setting this flag lets the layout listener in scrollToSelected scroll. pager is used
        // below without the null check that collapse makes, so it must be set before expanding.
        QuickGamePrefs.setIsScrollTab(context, true);
        // 解放滚动监听
        pager.setOnPageChangeListener(pageListener);
        // 刷新被遮罩的tab
        updateTabColors(this.container);
        // The container becomes visible before its height starts growing from 60dp, and the mask
        // is hidden only after the growth finishes.
        container.setVisibility(View.VISIBLE);
        ValueAnimator animator = createHeightAnimator(container, DisplayUtils
                .dpToPxByResources(context.getResources(), 60.0F),
                expandedHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                maskView.setVisibility(View.INVISIBLE);
            }
        });
        animator.start();
    }
    
    // 刷新悬浮层所有颜色
    private void updateTabColors(ViewGroup container) {
        // Colors the TextView at index 1 of each of the first tabCount LinearLayout children: one
        // color when the index equals the saved position, another otherwise. Children past the end
        // come back null and fail the instanceof test, so they are skipped.
        if (pager != null && tabCount > 0) {
            for (int i = 0; i < tabCount; i++) {
                View view = container.getChildAt(i);
                if (view instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) view;
                    View ltcView = linearLayout.getChildAt(1);
                    if (ltcView instanceof TextView) {
                        TextView textView = (TextView) ltcView;
                        int color = i == QuickGamePrefs.getCategoryThreadTitlePosition(context) ?
                                ColorParser.parseColor("#FD8326") :
                                ColorParser.parseColor("#4D000000");
                        textView.setTextColor(color);
                    }
                }
            }
        }
    }
    
    /**
     * Receives the indicator from collapse and treats its first child as the tab strip. The
     * coloring matches updateTabColors, but the pager is not checked here.
     */
    private void scrollToSelected(ViewGroup container) {
        // 滚动到item
        View childAt = container.getChildAt(0);
        if (childAt instanceof LinearLayout) {
            LinearLayout tabLayout = (LinearLayout) childAt;
            if (tabCount > 0) {
                for (int i = 0; i < tabCount; i++) {
                    View view = tabLayout.getChildAt(i);
                    if (view instanceof LinearLayout) {
                        LinearLayout linearLayout = (LinearLayout) view;
                        View ltcView = linearLayout.getChildAt(1);
                        if (ltcView instanceof TextView) {
                            TextView textView = (TextView) ltcView;
                            int color =
                                    i == QuickGamePrefs.getCategoryThreadTitlePosition(context) ?
                                            ColorParser.parseColor("#FD8326") :
                                            ColorParser.parseColor("#4D000000");
                            textView.setTextColor(color);
                        }
                    }
                }
            }
            // The position is read once, when the listener is registered, so later changes to the
            // preference are not seen by it.
            int selectedIndex = QuickGamePrefs.getCategoryThreadTitlePosition(context);
            // The listener removes itself once it has scrolled to the selected tab.
            tabLayout.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Until the selected child exists and the scroll flag is set, the
                            // listener stays registered and runs again on the next layout pass.
                            // Each collapse adds another listener.
                            if (tabLayout.getChildAt(selectedIndex) != null && QuickGamePrefs
                                    .isScrollTab(context)) {
                                scrollLeft = tabLayout.getChildAt(selectedIndex).getLeft();
                                Logger2.log("TAG", "onGlobalLayout mLeft " + scrollLeft);
                                if (container instanceof TabPageIndicator) {
                                    ((TabPageIndicator) container).smoothScrollTo(scrollLeft, 0);
                                }
                                tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
        }
    }
    
    private void updateArrow() {
        // The icon is chosen from the visibility before toggle changes it, so a visible overlay
        // gets the expand drawable just before it collapses.
        if (container.getVisibility() == View.VISIBLE) {
            arrowImage.setImageResource(R.drawable.pxi_tab_arrow_expand);
        } else {
            arrowImage.setImageResource(R.drawable.pxi_tab_arrow_collapse);
        }
    }
    
    /**
     * The arrow is updated first because it reads the pre-toggle visibility. Each expand also
     * sends a dialog-cancel statistic.
     */
    public void toggle() {
        updateArrow();
        if (container.getVisibility() == View.VISIBLE) {
            collapse(container);
        } else {
            expand(container);
            DialogStatReporter.reportDialogCancel();
        }
    }
}
