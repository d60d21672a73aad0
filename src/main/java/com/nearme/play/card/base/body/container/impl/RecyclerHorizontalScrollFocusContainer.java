/*
 * Shows a card's resources as a horizontal RecyclerView with a focus indicator, slide-in
 * animations and exposure reporting. createView inflates the layout, builds the CardFocusHelper
 * and attaches the inner adapter and scroll listener; bindData2 then hands the card's resource
 * list to the adapter, so createView has to run first. The scroll listener keeps isScrolling and
 * scrollLeft in step with the list, and the adapter reads them to pick each item's slide-in
 * direction. When the list comes to rest the listener snaps, collects exposure for the visible
 * range and reports it through the card callback, while the onProgress methods turn a dp progress
 * value into padding.
 */
package com.nearme.play.card.base.body.container.impl;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.QgCardRecyclerView;
import com.nearme.play.card.base.view.CardFocusHelper;
import com.nearme.play.card.impl.R;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.DisplayUtils;

import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import app.card3.SnapListener;

import callback.CardItemCallback;

import log.Logger2;

/**
 * 横向滚动，内部包含recyclerView
 *
 */
public class RecyclerHorizontalScrollFocusContainer extends BaseCardView {
    /**
     * Created in createView and null until then; bindData2 and the onProgress methods dereference
     * it, so they need createView to have run.
     */
    private CardFocusHelper focusHelper;
    /**
     * Receives the position chosen in dispatchSnap; while null no snap is sent and lastSelectPos
     * is not updated.
     */
    private SnapListener snapListener;
    /**
     * First visible position at the previous snap, compared with the next first position in
     * dispatchSnap.
     */
    private int lastSelectPos;

    /**
     * Compared with lastPos - firstPos in dispatchSnap; an equal span skips the snap.
     */
    private int visibleCount;

    /**
     * Lets an owner hear when the user starts dragging the list and when it comes to rest; the
     * idle call only happens when the layout manager is a QgLinearLayoutManager.
     */
    public interface HorizontalScrollCallback {
        void onHorizontalScrollDragging();
        void onHorizontalScrollIdle();
    }
    private int pageSize = 10;
    private HorizontalScrollCallback scrollCallback;
    HorizontalTitleAndDelayAdapter adapter;
    QgCardRecyclerView recyclerView;

    List<ResourceDto> resourceList;
    CardDto cardDto;

    /**
     * True from dragging or settling until idle; the adapter only starts slide-in animations while
     * it is set.
     */
    private Boolean isScrolling = false;

