/*
 * Builds a card that pairs a tab strip with a horizontally paging ViewPager2 over the card's
 * resource list, and keeps the selected tab and the current page in step in both directions.
 * createView must run first: it inflates the layout, and initViews wires the pager, its inner
 * RecyclerView scroll listener and the tab selection listener, so later binds find those views
 * ready. bindData2 then stores the CardDto and restores the last index from the static map
 * ScrollViewPagerAdapter.selectedPositions, keyed by card id. It also rebuilds the tabs from the
 * "titles" ext list and feeds the adapter. Pager and visible positions are reduced modulo tabCount
 * before use, and exposure is built from the visible view holders both when scrolling settles and
 * when getExposureData2 is called.
 */
package app.card.carousel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.b_2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.ScrollViewPagerAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.precreate.CardIdleHandlerManager;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgTabLayout;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import app.card3.SnapListener;
import app.render.ViewHelper;
import app.util.DisplayUtils;
import callback.CardItemCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoHorizontalScrollContainer extends BaseCardView {
    private QgTabLayout tabLayout;
    private ViewPager2 pager;
    private RecyclerView recyclerView;
    private final ScrollViewPagerAdapter adapter;
    private CardDto cardDto;
    /**
     * Number of resources from the last bind. Page and visible positions are taken modulo this
     * value, so bindData2 must set it before any page or scroll callback runs.
     */
    private int tabCount = 0;
    /**
     * True while the pager is dragging or settling. bindData2 reads it and skips moving the pager,
     * so a rebind does not jump the page under the user's finger.
     */
    private boolean userScrolling = false;
    /**
     * Index restored for the bound card. setupTabs marks that tab's text view as selected, and
     * bindData2 moves the pager to it.
     */
    private int selectedTab = 0;
    private CardItemCallback clickListener;
    private SnapListener snapListener;


    /**
     * The adapter is built once here, from the same body and item listener, so it exists before
     * createView attaches it to the pager.
     */
    public AutoHorizontalScrollContainer(Context context, CardBody body,
                                 ItemViewListener itemListener) {
        super(context);
        this.body = body;
        this.itemListener = itemListener;
        adapter = new ScrollViewPagerAdapter(context, body, itemListener);
    }

    /**
     * Keeps the tab strip, the shared per-card selection map and the snap listener in step with
     * the pager.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // pager positions wrap around the number of tabs
            int realPosition = position % tabCount;
            // Example: with 3 tabs, pager position 7 gives 7 % 3 = 1, which is the second tab.
            tabLayout.e0(tabLayout.W(realPosition));
            // Saving the index in the static map lets a later bindData2 for the same card id
            // restore this page after the view is recycled.
            ScrollViewPagerAdapter.selectedPositions.put(cardDto.getCardId(), realPosition);
            if (snapListener != null) {
                snapListener.onSnap(realPosition);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // Any state other than idle, meaning dragging or settling, counts as user scrolling.
            userScrolling = state != ViewPager2.SCROLL_STATE_IDLE;
        }
    };

    /**
     * Rebuilds the tab strip from the list under the "titles" key of the card's ext map, with one
     * inflated text view per title. The strip is hidden when the key is missing or the list is
     * null or empty. Each element is cast to CharSequence, so every title must be one.
     */
    @SuppressLint("ResourceType")
    private void setupTabs() {
        if (cardDto.getExt().containsKey("titles")) {
            List titles = (List) cardDto.getExt().get("titles");
            if (titles != null && titles.size() > 0) {
                int totalCount = titles.size();
                tabLayout.a0();
                for (int i = 0; i < titles.size(); i++) {
                    b_2 tab = tabLayout.Y();
                    tab.g().setBackgroundColor(Color.TRANSPARENT);
                    QgTextView textView = (QgTextView) LayoutInflater.from(context).inflate(R.layout.item_tab, null, false);
                    textView.setText((CharSequence) titles.get(i));
                    // Exactly three titles get 22dp of horizontal padding on each side; any other
                    // count gets 16dp. Vertical padding is 8dp in both cases.
                    if (totalCount == 3) {
                        textView.setPadding(
                                DisplayUtils.dpToPxByResources(context.getResources(), 22.0f),
                                DisplayUtils.dpToPxByResources(context.getResources(), 8.0f),
                                DisplayUtils.dpToPxByResources(context.getResources(), 22.0f),
                                DisplayUtils.dpToPxByResources(context.getResources(), 8.0f)
                        );
                    } else {
                        textView.setPadding(
                                DisplayUtils.dpToPxByResources(context.getResources(), 16.0f),
                                DisplayUtils.dpToPxByResources(context.getResources(), 8.0f),
                                DisplayUtils.dpToPxByResources(context.getResources(), 16.0f),
                                DisplayUtils.dpToPxByResources(context.getResources(), 8.0f)
                        );
                    }
                    // Only the restored index starts selected; the other tabs keep the default
                    // state.
                    if (i == selectedTab) {
                        textView.setSelected(true);
                    }
                    tab.g().removeAllViews();
                    tab.g().addView(textView);
                    // setForceDarkAllowed exists only from API 29 (Q), hence the version check. It
                    // stops system force-dark from recoloring the tab.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        tab.g().setForceDarkAllowed(false);
                    }
                    ViewHelper.applyStyle(tab.g(), tab.g(), false);
                    tabLayout.A(tab);
                }
                tabLayout.setEnableVibrator(false);
                tabLayout.setVisibility(View.VISIBLE);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after itemView is inflated. Registers the page callback and sets the adapter, then
     * takes the pager's internal RecyclerView so it can listen for scrolling to settle.
     */
    @SuppressLint("WrongConstant")
    private void initViews() {
        tabLayout = itemView.findViewById(R.id.tab_layout);
        pager = itemView.findViewById(R.id.scroll_item);
        pager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        pager.registerOnPageChangeCallback(pageChangeCallback);
        pager.setAdapter(adapter);
        // ViewPager2 hosts its pages in a RecyclerView at child index 0, and this cast relies on
        // that structure.
        recyclerView = (RecyclerView) pager.getChildAt(0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported once per settle, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Visible adapter positions are reduced modulo tabCount before holders are
                        // looked up. For example, with 4 tabs, visible positions 5 to 6 become 1
                        // to 2.
                        int beginPosition = mLayoutManager.findFirstVisibleItemPosition() % tabCount;
                        int endPosition = mLayoutManager.findLastVisibleItemPosition() % tabCount;
                        List<ExposureData> result = new ArrayList<>();
                        if (cardDto != null) {
                            ExposureData exposureData = new ExposureData(null, cardDto);
                            HashMap cardParam = new HashMap<>();
                            List<ExposureInfo> exposureInfoList = new ArrayList<>();
                            // Set to false here, unlike getExposureData2, which sets it to true.
                            exposureData.showMoreExpose = false;
                            for (int i = beginPosition; i <= endPosition; i++) {
                                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                                if (holder instanceof ScrollViewPagerAdapter.TransCardItemViewHolder) {
                                    ScrollViewPagerAdapter.TransCardItemViewHolder transCardItemViewHolder = (ScrollViewPagerAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                                    if (transCardItemViewHolder != null) {
                                        exposureInfoList.addAll(transCardItemViewHolder.getCardItem().getExposureData(cardDto, i, cardPosition, itemPosition));
                                    }
                                }
                            }
                            // The raw "titleIds" value from ext is passed through unchanged as a
                            // card parameter.
                            if (cardDto.getExt().containsKey("titleIds")) {
                                cardParam.put("titleIds", cardDto.getExt().get("titleIds"));
                            }
                            exposureData.cardParam = cardParam;
                            exposureData.exposureInfoList = exposureInfoList;
                            result.add(exposureData);
                            // Reports immediately through the card callback from the base class,
                            // with a single-element list.
                            getCardCallback().reportExposure(result);
                        }
                    }
                }
            }
        });
        tabLayout.setTabMode(1);
        tabLayout.setIndicatorBackgroundHeight(0);
        tabLayout.z(new COUITabLayout.c_2() {
            @Override
            public void onTabSelected(b_2 tab) {
                // A selection that matches the current page does nothing. For example, pager at 5
                // with 4 tabs gives 1, so choosing index 1 is ignored. Only a differing index
                // jumps the pager, without animation, and reports a click.
                int curItem = pager.getCurrentItem() % tabCount;
                int selectIndex = tab.d();
                if (selectIndex != curItem) {
                    pager.setCurrentItem(selectIndex, false);
                    if (clickListener != null) {
                        // The click carries the ResourceDto at the same index, so the titles list
                        // and the resource list must line up by index.
                        ResourceDto dto = cardDto.getResourceDtoList().get(selectIndex);
                        clickListener.onItemClick(tab.g(), null, dto, null);
                    }
                }
            }

            @Override
            public void onTabUnselected(b_2 tab) {
                // do nothing
            }

            @Override
            public void onTabReselected(b_2 tab) {
                // do nothing
            }
        });
        tabLayout.requestLayout();
        tabLayout.invalidate();
    }

    /**
     * Asks the shared idle handler to pre-create item views for the pager's RecyclerView and
     * adapter. Does nothing until createView has set recyclerView.
     */
    public void prepareIdle() {
        if (recyclerView != null && adapter != null) {
            CardIdleHandlerManager.INSTANCE.preCreateCards(0, 1, recyclerView, adapter, 0);
        }
    }

    /**
     * The listener receives the reduced index whenever a page is selected, and also on bind.
     */
    public void setSnapListener(SnapListener listener) {
        this.snapListener = listener;
    }

    @Override
    public View createView() {
        // Inflated against the body's layout for layout params but not attached. initViews needs
        // itemView to be set first.
        itemView = LayoutInflater.from(context).inflate(R.layout.card_auto_horizontal_scroll_layout_container, body.getLayout(), false);
        initViews();
        return itemView;
    }

    @Override
    public ExposureData getExposureData2(Map<String, String> targetMap, CardDto cardDto) {
        int beginPosition = 0;
        // The defaults 0 and -1 form an empty range, so with a non-linear layout manager the early
        // return below yields data with no info list.
        int endPosition = -1;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            beginPosition = layoutManager.findFirstVisibleItemPosition() % tabCount;
            endPosition = layoutManager.findLastVisibleItemPosition() % tabCount;
        }
        ExposureData exposureData = new ExposureData(targetMap, cardDto);
        exposureData.showMoreExpose = true;
        // findFirstVisibleItemPosition returns -1 (NO_POSITION) when nothing is laid out, and -1 %
        // n stays -1 in Java, so that case also returns early.
        if (beginPosition < 0 || endPosition < beginPosition) {
            return exposureData;
        }
        List<ExposureInfo> exposureInfoList = new ArrayList<>();
        for (int i = beginPosition; i <= endPosition; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof ScrollViewPagerAdapter.TransCardItemViewHolder) {
                ScrollViewPagerAdapter.TransCardItemViewHolder transCardItemViewHolder = (ScrollViewPagerAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                if (transCardItemViewHolder != null) {
                    exposureInfoList.addAll(transCardItemViewHolder.getCardItem().getExposureData(cardDto, i, cardPosition, itemPosition));
                }
            }
        }
        HashMap cardParam = new HashMap<>();
        if (cardDto.getExt().containsKey("titleIds")) {
            cardParam.put("titleIds", cardDto.getExt().get("titleIds"));
        }
        exposureData.cardParam = cardParam;
        exposureData.exposureInfoList = exposureInfoList;
        return exposureData;
    }

    @Override
    public void bindData2(CardViewHolder cardViewHolder, CardDto cardDto, CardItemCallback callback) {
        this.cardDto = cardDto;
        this.clickListener = callback;
        List<ResourceDto> data = cardDto.getResourceDtoList();
        if (data != null && data.size() > 0) {
            // Restores the index saved by onPageSelected for this card id; otherwise starts at 0.
            if (ScrollViewPagerAdapter.selectedPositions.containsKey(this.cardDto.getCardId())) {
                selectedTab = ScrollViewPagerAdapter.selectedPositions.get(this.cardDto.getCardId());
            } else {
                selectedTab = 0;
            }
            // tabCount is set before setupTabs runs and before the adapter gets the data, so any
            // callback triggered by those steps reduces positions by the new count.
            tabCount = data.size();
            setupTabs();
            adapter.setDataList(data);
            adapter.setBindParams(callback);
            // Skipped during a scroll. Otherwise the listener is told the index and the pager
            // jumps straight to it, without a smooth scroll.
            if (!userScrolling) {
                snapListener.onSnap(selectedTab);
                pager.setCurrentItem(selectedTab, false);
            }
        }
    }

    public void onPaddingChanged(int left, int top, int right, int bottom) {
        // do nothing
    }

    @Override
    public void onProgress(float progress) {
        itemView.setPadding(DisplayUtils.dpToPxByResources(itemView.getResources(), progress), itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    @Override
    public void onProgressEnd(float progress) {
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), DisplayUtils.dpToPxByResources(itemView.getResources(), progress), itemView.getPaddingBottom());
    }

    @Override
    public void onProgressStart(float progress) {
        itemView.setPadding(itemView.getPaddingLeft(), DisplayUtils.dpToPxByResources(itemView.getResources(), progress), itemView.getPaddingRight(), itemView.getPaddingBottom());
    }
}
