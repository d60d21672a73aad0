/*
 * Builds a card that shows a title above a horizontally scrolling list of resource items, with a
 * small indicator bar whose offset follows the scroll progress. createView builds the layout,
 * attaches the shared adapter and the scroll listener to the recycler view, and gives the
 * background a rounded, shadowed drawable. bindData2 then pushes each card's resource list into
 * that adapter and hides the card or the indicator depending on the item count. When scrolling
 * stops, the listener works out the visible range, passes it to snap dispatch, reports exposure
 * for that range through the card callback, and tells an optional page listener. The nested
 * adapter takes a fresh card item from the card body for each view holder and hands view creation
 * and binding to the item view listener.
 */
package com.nearme.play.card.base.body.container.impl;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import app.card3.SnapListener;
import app.ui.ColorParser;
import app.util.DisplayUtils;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.HorizontalScrollViewTitleIncludedWithIndicator;
import com.nearme.play.card.base.view.QgHorizontalRecyclerView;
import com.nearme.play.card.base.view.RoundRectDrawable;
import com.nearme.play.card.impl.R;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import log.Logger2;

import callback.CardItemCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 带标题和滑动指示条的横向滑动卡片容器
 */
public class HorizontalTitleIncludedWithIndicatorContainer extends BaseCardView {

    /**
     * Last card bound by bindData2; exposure reporting on scroll idle is skipped while this is
     * still null.
     */
    CardDto cardDto;
    /**
     * The card's resource list exactly as received, so it may be null or empty.
     */
    List<ResourceDto> dataList;
    QgHorizontalRecyclerView recyclerView;
    /**
     * Created once in the constructor and reused for every bind; it copies the items into its own
     * list.
     */
    HorizontalTitleAndDelayAdapter adapter;

    private TextView titleView;
    private ImageView bgView;
    private View indicator;
    private View indicatorContainer;
    private FrameLayout container;
    private int itemLimit = 10;
    /**
     * Last visible position for which onPageChanged fired. It starts at 0, so settling on position
     * 0 before any other page does not fire a page change.
     */
    private int oldItemPosition = 0;

    /**
     * The adapter is built here so that createView, which runs later, can attach it to the
     * recycler view; body, listener and context are kept for later view creation.
     */
    public HorizontalTitleIncludedWithIndicatorContainer(Context context, CardBody body, ItemViewListener itemListener) {
        super(context);
        adapter = new HorizontalTitleAndDelayAdapter(context, body, itemListener);
        this.body = body;
        this.itemListener = itemListener;
        this.context = context;
    }

