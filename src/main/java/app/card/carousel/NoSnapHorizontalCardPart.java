/*
 * Shows a card's resources in a horizontal list inside a HorizontalScrollView and reports which of
 * them are on screen as exposure. createView builds the view and attaches the adapter and a scroll
 * listener to the inner list. bindData2 hands the resource list and callback to the adapter and
 * keeps the list in a field. Both exposure paths, the scroll-idle report and getExposureData2,
 * read the visible range from the layout manager and map those positions back into that list. The
 * three progress callbacks each turn a dp value into padding on a single edge.
 */
package app.card.carousel;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.CardItemCallback;
import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import log.Logger2;
import app.util.DisplayUtils;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.HorizontalScrollView;
import com.nearme.play.card.impl.R;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 横版无吸附卡片.
 *
 */
public class NoSnapHorizontalCardPart extends BaseCardView {

    /**
     * These fields stay null until createView (the list) and bindData2 (the rest) have run, and
     * both exposure paths read them.
     */
    QgRecyclerView recyclerView;
    TransCardItemAdapter adapter;
    List<ResourceDto> resourceDtoList;
    CardDto cardDto;

    /**
     * The adapter is built here rather than in createView, so that createView can attach it to the
     * list as soon as the list is found.
     */
    public NoSnapHorizontalCardPart(@NonNull Context context, CardBody part, ItemViewListener itemViewListener) {
        super(context);
        adapter = new TransCardItemAdapter(context, part, itemViewListener);
        this.body = part;
        this.itemListener = itemViewListener;
    }

    @Override
    public void bindData2(CardViewHolder holder, CardDto data, CardItemCallback parent) {
        // The card and list are stored before anything else, so the scroll listener can read the
        // latest binding as soon as scrolling stops.
        this.cardDto = data;
        List<ResourceDto> resourceDtos = data.getResourceDtoList();
        this.resourceDtoList = resourceDtos;

        // A null or empty list hides the whole item view, and any other list shows it. getItemView
        // relies on createView having run first.
        if (resourceDtos != null && resourceDtos.size() != 0) {
            getItemView().setVisibility(View.VISIBLE);
        } else {
            getItemView().setVisibility(View.GONE);
        }

        // The list goes to the adapter even when it is null or empty, so the adapter never keeps
        // showing the previous card's items.
        adapter.setDataList(resourceDtos);

        adapter.setBindParams(parent);
    }

