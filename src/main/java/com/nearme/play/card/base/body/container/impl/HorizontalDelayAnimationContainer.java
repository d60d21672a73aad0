/*
 * Shows a horizontally scrolling row of resource items in a RecyclerView inside a
 * HorizontalScrollView, and slides each newly attached item in from the side it scrolled in from.
 * createView builds the view and wires the adapter, the scroll listener, the touch listener and a
 * layout listener; bindData2 then passes the CardDto's resource list to the adapter. The scroll
 * listener keeps shared state in fields (scrolling, scrolledLeft, touchMoved, canScrollForward,
 * lastSnapPosition) that the adapter reads when items attach. When a fling reaches the end, or
 * when scrolling goes idle, it reports exposure of the visible items and notifies the snap and
 * scroll listeners. createView must run before any method that uses recyclerView or itemView.
 */
package com.nearme.play.card.base.body.container.impl;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import app.card3.SnapListener;
import app.util.DisplayUtils;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.precreate.CardIdleHandlerManager;
import com.nearme.play.card.base.view.HorizontalScrollView;
import com.nearme.play.card.impl.R;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import log.Logger2;

import callback.CardItemCallback;

/**
 * [横滑容器，具有ItemView延迟入场动画效果]
 */
public class HorizontalDelayAnimationContainer extends BaseCardView {

    private final static String DEBUG_TAG = "HorizontalDelayAnimationContainer";

    /**
     * Found by id inside the HorizontalScrollView in createView; it stays null until then, and
     * getExposureData2 dereferences it without a check.
     */
    QgRecyclerView recyclerView;

    /**
     * Created in the constructor, so it exists before the view does; it keeps its own copy of the
     * items in dataList.
     */
    HorizontalDelayAnimationAdapter adapter;
    /**
     * The list from the last bound CardDto; exposure reporting indexes into it by adapter
     * position.
     */
    List<ResourceDto> resourceDtoList;
    CardDto cardDto;
    private HorizontalScrollListener horizontalScrollListener;
    private SnapListener snapListener;
    /**
     * Defaults to 10 until setItemSpace2 replaces it and forwards the value to the scroll view.
     */
    private int itemSpace = 10;
    /**
     * scrolling is true from drag or settle until idle, and items only animate while it is true;
     * scrolledLeft records the sign of the last dx and picks the side an item slides in from.
     */
    private Boolean scrolling = false, scrolledLeft = false;

    /**
     * Whether the list can still move in the positive horizontal direction; a fling that settles
     * with this false has hit the end.
     */
    private boolean canScrollForward;
    /**
     * Set on any ACTION_MOVE and cleared on idle or after end-of-list handling, so only
     * touch-driven flings trigger the settle-time end logic.
     */
    private boolean touchMoved = false;
    /**
     * Re-reads canScrollForward after every layout; createView registers it only while the
     * recycler view is attached to a window.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = () -> updateCanScrollForward();

    public interface HorizontalScrollListener {
        void onHorizontalScrollIdle();
        void onHorizontalScrollDragging();
    }

    /**
     * Only the adapter is built here; the view hierarchy is created later in createView.
     */
    public HorizontalDelayAnimationContainer(Context context, CardBody cardBody, ItemViewListener itemViewBinder) {
        super(context);
        adapter = new HorizontalDelayAnimationAdapter(context, cardBody, itemViewBinder);
        this.body = cardBody;
        this.itemListener = itemViewBinder;
        this.context = context;
    }

    /**
     * Pairs the resource at an adapter position with its source position in the card; an
     * out-of-range position such as -1 throws, and inside the scroll listener that lands in its
     * catch block.
     */
    private void addExposureInfo(List<ExposureInfo> list, int position) {
        list.add(new ExposureInfo(resourceDtoList.get(position).getSrcPosInCard(),
                resourceDtoList.get(position)));
    }