    /**
     * Relies on createView having run first, because titleView and indicatorContainer are only
     * assigned there.
     */
    @Override
    public void bindData2(CardViewHolder holder, CardDto dto, final CardItemCallback params) {
        this.cardDto = dto;
        dataList = dto.getResourceDtoList();

        if (dataList == null || dataList.size() == 0) {
            getItemView().setVisibility(View.GONE);
        } else {
            getItemView().setVisibility(View.VISIBLE);
        }

        titleView.setText(dto.getHeaderMainTitle());
        adapter.setDataList(dataList);
        adapter.setBindParams(params);
        // One or two items hide the indicator, and three or more show it; for example, 2 items
        // gives INVISIBLE and 3 gives VISIBLE. A null list takes the else branch, but the whole
        // card is already GONE in that case.
        if(dataList != null && dataList.size() <= 2){
            // INVISIBLE rather than GONE keeps the indicator's layout space, so the card height
            // does not change with the item count.
            indicatorContainer.setVisibility(View.INVISIBLE);
        } else {
            indicatorContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * First visible position seen by the previous dispatchSnap call, used to spot a repeated idle
     * at the same first position at the end of the list.
     */
    private int lastSelectPos;
    private SnapListener snapListener;
    /**
     * Chooses the adapter position to report as snapped. It returns without updating lastSelectPos
     * when there is no listener or when only one item is visible. Example with 5 items: the
     * previous first is 3 and now first is 3 and last is 4, the final index, so it reports 4. Any
     * other range reports firstPos.
     */
    private void dispatchSnap(QgRecyclerView view, int firstPos, int lastPos) {
        Logger2.debug("HorizontalDelayAnimationContainer", "lastSelectPos=" + lastSelectPos + "firstPos=" + firstPos + "lastPos=" + lastPos);

        if (snapListener == null || lastPos - firstPos == 0) {
            return;
        }

        // Without a view or adapter the end-of-list check cannot be made, so the first visible
        // position is reported.
        if (view == null || view.getAdapter() == null) {
            snapListener.onSnap(firstPos);
        } else if (lastSelectPos == firstPos && lastPos == view.getAdapter().getItemCount() - 1) {// 手指已经滑动到底部，选中对应位置
            int p = firstPos + 1;
            Logger2.debug("HorizontalDelayAnimationContainer", "P=" + p);
            snapListener.onSnap(p);
        } else {
            Logger2.debug("HorizontalDelayAnimationContainer", "P=" + firstPos);
            snapListener.onSnap(firstPos);
        }
        lastSelectPos = firstPos;
    }

    /**
     * itemView must exist before the child lookups, and the adapter and scroll listener are
     * attached before the view is returned for use.
     */
    @Override
    public View createView() {
        itemView = new HorizontalScrollViewTitleIncludedWithIndicator(context);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        titleView = itemView.findViewById(R.id.card_title);
        bgView = itemView.findViewById(R.id.v_bg);
        indicator = itemView.findViewById(R.id.indicator);
        indicatorContainer = itemView.findViewById(R.id.indicator_container);
        container = itemView.findViewById(R.id.container);
        // Clears the container background so the card's visible background comes from the drawable
        // set on bgView below.
        container.setBackground(null);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.addOnScrollListener(onScrollListener);
        recyclerView.setHorizontalItemAlign(1);
        // 8dp becomes the shadow radius and 16dp the corner radius, which is truncated to whole
        // pixels when passed to the builder.
        int backgroundHeight = DisplayUtils.dpToPxByResources(context.getResources(), 8.0f);
        int color = ColorParser.parseColor("#09000000");
        float cornerRadius = DisplayUtils.dpToPxByResources(context.getResources(), 16.0f);
        RoundRectDrawable drawable = new RoundRectDrawable.RoundRectDrawableBuilder().setCornerRadius((int) cornerRadius).setShadowColor(color).setBgColor(context.getResources().getColor(R.color.card_bg_color)).setShadowRadius(backgroundHeight).setOffsetX(0).setOffsetY(0).build();
        // Renders bgView in a software layer, so its shadowed drawable is drawn without hardware
        // acceleration.
        bgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(bgView, drawable);

        return itemView;
    }


    /**
     * Collects exposure for the visible range. The defaults 0 and -1 make the range check fail
     * when the layout manager is not a QgLinearLayoutManager, so the data goes out with no info
     * list. The >= 0 check also filters the -1 that RecyclerView returns when nothing is visible.
     * Example: visible range 2..4 loops with i = 2, 3 and 4.
     */
    @Override
    public ExposureData getExposureData2(Map<String, String> additionalMap, CardDto cardDto) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstItemPosition = 0;
        int lastFirstItemPosition = -1;
        if (layoutManager instanceof QgLinearLayoutManager) {
            QgLinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) layoutManager;
            firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastFirstItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        }

        ExposureData exposureData = new ExposureData(additionalMap, cardDto);
        if (firstItemPosition >= 0 && lastFirstItemPosition >= firstItemPosition) {
            List<ExposureInfo> exposureInfoList = new ArrayList<>();

            for (int i = firstItemPosition; i <= lastFirstItemPosition; i++) {
                // When the lookup yields a TransCardItemViewHolder, its card item is asked for
                // exposure infos using the loop index i together with the card and item positions,
                // and the results are appended in order.
                if (recyclerView.findViewHolderForAdapterPosition(firstItemPosition) instanceof HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) {
                    HorizontalTitleAndDelayAdapter.TransCardItemViewHolder transCardItemViewHolder = (HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(firstItemPosition);
                    if (transCardItemViewHolder != null) {
                        CardItem cardItem = transCardItemViewHolder.getCardItem();
                        List<ExposureInfo> infoList = cardItem.getExposureData(cardDto, i, cardPosition, itemPosition);
                        exposureInfoList.addAll(infoList);
                    }
                }
            }

            exposureData.exposureInfoList = exposureInfoList;
        }
        return exposureData;
    }

    /**
     * Converts the dp value to pixels and applies it as the recycler's left padding only, keeping
     * the other three sides as they are. The cast needs itemView to be the view built in
     * createView.
     */
    @Override
    public void onProgress(float width) {
        HorizontalScrollViewTitleIncludedWithIndicator RecyclerViewObject = (HorizontalScrollViewTitleIncludedWithIndicator) itemView;
        int widthPx = DisplayUtils.dpToPxByResources(itemView.getResources(), width);
        RecyclerViewObject.setRecyclerPadding(widthPx, RecyclerViewObject.getRecyclerView().getPaddingTop(), RecyclerViewObject.getRecyclerView().getPaddingRight(), RecyclerViewObject.getRecyclerView().getPaddingBottom(), false);
    }

    /**
     * Same conversion as onProgress, but the result becomes the recycler's right padding.
     */
    @Override
    public void onProgressEnd(float width) {
        HorizontalScrollViewTitleIncludedWithIndicator RecyclerViewObject = (HorizontalScrollViewTitleIncludedWithIndicator) itemView;
        int widthPx = DisplayUtils.dpToPxByResources(itemView.getResources(), width);
        RecyclerViewObject.setRecyclerPadding(RecyclerViewObject.getRecyclerView().getPaddingLeft(), RecyclerViewObject.getRecyclerView().getPaddingTop(), widthPx, RecyclerViewObject.getRecyclerView().getPaddingBottom(), false);
    }

    /**
     * Unlike the other two callbacks, this pads the top of the whole card view, not the recycler.
     */
    @Override
    public void onProgressStart(float height) {
        int heightPx = DisplayUtils.dpToPxByResources(itemView.getResources(), height);
        itemView.setPadding(itemView.getPaddingLeft(), heightPx, itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    private HorizontalScrollListener scrollListener;

    boolean isScrolling = false;

    /**
     * The callback's recyclerView parameter shadows the field, which is why the field is reached
     * through the qualified outer this.
     */
    QgRecyclerView.OnScrollListener onScrollListener = new QgRecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            Logger2.debug("yj", "onScrollStateChanged-----newState--->" + newState);
            // Any exception in state handling is caught and logged, so failures in snap, exposure
            // or listener code do not escape the scroll callback.
            try {
                switch (newState) {
                    //停止了滑动或未滑动
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        Logger2.debug("yj", "onScrollStateChanged-----SCROLL_STATE_IDLE--->");

                        // This return leaves the whole callback, skipping snap, exposure and page
                        // notification when the layout manager is missing or of another type.
                        if(HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.getLayoutManager() == null || !(HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager)){
                            return;
                        }
                        LinearLayoutManager layoutManager = (QgLinearLayoutManager) HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.getLayoutManager();
                        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastFirstItemPosition = layoutManager.findLastVisibleItemPosition();

                        // Snap dispatch runs before exposure reporting and gets the view passed to
                        // the callback, not the field.
                        dispatchSnap(recyclerView, firstItemPosition, lastFirstItemPosition);
                        List<ExposureData> exposureDatas = new ArrayList<>();
                        // Exposure is reported as a one-element list. The extra map is null here,
                        // unlike getExposureData2, which receives one from its caller.
                        if (cardDto != null) {
                            ExposureData exposureData = new ExposureData(null, cardDto);
                            List<ExposureInfo> exposureInfoList = new ArrayList<>();
                            for (int j = firstItemPosition; j <= lastFirstItemPosition; j++) {
                                if (HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.findViewHolderForAdapterPosition(firstItemPosition) instanceof HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) {
                                    HorizontalTitleAndDelayAdapter.TransCardItemViewHolder transCardItemViewHolder = (HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.findViewHolderForAdapterPosition(firstItemPosition);
                                    if (transCardItemViewHolder != null) {
                                        CardItem cardItem = transCardItemViewHolder.getCardItem();
                                        List<ExposureInfo> infoList = cardItem.getExposureData(cardDto, j, cardPosition, itemPosition);
                                        exposureInfoList.addAll(infoList);
                                    }
                                }
                            }
                            exposureData.exposureInfoList = exposureInfoList;
                            exposureDatas.add(exposureData);
                            getCardCallback().reportExposure(exposureDatas);
                        }
                        // Page notification needs at least one child and exactly one visible item.
                        // Example: first = last = 3 with oldItemPosition 0 calls onPageChanged and
                        // stores 3; a later idle at 3 only calls onHorizontalScrollIdle.
                        if(HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView != null && HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.getChildCount()>0){
                            if(firstItemPosition == lastFirstItemPosition){
                                try {
                                    // The reported page comes from the first child's adapter
                                    // position, while the change check compares against
                                    // lastFirstItemPosition.
                                    int currentPosition = ((RecyclerView.LayoutParams)HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                                    Logger2.debug("yj", "onScrollStateChanged-----currentPosition--->" + currentPosition +" oldItemPosition = " + oldItemPosition);
                                    if (scrollListener != null) {
                                        scrollListener.onHorizontalScrollIdle();
                                        // onHorizontalScrollIdle fires on every qualifying idle,
                                        // but onPageChanged fires only when the single visible
                                        // position differs from the last one recorded.
                                        if (oldItemPosition != lastFirstItemPosition) {
                                            oldItemPosition = lastFirstItemPosition;
                                            //当持续滚动时，确保只有一个页码被选中。
                                            scrollListener.onPageChanged(currentPosition);
                                        }
                                    }
                                } catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        }
                        break;
                    //用户正在拖拽
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Logger2.debug("yj", "onScrollStateChanged-----SCROLL_STATE_DRAGGING--->");
                        if (scrollListener != null) {
                            scrollListener.onHorizontalScrollDragging();
                        }
                        break;
                    //自动滚动中（惯性滚动）
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Logger2.debug("yj", "onScrollStateChanged-----SCROLL_STATE_SETTLING--->");
                        break;
                }
            } catch (Exception e){
                Logger2.debug("cardtesting", "onScrollStateChanged exception = " + e);
            }


        }

        // The first-child position read here is only logged. The method's real effect is moving
        // the indicator in step with the scroll.
        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
            if(HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView != null && HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.getChildCount()>0){
                try {
                    int currentPosition = ((RecyclerView.LayoutParams)HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                    Logger2.debug("yj", "onScrolled-----currentPosition--->" + currentPosition);
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
            Logger2.debug("animation", "onScrolled layout manager = " + HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.getLayoutManager());
            // The proportion is the offset divided by the scrollable distance (range minus
            // extent), so it runs from 0 to 1. Example: offset 150, range 1300, extent 1000 gives
            // 0.5, which moves the indicator 10dp of its 20dp travel.
            float scrollProportion = HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.computeHorizontalScrollOffset() * 1.0f
                    / (HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.computeHorizontalScrollRange() - HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.computeHorizontalScrollExtent());
            // When content fits, range equals extent, so 0/0 gives NaN and a positive offset over
            // zero gives Infinity; both are pinned to 0 so the indicator stays at its start.
            if (Float.isNaN(scrollProportion) || Float.isInfinite(scrollProportion)) scrollProportion = 0f;
            indicator.setTranslationX(DisplayUtils.dpToPxByResources(indicator.getResources(), 20.0f) * scrollProportion);
            Logger2.debug("yj", "onScrolled proportion = " + scrollProportion);
            Logger2.debug("OvRangeCard", "onScrolled dx = " + dx + " dy = " + dy);
            // The visible positions read here are only logged.
            LinearLayoutManager layoutManager = (QgLinearLayoutManager) HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                // 获取第一个视图
                int lastFirstItemPosition = layoutManager.findLastVisibleItemPosition();
                // 获取可视的最后一个视图
                Logger2.debug("OvRangeCard", "onScrolled firstItemPosition = " + firstItemPosition + " lastItemPosition = " + lastFirstItemPosition);
            }
            Logger2.debug("HorizontalTitleIncludedWithIndicatorContainer", String.valueOf(dx));
        }
    };


    /**
     * An inner class, so each adapter holds a reference to its outer container. The items list is
     * final and only refilled through setDataList.
     */
    public class HorizontalTitleAndDelayAdapter extends RecyclerView.Adapter<HorizontalTitleAndDelayAdapter.TransCardItemViewHolder> {
        private final List<ResourceDto> items;
        private final CardBody cardItemProvider;
        private final ItemViewListener itemViewCreator;
        private boolean animationEnabled = true;
        /**
         * Stored separately from the data and passed to each onBindItemView call, so every bind
         * uses whatever was set last.
         */
        private CardItemCallback bindParams;

        public HorizontalTitleAndDelayAdapter(Context context, CardBody cardBody, ItemViewListener itemViewListener) {
            this.cardItemProvider = cardBody;
            this.itemViewCreator = itemViewListener;
            this.items = new ArrayList<>();
        }

        public void setBindParams(CardItemCallback params) {
            this.bindParams = params;

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * A null or empty list is ignored, leaving the previous items and views in place.
         * Otherwise the items are replaced and every row is rebound.
         */
        public void setDataList(List<ResourceDto> dataList) {
            if (dataList == null || dataList.size() == 0) {
                return;
            }
            items.clear();
            items.addAll(dataList);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(TransCardItemViewHolder holder, int position) {
            // The size guard skips binding for a position outside the current items.
            if (items != null && items.size() > position) {
                ResourceDto dto = items.get(position);
                // Visibility is reset on each bind so a recycled view is shown whatever state its
                // earlier bind left it in.
                holder.itemView.setVisibility(View.VISIBLE);
                itemViewCreator.onBindItemView(holder.getCardItem(), holder.itemView, position, dto, bindParams);
                Logger2.info("TAG", "onBindViewHolder title and delay container data size = " + items.size() + " position = " + position);
            }
        }

        /**
         * Each holder gets its own CardItem from the card body. The viewType is passed through
         * unchanged, and the creator is told after the view exists.
         */
        @Override
        public TransCardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final CardItem cardItem = cardItemProvider.getCardItem();
            View result = itemViewCreator.onCreateItemView(cardItem, viewType);
            itemViewCreator.onItemViewCreated(cardItem, viewType);
            return new TransCardItemViewHolder(cardItem, result);
        }

        /**
         * end() jumps a running animation to its final state, so a view leaving the window does
         * not keep animating off screen.
         */
        @Override
        public void onViewDetachedFromWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if (animationEnabled && holder.animator.isRunning()) {
                holder.animator.end();
            }
        }

        /**
         * Pairs the card item that fills this row with its view. The animator targets the view's
         * translationX over 360ms with a path interpolator, but no values or start are set here;
         * only the detach handler touches it.
         */
        public class TransCardItemViewHolder extends RecyclerView.ViewHolder {
            private final ObjectAnimator animator;
            protected CardItem cardItem;

            public TransCardItemViewHolder(CardItem cardItem, View itemView) {
                super(itemView);
                this.cardItem = cardItem;
                this.animator = new ObjectAnimator();
                this.animator.setTarget(itemView);
                this.animator.setDuration(360L);
                this.animator.setInterpolator(PathInterpolatorCompat.create(0.05f, 0.15f, 0.15f, 1.0f));
                this.animator.setPropertyName("translationX");
            }

            public CardItem getCardItem() {
                return cardItem;
            }
        }
    }

    /**
     * Callbacks for scroll idle, drag start, and a page change. onPageChanged receives the adapter
     * position of the first child once a single item is visible.
     */
    public interface HorizontalScrollListener {
        void onHorizontalScrollIdle();

        void onHorizontalScrollDragging();

        public void onPageChanged(int position);
    }
}
