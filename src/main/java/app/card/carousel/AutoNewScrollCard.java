/*
 * Shows a card's resources in a horizontally paging ViewPager that moves forward by itself every
 * 2.5 seconds and reports selection and drag progress to the card callback. createView inflates
 * the layout and wires the pager through initViewPager. bindData2 must run after it, because it
 * then creates the adapter and parks the pager deep in its item range. The shared autoScrolling
 * flag gates everything: startAutoScroll and stopAutoScroll flip it with compare-and-set and queue
 * or remove the one AutoNewScrollTask, which reposts itself while the flag stays set and the
 * card's view still has a parent. Touches stamp lastTouchTime so the task holds back an advance
 * for 2.5 seconds after user interaction.
 */
package app.card.carousel;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import callback.CardItemCallback;
import app.card3.BaseCardView;
import app.card3.CardAnimationListener;
import app.card3.ItemViewListener;
import log.Logger2;
import app.util.DisplayUtils;
import app.util.ThreadUtils;

import com.nearme.play.card.base.adapter.AutoViewPagerAdapter;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.NoScrollViewPager;
import com.nearme.play.card.base.view.PagePointerView;
import com.nearme.play.card.base.view.PagerContainer;
import com.nearme.play.card.impl.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AutoNewScrollCard extends BaseCardView {
    private PagePointerView pointerView;
    private NoScrollViewPager viewPager;
    private PagerContainer pagerContainer;
    private AutoViewPagerAdapter adapter;
    private AutoNewScrollPageListener pageListener;
    /**
     * True while the scroll task is meant to be queued. Only startAutoScroll and stopAutoScroll
     * change it, and the task reads it before every advance.
     */
    private final AtomicBoolean autoScrolling;
    private final AutoNewScrollTask scrollRunnable;
    /**
     * Wall-clock time of the latest touch on the pager, 0 until the first touch. The task compares
     * the current time against it.
     */
    private long lastTouchTime;
    /**
     * Number of resources from the latest non-empty bind. It maps the pager's large item index
     * back to a resource index.
     */
    private int count;
    /**
     * Page views registered through addItemView. getExposureData2 walks them, and a view's list
     * index becomes its exposure index.
     */
    protected List<android.view.View> itemViews;
    private CardDto cardDto;

    /**
     * Must run after itemView is inflated, since it looks the pager up inside it. The pager's own
     * left layout margin is reused as the gap between pages.
     */
    private void initViewPager(Context context) {
        viewPager = itemView.findViewById(R.id.scroll_item);
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
        int itemMargin = params.leftMargin;
        viewPager.setPageMargin(itemMargin);
        // Returning false records the touch time without consuming the event, so the pager still
        // handles the swipe.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastTouchTime = System.currentTimeMillis();
                return false;
            }
        });
        // The pager's visibility and scroll callbacks drive auto-scroll. Becoming visible, or a
        // reported height of 0, starts it; anything else stops it.
        viewPager.setViewPagerListener(new CardAnimationListener() {

            @Override
            public void onVisibilityChanged(Boolean aBoolean) {
                if (aBoolean) {
                    startAutoScroll();
                } else {
                    stopAutoScroll();
                }
            }

            @Override
            public void onStartScroll(int height) {
                if (height == 0) {
                    startAutoScroll();
                } else {
                    stopAutoScroll();
                }
            }

            @Override
            public void onEndScroll(int height) {
                if (height == 0) {
                    startAutoScroll();
                } else {
                    stopAutoScroll();
                }
            }
        });
        // The listener needs its page count from bindData2 before onPageSelected runs, since it
        // reduces positions modulo that count.
        pageListener = new AutoNewScrollPageListener();
        viewPager.setOnPageChangeListener(pageListener);
    }

    /**
     * The task uses this to detect that the card's view has been taken out of the hierarchy.
     */
    private static boolean hasParent(android.view.View v) {
        return v.getParent() != null;
    }

    /**
     * The compare-and-set keeps the task from being queued twice. autoScrolling starts as false, so
     * the first call queues the task.
     */
    private void startAutoScroll() {
        if (autoScrolling.compareAndSet(false, true)) {
            // Clears any run still posted before queuing a fresh one 2.5 s out, so only one run is
            // pending.
            ThreadUtils.removeCallbacks(scrollRunnable);
            ThreadUtils.postToMainThreadDelayed(scrollRunnable, 2500L);
        }
    }

    private void stopAutoScroll() {
        // Removes the queued task only when the flag was set, so a second stop does nothing.
        if (autoScrolling.compareAndSet(true, false)) {
            ThreadUtils.removeCallbacks(scrollRunnable);
        }
    }

    /**
     * Keeps the selected resource index and forwards page changes to the indicator and the card
     * callback.
     */
    private class AutoNewScrollPageListener implements ViewPager.OnPageChangeListener {
        private int pageCount;
        private int selectedIndex;
        private boolean scrolling = false;

        public AutoNewScrollPageListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Any state other than idle, that is dragging or settling, counts as scrolling.
            scrolling = state != ViewPager.SCROLL_STATE_IDLE;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (scrolling) {
                // Redraws the surrounding container on every scroll frame while the pager is
                // moving.
                pagerContainer.invalidate();
            }
            if (cardCallback != null) {
                // An offset of 0 means the pager rests exactly on a page, so there is no
                // transition to report.
                if (positionOffset == 0) {
                    return;
                }
                List<ResourceDto> dataList = adapter.getDataList();
                int size = dataList.size();
                // Folds the large pager position into the data list. For example, with 3 resources
                // position 3001 gives index 1.
                int index = position % size;
                boolean isCurrentIndex = index == selectedIndex;
                Logger2.info("onPageScrolled", "isCurrentIndex:" + isCurrentIndex + "v:" + positionOffset);
                // Reports the incoming page with its share of the transition. With 3 resources and
                // selectedIndex 1, position 3001 at offset 0.3 sends resource 2 with 0.7. Position
                // 3000, the page before the selected one, sends resource 0 with 0.3.
                cardCallback.updateResourceProgress(dataList.get(isCurrentIndex ? (index + 1) % size : index), isCurrentIndex ? (1 - positionOffset) :positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Requires setPageCount to have set a non-zero count first. For example, position 3000
            // with 3 pages becomes 0.
            position = position % pageCount;
            selectedIndex = position;
            pointerView.setCurrentScreen(position);
            if (cardCallback != null) {
                cardCallback.onResourceChanged(adapter.getDataList().get(position));
            }
            // Every selection, automatic or by swipe, makes sure the timer runs. If it already
            // does, the compare-and-set leaves the queued task alone.
            startAutoScroll();
        }

        public void setPageCount(int count) {
            pageCount = count;
        }
    }

    /**
     * Holds the card only through a WeakReference, so a post pending on the main thread does not
     * keep a discarded card reachable.
     */
    private static class AutoNewScrollTask implements Runnable {
        private final WeakReference<AutoNewScrollCard> ownerRef;

        public AutoNewScrollTask(AutoNewScrollCard owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            if (ownerRef != null) {
                AutoNewScrollCard owner = ownerRef.get();
                // The loop ends without reposting once the card is collected, paging is disabled
                // or the flag is cleared.
                if (owner != null && owner.viewPager.isScrollEnabled() && owner.autoScrolling.get()) {
                    if (hasParent(owner.itemView)) {
                        if (owner.adapter != null && owner.viewPager != null) {
                            // Within 2.5 s of the last touch it skips the advance but still
                            // reposts, so automatic paging resumes one period later.
                            if ((System.currentTimeMillis() - owner.lastTouchTime) > 2500L) {
                                int index = owner.viewPager.getCurrentItem();
                                // Advances one page with smooth scrolling. onPageSelected then
                                // folds the new index back into the data range.
                                owner.viewPager.setCurrentItem(index + 1, true);
                            }
                            ThreadUtils.postToMainThreadDelayed(this, 2500L);
                        }
                    } else {
                        // A parent-less item view means the card has left the hierarchy, so the
                        // flag is cleared and the loop stops.
                        owner.stopAutoScroll();
                    }
                }
            }
        }
    }

    /**
     * Only stores collaborators. The pager and its views exist only after createView.
     */
    public AutoNewScrollCard(android.content.Context context, CardBody body, ItemViewListener itemListener) {
        super(context);
        this.autoScrolling = new AtomicBoolean(false);
        this.scrollRunnable = new AutoNewScrollTask(this);
        this.lastTouchTime = 0L;
        this.count = 0;
        this.itemViews = new ArrayList<>();
        this.body = body;
        this.itemListener = itemListener;
    }

    /**
     * Stores cardDto even for an empty list, but then returns before touching any view.
     */
    @Override
    public void bindData2(CardViewHolder viewHolder, CardDto cardDto, CardItemCallback itemCallback) {
        this.cardDto = cardDto;
        List<ResourceDto> resourceDtos = cardDto.getResourceDtoList();
        if (resourceDtos == null || resourceDtos.size() <= 0) {
            return;
        }
        // The listener and indicator need the count before the adapter is set, because moving the
        // current item can fire onPageSelected, which divides by it.
        count = resourceDtos.size();
        pageListener.setPageCount(count);
        pointerView.setTotalCount(count);
        // A single resource disables paging, so the task never advances it, and the pager gets a
        // dedicated left margin.
        if (resourceDtos.size() == 1) {
            pointerView.setVisibility(android.view.View.GONE);
            viewPager.setScroll(false);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.card_one_new_banner_margin);
            viewPager.setLayoutParams(layoutParams);
        } else {
            pointerView.setVisibility(android.view.View.GONE);
            viewPager.setScroll(true);
        }

        // A new adapter is built on every bind and replaces the previous one.
        adapter = new AutoViewPagerAdapter(context, resourceDtos, this, body, itemListener, viewPager);
        viewPager.setAdapter(adapter);
        pointerView.setCurrentScreen(0);
        int index = 1000;
        // Starts at count*1000, for example 3000 for 3 resources. That index maps to resource 0
        // and leaves room to page backward as well as forward.
        viewPager.setCurrentItem(count * index);

        adapter.setItemCallback(itemCallback);
    }

    @Override
    public android.view.View createView() {
        itemView = LayoutInflater.from(context).inflate(R.layout.card_auto_new_scroll_layout_container, null);

        // initViewPager runs before pointerView and pagerContainer are looked up. The pager
        // listeners use those views only once pages change.
        initViewPager(context);

        pointerView = (PagePointerView) itemView.findViewById(R.id.banner_indicator);
        pagerContainer = (PagerContainer) itemView.findViewById(R.id.pager_container);

        pointerView.setIsPort(true);

        return itemView;
    }

    /**
     * Reports only registered page views that are visible, partly on screen and tagged with a
     * ResourceDto.
     */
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
        // getLocalVisibleRect overwrites this rectangle with each view's visible part. Only its
        // boolean result drives the check.
        Rect displayRect = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        for (int i = 0; i < size; i++) {
            final android.view.View view = itemViews.get(i);
            // check if the view is visible
            if (view.getVisibility() == View.VISIBLE && view.getLocalVisibleRect(displayRect)) {
                Object resourceDto = view.getTag(R.id.tag_resource_dto);
                if (resourceDto instanceof ResourceDto) {
                    ExposureInfo info = new ExposureInfo(i, (ResourceDto) resourceDto);
                    if (viewPager != null) {
                        // Every entry gets the same in-card position: the current page folded by
                        // count. For example, item 3001 with 3 resources gives 1.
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

    /**
     * Restarts auto-scroll through the same compare-and-set path that onPageSelected uses.
     */
    @Override
    public void onDestroy4() {
        startAutoScroll();
    }

    /**
     * Each of the three progress callbacks converts the dp value to pixels and replaces one
     * padding side: left here, top in onProgressStart, right in onProgressEnd. The other sides are
     * kept.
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

    /**
     * Views stay registered until clearItemViews. Duplicates are not filtered.
     */
    public void addItemView(android.view.View itemView) {
        itemViews.add(itemView);
    }

    public void clearItemViews() {
        this.itemViews.clear();
    }

    public CardDto getCardDto() {
        return cardDto;
    }

    /**
     * 0 until the first non-empty bind.
     */
    public int getCount() {
        return count;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
