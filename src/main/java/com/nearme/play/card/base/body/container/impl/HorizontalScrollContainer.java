/*
 * Shows a card's resources in a horizontally scrolling list: a HorizontalScrollView root holds a
 * QgRecyclerView fed by a TransCardItemAdapter. createView must run first, because the padding,
 * item-space and exposure methods all use rootView and recyclerView. bindCard stores the card and
 * its resource list; the adapter and both exposure paths read that shared state. The scroll
 * listener reports the visible range each time scrolling settles. getExposureData builds the same
 * range on request, either from each item's own holder when part exposure is on, or from the
 * resource list.
 */
package com.nearme.play.card.base.body.container.impl;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.R;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.HorizontalScrollView;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import util.DensityUtils;
import log.Logger2;
import com.nearme.play.card.impl.callback.CardCallback;
import container.CardContainer;
import callback.CardItemCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HorizontalScrollContainer extends CardContainer {
    QgRecyclerView recyclerView;
    TransCardItemAdapter adapter;
    CardDto card;
    List<ResourceDto> resourceDtoList;
    private int itemSpace = 10;
    /**
     * Reports only when the scroll state becomes idle, so a drag or fling produces one report
     * after it stops rather than one per state change.
     */
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            try {
                // Both positions start at -1, so a layout manager of any other type leaves them
                // unset and nothing is reported. The same happens when the find calls return
                // RecyclerView.NO_POSITION (-1) because no item is laid out.
                int firstItemPosition = -1, visibleItemCount = -1;
                if (HorizontalScrollContainer.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                    LinearLayoutManager layoutManager = (QgLinearLayoutManager)  HorizontalScrollContainer.this.recyclerView.getLayoutManager();
                    firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    visibleItemCount = layoutManager.findLastVisibleItemPosition();
                }else if ( HorizontalScrollContainer.this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    LinearLayoutManager layoutManager = (GridLayoutManager)  HorizontalScrollContainer.this.recyclerView.getLayoutManager();
                    firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    visibleItemCount = layoutManager.findLastVisibleItemPosition();
                }
                if(firstItemPosition > -1 && visibleItemCount > -1){
                    List<ExposureData> exposureMap = new ArrayList<>();
                    if (card != null) {
                        // A scroll-triggered report has no area map, so null is passed in its
                        // place.
                        ExposureData data = new ExposureData(null, card);
                        List<ExposureInfo> exposureInfoList = new ArrayList<>();
                        // The range is inclusive: first 2 and last 4 give three entries. Adapter
                        // positions are used directly as indexes into resourceDtoList, which holds
                        // because bindCard gave the adapter this same list.
                        for (int i = firstItemPosition; i <= visibleItemCount; i++) {
                            exposureInfoList.add(new ExposureInfo(resourceDtoList.get(i).getSrcPosInCard(), resourceDtoList.get(i)));
                        }
                        data.exposureInfoList = exposureInfoList;
                        exposureMap.add(data);
                        getExposureReporter().reportExposure(exposureMap);
                    }
                }
            } catch (Exception e) {
                Logger2.info("cardtesting","onScrollStateChanged exception = "+e.toString());
            }
        }

        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {

        }
    };

    public HorizontalScrollContainer(Context context, CardBody cardBody, CardCallback cardCallback) {

        super(context);
        adapter = new TransCardItemAdapter(context, cardBody, cardCallback);

        this.cardBody = cardBody;
        this.cardCallback = cardCallback;
    }

    @Override
    public ExposureData getExposureData(Map<String, String> areaMap, CardDto cardDto) {
        // With an unrecognised layout manager the defaults 0 and -1 make the loop below run zero
        // times, so the result has an empty list.
        int firstItemPosition = 0, visibleItemCount = -1;
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof QgLinearLayoutManager) {
            LinearLayoutManager layoutManager2 = (QgLinearLayoutManager) layoutManager;
            firstItemPosition = layoutManager2.findFirstVisibleItemPosition();
            visibleItemCount = layoutManager2.findLastVisibleItemPosition();
        }else if (layoutManager instanceof GridLayoutManager) {
            LinearLayoutManager layoutManager2 = (GridLayoutManager) this.recyclerView.getLayoutManager();
            firstItemPosition = layoutManager2.findFirstVisibleItemPosition();
            visibleItemCount = layoutManager2.findLastVisibleItemPosition();
        }
        ExposureData data = new ExposureData(areaMap, cardDto);
        List<ExposureInfo> exposureInfoList = new ArrayList<>();
        // Math.max clamps a first position of -1 to 0. For example, first -1 and last 1 visit
        // positions 0 and 1, while first -1 and last -1 visit nothing.
        for (int i = Math.max(firstItemPosition, 0);i <= visibleItemCount;i++) {
            if (isPartExposure()) {
                // each visible item reports its own exposure data
                int finalI = i;
                // A position with no laid-out holder yields null, which fails instanceof, so that
                // item adds nothing.
                if(recyclerView.findViewHolderForAdapterPosition(finalI) instanceof TransCardItemAdapter.TransCardItemViewHolder){
                    TransCardItemAdapter.TransCardItemViewHolder holder = (TransCardItemAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(finalI);
                    if(holder != null){
                        Logger2.info("CardPartExposure", "getExposureData ItemPosition= "+i);
                        // The item builds its own entries for position i from the container's
                        // exposureParams and exposureExtras, and it may add more than one entry.
                        exposureInfoList.addAll(holder.getCardItem().getExposureData(cardDto, i, exposureParams, exposureExtras));
                    }else{
                        Logger2.warn("CardPartExposure", "TransCardItemViewHolder is null");
                    }

                }
            } else {
                // Without part exposure, each visible position adds exactly one entry, taken from
                // the bound resource list.
                exposureInfoList.add(new ExposureInfo(resourceDtoList.get(i).getSrcPosInCard(), resourceDtoList.get(i)));
            }
        }
        data.exposureInfoList = exposureInfoList;
        return data;
    }
    @Override
    public void bindCard(CardViewHolder holder, CardDto cardDto, CardItemCallback cardItemCallback) {
        card = cardDto;
        this.resourceDtoList = cardDto.getResourceDtoList();
        if(resourceDtoList != null && resourceDtoList.size() != 0){
            getContainerView().setVisibility(View.VISIBLE);
        }else{
            getContainerView().setVisibility(View.GONE);
        }
        this.adapter.setResourceDtoList(this.resourceDtoList);
        this.adapter.setCardItemCallback(cardItemCallback);
    }
    @Override
    public View createView() {
        // Builds a fresh root on each call; the recycler is looked up by id inside it, then given
        // the adapter built in the constructor and the exposure scroll listener.
        rootView = new HorizontalScrollView(context);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.addOnScrollListener(scrollListener);
        return rootView;
    }

    /**
     * Converts dp to pixels and changes only the inner recycler's left padding, keeping its top,
     * right and bottom values.
     */
    @Override
    public void setPaddingLeft(float dp) {
        ((HorizontalScrollView) rootView).setRecyclerViewPadding(DensityUtils.dp2px(rootView.getResources(), dp), ((HorizontalScrollView) rootView).getRecyclerView().getPaddingTop(), ((HorizontalScrollView) rootView).getRecyclerView().getPaddingRight(), ((HorizontalScrollView) rootView).getRecyclerView().getPaddingBottom(), false);
    }

    /**
     * Same as the left case, but replaces only the recycler's right padding with the converted
     * value.
     */
    @Override
    public void setPaddingRight(float dp) {
        ((HorizontalScrollView) rootView).setRecyclerViewPadding(((HorizontalScrollView) rootView).getRecyclerView().getPaddingLeft(), ((HorizontalScrollView) rootView).getRecyclerView().getPaddingTop(), DensityUtils.dp2px(rootView.getResources(), dp), ((HorizontalScrollView) rootView).getRecyclerView().getPaddingBottom(), false);
    }

    @Override
    public void setPaddingTop(float dp) {
        // Top and bottom padding go on the outer root view, not on the recycler as left and right
        // padding do.
        rootView.setPadding(rootView.getPaddingLeft(), DensityUtils.dp2px(rootView.getResources(), dp), rootView.getPaddingRight(), rootView.getPaddingBottom());
    }

    @Override
    public void setPaddingBottom(float dp) {
        rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), DensityUtils.dp2px(rootView.getResources(), dp));
    }


    /**
     * Stores the spacing and passes it to the HorizontalScrollView; rootView is cast, so
     * createView must have run first.
     */
    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        ((HorizontalScrollView) rootView).setItemSpace(itemSpace);
    }
}