    @Override
    public View createView() {
        // The list is looked up by id inside the new HorizontalScrollView. If it is not found, no
        // adapter or listener is attached, and recyclerView stays null for getExposureData2.
        itemView = new HorizontalScrollView(context);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(scrollListener);
        }
        return itemView;

    }

    /**
     * Casts itemView to HorizontalScrollView, so createView must run before this is called.
     */
    public void setItemSpace3(int space) {
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) itemView;
        horizontalScrollView.setItemSpace(space);
    }

    /**
     * Reports exposure to the card callback each time a scroll settles, so one fling produces one
     * report instead of one per frame.
     */
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            // Any exception while building the report is caught and only logged, so the scroll
            // callback never throws.
            try {
                int firstCompletelyVisibleItemPosition;
                int lastCompletelyVisibleItemPosition;
                // Only linear and grid managers are read. Any other layout manager returns without
                // a report. Despite the variable names, the calls return partly visible items as
                // well as fully visible ones.
                if (NoSnapHorizontalCardPart.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                    QgLinearLayoutManager layoutManager = (QgLinearLayoutManager) NoSnapHorizontalCardPart.this.recyclerView.getLayoutManager();
                    firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                } else if (NoSnapHorizontalCardPart.this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager layoutManager = (GridLayoutManager) NoSnapHorizontalCardPart.this.recyclerView.getLayoutManager();
                    firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                } else {
                    return;
                }
                // RecyclerView returns NO_POSITION (-1) when nothing is laid out, so there is no
                // visible range to report.
                if (firstCompletelyVisibleItemPosition <= -1 || lastCompletelyVisibleItemPosition <= -1) {
                    return;
                }
                List<ExposureData> dataList = new ArrayList<>();

                // The report needs the bound card. Before bindData2 has run, nothing is sent.
                if (NoSnapHorizontalCardPart.this.cardDto != null) {
                    ExposureData exposureData = new ExposureData(null, NoSnapHorizontalCardPart.this.cardDto);
                    List<ExposureInfo> exposureInfoList = new ArrayList<>();
                    // The range is inclusive at both ends. For example, first 2 and last 4 give
                    // three entries, for positions 2, 3 and 4.
                    for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
                        // Adapter positions are used directly as indices into resourceDtoList, so
                        // the adapter's items must line up one-to-one with that list.
                        exposureInfoList.add(new ExposureInfo(NoSnapHorizontalCardPart.this.resourceDtoList.get(i).getSrcPosInCard(), (NoSnapHorizontalCardPart.this.resourceDtoList.get(i))));
                    }
                    exposureData.exposureInfoList = exposureInfoList;
                    dataList.add(exposureData);
                    NoSnapHorizontalCardPart.this.getCardCallback().reportExposure(dataList);
                }

            } catch (Exception e) {
                Logger2.debug("cardtesting", "onScrollStateChanged exception = " + e);
            }

        }
    };

    @Override
    public ExposureData getExposureData2(Map<String, String> extMap, CardDto cardDto) {
        // The defaults of 0 and -1 make an empty range. A layout manager that is neither linear
        // nor grid therefore yields an exposure with an empty info list.
        int firstCompletelyVisibleItemPosition = 0;
        int lastCompletelyVisibleItemPosition = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof QgLinearLayoutManager) {
            QgLinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) layoutManager;
            firstCompletelyVisibleItemPosition =
                    linearLayoutManager.findFirstVisibleItemPosition();
            lastCompletelyVisibleItemPosition =
                    linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView
                .getLayoutManager();
            firstCompletelyVisibleItemPosition =
                    gridLayoutManager.findFirstVisibleItemPosition();
            lastCompletelyVisibleItemPosition =
                    gridLayoutManager.findLastVisibleItemPosition();
        }

        final ExposureData exposureData = new ExposureData(extMap, cardDto);
        List<ExposureInfo> exposureInfoList = new ArrayList<>();
        // Math.max lifts a first position of NO_POSITION (-1) to 0. For example, first -1 and last
        // 3 scan positions 0 to 3. If both are -1, the loop does not run.
        for (int i = Math.max(firstCompletelyVisibleItemPosition, 0);
            i <= lastCompletelyVisibleItemPosition; ++i) {
            // When hasValidPosition() is true, each item builds its own exposure from its view
            // holder, using cardPosition and itemPosition. When it is false, one entry is built
            // straight from resourceDtoList at index i.
            if (hasValidPosition()) {
                int m = i;
                // The holder lookup finds only holders that are currently laid out, so items
                // outside the list's current layout contribute nothing.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(m);
                // Positions whose holder is not a TransCardItemViewHolder, including ones with no
                // holder found, add nothing to the list.
                if (viewHolder instanceof TransCardItemAdapter.TransCardItemViewHolder) {
                    TransCardItemAdapter.TransCardItemViewHolder transCardItemViewHolder = (TransCardItemAdapter.TransCardItemViewHolder) recyclerView
                        .findViewHolderForAdapterPosition(m);
                    if (transCardItemViewHolder != null) {
                        Logger2.debug("CardPartExposure", "getExposureData ItemPosition= " + i);
                        exposureInfoList.addAll(
                            transCardItemViewHolder.getCardItem().getExposureData(cardDto, i,
                                cardPosition, itemPosition));
                    } else {
                        Logger2.error("CardPartExposure", "TransCardItemViewHolder is null");
                    }
                }
            } else {
                // Here one entry is made per position straight from the stored list, which assumes
                // bindData2 has already set resourceDtoList.
                exposureInfoList.add(new ExposureInfo(this.resourceDtoList.get(i).getSrcPosInCard(), this.resourceDtoList.get(i)));
            }

        }
        exposureData.exposureInfoList = exposureInfoList;
        return exposureData;
    }

    @Override
    public void onProgressStart(float progress) {
        // onProgressStart pads the outer item view's top edge. onProgress and onProgressEnd
        // instead pad the inner list's left and right edges through setRecyclerPadding, each
        // keeping the other three edges as they are.
        itemView.setPadding(itemView.getPaddingLeft(),
            DisplayUtils.dpToPxByResources(itemView.getResources(), progress),
            itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    @Override
    public void onProgress(float progress) {
        // This cast, like the one in onProgressEnd, holds only because createView always builds a
        // HorizontalScrollView.
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) itemView;
        horizontalScrollView.setRecyclerPadding(
            DisplayUtils.dpToPxByResources(itemView.getResources(), progress),
            horizontalScrollView.getRecyclerView().getPaddingTop(),
            horizontalScrollView.getRecyclerView().getPaddingRight(),
            horizontalScrollView.getRecyclerView().getPaddingBottom(), false);
    }

    @Override
    public void onProgressEnd(float progress) {
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) itemView;
        horizontalScrollView.setRecyclerPadding(
            horizontalScrollView.getRecyclerView().getPaddingLeft(),
            horizontalScrollView.getRecyclerView().getPaddingTop(),
            DisplayUtils.dpToPxByResources(itemView.getResources(), progress),
            horizontalScrollView.getRecyclerView().getPaddingBottom(), false);
    }


    /**
     * onAttach, onDetach and onDestroy4 are left empty, so this part does no extra work when it is
     * attached, detached or destroyed.
     */
    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onDestroy4() {

    }
}
