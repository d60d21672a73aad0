/*
 * Shows a card's resource list as a horizontal strip of items in a RecyclerView and reports which
 * items are on screen for exposure statistics. The constructor builds the adapter. createView
 * inflates the layout and wires up the adapter, a horizontal linear layout manager and the scroll
 * listener. bindData2 hands the card's items to the adapter. recyclerView stays null until
 * createView runs, so getExposureData2, addItemSpacing and the scroll listener depend on it having
 * run first. The idle-scroll listener and getExposureData2 both read the visible position range
 * from the layout manager and turn it into ExposureInfo entries, using the card and cardItems
 * stored by bindData2.
 */
package app.card.carousel;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import app.util.DisplayUtils;

import callback.CardItemCallback;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.precreate.CardIdleHandlerManager;
import com.nearme.play.card.impl.R;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import log.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HorizontalScrollCardPart extends BaseCardView {

    /**
     * Created once in the constructor and reused across binds; bindData2 only swaps its data list.
     */
    TransCardItemAdapter adapter;
    /**
     * Items of the last bound card, indexed by the same positions the layout manager reports; may
     * be null or empty.
     */
    List<ResourceDto> cardItems;
    /**
     * Assigned only in createView.
     */
    QgRecyclerView recyclerView;
    /**
     * Last bound card; the scroll listener sends no report while it is null.
     */
    CardDto card;
    // Reports the items visible after each scroll state change
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
         }

        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            // Only the settled state counts, so a fling produces one report when it stops, not one
            // per drag or settling step.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            try {
                // Both stay -1 if the layout manager is neither type, and the guard below then
                // skips reporting.
                int firstItemPos = -1;
                int lastItemPos = -1;

                if (HorizontalScrollCardPart.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                    QgLinearLayoutManager linearLayoutManager = (QgLinearLayoutManager)HorizontalScrollCardPart.this.recyclerView.getLayoutManager();
                    firstItemPos = linearLayoutManager.findFirstVisibleItemPosition();
                    lastItemPos = linearLayoutManager.findLastVisibleItemPosition();
                }  else if (HorizontalScrollCardPart.this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager linearLayoutManager = (GridLayoutManager)HorizontalScrollCardPart.this.recyclerView.getLayoutManager();
                    firstItemPos = linearLayoutManager.findFirstVisibleItemPosition();
                    lastItemPos = linearLayoutManager.findLastVisibleItemPosition();
                }
                // The layout managers return RecyclerView.NO_POSITION (-1) when nothing is laid
                // out, for example with an empty list, so no report is sent.
                if (firstItemPos <= -1 || lastItemPos <= -1) return;
                List<ExposureData> datas = new ArrayList<>();
                if (card != null) {
                    // The statistics map is null here, unlike getExposureData2, which passes its
                    // caller's map.
                    ExposureData data = new ExposureData(null, card);
                    List<ExposureInfo> exposureInfoList = new ArrayList<>();
                    // Inclusive range: first 2 and last 4 give three entries, for items 2, 3 and
                    // 4.
                    for (int i = firstItemPos; i <= lastItemPos; i++) {
                        ResourceDto appDto = cardItems.get(i);
                        // Each entry carries the item's source position within the card, not its
                        // adapter position.
                        exposureInfoList.add(new ExposureInfo(appDto.getSrcPosInCard(), appDto));
                    }
                    data.exposureInfoList = exposureInfoList;
                    datas.add(data);
                    // One ExposureData covers the whole card, with every visible item inside it.
                    getCardCallback().reportExposure(datas);
                }
            } catch (Exception e) {
                // Any exception, such as an index outside cardItems, is logged and dropped, so
                // scrolling carries on without a report.
                Logger2.debug("cardtesting", "onScrollStateChanged exception = " + e);
            }
        }
    };

    public HorizontalScrollCardPart(Context context, CardBody body, ItemViewListener listener) {
        // Only the adapter is built here; the views wait for createView, which needs body's layout
        // as the inflation parent.
        super(context);
        this.adapter = new TransCardItemAdapter(context, body, listener);
        this.body = body;
        this.itemListener = listener;
    }


    @Override
    public void bindData2(CardViewHolder holder, CardDto card, CardItemCallback cardItemCallback) {
        this.card = card;

        cardItems = card.getResourceDtoList();
        if(cardItems == null || cardItems.size() == 0){
            getItemView().setVisibility(View.GONE);
        } else {
            getItemView().setVisibility(View.VISIBLE);
        }

        adapter.setDataList(cardItems);
        adapter.setBindParams(cardItemCallback);

        // The fixed bottom margin is written onto the card object on every bind, whatever the item
        // count.
        card.setBodyMarginBottom(8L);
    }

    @Override
    public View createView() {
        // attachToRoot is false, so the body's layout supplies layout parameters while the caller
        // attaches the returned view.
        itemView = LayoutInflater.from(context)
                .inflate(R.layout.card_horizontal_title_and_scroll_layout_2, body.getLayout(), false);

        recyclerView = itemView.findViewById(R.id.recycler_view);

        QgLinearLayoutManager linearLayoutManager = new QgLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);

        // Turns off the edge glow at the strip's ends.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setItemClickableWhileOverScrolling(false);
        recyclerView.setItemClickableWhileSlowScrolling(false);

        ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
        // The listener unregisters itself after the first layout that gives the list a nonzero
        // width and height; earlier layouts leave it registered.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = recyclerView.getWidth();
                int height = recyclerView.getHeight();
                if (width > 0 && height > 0) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        return itemView;
    }

    /**
     * The three progress hooks do nothing for this card.
     */
    @Override
    public void onProgress(float transition) {

    }

    @Override
    public void onProgressStart(float transition) {

    }

    @Override
    public void onProgressEnd(float transition) {

    }
    @Override
    public ExposureData getExposureData2(Map<String, String> statParams, CardDto infoBean) {
        int startPosition = 0;
        int endPosition = -1;

        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof QgLinearLayoutManager) {
            startPosition = ((QgLinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
            endPosition = ((QgLinearLayoutManager)layoutManager).findLastVisibleItemPosition();
        }  else if (layoutManager instanceof GridLayoutManager) {
            startPosition = ((GridLayoutManager)this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            endPosition = ((GridLayoutManager)this.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }

        ExposureData data = new ExposureData(statParams, infoBean);
        List<ExposureInfo> exposureInfoList = new ArrayList<>();
        // Math.max turns a -1 first position into 0; with the end also at -1 the loop body never
        // runs.
        for (int i = Math.max(startPosition, 0); i <= endPosition; i++) {
            if (hasValidPosition()) {
                // The visible item's adapter position, used to find its live view holder.
                int adapterPosition = i;
                // Positions without a laid-out holder of this type add no entries.
                if (this.recyclerView.findViewHolderForAdapterPosition(adapterPosition) instanceof TransCardItemAdapter.TransCardItemViewHolder) {
                    TransCardItemAdapter.TransCardItemViewHolder viewHolder = (TransCardItemAdapter.TransCardItemViewHolder)this.recyclerView.findViewHolderForAdapterPosition(adapterPosition);
                    if (viewHolder != null) {
                        Logger2.debug("CardPartExposure", "getExposureData ItemPosition= " + i);
                        List<ExposureInfo> list = viewHolder.getCardItem().getExposureData(infoBean, i, this.cardPosition, this.itemPosition);
                        exposureInfoList.addAll(list);
                    } else {
                        Logger2.warn("CardPartExposure", "TransCardItemViewHolder is null");
                    }
                }
            } else {
                // Indexes cardItems by adapter position, so the adapter list and cardItems must
                // stay in the same order.
                ResourceDto dto = this.cardItems.get(i);
                exposureInfoList.add(new ExposureInfo(dto.getSrcPosInCard(), dto));
            }
        }
        data.exposureInfoList = exposureInfoList;
        return data;
    }

    /**
     * Asks CardIdleHandlerManager to pre-create cards for this list and adapter; nothing happens
     * before createView has set recyclerView.
     */
    public void releaseIdleHandlers() {
        if (this.recyclerView != null && this.adapter != null)
            CardIdleHandlerManager.INSTANCE.preCreateCards(0, 5, this.recyclerView, this.adapter, 0);
    }

    /**
     * Adds the space, given in dp and converted to pixels with each view's resources, to the right
     * of every item; the other sides are left untouched.
     */
    static class SpacingItemDecoration extends QgRecyclerView.ItemDecoration {
        private final int space;

        public SpacingItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, QgRecyclerView parent, RecyclerView.State state) {
            outRect.right = DisplayUtils.dpToPxByResources(view.getResources(), space);
        }
    }

    /**
     * Offsets from multiple decorations add up, so a second call doubles the gap; recyclerView
     * must already exist from createView.
     */
    public void addItemSpacing(int space) {
        recyclerView.addItemDecoration(new HorizontalScrollCardPart.SpacingItemDecoration(space));
    }


}