    QgRecyclerView.OnScrollListener onScrollListener = new QgRecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {

            Logger2.debug(DEBUG_TAG, "onScrollStateChanged newState = " + newState + " this = " + this);
            // Stays null unless the manager is a QgLinearLayoutManager, in which case settle and
            // idle skip exposure and snap handling.
            QgLinearLayoutManager qgLinearLayoutManager = null;
            if (HorizontalDelayAnimationContainer.this.recyclerView.getLayoutManager() != null
                    && HorizontalDelayAnimationContainer.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                qgLinearLayoutManager = (QgLinearLayoutManager) HorizontalDelayAnimationContainer.this.recyclerView.getLayoutManager();
            }
            try {
                switch (newState) {
                    // Resetting lastSnapPosition to -1 makes the next idle dispatchSnap report a
                    // position even if the list settles back on the same item.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (horizontalScrollListener != null) {
                            horizontalScrollListener.onHorizontalScrollDragging();
                        }
                        scrolling = true;
                        lastSnapPosition = -1;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // Calls updateCanScrollForward here because the layout callback may not
                        // have run yet for this frame. If the finger moved and nothing is left to
                        // scroll, the fling is treated as finished: snap to the last index, report
                        // exposure, signal idle and clear scrolling so later attaches no longer
                        // animate.
                        scrolling = true;
                        if (qgLinearLayoutManager != null) {
                            int firstVisibleItemPosition = qgLinearLayoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItemPosition = qgLinearLayoutManager.findLastVisibleItemPosition();
                            updateCanScrollForward();
                            if (touchMoved && !canScrollForward) {
                                touchMoved = false;
                                if (null != snapListener) {
                                    Logger2.debug(DEBUG_TAG, "onScrollStateChanged SCROLL_STATE_SETTLING 快速滑到最后一个...");
                                    // With 8 items this reports onSnap(7), the last index, without
                                    // waiting for the list to go idle.
                                    snapListener.onSnap(adapter.getItemCount() - 1);
                                    List<ExposureData> list = new ArrayList<>();
                                    if (null != cardDto) {
                                        ExposureData data = new ExposureData(null, cardDto);
                                        ArrayList<ExposureInfo> exposureInfoList = new ArrayList<>();
                                        // Visible positions are inclusive, so first 2 and last 4
                                        // add three entries for positions 2, 3 and 4.
                                        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                                            addExposureInfo(exposureInfoList, i);
                                        }
                                        data.exposureInfoList = exposureInfoList;
                                        list.add(data);
                                        getCardCallback().reportExposure(list);
                                    }

                                    if (horizontalScrollListener != null) {
                                        horizontalScrollListener.onHorizontalScrollIdle();
                                    }
                                    scrolling = false;
                                }
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Turns animation back on at rest; touchMoved is cleared so the next fling
                        // starts a fresh end-of-list check.
                        setAnimationEnabled(true);
                        touchMoved = false;
                        if (qgLinearLayoutManager != null) {
                            //创建曝光数据
                            int firstVisibleItemPosition = qgLinearLayoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItemPosition = qgLinearLayoutManager.findLastVisibleItemPosition();
                            // Runs before exposure is built, so the snap listener hears the new
                            // position even if exposure reporting then throws.
                            dispatchSnap(recyclerView);
                            List<ExposureData> list = new ArrayList<>();
                            if (null != cardDto) {
                                ExposureData data = new ExposureData(null, cardDto);
                                ArrayList<ExposureInfo> exposureInfoList = new ArrayList<>();
                                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                                    addExposureInfo(exposureInfoList, i);
                                }
                                data.exposureInfoList = exposureInfoList;
                                list.add(data);
                                getCardCallback().reportExposure(list);
                            }

                            scrolling = false;
                            if (horizontalScrollListener != null) {
                                horizontalScrollListener.onHorizontalScrollIdle();
                            }
                        }
                        // Cleared again outside the layout manager check, so scrolling also resets
                        // when the manager is not a QgLinearLayoutManager.
                        scrolling = false;
                        break;
                    default:
                        break;
                }
            } catch (Exception exception) {
                // Any exception, such as a bad index in addExposureInfo, is only logged. If it hit
                // during idle while still scrolling, idle is signalled here so the listener is not
                // left in the dragging state.
                Logger2.debug("cardtesting", "onScrollStateChanged exception = " + exception);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolling) {
                    scrolling = false;
                    if (horizontalScrollListener != null) {
                        horizontalScrollListener.onHorizontalScrollIdle();
                    }
                }
            }
        }

        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
            // A leftward move gives dx < 0, which sets scrolledLeft and later makes attached items
            // start at -400.
            scrolledLeft = dx < 0;

            // The cast throws if the manager is a different type; a null manager skips the edge
            // check.
            final QgLinearLayoutManager layoutManager = (QgLinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                final int lastItemCompletelyVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                final int firstItemCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
                final int itemCount = adapter.getItemCount();

                // Stops motion at either edge. With 5 items, a last fully visible index of 4 and
                // dx = 12, the first clause holds and stopScroll runs. dx == 0 satisfies both sign
                // tests, so either edge alone stops it.
                if ((dx >= 0 && lastItemCompletelyVisible == itemCount - 1)
                        || (dx <= 0 && firstItemCompletelyVisible == 0)) {
                    recyclerView.stopScroll();
                }
            }
        }
    };

    /**
     * Only records that the finger moved; it returns false so the RecyclerView still handles every
     * touch event itself.
     */
    private boolean onTouchAction(View v, MotionEvent event) {
        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                Logger2.debug(DEBUG_TAG, "onTouch ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                Logger2.debug(DEBUG_TAG, "onTouch ACTION_MOVE");
                touchMoved = true;
                break;
            case MotionEvent.ACTION_UP:
                Logger2.debug(DEBUG_TAG, "onTouch ACTION_UP");
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Refreshed on every global layout and when a fling starts settling.
     */
    private void updateCanScrollForward() {
        // Direction 1 asks whether content remains toward the end of the row.
        canScrollForward = recyclerView.canScrollHorizontally(1);
    }

    /**
     * -1 means no position has been reported since the last drag started.
     */
    private int lastSnapPosition = -1;

    /**
     * Uses the first completely visible item as the snapped position and calls onSnap only when it
     * differs from the last one. For example, last 2 and now 2 gives no call, while after a drag
     * reset (-1) a position of 2 is reported. The stored position is updated only while a snap
     * listener is set.
     */
    private void dispatchSnap(QgRecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lln = (LinearLayoutManager) lm;
        // LinearLayoutManager returns RecyclerView.NO_POSITION (-1) when no item is fully visible,
        // and that value is compared and stored like any other.
        int curSnapPos = lln.findFirstCompletelyVisibleItemPosition();

        if (snapListener != null) {
            if (curSnapPos != lastSnapPosition) {
                snapListener.onSnap(curSnapPos);
            }
            lastSnapPosition = curSnapPos;
        }
    }

    public QgRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Does nothing until createView has found the recycler view; otherwise it asks
     * CardIdleHandlerManager to pre-create holders for this recycler view and adapter.
     */
    public void registerIdleHandler() {
        if (null != recyclerView && null != adapter) {
            CardIdleHandlerManager.INSTANCE.preCreateCards(0, 3,
                    recyclerView, adapter, 0);
        }
    }

    /**
     * Forwards the flag to the adapter, which reads it on every attach and detach.
     */
    public void setAnimationEnabled(boolean enable) {
        if (adapter == null) {
            return;
        }

        adapter.setAnimationEnabled(enable);
    }

    public void setItemSpace2(int itemSpace) {
        this.itemSpace = itemSpace;
        // The cast assumes createView has already set itemView to a HorizontalScrollView.
        HorizontalScrollView scrollView = (HorizontalScrollView) itemView;
        scrollView.setItemSpace(itemSpace);
    }

    public void setHorizontalScrollListener(HorizontalScrollListener horizontalScrollListener) {
        this.horizontalScrollListener = horizontalScrollListener;
    }

    public void setSnapListener(SnapListener snapListener) {
        this.snapListener = snapListener;
    }

    @Override
    public void bindData2(CardViewHolder holder, CardDto cardDto,
                         CardItemCallback callback) {
        // Stored so the scroll listener can build exposure data later; the card hides entirely
        // when the list is null or empty.
        this.cardDto = cardDto;

        this.resourceDtoList = cardDto.getResourceDtoList();
        if (resourceDtoList != null && resourceDtoList.size() != 0) {
            getItemView().setVisibility(View.VISIBLE);
        } else {
            getItemView().setVisibility(View.GONE);
        }

        adapter.setEnablePersonal(cardDto.isEnablePersonal());
        // setDataList returns early on a null or empty list, so the adapter keeps its previous
        // items while the view is GONE. All three setters run before the next layout pass rebinds
        // the items.
        adapter.setDataList(resourceDtoList);
        adapter.setBindParams(callback);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View createView() {
        // If the layout holds no recycler_view, nothing is wired and the bare HorizontalScrollView
        // is returned.
        itemView = new HorizontalScrollView(context);
        recyclerView = (QgRecyclerView) itemView.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            // Ids are the item positions, as returned by getItemId.
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(onScrollListener);
            recyclerView.setHorizontalItemAlign(1);
            // The layout listener is added on attach and removed on detach, so the tree observer
            // does not keep calling it while the view is off-screen.
            recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                }
            });
            // Only feeds touchMoved, which the settle branch of the scroll listener reads.
            recyclerView.setOnTouchListener((v, event) -> onTouchAction(v, event));
        }
        return itemView;
    }

    @Override
    public ExposureData getExposureData2(Map<String, String> map, CardDto cardDto) {
        // Starting from 0 and -1 leaves the range empty when the manager is not a
        // QgLinearLayoutManager, so the data then carries only the map and the card.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int firstVisibleItemPosition = 0;
        int lastVisibleItemPosition = -1;

        if (lm instanceof QgLinearLayoutManager) {
            QgLinearLayoutManager layoutManager = (QgLinearLayoutManager) lm;
            firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        }

        ExposureData data = new ExposureData(map, cardDto);
        // This guard also rejects NO_POSITION (-1) from an empty list. First 1 and last 3 give
        // entries for positions 1, 2 and 3.
        if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= firstVisibleItemPosition) {
            ArrayList<ExposureInfo> list = new ArrayList<ExposureInfo>();
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                addExposureInfo(list, i);
            }
            data.exposureInfoList = list;
        }
        return data;
    }

    public class HorizontalDelayAnimationAdapter extends RecyclerView.Adapter<HorizontalDelayAnimationAdapter.TransCardItemViewHolder> {

        private final Context context;
        private final CardBody cardBody;
        private final ItemViewListener itemBinder;
        private CardItemCallback bindParams;
        /**
         * A final list owned by the adapter, filled by copying in setDataList.
         */
        private final List<ResourceDto> dataList;
        /**
         * Starts true; the container sets it back to true every time scrolling goes idle.
         */
        private boolean animationEnabled = true;
        private boolean enablePersonal;

        public HorizontalDelayAnimationAdapter(Context context, CardBody cardBody, ItemViewListener itemViewBinder) {
            this.context = context;
            this.cardBody = cardBody;
            itemBinder = itemViewBinder;
            dataList = new ArrayList<ResourceDto>();
        }

        @NonNull
        @Override
        public TransCardItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each holder gets its own CardItem from the body. The binder creates its view and is
            // then told the view exists, before the holder wraps both.
            Logger2.debug(DEBUG_TAG, "onCreateViewHolder viewType = " + viewType);
            CardItem cardItem = cardBody.getCardItem();
            View itemView = itemBinder.onCreateItemView(cardItem, viewType);
            itemBinder.onItemViewCreated(cardItem, viewType);
            return new TransCardItemViewHolder(cardItem, itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull TransCardItemViewHolder holder, int position) {
            // Positions with no data are made INVISIBLE rather than GONE, so they keep their space
            // in the row.
            if (dataList == null || dataList.size() <= position) {
                holder.itemView.setVisibility(View.INVISIBLE);
                return;
            }

            ResourceDto data = dataList.get(position);
            // Writes the personalization flag into the shared ResourceDto before the binder reads
            // it.
            data.setEnablePersonal(enablePersonal);
            holder.itemView.setVisibility(View.VISIBLE);
            itemBinder.onBindItemView(holder.getCardItem(), holder.itemView, position, data, bindParams);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Slide the item in from the scroll direction while the user is scrolling
            if (animationEnabled && scrolling) {
                // The offsets are in pixels, because the animated property is translationX; the
                // animator always ends at 0, the item's normal place.
                if (scrolledLeft) {
                    holder.animator.setFloatValues(-400.f, 0.f);
                } else {
                    holder.animator.setFloatValues(400.f, 0.f);
                }
                holder.animator.start();
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // end() jumps to the final value of 0, so a recycled view is never reused while still
            // shifted sideways.
            if (animationEnabled) {
                if (holder.animator.isRunning()) {
                    holder.animator.end();
                }
            }
        }

        public void setBindParams(CardItemCallback bindParams) {
            this.bindParams = bindParams;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public long getItemId(int position) {
            // With stable ids on, identity follows the index, so a new item at the same position
            // keeps the old id.
            return position;
        }

        public void setAnimationEnabled(boolean animationEnabled) {
            this.animationEnabled = animationEnabled;
        }

        /**
         * A null or empty list is ignored; otherwise the contents are replaced and the whole list
         * is refreshed.
         */
        public void setDataList(List<ResourceDto> list) {
            if (list == null || list.size() == 0) {
                return;
            }

            this.dataList.clear();
            this.dataList.addAll(list);
            notifyDataSetChanged();
        }

        public void setEnablePersonal(boolean enablePersonal) {
            this.enablePersonal = enablePersonal;
        }

        /**
         * Each holder owns one animator bound to its item view, and that animator is reused on
         * every attach.
         */
        public class TransCardItemViewHolder extends RecyclerView.ViewHolder {
            protected CardItem cardItem;

            private final ObjectAnimator animator;

            public TransCardItemViewHolder(CardItem cardItem, @NonNull View itemView) {
                super(itemView);
                this.cardItem = cardItem;

                // Start and end values are left unset here; onViewAttachedToWindow sets them each
                // time before start.
                animator = new ObjectAnimator();
                animator.setTarget(itemView);
                animator.setDuration(360);
                // A cubic Bezier curve with control points (0.05, 0.15) and (0.15, 1.0) eases the
                // slide over 360 ms.
                Interpolator interpolatorCompat = PathInterpolatorCompat.create(0.05f, 0.15f, 0.15f, 1.0f);
                animator.setInterpolator(interpolatorCompat);
                animator.setPropertyName("translationX");
            }

            public CardItem getCardItem() {
                return cardItem;
            }
        }
    }

    /**
     * Converts the progress value from dp to pixels and applies it as the recycler's left padding,
     * keeping its other three paddings.
     */
    @Override
    public void onProgress(float progress) {
        int value = DisplayUtils.dpToPxByResources(itemView.getResources(), progress);
        ((HorizontalScrollView) itemView).setRecyclerPadding(value, ((HorizontalScrollView) itemView).getRecyclerView().getPaddingTop(), ((HorizontalScrollView) itemView).getRecyclerView().getPaddingRight(), ((HorizontalScrollView) itemView).getRecyclerView().getPaddingBottom(), false);
    }

    /**
     * Same conversion as onProgress, but the value goes to the recycler's right padding and the
     * left padding is kept.
     */
    @Override
    public void onProgressEnd(float progress) {
        int value = DisplayUtils.dpToPxByResources(itemView.getResources(), progress);

        ((HorizontalScrollView) itemView).setRecyclerPadding(((HorizontalScrollView) itemView).getRecyclerView().getPaddingLeft(), ((HorizontalScrollView) itemView).getRecyclerView().getPaddingTop(), value, ((HorizontalScrollView) itemView).getRecyclerView().getPaddingBottom(), false);
    }

    /**
     * Unlike the other two, this pads the top of the outer itemView rather than the recycler view.
     */
    @Override
    public void onProgressStart(float progress) {
        int value = DisplayUtils.dpToPxByResources(itemView.getResources(), progress);
        itemView.setPadding(itemView.getPaddingLeft(), value, itemView.getPaddingRight(), itemView.getPaddingBottom());
    }
}
