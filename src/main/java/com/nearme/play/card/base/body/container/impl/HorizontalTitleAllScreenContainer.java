/*
 * Shows a card as a titled, full-width horizontal strip of resource items in a RecyclerView, with
 * a small indicator that slides as the list scrolls. createView builds the view tree and attaches
 * the inner adapter and scroll listener. bindData2 then feeds the card's resource list into the
 * adapter, which hands each item's view creation and binding to the ItemViewListener. When
 * scrolling settles, the listener works out the visible range, updates the snap position, reports
 * exposure through the card callback and raises the optional scroll callbacks. getExposureData2
 * builds the same kind of exposure record on request.
 */
package com.nearme.play.card.base.body.container.impl;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import callback.CardItemCallback;
import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import app.card3.SnapListener;
import log.Logger2;
import app.ui.ColorParser;
import app.util.DisplayUtils;

import com.garberex.appcompat.cardview.COUICardView;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.HorizontalScrollViewTitleAllScreenIndicator;
import com.nearme.play.card.base.view.HorizontalScrollViewTitleIncludedWithIndicator;
import com.nearme.play.card.base.view.QgHorizontalRecyclerView;
import com.nearme.play.card.base.view.RoundRectDrawable;
import com.nearme.play.card.base.view.shadow.ShadowLayout;
import com.nearme.play.card.impl.R;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * createView must run before bindData2 or any scroll event, because both use the views that
 * createView looks up.
 */
public class HorizontalTitleAllScreenContainer extends BaseCardView {
    HorizontalTitleAndDelayAdapter adapter;
    CardDto cardDto;
    private LinearLayout commonContainer;
    private ImageView bgImage;
    private TextView cardTitle;

    private TextView cardOtherTitle;
    private FrameLayout container;

    QgHorizontalRecyclerView recyclerView;
    private int pageSize = 10;
    private View indicator;
    private View indicatorContainer;
    /**
     * Set to true while the list is dragging or settling, and back to false when it reaches idle.
     */
    private Boolean scrolling = false;

    /**
     * 标题和内容整块（IncludeWithIndicator）
     */
    private View cardTitleLayout;
    /**
     * 特指标题文本（title view）
     */
    private View cardTitleView;
    private ShadowLayout shadowLayout;
    private COUICardView roundLayout;

    /**
     * True when the latest onScrolled delta was negative, that is, when the list moved back toward
     * its first item.
     */
    private Boolean scrollingBackward = false;

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onDestroy4() {

    }

    /**
     * Receives the scroll listener's events: drag start, arrival at idle, and a change of the
     * single fully shown position.
     */
    public interface HorizontalScrollCallback{
        void onHorizontalScrollDragging();

        void onHorizontalScrollIdle();

        void onPositionChanged(int position);
    }
    private HorizontalScrollCallback scrollCallback;
    /**
     * The adapter is built from the constructor arguments before they are copied into the
     * inherited fields, so it does not depend on those fields.
     */
    public HorizontalTitleAllScreenContainer(Context context, CardBody body, ItemViewListener itemListener) {
        super(context);
        this.adapter = new HorizontalTitleAndDelayAdapter(context, body, itemListener);
        this.body = body;
        this.itemListener = itemListener;
        this.context = context;
    }

