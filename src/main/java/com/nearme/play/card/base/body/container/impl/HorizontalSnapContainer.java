/*
 * Shows a card's resources in a horizontally scrolling list that a QgPagerSnapHelper settles on
 * pages, inside a HorizontalScrollView root with a TransCardItemAdapter. createView builds the
 * view and attaches the adapter, scroll listener and snap helper, and must run before the padding,
 * spacing or exposure calls. bindCard stores the card and resource list that the adapter and
 * exposure code share. Exposure entries for visible positions are built in addExposureInfo, for
 * both the idle-scroll report and on-demand getExposureData. That method uses an ExposureAppender
 * when one is set and one entry per resource otherwise.
 */
package com.nearme.play.card.base.body.container.impl;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.nearme.play.card.base.view.snap.QgPagerSnapHelper;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import util.DensityUtils;
import log.Logger2;
import com.nearme.play.card.impl.callback.CardCallback;
import container.CardContainer;
import container.ExposureAppender;
import callback.CardItemCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HorizontalSnapContainer extends CardContainer {
    QgRecyclerView recyclerView;
    QgPagerSnapHelper snapHelper;
    TransCardItemAdapter adapter;
    CardDto card;
    List<ResourceDto> resourceDtoList;
    private int itemSpace = 10;
    /**
     * When non-null, this appender fills in the entries for each position instead of the default
     * one-entry-per-resource rule.
     */
    private ExposureAppender exposureListener;
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            // Only the transition to idle triggers a report, once per settled scroll or snap.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            try {
                // Only a QgLinearLayoutManager is handled here; any other layout manager produces
                // no report.
                if (HorizontalSnapContainer.this.recyclerView.getLayoutManager() != null
                        && HorizontalSnapContainer.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                    LinearLayoutManager layoutManager = (QgLinearLayoutManager) HorizontalSnapContainer.this.recyclerView.getLayoutManager();
                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int visibleItemCount = layoutManager.findLastVisibleItemPosition();
                    List<ExposureData> exposureMap = new ArrayList<>();
                    if (card != null){
                        // Scroll-triggered reports carry no area map, so null is passed.
                        ExposureData data = new ExposureData(null, card);
                        ArrayList<ExposureInfo> exposureInfoList = new ArrayList<>();
                        // The inclusive visible range is passed position by position to
                        // addExposureInfo.
                        for (int i = firstItemPosition; i <= visibleItemCount; i++) {
                            addExposureInfo(exposureInfoList, i);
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

    public HorizontalSnapContainer(Context context, CardBody cardBody, CardCallback cardCallback) {
        super(context);
        adapter = new TransCardItemAdapter(context, cardBody, cardCallback);
        this.cardBody = cardBody;
        this.cardCallback = cardCallback;
    }

    /**
     * Both exposure paths go through this method, so their entries have the same shape. The
     * default branch indexes resourceDtoList by adapter position, which relies on bindCard having
     * given the adapter the same list.
     */
    private void addExposureInfo(List<ExposureInfo> exposureInfoList, int i) {
        if (exposureListener != null) {
            exposureListener.appendExposureInfo(exposureInfoList, i);
        } else {
            exposureInfoList.add(new ExposureInfo(resourceDtoList.get(i).getSrcPosInCard(), resourceDtoList.get(i)));
        }
    }
    @Override
    public ExposureData getExposureData(Map<String, String> areaMap, CardDto cardDto) {
        // The defaults 0 and -1 give an empty entry list unless the layout manager is a
        // QgLinearLayoutManager.
        int firstItemPosition = 0, visibleItemCount = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof QgLinearLayoutManager) {
            LinearLayoutManager layoutManager2 = (QgLinearLayoutManager) layoutManager;
            firstItemPosition = layoutManager2.findFirstVisibleItemPosition();
            visibleItemCount = layoutManager2.findLastVisibleItemPosition();
        }
        ExposureData data = new ExposureData(areaMap, cardDto);
        ArrayList<ExposureInfo> exposureInfoList = new ArrayList<>();
        // Clamps a first position of -1 to 0; when the last position is also -1, nothing is added.
        for (int i = Math.max(firstItemPosition, 0); i <= visibleItemCount; i++) {
            addExposureInfo(exposureInfoList, i);
        }
        data.exposureInfoList = exposureInfoList;
        return data;
    }
    @Override
    public void bindCard(CardViewHolder holder, CardDto cardDto, CardItemCallback cardItemCallback) {
        // Must run before exposure is requested, because addExposureInfo reads resourceDtoList. A
        // null or empty list hides the container with GONE; otherwise it is shown. The adapter
        // then gets the same list and the item callback.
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
        rootView = new HorizontalScrollView(context);
        // A new snap helper is made for each created view. It is attached after the adapter and
        // listener, so the recycler it controls is already set up.
        snapHelper = new QgPagerSnapHelper();
        recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.addOnScrollListener(scrollListener);
        snapHelper.attachToRecyclerView(recyclerView);
        return rootView;
    }

    @Override
    public void setPaddingLeft(float dp) {
        ((HorizontalScrollView) rootView).setRecyclerViewPadding(DensityUtils.dp2px(rootView.getResources(), dp), ((HorizontalScrollView) rootView).getRecyclerView().getPaddingTop(), ((HorizontalScrollView) rootView).getRecyclerView().getPaddingRight(), ((HorizontalScrollView) rootView).getRecyclerView().getPaddingBottom(), false);
    }

    @Override
    public void setPaddingRight(float dp) {
        ((HorizontalScrollView) rootView).setRecyclerViewPadding(((HorizontalScrollView) rootView).getRecyclerView().getPaddingLeft(), ((HorizontalScrollView) rootView).getRecyclerView().getPaddingTop(), DensityUtils.dp2px(rootView.getResources(), dp), ((HorizontalScrollView) rootView).getRecyclerView().getPaddingBottom(), false);
    }

    @Override
    public void setPaddingTop(float dp) {
        rootView.setPadding(rootView.getPaddingLeft(), DensityUtils.dp2px(rootView.getResources(), dp), rootView.getPaddingRight(), rootView.getPaddingBottom());
    }

    @Override
    public void setPaddingBottom(float dp) {
        rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), DensityUtils.dp2px(rootView.getResources(), dp));
    }


    /**
     * Stores the spacing and forwards it to the HorizontalScrollView; this requires createView to
     * have set rootView.
     */
    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        ((HorizontalScrollView) rootView).setItemSpace(itemSpace);
    }

}
