/*
 * Builds and drives an auto-scrolling horizontal loop of card items and reports which items have
 * been shown. The constructor inflates the layout, sets up the loop layout manager, adapter and
 * item spacing, and starts auto scroll at once. bindData then pushes a card's rows, columns, speed
 * and resources into those objects. A scroll listener adds newly visible positions to a shared set
 * and passes each new batch to the exposure listener until every resource has been reported once.
 * playAnimation and stopAnimation start and stop scrolling, and playAnimation reopens reporting
 * after a full round.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.precreate.CardIdleHandlerManager;
import com.nearme.play.card.base.view.layoutmanager.HorizontalLoopLayoutManager;
import com.nearme.play.card.impl.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.DisplayUtils;

import app.card3.ICardExpose;
import app.card3.ItemViewListener;
import callback.CardItemCallback;
import log.Logger2;

/**
 * 自动横滚 view 控制器
 */
public class HorizontalAutoScrollController {

    private final View parentView;
    private final Context context;
    private AutoScrollRecyclerView autoScrollRecyclerView;
    private ViewGroup container;
    private AutoScrollAdapter adapter;
    private HorizontalLoopLayoutManager layoutManager;
    private CardDto cardDto;
    protected ICardExpose exposureListener;
    /**
     * Indices into the bound card's resource list that have already been reported. The scroll
     * listener, bindData and playAnimation all read or reset this set.
     */
    private final Set<Integer> exposedPositions = new HashSet<>();
    /**
     * Set once exposedPositions holds as many entries as the resource list. From then on the
     * scroll listener skips all exposure work.
     */
    private boolean exposureDone = false;

    public HorizontalAutoScrollController(@androidx.annotation.NonNull Context context,
        CardBody cardBody, ItemViewListener itemViewListener, ICardExpose exposureListener, View parentView) {
        this.context = context;
        this.exposureListener = exposureListener;
        this.parentView = parentView;
        initView(cardBody, itemViewListener);
    }

    private void initView(CardBody cardBody, ItemViewListener itemViewListener) {
        // Inflated against parentView without attaching, so the root picks up layout params from
        // that parent. The caller adds it through getContainer.
        container = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.card_horizontal_auto_scroll_layout, (ViewGroup) parentView, false);
        autoScrollRecyclerView = container.findViewById(R.id.auto_scroll_recycler_view);
        layoutManager = new HorizontalLoopLayoutManager();
        // The value is given in dp and converted to pixels with the context's resources before it
        // reaches the layout manager.
        layoutManager.setRow1Right(DisplayUtils.dpToPxByResources(context.getResources(), -55.0f));
        autoScrollRecyclerView.setLayoutManager(layoutManager);
        adapter = new AutoScrollAdapter(itemViewListener, cardBody);
        autoScrollRecyclerView.setAdapter(adapter);
        autoScrollRecyclerView.setFlingScale(0.5);