    /**
     * 左右滑动的监听
     */
    private int oldItemPosition = 0;
    boolean scrollIdle = false;
    /**
     * Sole scroll listener, added in createView; exposure and snapping are handled only when
     * scrolling stops, while onScrolled only moves the indicator.
     */
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {
        // Any exception thrown in the switch is caught and logged, so a failure in the idle
        // handling also skips the reset of scrolling at the end of that branch.
        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            Logger2.debug("yj", "onScrollStateChanged-----newState--->" + newState);
            try {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:

                        scrollIdle = false;
                        Logger2.debug("yj", "onScrollStateChanged-----SCROLL_STATE_IDLE--->");
                        // The visible range comes from the linear layout manager; with any other
                        // manager the idle branch skips snapping, exposure and callbacks.
                        if (recyclerView.getLayoutManager() != null
                                && recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                            QgLinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) recyclerView.getLayoutManager();
                            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                            // Snapping runs before exposure is reported, and it uses the same
                            // first and last visible positions.
                            updateSnapPosition(recyclerView, firstItemPosition, lastItemPosition);

                            List<ExposureData> exposureDataList = new ArrayList<>(); //所有数据
                            // cardDto is assigned only in bindData2, so a scroll that stops before
                            // any binding reports no exposure.
                            if (cardDto != null) {//卡片数据
                                ExposureData cardExposureData = new ExposureData(null, cardDto);
                                List<ExposureInfo> exposureInfoList = new ArrayList<>();
                                // Each visible index from first to last inclusive is visited; e.g.
                                // first 2 and last 4 gives three passes, each able to add the card
                                // item's exposure entries for that index.
                                for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                                    //子资源数据
                                    appendExposureInfo(exposureInfoList, i);
                                    if (recyclerView.findViewHolderForAdapterPosition(firstItemPosition) instanceof HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) {

                                        HorizontalTitleAndDelayAdapter.TransCardItemViewHolder holder = (HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(firstItemPosition);
                                        // A missing holder skips that index instead of failing the
                                        // whole report.
                                        if (null == holder) {
                                            continue;
                                        }
                                        CardItem cardItem = holder.getCardItem();
                                        exposureInfoList.addAll(cardItem.getExposureData(cardDto, i, cardPosition, itemPosition));
                                    }

                                }
                                // All visible items go into one ExposureData for the card, which
                                // is reported as a list with a single element.
                                cardExposureData.exposureInfoList = exposureInfoList;
                                exposureDataList.add(cardExposureData);

                                getCardCallback().reportExposure(exposureDataList);
                            }
                            // The idle and position callbacks fire only when one item fills the
                            // visible range, i.e. the first and last visible positions are equal.
                            if (null != recyclerView && recyclerView.getChildCount() > 0
                                    && firstItemPosition == lastItemPosition) {
                                try {
                                    // The current position is read from the layout params of the
                                    // first child view rather than from the layout manager.
                                    int currentPosition = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0)
                                            .getLayoutParams()).getViewAdapterPosition();
                                    Logger2.debug("yj", "onScrollStateChanged-----currentPosition--->" + currentPosition + " oldItemPosition = " + oldItemPosition);
                                    if (null != scrollCallback) {
                                        scrollCallback.onHorizontalScrollIdle();
                                        // oldItemPosition suppresses repeated notifications; e.g.
                                        // settling on item 4 after item 3 stores 4 and reports 4,
                                        // and settling on 4 again reports nothing.
                                        if (oldItemPosition != lastItemPosition) {
                                            oldItemPosition = lastItemPosition;
                                            scrollCallback.onPositionChanged(currentPosition);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        scrolling = false;
                        break;
                    // A drag start notifies the callback at once, before any movement has been
                    // handled.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Logger2.debug("yj", "onScrollStateChanged-----SCROLL_STATE_DRAGGING--->");
                        if (null != scrollCallback) {
                            scrollCallback.onHorizontalScrollDragging();
                        }
                        scrolling = true;
                        break;
                    // Settling, such as a fling coasting after release, counts as scrolling but
                    // raises no callback.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Logger2.debug("yj", "onScrollStateChanged-----SCROLL_STATE_SETTLING--->");
                        scrolling = true;
                        break;
                }
            } catch (Exception e) {
                // Exceptions are only logged here, so one bad scroll event cannot crash the host
                // list.
                Logger2.debug("cardtesting", "onScrollStateChanged exception = " + e);
            }
        }

        // Runs for every scroll step and uses the scroll offset to place the indicator; the child
        // position read first is only logged.
        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
            if (null != recyclerView) {
                if (recyclerView.getChildCount() > 0) {
                    int currentPosition = -1;
                    try {
                        currentPosition = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0)
                                .getLayoutParams()).getViewAdapterPosition();
                        Logger2.debug("yj", "onScrolled-----currentPosition--->" + currentPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
            Logger2.debug("animation", "onScrolled layout manager = " + recyclerView.getLayoutManager());

            // proportion is scroll offset over the scrollable span (range minus extent), so 0 at
            // the left end and 1 at the right end; e.g. offset 150 with range 1000 and extent 700
            // gives 0.5. When all items fit, range equals extent and proportion is held at 0.
            int scrollSpan = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent();
            float proportion = scrollSpan > 0 ? recyclerView.computeHorizontalScrollOffset() * 1.0f / scrollSpan : 0f;
            // The indicator moves at most 20dp, reached at the right end; e.g. a proportion of 0.5
            // shifts it 10dp.
            indicator.setTranslationX(DisplayUtils.dpToPxByResources(indicator.getResources(), 20.0f) * proportion);

            scrollingBackward = dx < 0;
            Logger2.debug("yj", "onScrolled proportion = " + proportion);


            Logger2.debug("OvRangeCard", "onScrolled dx = " + dx + " dy = " + dy);
            // The layout manager is cast without a type check, and the first and last positions it
            // gives here are only logged.
            QgLinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) recyclerView.getLayoutManager();
            if (null != linearLayoutManager) {
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                Logger2.debug("OvRangeCard", "onScrolled firstItemPosition = " + firstItemPosition + " lastItemPosition = " + lastItemPosition);
            }
            Logger2.debug("HorizontalTitleIncludedWithIndicatorContainer", String.valueOf(dx));
        }
    };

