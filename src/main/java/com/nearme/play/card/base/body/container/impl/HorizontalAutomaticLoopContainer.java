/*
 * Shows a card's resources in a horizontal auto-polling list and reports which items are on
 * screen. createView builds a HorizontalAutoPollView whose AutoPollRecyclerView is fed by the
 * inner adapter, and bindData2 supplies the resources. Dragging or settling marks a manual scroll,
 * and newly attached items then slide in from the side the list is moving toward. When the list
 * goes idle, the scroll listener reports a snap position and an exposure for the visible range,
 * notifies the HorizontalScrollListener, and pauses polling if the last resource is visible or
 * resumes it otherwise. createView must run before anything that reads recyclerView or itemView,
 * and bindData2 must run before exposure is reported.
 */
package com.nearme.play.card.base.body.container.impl;

import android.animation.ObjectAnimator;
import android.content.Context;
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
import com.nearme.play.card.base.view.AutoPollRecyclerView;
import com.nearme.play.card.base.view.HorizontalAutoPollView;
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
 * 横向自动循环容器卡
 */
public class HorizontalAutomaticLoopContainer  extends BaseCardView implements AutoPollRecyclerView.AutoPollCallBack {
    /**
     * Created in the constructor, so adapter settings can be changed before createView runs.
     */
    HorizontalDelayAnimationAdapter adapter;
    AutoPollRecyclerView recyclerView;
    CardDto cardDto;
    /**
     * First visible position at the last reported snap, compared in reportSnap to detect the end
     * of the list.
     */
    private int lastSelectPos;
    private int visibleCount;
    /**
     * Kept so that createView can apply a value set before the view exists. AutoPollRecyclerView
     * takes it through a static setter.
     */
    private float scrollXDp;
    private int initialCount = 10;
    /**
     * The card's resources from bindData2. Exposure reporting indexes this list by adapter
     * position, which matches because the adapter copies it in the same order.
     */
    List<ResourceDto> resourceList;
    /**
     * True from dragging or settling until idle, and only then do attaching items animate.
     */
    private Boolean scrollActive = false;
    /**
     * Set by onScrolled: a negative dx sets it and decides the slide-in side.
     */
    private Boolean scrollingLeft = false;
    private SnapListener snapListener;
    private HorizontalScrollListener scrollListener;

    public HorizontalAutomaticLoopContainer(Context context, CardBody cardProvider, ItemViewListener itemRenderer) {
        super(context);
        this.adapter = new HorizontalDelayAnimationAdapter(context, cardProvider, itemRenderer);
        this.body = cardProvider;
        this.itemListener = itemRenderer;
        this.context = context;
    }

    public void setScrollListener(HorizontalScrollListener listener) {
        this.scrollListener = listener;
    }

    public List<ResourceDto> getDataList2() {
        return this.adapter.getDataList();
    }
    public QgRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public boolean isAutoPolling() {
        if (itemView != null) {
            return ((HorizontalAutoPollView) itemView).isAutoPolling();
        }
        return false;
    }

    public void setAnimationEnabled(boolean enabled) {
        if (this.adapter == null) {
            return;
        }
        this.adapter.setAnimationEnabled(enabled);
    }

