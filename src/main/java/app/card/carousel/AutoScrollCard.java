/*
 * Shows a card's resources as a paged carousel with a dot indicator, on a 5-second timer driven by
 * window attachment. createView inflates the layout, wires the pager and registers an attach
 * listener that starts auto-scroll on attach and stops it on detach. bindData2 creates the adapter
 * on the first bind only; later binds swap its data and keep the pager's position. startAutoScroll
 * sets the autoScrolling flag without a check and requeues scrollTask, while stopAutoScroll clears
 * the flag and removes the task. Touches record lastTouchTime, and exposures come from registered
 * page views that are visible on screen.
 */
package app.card.carousel;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import callback.CardItemCallback;
import app.card3.BaseCardView;
import app.util.DisplayUtils;
import app.util.ThreadUtils;

import com.nearme.play.card.base.adapter.AutoScrollAdapter;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.NoScrollViewPager;
import com.nearme.play.card.base.view.PagePointerView;
import com.nearme.play.card.base.view.PagerContainer;
import com.nearme.play.card.impl.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AutoScrollCard extends BaseCardView {
    private PagePointerView pointerView;
    private NoScrollViewPager viewPager;
    private PagerContainer pagerContainer;
    private AutoScrollAdapter adapter;
    private AutoScrollPageListener pageListener;
    /**
     * Set by startAutoScroll with no check, so each call requeues the task.
     */
    private AtomicBoolean autoScrolling = new AtomicBoolean(false);
    private AutoScrollTask scrollTask = new AutoScrollTask();
    private long lastTouchTime;
    private int count;
    protected List<android.view.View> itemViews;
    private CardDto cardDto;
    private void initViewPager(Context context) {
        viewPager = itemView.findViewById(R.id.scroll_item);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
        int itemMargin = params.leftMargin;
        viewPager.setPageMargin(itemMargin);
        // The touch handler only stamps the time and returns false, so the pager still receives
        // the event.
        viewPager.setOnTouchListener(this::onViewPagerTouch);
        pageListener = new AutoScrollPageListener();
        viewPager.setOnPageChangeListener(pageListener);
    }

    private boolean onViewPagerTouch(View v, MotionEvent event) {
        lastTouchTime = System.currentTimeMillis();
        return false;
    }

    /**
     * Every call removes and reposts the task, so repeated calls push the next run to 5 s after
     * the latest call.
     */
    private void startAutoScroll() {
        autoScrolling.set(true);
        ThreadUtils.removeCallbacks(scrollTask);
        ThreadUtils.postToMainThreadDelayed(scrollTask, 5000L);
    }

    private void stopAutoScroll() {
        // Removes the task only when the flag was set, so a repeated stop does nothing.
        if (autoScrolling.compareAndSet(true, false)) {
            ThreadUtils.removeCallbacks(scrollTask);
        }
    }

    private class AutoScrollPageListener implements ViewPager.OnPageChangeListener {
        /**
         * Holds the resource count given through setPosition. onPageSelected reduces positions
         * modulo this value.
         */
        private int position;
        private boolean scrolling = false;

        public AutoScrollPageListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrolling = state != ViewPager.SCROLL_STATE_IDLE;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (scrolling) {
                // Redraws the container on every scroll frame while the pager is dragging or
                // settling.
                pagerContainer.invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Requires setPosition to have stored a non-zero count. For example, with 4 resources
            // page 4001 shows dot 1.
            position = position % this.position;
            pointerView.setCurrentScreen(position);
            // Each selection restarts the 5 s delay.
            startAutoScroll();
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Puts the margin on both sides of the pager's layout params and uses it as the gap between
     * pages. Must run after createView has set viewPager.
     */
    public void setPageMargin(int margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        viewPager.setPageMargin(margin);
    }

    private static class AutoScrollTask implements Runnable {

        @Override
        public void run() {
        }
    }

    protected AutoScrollCard() {
        super(null);
    }

    @Override
    public void bindData2(CardViewHolder viewHolder, CardDto cardDto, CardItemCallback itemCallback) {
        this.cardDto = cardDto;
        List<ResourceDto> resourceDtos = cardDto.getResourceDtoList();
        if (resourceDtos == null || resourceDtos.isEmpty()) {
            return;
        }
        count = resourceDtos.size();
        // Count reaches the listener before the first setCurrentItem, which can fire
        // onPageSelected and divide by it.
        pageListener.setPosition(count);
        pointerView.setTotalCount(count);
        if (resourceDtos.size() == 1) {
            pointerView.setVisibility(android.view.View.GONE);
            viewPager.setScroll(false);
        } else {
            pointerView.setVisibility(android.view.View.VISIBLE);
            viewPager.setScroll(true);
        }

        // On later binds only the data is replaced, and the indicator is resynced from the current
        // item. For example, item 4002 with 4 resources shows dot 2.
        if (adapter == null) {
            adapter = new AutoScrollAdapter(context, resourceDtos, this, body, itemListener);
            viewPager.setAdapter(adapter);
            pointerView.setCurrentScreen(0);
            int index = 1000;
            // Starting at count*1000 maps to resource 0 and lets the pager move both ways.
            viewPager.setCurrentItem(count * index);
        } else {
            adapter.updateDataList(resourceDtos);
            int index = viewPager.getCurrentItem();
            pointerView.setCurrentScreen(index % count);
        }
        adapter.setItemCallback(itemCallback);
    }

    @Override
    public android.view.View createView() {
        itemView = LayoutInflater.from(context).inflate(R.layout.card_auto_scroll_layout_container, null);

        initViewPager(context);

        pointerView = itemView.findViewById(R.id.banner_indicator);
        pagerContainer = itemView.findViewById(R.id.pager_container);

        pointerView.setIsPort(true);
        // Attach and detach of the item view start and stop auto-scroll, in addition to onDetach
        // and onDestroy4.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                startAutoScroll();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopAutoScroll();
            }
        });

        return itemView;
    }

    @Override
    public ExposureData getExposureData2(Map<String, String> page, CardDto cardDto) {
        ExposureData exposureData = new ExposureData(page, cardDto);
        int size = itemViews.size();
        if (size <= 0) {
            return exposureData;
        }
        List<ExposureInfo> infoList = new ArrayList<>();

        // create a rectangle that represents the display bounds
        DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();
        // getLocalVisibleRect overwrites this rectangle for each view. Only its boolean result is
        // checked.
        Rect displayRect = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        for (int i = 0; i < size; i++) {
            final android.view.View view = itemViews.get(i);
            // check if the view is visible
            if (view.getVisibility() == View.VISIBLE && view.getLocalVisibleRect(displayRect)) {
                Object resourceDto = view.getTag(R.id.tag_resource_dto);
                if (resourceDto instanceof ResourceDto) {
                    ExposureInfo info = new ExposureInfo(i, (ResourceDto) resourceDto);
                    if (viewPager != null) {
                        // All entries share the current page folded by count. For example, item
                        // 4001 with 4 resources gives 1.
                        info.setPosInCard(viewPager.getCurrentItem() % count);
                    }
                    infoList.add(info);
                }
            }
        }
        exposureData.exposureInfoList = infoList;

        return exposureData;
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
        stopAutoScroll();
    }

    @Override
    public void onDestroy4() {
        startAutoScroll();
    }

    /**
     * The progress callbacks convert dp to pixels and replace one padding side each: left, top in
     * onProgressStart, right in onProgressEnd.
     */
    @Override
    public void onProgress(float v) {
        itemView.setPadding(
                DisplayUtils.dpToPxByResources(itemView.getResources(), v),
                itemView.getPaddingTop(),
                itemView.getPaddingRight(),
                itemView.getPaddingBottom());
    }


    @Override
    public void onProgressStart(float v) {
        itemView.setPadding(
                itemView.getPaddingLeft(),
                DisplayUtils.dpToPxByResources(itemView.getResources(), v),
                itemView.getPaddingRight(),
                itemView.getPaddingBottom());
    }

    @Override
    public void onProgressEnd(float v) {
        itemView.setPadding(
                itemView.getPaddingLeft(),
                itemView.getPaddingTop(),
                DisplayUtils.dpToPxByResources(itemView.getResources(), v),
                itemView.getPaddingBottom());
    }

    public void addItemView(android.view.View itemView) {
        itemViews.add(itemView);
    }

    public void clearItemViews() {
        this.itemViews.clear();
    }

    public CardDto getCardDto() {
        return cardDto;
    }

    public int getCount() {
        return count;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

}