    /**
     * Set by onScrolled when the last horizontal step moved left, so newly attached items slide in
     * from the left side.
     */
    private Boolean scrollLeft = false;
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            try {
                switch (newState) {
                    // At rest the slide-in animation is switched off and item alignment reset to 1
                    // before snapping and exposure.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        setAnimationEnabled(false);
                        RecyclerHorizontalScrollFocusContainer.this.recyclerView.setHorizontalItemAlign(1);
                        if (RecyclerHorizontalScrollFocusContainer.this.recyclerView.getLayoutManager() != null && RecyclerHorizontalScrollFocusContainer.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                            QgLinearLayoutManager layoutManager =
                                (QgLinearLayoutManager) RecyclerHorizontalScrollFocusContainer.this.recyclerView.getLayoutManager();
                            int firstPos = layoutManager.findFirstVisibleItemPosition();
                            int lastPos = layoutManager.findLastVisibleItemPosition();
                            dispatchSnap(recyclerView, firstPos, lastPos);
                            List<ExposureData> exposureDataList = new ArrayList<>();
                            if (cardDto != null) {
                                // Page params are null here, unlike getExposureData2, which passes
                                // the caller's map.
                                ExposureData exposureData = new ExposureData(null, cardDto);
                                List<ExposureInfo> exposureInfoList = new ArrayList<>();
                                for (int i = firstPos; i <= lastPos; i++) {
                                    addExposureInfo(exposureInfoList, i);
                                    if (RecyclerHorizontalScrollFocusContainer.this.recyclerView.findViewHolderForAdapterPosition(firstPos) instanceof HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) {
                                        HorizontalTitleAndDelayAdapter.TransCardItemViewHolder itemViewHolder =
                                            (HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) RecyclerHorizontalScrollFocusContainer.this.recyclerView.findViewHolderForAdapterPosition(firstPos);
                                        if (itemViewHolder != null) {
                                            CardItem cardItem = itemViewHolder.getCardItem();
                                            exposureInfoList.addAll(cardItem.getExposureData(cardDto, i, cardPosition, itemPosition));
                                        }
                                    }
                                }
                                exposureData.exposureInfoList = exposureInfoList;
                                exposureDataList.add(exposureData);
                                // One ExposureData is reported per idle, holding the infos
                                // gathered over firstPos to lastPos.
                                getCardCallback().reportExposure(exposureDataList);
                            }
                            if (scrollCallback != null) {
                                scrollCallback.onHorizontalScrollIdle();
                            }
                        }
                        isScrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (scrollCallback != null) {
                            scrollCallback.onHorizontalScrollDragging();
                        }
                        isScrolling = true;
                        break;
                    // While a fling settles, alignment 0 is chosen once the last resource is
                    // completely visible and 1 otherwise; with 8 resources, a last completely
                    // visible position of 7 selects 0. The count comes from cardDto, not from the
                    // adapter.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrolling = true;
                        QgLinearLayoutManager layoutManager =
                            (QgLinearLayoutManager) RecyclerHorizontalScrollFocusContainer.this.recyclerView.getLayoutManager();
                        if (layoutManager != null){
                            if (cardDto != null){
                                List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
                                if (!resourceDtoList.isEmpty()){
                                    if (layoutManager.findLastCompletelyVisibleItemPosition() == resourceDtoList.size() -1){
                                        RecyclerHorizontalScrollFocusContainer.this.recyclerView.setHorizontalItemAlign(0);
                                    }else{
                                        RecyclerHorizontalScrollFocusContainer.this.recyclerView.setHorizontalItemAlign(1);
                                    }
                                }
                            }

                        }
                        break;
                }
            } catch (Exception e) {
                Logger2.debug("cardtesting", "onScrollStateChanged exception = "+e);
            }

        }

        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
            Logger2.debug("animation", "onScrolled layout manager = " + RecyclerHorizontalScrollFocusContainer.this.recyclerView.getLayoutManager());
            // dx == 0 counts as rightward, so the slide-in then comes from the right.
            if (dx < 0) {
                scrollLeft = true;
            } else {
                scrollLeft = false;
            }
            // Redrawn on every scroll step so the indicator follows the list position.
            if (focusHelper != null){
                focusHelper.invalidateIndicator();
            }
        }
    };


    private void addExposureInfo(List<ExposureInfo> exposureInfoList, int position) {
    }


    /**
     * Picks the position reported to snapListener. Normally it is firstPos, but when the first
     * visible item is unchanged since the last snap and the adapter's final item is visible, the
     * next item is reported instead: lastSelectPos 3, firstPos 3, lastPos 9 and 10 items give
     * onSnap(4).
     */
    private void dispatchSnap(QgRecyclerView recyclerView, int firstPos, int lastPos) {
        Logger2.debug("RecyclerHorizontalScrollFocusContainer",
            "lastSelectPos=" + lastSelectPos + "" + "firstPos=" + firstPos + "lastPos=" + lastPos);

        if (snapListener != null) {
            if (visibleCount == lastPos - firstPos) {
                return;
            }

            if (recyclerView != null && recyclerView.getAdapter() != null) {
                if (lastSelectPos == firstPos && lastPos == recyclerView.getAdapter().getItemCount() - 1) {

                    snapListener.onSnap(firstPos + 1);
                } else {
                    snapListener.onSnap(firstPos);
                }
            } else {
                snapListener.onSnap(firstPos);
            }

            // Stored only after a snap is sent; the early return above leaves it unchanged.
            lastSelectPos = firstPos;
        }
    }

    /**
     * The adapter is built here so its setters work before createView; the RecyclerView itself
     * only exists after createView.
     */
    public RecyclerHorizontalScrollFocusContainer(Context context, CardBody cardBody, ItemViewListener itemBinder) {
        super(context);
        adapter = new HorizontalTitleAndDelayAdapter(context, cardBody, itemBinder);
        this.body = cardBody;
        this.itemListener = itemBinder;
        this.context = context;
    }


    /**
     * While looping is on this returns Integer.MAX_VALUE, not the data size.
     */
    public int getAdapterItemCount() {
        if (adapter != null) {
            return adapter.getItemCount();
        } else {
            return 0;
        }
    }

    public QgRecyclerView getRecyclerView(){
        return recyclerView;
    }

    public void setFocusEnabled(boolean enabled) {
        if (focusHelper == null) {
            return;
        }
        focusHelper.setIndicatorVisible(enabled);
    }

    /**
     * Only changes what the adapter reports on its next count or bind; no change notification is
     * sent here.
     */
    public void setLoopEnabled(boolean loopEnable) {
        if (adapter != null) {
            adapter.setLoopEnabled(loopEnable);
        }
    }

    /**
     * The scroll listener calls this with false at each idle, so slide-ins stop until it is turned
     * on again.
     */
    public void setAnimationEnabled(boolean animationEnabled) {
        if (adapter == null) {
            return;
        }
        adapter.setAnimateEnabled(animationEnabled);
    }

    @Override
    public void bindData2(CardViewHolder cardViewHolder, CardDto cardDto, CardItemCallback bindInfo) {
        // cardDto is stored before the empty check, so the scroll listener uses the latest card
        // even when the view is hidden.
        this.cardDto = cardDto;
        resourceList = cardDto.getResourceDtoList();
        // An empty or null list hides the whole card and leaves the adapter's previous items in
        // place, since setDataList ignores empty input.
        if (resourceList == null || resourceList.size() == 0) {
            getItemView().setVisibility(View.GONE);
            return;
        }else{
            getItemView().setVisibility(View.VISIBLE);
        }

        adapter.setDataList(resourceList);
        adapter.setBindInfo(bindInfo);
        // The item count is pushed to the indicator only while it is shown, which setFocusEnabled
        // controls.
        if (focusHelper.isIndicatorVisible()) {
            focusHelper.setItemCount(adapter.getDataSize());
        }
    }

    @Override
    public View createView() {
        // Must exist before bindView below and before any bindData2 call.
        focusHelper = new CardFocusHelper(context);
        itemView =
            LayoutInflater.from(context).inflate(com.nearme.play.card.impl.R.layout.card_recycler_horizontal_scroll_focus, body.getLayout(), false);
        focusHelper.bindView(itemView);
        recyclerView = itemView.findViewById(com.nearme.play.card.impl.R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.addOnScrollListener(scrollListener);
        // Starts at alignment 1, the same value restored at each idle.
        recyclerView.setHorizontalItemAlign(1);
        recyclerView.setClearItemAlignOnOverScrolled(true);
        return itemView;
    }


    /**
     * Defaults of 0 and -1 make the range empty when the layout manager is not a
     * QgLinearLayoutManager, so only card-level data with showMoreExpose is returned.
     */
    @Override
    public ExposureData getExposureData2(Map<String, String> pageParams, CardDto cardDto) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstPos = 0;
        int lastPos = -1;

        if (layoutManager instanceof QgLinearLayoutManager) {
            QgLinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) layoutManager;
            firstPos = linearLayoutManager.findFirstVisibleItemPosition();
            lastPos = linearLayoutManager.findLastVisibleItemPosition();
        }
        ExposureData exposureData = new ExposureData(pageParams, cardDto);
        // showMoreExpose follows whether the card header has a non-empty action.
        exposureData.showMoreExpose = !TextUtils.isEmpty(cardDto.getHeaderAction());
        // Also skips a negative first position or an inverted range.
        if (firstPos >= 0 && lastPos >= firstPos) {

            List<ExposureInfo> exposureInfoList = new ArrayList<>();
            for (int i = firstPos; i <= lastPos; i++) {
                addExposureInfo(exposureInfoList, i);
                if (recyclerView.findViewHolderForAdapterPosition(firstPos) instanceof HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) {
                    HorizontalTitleAndDelayAdapter.TransCardItemViewHolder itemViewHolder =
                        (HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(firstPos);
                    if (itemViewHolder != null) {
                        CardItem cardItem = itemViewHolder.getCardItem();
                        exposureInfoList.addAll(cardItem.getExposureData(cardDto, i, cardPosition, itemPosition));
                    }
                }
            }
            exposureData.exposureInfoList = exposureInfoList;

        }

        return exposureData;
    }

    /**
     * Converts progress from dp to px for the list's left padding, keeping the other three sides
     * as they are.
     */
    @Override
    public void onProgress(float progress) {

        focusHelper.setRecyclerPadding(DisplayUtils.dpToPxByResources(itemView.getResources(), progress), focusHelper.getRecyclerView().getPaddingTop(),
            focusHelper.getRecyclerView().getPaddingRight(), focusHelper.getRecyclerView().getPaddingBottom(), false);
    }

    /**
     * Same conversion as onProgress, applied to the list's right padding instead.
     */
    @Override
    public void onProgressEnd(float progress) {
        focusHelper.setRecyclerPadding(focusHelper.getRecyclerView().getPaddingLeft(), focusHelper.getRecyclerView().getPaddingTop(),
            DisplayUtils.dpToPxByResources(itemView.getResources(), progress), focusHelper.getRecyclerView().getPaddingBottom(), false);

    }

    /**
     * Unlike the other two, this pads the top of the whole card view rather than the list.
     */
    @Override
    public void onProgressStart(float progress) {
        itemView.setPadding(itemView.getPaddingLeft(), DisplayUtils.dpToPxByResources(itemView.getResources(), progress),
            itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    /**
     * Binds resources through the ItemViewListener; with looping on it reports Integer.MAX_VALUE
     * items and wraps each position onto the data.
     */
    public class HorizontalTitleAndDelayAdapter
        extends RecyclerView.Adapter<HorizontalTitleAndDelayAdapter.TransCardItemViewHolder> {

        private final List<ResourceDto> resources;
        private final com.nearme.play.card.base.body.CardBody cardBody;
        private final Context context;
        private final ItemViewListener itemBinder;
        private CardItemCallback bindInfo;
        private boolean loopEnabled;
        /**
         * On by default; the outer class turns it off at each scroll idle.
         */
        private boolean animateEnabled = true;

        public HorizontalTitleAndDelayAdapter(Context context, com.nearme.play.card.base.body.CardBody cardBody,
            ItemViewListener itemBinder) {
            this.context = context;
            this.cardBody = cardBody;
            this.itemBinder = itemBinder;
            this.resources = new ArrayList<>();
        }

        @Override
        public TransCardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Each holder is paired with the CardItem that cardBody returns when the holder is
            // created.
            com.nearme.play.card.base.body.item.base.CardItem cardItem = cardBody.getCardItem();
            View itemView = itemBinder.onCreateItemView(cardItem, viewType);
            itemBinder.onItemViewCreated(cardItem, viewType);
            return new TransCardItemViewHolder(cardItem, itemView);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Only items entering while the list is dragged or flung animate, sliding 400 px to
            // their place; scrollLeft picks the side they come from.
            if (animateEnabled && isScrolling) {

                if (scrollLeft) {
                    holder.translateAnimator.setFloatValues(-400, 0);
                } else {
                    holder.translateAnimator.setFloatValues(400, 0);
                }
                holder.translateAnimator.start();
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // end() rather than cancel() jumps the view to translationX 0, so a recycled holder
            // keeps no offset.
            if (animateEnabled && holder.translateAnimator.isRunning()) {
                holder.translateAnimator.end();
            }
        }

        public void setBindInfo(CardItemCallback bindInfo) {
            this.bindInfo = bindInfo;
        }

        public void setLoopEnabled(boolean enabled) {
            this.loopEnabled = enabled;
        }

        public void setAnimateEnabled(boolean enabled) {
            this.animateEnabled = enabled;
        }

        /**
         * Null or empty input is ignored and keeps the current items; otherwise the list is copied
         * into resources and the whole adapter refreshed.
         */
        public void setDataList(List<ResourceDto> list) {

            if (list == null || list.size() == 0) {
                return;
            }
            resources.clear();
            resources.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * resources is final and set in the constructor, so this is its current size.
         */
        private int getDataSize() {
            if (resources == null) {
                return 0;
            }
            return resources.size();
        }

        @Override
        public void onBindViewHolder(TransCardItemViewHolder holder, int position) {
            // With looping, position 23 over 10 resources binds resources[3]; without it a
            // position beyond the data makes the view INVISIBLE, keeping its space.
            int dataSize = getDataSize();
            int realPosition = position;
            if (loopEnabled) {
                if (dataSize > 0) {
                    realPosition = position % dataSize;
                }
            }
            if (resources != null && resources.size() > realPosition) {
                ResourceDto resourceDto = resources.get(realPosition);
                holder.itemView.setVisibility(View.VISIBLE);
                itemBinder.onBindItemView(holder.getCardItem(), holder.itemView, realPosition, resourceDto, bindInfo);
                Logger2.info("TAG", "onBindViewHolder title and delay container data size = " + resources.size() + " position = " + realPosition);
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Integer.MAX_VALUE lets the list scroll practically without end while onBindViewHolder
         * wraps positions.
         */
        @Override
        public int getItemCount() {
            if (loopEnabled) {
                return Integer.MAX_VALUE;
            }
            return resources.size();
        }

        public class TransCardItemViewHolder extends RecyclerView.ViewHolder {

            protected com.nearme.play.card.base.body.item.base.CardItem cardItem;
            /**
             * One animator per holder, reused for every slide-in by changing only its start value.
             */
            private final ObjectAnimator translateAnimator;

            public TransCardItemViewHolder(com.nearme.play.card.base.body.item.base.CardItem cardItem, View itemView) {
                super(itemView);
                this.cardItem = cardItem;
                translateAnimator = new ObjectAnimator();
                translateAnimator.setTarget(itemView);
                // Runs 360 ms on translationX with an ease-out curve.
                translateAnimator.setDuration(360);
                translateAnimator.setInterpolator(PathInterpolatorCompat.create(0.05f, 0.15f, 0.15f, 1.0f));
                translateAnimator.setPropertyName("translationX");
            }

            public com.nearme.play.card.base.body.item.base.CardItem getCardItem() {
                return cardItem;
            }

        }
    }

}