    QgRecyclerView.OnScrollListener recyclerScrollListener = new QgRecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView view, int newState) {
            // Any exception during handling is logged and dropped, so scroll handling never
            // throws.
            try {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        onPlay();
                        scrollActive = true;
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        if (scrollListener != null) {
                            scrollListener.onHorizontalScrollDragging();
                        }
                        onPlay();
                        scrollActive = true;
                        break;
                    }
                    // Visible range, snap, exposure and poll control need a QgLinearLayoutManager.
                    // Without one, only the animation flag and scrollActive are reset.
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        setAnimationEnabled(true);
                        if (recyclerView.getLayoutManager() != null &&
                                recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                            QgLinearLayoutManager manager = (QgLinearLayoutManager) recyclerView.getLayoutManager();
                            int firstPos = manager.findFirstVisibleItemPosition();
                            int lastPos = manager.findLastVisibleItemPosition();
                            reportSnap(view, firstPos, lastPos);
                            // One ExposureData for the card with no stat map, holding one entry
                            // per visible position. For example, firstPos 2 and lastPos 4 give
                            // entries for 2, 3 and 4.
                            List<ExposureData> exposureDataList = new ArrayList<>();
                            CardDto cardDto = HorizontalAutomaticLoopContainer.this.cardDto;
                            if (cardDto != null) {
                                ExposureData rootExposureData = new ExposureData(null, cardDto);
                                ArrayList<ExposureInfo> exposureInfoList = new ArrayList<>();
                                for (int i = firstPos; i <= lastPos; i++) {
                                    addExposureInfo(exposureInfoList, i);
                                }
                                rootExposureData.exposureInfoList = exposureInfoList;
                                exposureDataList.add(rootExposureData);
                                getCardCallback().reportExposure(exposureDataList);
                            }
                            if (scrollListener != null) {
                                scrollListener.onHorizontalScrollIdle();
                            }
                            CardDto cardDto2 = HorizontalAutomaticLoopContainer.this.cardDto;
                            if (cardDto2 != null) {
                                int count = cardDto2.getResourceDtoList().size();
                                // For example, with 6 resources, lastPos 5 pauses polling and
                                // lastPos 4 resumes it.
                                if (count > 0) {
                                    // stop polling once the last item is visible
                                    if (lastPos == count - 1) {
                                        pausePoll();
                                    } else {
                                        resumePoll();
                                    }
                                }
                            }
                        }
                        // Cleared so that items attached later, such as during auto-polling, do
                        // not slide in.
                        scrollActive = false;
                        break;
                    }

                }
            } catch (Exception e) {
                Logger2.log("cardtesting", "onScrollStateChanged exception = " + e);
            }
        }

        @Override
        public void onScrolled(@NonNull QgRecyclerView view, int dx, int dy) {
            Logger2.log("animation", "onScrolled layout manager = " + recyclerView.getLayoutManager());
            scrollingLeft = dx < 0;

        }
    };

    /**
     * Does nothing without a snapListener, and returns when the span lastPos - firstPos equals
     * visibleCount. It reports firstPos + 1 when the first visible position is unchanged and the
     * last adapter item is visible. For example, with a previous firstPos of 3, a current range of
     * 3..7 and 8 items, it reports 4. Any other case reports firstPos. The reported first position
     * is then remembered.
     */
    private void reportSnap(QgRecyclerView recyclerView, int firstPos, int lastPos) {
        Logger2.log("HorizontalAutomaticLoopContainer",
                "lastSelectPos=" + lastSelectPos + "firstPos="
                        + firstPos + "lastPos=" + lastPos);
        if (snapListener != null) {
            if (visibleCount == (lastPos - firstPos)) {
                return;
            }
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                if (lastSelectPos == firstPos && lastPos == (recyclerView.getAdapter().getItemCount() - 1)) {
                    snapListener.onSnap(firstPos + 1);
                } else {
                    snapListener.onSnap(firstPos);
                }
            } else {
                snapListener.onSnap(firstPos);
            }
            lastSelectPos = firstPos;
        }
    }

    /**
     * Pairs the resource's srcPosInCard with the resource itself, so the position must lie inside
     * resourceList.
     */
    private void addExposureInfo(List<ExposureInfo> exposureInfoList, int position) {
        exposureInfoList.add(new ExposureInfo(resourceList.get(position).getSrcPosInCard(), resourceList.get(position)));
    }

    /**
     * Told when a drag starts and after idle handling has reported exposure.
     */
    public interface HorizontalScrollListener{
        void onHorizontalScrollIdle();
        void onHorizontalScrollDragging();
    }

    /**
     * Null or empty resources hide the card. setDataList ignores such input, so the adapter keeps
     * its earlier rows while hidden.
     */
    @Override
    public void bindData2(CardViewHolder holder, CardDto cardDto, CardItemCallback cardItemListener) {
        this.cardDto = cardDto;
        resourceList = cardDto.getResourceDtoList();
        if (resourceList == null || resourceList.size() == 0) {
            getItemView().setVisibility(View.GONE);
        } else {
            getItemView().setVisibility(View.VISIBLE);
        }
        this.adapter.setDataList(resourceList);
        this.adapter.setItemListener(cardItemListener);
    }

    /**
     * Wires the adapter, scroll listener and this object as the poll callback onto the inner
     * recycler, then applies the stored scrollXDp.
     */
    @Override
    public View createView() {
        this.itemView =  new HorizontalAutoPollView(context);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.addOnScrollListener(recyclerScrollListener);
        recyclerView.setHorizontalItemAlign(1);
        recyclerView.setAutoPollCallBack(this);
        AutoPollRecyclerView.setScrollXDp(scrollXDp);
        return (HorizontalAutoPollView) this.itemView;
    }

    /**
     * firstPos 0 and lastPos -1 mean that no entries are added without a linear layout manager. A
     * negative first position, as RecyclerView.NO_POSITION gives on an empty list, is also
     * skipped.
     */
    @Override
    public ExposureData getExposureData2(Map<String, String> statMap, CardDto dto) {
        int firstPos = 0;
        int lastPos = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof QgLinearLayoutManager) {
            QgLinearLayoutManager manager = (QgLinearLayoutManager) layoutManager ;
            firstPos = manager.findFirstVisibleItemPosition();
            lastPos = manager.findLastVisibleItemPosition();
        }
        ExposureData exposureData = new ExposureData(statMap, dto);
        if (firstPos >= 0 && lastPos >= firstPos) {
            ArrayList<ExposureInfo> exposureInfoList = new ArrayList<>();
            for (int i = firstPos; i <= lastPos; i++) {
                addExposureInfo(exposureInfoList, i);
            }
            exposureData.exposureInfoList = exposureInfoList;
        }
        return exposureData;
    }

    /**
     * Before createView, only the field is stored; createView applies it later.
     */
    public void setScrollXDp2(float scrollXDp) {
        this.scrollXDp = scrollXDp;
        if (recyclerView != null) {
            AutoPollRecyclerView.setScrollXDp(scrollXDp);
        }
    }

    /**
     * Does nothing before createView has built itemView.
     */
    public void resumePoll() {
        if (itemView != null) {
            ((HorizontalAutoPollView) itemView).startPolling();
        }
    }

    public void pausePoll() {
        if (itemView != null) {
            ((HorizontalAutoPollView) itemView).stopPolling();
        }
    }

    @Override
    public void onAttach() {

    }

    /**
     * Stops polling while the card is off screen.
     */
    @Override
    public void onDetach() {
        pausePoll();
    }

    @Override
    public void onDestroy4() {
        resumePoll();
    }

    /**
     * Converts spCount from dp to pixels as the recycler's left padding and keeps its other
     * padding.
     */
    @Override
    public void onProgress(float spCount) {
        ((HorizontalAutoPollView) itemView).setRecyclerPadding(DisplayUtils.dpToPxByResources(itemView.getResources(), spCount),
                ((HorizontalAutoPollView) itemView).getRecyclerView().getPaddingTop(),
                ((HorizontalAutoPollView) itemView).getRecyclerView().getPaddingRight(),
                ((HorizontalAutoPollView) itemView).getRecyclerView().getPaddingBottom(), false);
    }

    /**
     * Same conversion as onProgress, applied to the recycler's right padding instead.
     */
    @Override
    public void onProgressEnd(float spCount) {
        ((HorizontalAutoPollView) itemView).setRecyclerPadding(((HorizontalAutoPollView) itemView).getRecyclerView().getPaddingLeft(),
                ((HorizontalAutoPollView) itemView).getRecyclerView().getPaddingTop(), DisplayUtils.dpToPxByResources(itemView.getResources(), spCount),
                ((HorizontalAutoPollView) itemView).getRecyclerView().getPaddingBottom(), false);
    }

    /**
     * Unlike the other progress hooks, this pads the top of the outer itemView rather than the
     * recycler.
     */
    @Override
    public void onProgressStart(float spCount) {
        itemView.setPadding(itemView.getPaddingLeft(), DisplayUtils.dpToPxByResources(itemView.getResources(), spCount), itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    @Override
    public void play() {
        onPlay();
    }

    private void onPlay() { }

    @Override
    public void onPollPaused() {

    }

    /**
     * Keeps its own copy of the resources. Each holder gets its own translationX animator, run
     * when a view attaches during a manual scroll.
     */
    public class HorizontalDelayAnimationAdapter extends RecyclerView.Adapter<HorizontalDelayAnimationAdapter.TransCardItemViewHolder> {
        private final Context context;
        private final CardBody cardProvider;
        private final ItemViewListener itemRenderer;
        private final List<ResourceDto> dataList;
        private CardItemCallback itemListener;
        private int dataSize;
        private List<ResourceDto> lastDataList;
        private final boolean autoRepeat = false;
        private boolean animationEnabled = true;

        public HorizontalDelayAnimationAdapter(Context context, CardBody cardProvider, ItemViewListener itemRenderer) {
            this.context = context;
            this.cardProvider = cardProvider;
            this.itemRenderer = itemRenderer;
            dataList = new ArrayList<>();
        }

        public void setItemListener(CardItemCallback listener) {
            this.itemListener = listener;
        }

        /**
         * Each holder gets a fresh CardItem from the card body and keeps it as a field rather than
         * as a view tag.
         */
        @Override
        public TransCardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CardItem cardItem = this.cardProvider.getCardItem();
            View itemView = this.itemRenderer.onCreateItemView(cardItem, viewType);
            itemRenderer.onItemViewCreated(cardItem, viewType);
            return new TransCardItemViewHolder(cardItem, itemView);
        }

        /**
         * Runs only when animation is enabled, the view is not auto-polling and a manual scroll is
         * active. A leftward scroll starts the item at -400 pixels and a rightward one at +400,
         * and both end at 0.
         */
        @Override
        public void onViewAttachedToWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (animationEnabled && !isAutoPolling() && scrollActive) {
                // slide in from the side the list is scrolling towards
                if (scrollingLeft) {
                    holder.translateAnimator.setFloatValues(-400f, 0);
                } else {
                    holder.translateAnimator.setFloatValues(400f, 0);
                }
                holder.translateAnimator.start();
            }
        }
        /**
         * Ending a running animator jumps it to 0, so a recycled view keeps no offset.
         */
        @Override
        public void onViewDetachedFromWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if (animationEnabled && !isAutoPolling() && holder.translateAnimator.isRunning()) {
                holder.translateAnimator.end();
            }
        }

        /**
         * Positions past the data are made invisible rather than bound.
         */
        @Override
        public void onBindViewHolder(TransCardItemViewHolder holder, int position) {
            if (dataList != null && dataList.size() > position) {
                final ResourceDto dto = dataList.get(position);
                holder.itemView.setVisibility(View.VISIBLE);
                this.itemRenderer.onBindItemView(holder.getCardItem(), holder.itemView, position, dto, this.itemListener);
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        public List<ResourceDto> getDataList() {
            return dataList;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public void setAnimationEnabled(boolean enabled) {
            animationEnabled = enabled;
        }

        /**
         * Null or empty input is ignored and the previous rows stay. Otherwise the elements are
         * copied into the owned list and every row is rebound.
         */
        public void setDataList(List<ResourceDto> newDataList) {
            if (newDataList == null || newDataList.size() == 0) {
                return;
            }
            lastDataList = newDataList;
            dataList.clear();
            dataList.addAll(lastDataList);
            dataSize = dataList.size();
            notifyDataSetChanged();
        }

        /**
         * The animator targets this item's translationX for 360 ms with a cubic-bezier ease
         * through control points (0.05, 0.15) and (0.15, 1.0). Its start and end values are set at
         * each attach.
         */
        public class TransCardItemViewHolder extends RecyclerView.ViewHolder {
            protected CardItem cardItem;
            private final ObjectAnimator translateAnimator;
            public TransCardItemViewHolder(CardItem item, View itemView) {
                super(itemView);
                cardItem = item;
                translateAnimator = new ObjectAnimator();
                translateAnimator.setTarget(itemView);
                translateAnimator.setDuration(360);
                translateAnimator.setInterpolator(PathInterpolatorCompat.create(0.05f, 0.15f, 0.15f, 1.0f));
                translateAnimator.setPropertyName("translationX");
            }
            public CardItem getCardItem(){
                return cardItem;
            }
        }
    }

}