    private int lastVisibleCount;
    /**
     * Tells the snap listener which position is selected after a scroll stops; without a snap
     * listener it does nothing and lastSelectedPosition is left as it was.
     */
    private void updateSnapPosition(QgRecyclerView recyclerView, int firstPos, int lastPos) {
        Logger2.debug("HorizontalTitleAllScreenContainer", "lastSelectPos="+lastSelectedPosition+"firstPos="+ firstPos +"lastPos="+lastPos);
        if (snapCallback == null) {
            return;
        }

        // Returns early, without touching lastSelectedPosition, when the number of visible
        // positions beyond the first equals lastVisibleCount.
        if (lastVisibleCount == (lastPos - firstPos)){
            return;
        }

        // Without a recycler view or adapter the item count is unknown, so the first visible
        // position is used as is.
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            snapCallback.onSnap(firstPos);
        } else if ((lastSelectedPosition == firstPos) && lastPos == (recyclerView.getAdapter().getItemCount() - 1)) {
            Logger2.debug("HorizontalTitleAllScreenContainer", "P="+(firstPos+1));
            // When the list already reached the last item and the first visible position has not
            // moved, the next position is chosen; e.g. with 6 items, firstPos 3, lastPos 5 and
            // lastSelectedPosition 3, onSnap gets 4.
            snapCallback.onSnap(firstPos + 1);
        } else {
            Logger2.debug("HorizontalTitleAllScreenContainer", "P="+firstPos);
            snapCallback.onSnap(firstPos);
        }
        // Stores firstPos, not the position passed to onSnap, so the next comparison is against
        // the first visible item.
        lastSelectedPosition = firstPos;
    }

    private int lastSelectedPosition;
    private SnapListener snapCallback;

    /**
     * Each item's view is created and bound by the ItemViewListener, while the CardBody supplies a
     * new CardItem for every view holder.
     */
    public class HorizontalTitleAndDelayAdapter extends RecyclerView.Adapter<HorizontalTitleAndDelayAdapter.TransCardItemViewHolder> {
        /**
         * Final and owned by the adapter; setDataList copies into it, so later changes to the
         * caller's list do not reach the adapter.
         */
        private final List<ResourceDto> dataList;
        private final boolean stableIds = true;
        private final Context context;
        private final CardBody cardItemFactory;
        private final ItemViewListener itemBinder;
        /**
         * Passed unchanged to every onBindItemView call; it is set in bindData2 after setDataList.
         */
        private CardItemCallback bindParams;

        public HorizontalTitleAndDelayAdapter(Context context, CardBody cardItemFactory, ItemViewListener itemBinder) {

            this.context = context;
            this.cardItemFactory = cardItemFactory;
            this.itemBinder = itemBinder;
            this.dataList = new ArrayList<>();
        }

        /**
         * Binding is fully delegated to the item listener, which receives the holder's own
         * CardItem, its view, the position and the resource at that position.
         */
        @Override
        public void onBindViewHolder(@NonNull TransCardItemViewHolder holder, int position) {
            List<ResourceDto> resourceDtos = this.dataList;
            // Guards against positions past the current list size, in which case the holder is
            // left unbound.
            if (resourceDtos == null || resourceDtos.size() <= position) {
                return;
            }

            ResourceDto resourceDto = dataList.get(position);
            // Visibility is set back to VISIBLE on every bind, so a recycled view that was hidden
            // elsewhere shows again.
            holder.itemView.setVisibility(View.VISIBLE);
            itemBinder.onBindItemView(holder.getCardItem(), holder.itemView, position, resourceDto, bindParams);
            Logger2.info("TAG", "onBindViewHolder title and delay container data size = " + dataList.size() + " position = " + position);
        }

        /**
         * Each new holder gets its own CardItem from the CardBody, and the listener is told the
         * view exists only after onCreateItemView returns it.
         */
        @NonNull
        @Override
        public TransCardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CardItem cardItem = this.cardItemFactory.getCardItem();
            View contentView = this.itemBinder.onCreateItemView(cardItem, viewType);
            itemBinder.onItemViewCreated(cardItem, viewType);
            return new TransCardItemViewHolder(cardItem, contentView);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull HorizontalTitleAndDelayAdapter.TransCardItemViewHolder holder) {
            super.onViewAttachedToWindow(holder);

        }

        /**
         * Ending a running animator when the view leaves the window puts it at the animation's end
         * state, so it is not left partway through a slide.
         */
        @Override
        public void onViewDetachedFromWindow(@NonNull HorizontalTitleAndDelayAdapter.TransCardItemViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if(holder.translationAnimator.isRunning()){
                holder.translationAnimator.end();
            }
        }

        /**
         * Pairs a CardItem with its view and owns a translationX animator aimed at that view.
         */
        public class TransCardItemViewHolder extends RecyclerView.ViewHolder {
            protected CardItem cardItem;

            private final ObjectAnimator translationAnimator;

            public TransCardItemViewHolder(CardItem cardItem, View itemView) {

                super(itemView);
                this.cardItem = cardItem;
                this.translationAnimator = new ObjectAnimator();
                //属性动画
                translationAnimator.setTarget(itemView);
                translationAnimator.setDuration(360);
                // The cubic Bézier control points (0.05, 0.15) and (0.15, 1) give an ease-out:
                // most of the 360ms movement happens early and then slows.
                translationAnimator.setInterpolator(PathInterpolatorCompat.create(0.05f, 0.15f, 0.15f, 1f));
                translationAnimator.setPropertyName("translationX");
            }

            public CardItem getCardItem() {
                return cardItem;
            }
        }

        public void setBindParams(CardItemCallback bindParams) {
            this.bindParams = bindParams;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * A null or empty list is ignored, so the adapter keeps showing its previous items;
         * otherwise the contents are replaced and a full refresh is requested.
         */
        public void setDataList(List<ResourceDto> resourceDtoList) {
            if (resourceDtoList != null && resourceDtoList.size() != 0) {
                this.dataList.clear();
                this.dataList.addAll(resourceDtoList);
                notifyDataSetChanged();
            }
        }
    }

    List<ResourceDto> resourceDtoList;

    /**
     * Stores the card for later exposure reports, shows or hides the whole card based on its
     * resources, and refreshes the title, adapter and indicator.
     */
    @Override
    public void bindData2(CardViewHolder holder, CardDto cardDto, CardItemCallback bindParams) {
        this.cardDto = cardDto;
        resourceDtoList = cardDto.getResourceDtoList();
        // An empty or null list hides the card, but the adapter keeps its old data, because
        // setDataList ignores empty input.
        if(resourceDtoList == null || resourceDtoList.size() == 0){
            getItemView().setVisibility(View.GONE);
        }else {
            getItemView().setVisibility(View.VISIBLE);
        }
        // Only the main title is set here; the other title view is looked up but given no text.
        cardTitle.setText(cardDto.getHeaderMainTitle());

        // Data is set before bindParams, so the refresh that notifyDataSetChanged requests runs
        // after both are assigned, in the next layout pass.
        adapter.setDataList(resourceDtoList);
        adapter.setBindParams(bindParams);
        // With two or fewer items the indicator is hidden, since there is little to scroll;
        // otherwise it is shown again.
        if (resourceDtoList != null && resourceDtoList.size() <= 2) {
            // INVISIBLE keeps the indicator's space in the layout, so card height does not change
            // with the item count; a null list falls through to VISIBLE.
            indicatorContainer.setVisibility(View.INVISIBLE);
        } else {
            indicatorContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds the card's view tree, wires the recycler view and decorates the background; it
     * returns the same itemView that the other methods use.
     */
    @Override
    public View createView() {

        // The itemView is created in code rather than inflated, and every child below is found by
        // id inside it.
        itemView = new HorizontalScrollViewTitleAllScreenIndicator(context);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        commonContainer = itemView.findViewById(R.id.common_container);
        cardTitle = itemView.findViewById(R.id.card_title);
        cardOtherTitle = itemView.findViewById(R.id.card_other_title);
        bgImage = itemView.findViewById(R.id.v_bg);
        indicator = itemView.findViewById(R.id.indicator);
        indicatorContainer = itemView.findViewById(R.id.indicator_container);
        container = itemView.findViewById(R.id.container);
        {
            // The inner container's background is cleared so only the rounded drawable on bgImage
            // is drawn.
            container.setBackground(null);
        }
        if (null != recyclerView) {
            recyclerView.setAdapter(adapter);
        }
        // The listener is added after the null check on recyclerView, so a layout without that id
        // would fail here.
        recyclerView.addOnScrollListener(scrollListener);

        recyclerView.setHorizontalItemAlign(1);

        Context localContext = context;
        int radius = DisplayUtils.dpToPxByResources(localContext.getResources(), 8);
        // The drawable uses a 16dp corner radius and an 8dp shadow radius with zero offset, so the
        // shadow spreads evenly on all sides.
        int shadowColor = ColorParser.parseColor("#09000000");
        int cornerRedius = DisplayUtils.dpToPxByResources(localContext.getResources(), 16);
        RoundRectDrawable background =
                new RoundRectDrawable.RoundRectDrawableBuilder()
                        .setCornerRadius(cornerRedius)
                        .setShadowColor(shadowColor)
                        .setBgColor(localContext.getResources().getColor(R.color.card_bg_color))
                        .setShadowRadius(radius)
                        .setOffsetX(0)
                        .setOffsetY(0)
                        .build();
        //必须要设置,阴影才生效
        bgImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(bgImage, background);

        //标题和内容整块（IncludeWithIndicator）
        cardTitleLayout = itemView.findViewById(R.id.ly_card_title);
        //特指标题文本（title view）
        cardTitleView = itemView.findViewById(R.id.rt_card_title_view);
        shadowLayout = this.itemView.findViewById(R.id.ly_shadow);
        // Setting both the ShadowLayout's corner and shadow radius to 0dp, and the card view's
        // radius to 0, leaves those wrappers square and without shadow, so only the bgImage
        // drawable gives the card its shape.
        shadowLayout.setCornerRadius(DisplayUtils.dpToPxByResources(context.getResources(), 0f));
        shadowLayout.setShadowRadius(DisplayUtils.dpToPxByResources(context.getResources(), 0));

        roundLayout = this.itemView.findViewById(R.id.ly_round);

        roundLayout.setRadius(0f);


        return itemView;
    }

    /**
     * Builds on demand the same per-card exposure record that the idle scroll handler reports, but
     * keyed to the given root card and extra map.
     */
    @Override
    public ExposureData getExposureData2(Map<String, String> extMap, CardDto rootCardDto) {
        // The defaults make an empty range, so a layout manager other than QgLinearLayoutManager
        // yields a record with no item entries.
        int firstItemPosition = 0;
        int lastItemPosition = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof QgLinearLayoutManager) {
            QgLinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) layoutManager;
            firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        }
        ExposureData exposureData = new ExposureData(extMap, rootCardDto);
        // A first position of -1, as RecyclerView gives when nothing is laid out, or an inverted
        // range returns the bare record.
        if (firstItemPosition < 0 || lastItemPosition < firstItemPosition) {
            return exposureData;
        }
        List<ExposureInfo> exposureInfoList = new ArrayList<>();
        // Same loop as the idle handler's, but it asks the card item for exposure with rootCardDto
        // instead of the stored cardDto.
        for (int i = firstItemPosition; i <= lastItemPosition; i++) {
            //子资源数据
            appendExposureInfo(exposureInfoList, i);
            if (recyclerView.findViewHolderForAdapterPosition(firstItemPosition) instanceof HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) {

                HorizontalTitleAndDelayAdapter.TransCardItemViewHolder holder = (HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(firstItemPosition);
                if (null == holder) {
                    continue;
                }
                CardItem cardItem = holder.getCardItem();
                exposureInfoList.addAll(cardItem.getExposureData(rootCardDto, i, this.cardPosition, this.itemPosition));
            }
        }
        // The list is attached even when it is empty, so callers always get a non-null list on
        // this path.
        exposureData.exposureInfoList = exposureInfoList;
        return exposureData;
    }

    private void appendExposureInfo(List<ExposureInfo> exposureInfoList, int position) {
    }

    /**
     * Sets the top padding of the whole itemView to the given height in dp and keeps the other
     * three sides.
     */
    @Override
    public void onProgressStart(float height) {
        itemView.setPadding(itemView.getPaddingLeft(), DisplayUtils.dpToPxByResources(itemView.getResources(), height),
                itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    /**
     * Sets the recycler view's left padding to the given height in dp and keeps its top, right and
     * bottom padding.
     */
    @Override
    public void onProgress(float height) {

        HorizontalScrollViewTitleIncludedWithIndicator horizontalScrollView = (HorizontalScrollViewTitleIncludedWithIndicator) itemView;
        horizontalScrollView.setRecyclerPadding(DisplayUtils.dpToPxByResources(horizontalScrollView.getResources(), height), horizontalScrollView.getRecyclerView().getPaddingTop(),
                horizontalScrollView.getRecyclerView().getPaddingRight(), horizontalScrollView.getRecyclerView().getPaddingBottom(), false);
    }

    /**
     * Sets the recycler view's right padding to the given height in dp and keeps its left, top and
     * bottom padding.
     */
    @Override
    public void onProgressEnd(float height) {
        HorizontalScrollViewTitleIncludedWithIndicator horizontalScrollView = (HorizontalScrollViewTitleIncludedWithIndicator) itemView;
        horizontalScrollView.setRecyclerPadding(horizontalScrollView.getRecyclerView().getPaddingLeft(), horizontalScrollView.getRecyclerView().getPaddingTop(), DisplayUtils.dpToPxByResources(horizontalScrollView.getResources(), height),
                horizontalScrollView.getRecyclerView().getPaddingBottom(), false);
    }
}