        // Every item gets an 8dp gap below it and no offset on any other side. The dp value is
        // converted on each offset query.
        autoScrollRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = DisplayUtils.dpToPxByResources(context.getResources(), 8.0f);
            }
        });

        // The listener removes itself on the first layout pass where the container has a positive
        // width and height. Until then it stays registered and runs on every layout pass. It has
        // no other effect.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int viewWidth = container.getWidth(); // Get View Width.
                final int viewHeight = container.getHeight(); // Get View Height.
                //处理宽和高都大于0的时候才是正常的加载
                if (viewWidth > 0 && viewHeight > 0) {
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // Auto scroll starts during construction, before any data is bound. At this point
        // exposureDone is still false, so only startAutoScroll runs.
        playAnimation();
    }

    /**
     * Expects a non-null card, since it is used directly. It can run many times on the same
     * controller, for example each time a recycled card view is rebound.
     */
    public void bindData(CardDto cardDto, CardItemCallback exposureParams) {
        Logger2.debug("HorizontalAutoScrollView", "bindData");
        // Tracking resets only when a different card object is bound. Rebinding the same object
        // keeps the reported positions, so its items are not reported twice.
        if (this.cardDto != cardDto) {
            exposedPositions.clear();
            exposureDone = false;
        }
        this.cardDto = cardDto;
        // The refresh flag is consumed here. It is cleared on the card and turned into a one-time
        // layout request on the layout manager.
        if (cardDto.isReFreshCardItemView()) {
            cardDto.setIsReFreshCardItemView(false);
            layoutManager.setNeedLayout(true);
        }
        // Zero means not set, so the recycler keeps its previous speed. The interrupted time below
        // follows the same rule.
        if (cardDto.getScrollSpeed() != 0) {
            autoScrollRecyclerView.setScrollSpeed(cardDto.getScrollSpeed());
        }
        if (cardDto.getInterruptedTime() != 0) {
            autoScrollRecyclerView.setStartTimeAfterInterrupted(cardDto.getInterruptedTime());
        }

        // Removing the listener before adding it keeps exactly one registration however often
        // bindData runs.
        autoScrollRecyclerView.removeOnScrollListener(scrollListener);
        autoScrollRecyclerView.addOnScrollListener(scrollListener);
        layoutManager.setRowNum(cardDto.getRowNum());
        layoutManager.setColumnNum(cardDto.getColumnNum());
        adapter.setBindParams(exposureParams);
        // setDataList ignores null or empty lists. Binding a card with no resources therefore
        // leaves the previous items in the adapter.
        adapter.setDataList(cardDto.getResourceDtoList());
        // The cast assumes the recycler's parent in the inflated layout is a FrameLayout.
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) autoScrollRecyclerView.getLayoutParams();
        int top;
        // Title type 1 puts the list flush with the top. Any other type gets an 8dp top margin.
        if (cardDto.getDisplayTitleType() == 1) {
            top = 0;
        } else {
            top = DisplayUtils.dpToPxByResources(autoScrollRecyclerView.getResources(), 8.0f);
        }
        layoutParams.topMargin = top;
        autoScrollRecyclerView.setLayoutParams(layoutParams);
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Hands this recycler and adapter to the idle-handler manager so item views can be
     * pre-created. It does nothing if either of them is missing.
     */
    public void registerIdleHandler() {
        if (autoScrollRecyclerView != null && adapter != null) {
            CardIdleHandlerManager.INSTANCE.preCreateCards(
                0, 18, autoScrollRecyclerView, adapter, 0);
        }
    }

    /**
     * On each scroll event, it reports the resource indices that have become visible since
     * tracking was last reset.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
            // Once every item is reported, scrolling does no exposure work until playAnimation
            // or a bind of another card resets it.
            if (!exposureDone && recyclerView.getLayoutManager() instanceof HorizontalLoopLayoutManager) {
                HorizontalLoopLayoutManager layoutManager =
                    (HorizontalLoopLayoutManager) recyclerView.getLayoutManager();
                // The loop manager's positions are used directly as resource list indices. Indices
                // outside the list are skipped below rather than wrapped.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                List<ExposureData> exposureDataList = new ArrayList<>();
                List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
                if (cardDto != null && resourceDtoList != null && !resourceDtoList.isEmpty()) {
                    // One ExposureData per event carries every newly seen item of this card. Each
                    // item goes with its source position in the card.
                    ExposureData exposureData = new ExposureData(null, cardDto);
                    List<ExposureInfo> exposureInfoList = new ArrayList<>();
                    // first <= last means a plain window. Otherwise the loop has wrapped. For
                    // example, with size 10, first 8 and last 1, positions 8, 9, 0 and 1 are
                    // reported.
                    if (firstVisibleItemPosition <= lastVisibleItemPosition) {
                        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                            if (i < 0 || i >= resourceDtoList.size()) {
                                continue;
                            }
                            if (exposedPositions.contains(i)) {
                                continue;
                            }
                            exposureInfoList.add(new ExposureInfo(resourceDtoList.get(i).getSrcPosInCard(), resourceDtoList.get(i)));
                            exposedPositions.add(i);
                        }
                    } else {
                        // A negative first index is skipped here, so only the part from the start
                        // of the list up to the last index is checked.
                        for (int i = firstVisibleItemPosition; i < resourceDtoList.size(); i++) {
                            if (i < 0 || exposedPositions.contains(i)) {
                                continue;
                            }
                            exposureInfoList.add(new ExposureInfo(resourceDtoList.get(i).getSrcPosInCard(), resourceDtoList.get(i)));
                            exposedPositions.add(i);
                        }
                        for (int i = 0; i <= lastVisibleItemPosition; i++) {
                            if (i >= resourceDtoList.size() || exposedPositions.contains(i)) {
                                continue;
                            }
                            exposureInfoList.add(new ExposureInfo(resourceDtoList.get(i).getSrcPosInCard(), resourceDtoList.get(i)));
                            exposedPositions.add(i);
                        }
                    }
                    // For example, with 10 resources, the event that adds the tenth distinct index
                    // sets the flag, and later events skip this block.
                    if (exposedPositions.size() == resourceDtoList.size()) {
                        exposureDone = true;
                    }
                    // The listener is called only when this event added at least one index.
                    // Scrolling back over items already seen sends nothing.
                    if (!exposureInfoList.isEmpty()) {
                        exposureData.exposureInfoList = exposureInfoList;
                        Logger2.debug("HorizontalAutoScrollView", "onScrolled exposureData.exposureInfoList " + exposureData.exposureInfoList);
                        exposureDataList.add(exposureData);
                        if (exposureListener != null) {
                            exposureListener.reportExposure(exposureDataList);
                        }
                    }
                }

            }
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {

        }
    };

    /**
     * Tracking is cleared only after a full round has been reported. Restarting after a
     * stopAnimation partway through keeps the partial set and reports only the rest.
     */
    public void playAnimation() {
        Logger2.debug("HorizontalAutoScrollView", "playAnimation");
        if (exposureDone) {
            exposureDone = false;
            exposedPositions.clear();
        }
        autoScrollRecyclerView.startAutoScroll();
    }

    public void stopAnimation() {
        Logger2.debug("HorizontalAutoScrollView", "stopAnimation");
        autoScrollRecyclerView.stopAutoScroll();
    }

    /**
     * Adapter for horizontal loop auto scroll view
     */
    static class AutoScrollAdapter extends RecyclerView.Adapter<AutoScrollAdapter.CardItemViewHolder> {

        private CardItemCallback exposureParams;
        /**
         * The adapter's own list. It is cleared and refilled only when a non-empty list is given.
         */
        private final List<ResourceDto> dataList;
        /**
         * Creates each item view and binds it to a resource.
         */
        private final ItemViewListener itemBinder;
        private final CardBody cardBody;

        public AutoScrollAdapter(ItemViewListener itemBinder, CardBody cardBody) {
            this.itemBinder = itemBinder;
            this.cardBody = cardBody;
            this.dataList = new ArrayList<>();
        }

        public void setBindParams(CardItemCallback exposureParams) {
            this.exposureParams = exposureParams;
        }

        public void setDataList(List<ResourceDto> list) {
            if (list != null && !list.isEmpty()) {
                dataList.clear();
                dataList.addAll(list);
                // A full data change is signalled, so every visible item is rebound.
                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull CardItemViewHolder holder, int position) {
            if (!dataList.isEmpty()) {
                // The modulo maps any position into the list, so with 4 items position 6 gives
                // index 2. The same wrapped index goes to the binder.
                ResourceDto resourceDto = dataList.get(position % dataList.size());
                holder.itemView.setVisibility(View.VISIBLE);
                itemBinder.onBindItemView(holder.getCardItem(), holder.itemView, position % dataList.size(), resourceDto, exposureParams);
            } else {
                // With no data the holder stays in place but hidden, and its space is kept.
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        @androidx.annotation.NonNull
        @Override
        public CardItemViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            // Each holder gets a CardItem from the card body. The binder creates the view from it
            // and is told once the view exists. The holder keeps that CardItem for later binds.
            CardItem cardItem = cardBody.getCardItem();
            View view = itemBinder.onCreateItemView(cardItem, viewType);
            itemBinder.onItemViewCreated(cardItem, viewType);
            return new CardItemViewHolder(cardItem, view);
        }

        @Override
        public int getItemCount() {
            // The real list size, with no extra count for looping.
            return dataList.size();
        }

        static class CardItemViewHolder extends RecyclerView.ViewHolder {

            protected CardItem cardItem;

            public CardItemViewHolder(CardItem cardItem, View itemView) {
                super(itemView);
                this.cardItem = cardItem;
            }

            public CardItem getCardItem() {
                return cardItem;
            }
        }
    }
}
