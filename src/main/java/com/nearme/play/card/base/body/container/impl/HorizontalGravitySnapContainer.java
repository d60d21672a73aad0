/*
 * Shows a card's resources in the recycler of a HorizontalScrollView, snapping items to the start
 * edge, and reports which of them are visible. onCreateView builds the view, attaches the
 * TransCardItemAdapter created in the constructor, adds a scroll listener and attaches the snap
 * helper; bindData passes the card's resource list to that adapter and hides the container when
 * the list is empty. Visible positions from a QgLinearLayoutManager become exposure entries, built
 * by the ExposureInfoProvider when one is set or else from each resource's source position in the
 * card, both in getExposureData and in the report sent when scrolling goes idle.
 */
package com.nearme.play.card.base.body.container.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.nearme.play.card.base.R;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.HorizontalScrollView;
import com.nearme.play.card.base.view.snap.QgGravityPagerSnapHelper;
import com.nearme.play.card.base.view.snap.QgGravitySnapHelper;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callback.CardItemCallback;
import card.CardContainer;
import card.ExposureInfoProvider;
import card.ItemBinder;
import card.SnapCallback;
import log.Logger2;
import util.DensityUtils;

public class HorizontalGravitySnapContainer extends CardContainer {
    QgGravityPagerSnapHelper snapHelper;
    QgRecyclerView recyclerView;
    TransCardItemAdapter adapter;
    CardDto cardDto;
    /**
     * The same list is given to the adapter, so positions found by the layout manager index
     * straight into it.
     */
    List<ResourceDto> resourceDtos;
    private int itemSpace = 10;
    private SnapCallback snapListener;
    private ExposureInfoProvider exposureHelper;

    /**
     * The adapter exists from construction; onCreateView attaches it to the recycler.
     */
    public HorizontalGravitySnapContainer(Context context, CardBody body, ItemBinder binder) {
        super(context);
        adapter = new TransCardItemAdapter(context, body, binder);
        this.cardBody = body;
        this.itemBinder = binder;
    }


    @Override
    public void bindData(CardViewHolder holder, CardDto dto, CardItemCallback callback) {
        this.cardDto = dto;
        resourceDtos = dto.getResourceDtoList();
        // A null or empty list hides the container, but the adapter still receives it.
        if (resourceDtos == null || resourceDtos.size() == 0) {
            getContainerView().setVisibility(View.GONE);
        } else {
            getContainerView().setVisibility(View.VISIBLE);
        }
        adapter.setResourceDtos(resourceDtos);
        adapter.setCallback(callback);
    }

    @Override
    public ExposureData getExposureData(Map<String, String> pageParam, CardDto cardDto) {
        // These defaults form an empty range, so with any other layout manager exposureInfoList is
        // left as the ExposureData constructor set it.
        int firstPos = 0;
        int lastPos = -1;
        if (recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
            QgLinearLayoutManager manager = (QgLinearLayoutManager) recyclerView.getLayoutManager();
            firstPos = manager.findFirstVisibleItemPosition();
            lastPos = manager.findLastVisibleItemPosition();
        }
        ExposureData exposureData = new ExposureData(pageParam, cardDto);
        // A negative first position or a reversed range adds nothing; e.g. first 2 and last 4
        // record positions 2, 3 and 4.
        if (firstPos >= 0 && lastPos >= firstPos) {
            List<ExposureInfo> exposureInfos = new ArrayList<>();
            for (int i = firstPos; i <= lastPos; i++) {
                addExposureInfo(exposureInfos, i);
            }
            exposureData.exposureInfoList = exposureInfos;
        }
        return exposureData;
    }

    /**
     * Delegates to the exposure helper when one is set; otherwise records the resource at adapter
     * position i under its source position in the card, which may differ from i.
     */
    private void addExposureInfo(List<ExposureInfo> exposureInfos, int i) {
        if (exposureHelper != null) {
            exposureHelper.addExposureInfo(exposureInfos, i);
        } else {
            ExposureInfo exposureInfo = new ExposureInfo(resourceDtos.get(i).getSrcPosInCard(), resourceDtos.get(i));
            exposureInfos.add(exposureInfo);
        }
    }

    /**
     * Requires onCreateView to have run, since rootView is cast to HorizontalScrollView.
     */
    public void setItemSpace(int space) {
        itemSpace = space;
        ((HorizontalScrollView) rootView).setItemSpace(space);
    }

    @Override
    public View onCreateView() {
        rootView = new HorizontalScrollView(context);
        // Each snap position goes to snapListener when one is set; the log runs either way.
        snapHelper = new QgGravityPagerSnapHelper(Gravity.START, new QgGravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int pos) {
                if (snapListener != null) {
                    snapListener.onSnap(pos);
                }
                Logger2.info("video_testing", " helper on Snap pos = " + pos);
            }
        });
        recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.addOnScrollListener(scrollListener);

        snapHelper.attachToRecyclerView(recyclerView);

        return rootView;
    }

    @Override
    public void setPaddingBottom(float paddingBottom) {
        // Top and bottom padding go on the root view, converted from dp to pixels, keeping its
        // other sides.
        rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), DensityUtils.dpToPx(rootView.getResources(), paddingBottom));
    }


    /**
     * Left and right padding go on the inner recycler instead, keeping its other three sides; only
     * the changed side is converted from dp.
     */
    @Override
    public void setPaddingLeft(float paddingLeft) {
        ((HorizontalScrollView) rootView).setRecyclerViewPadding(DensityUtils.dpToPx(rootView.getResources(), paddingLeft),
                ((HorizontalScrollView) rootView).getRecyclerView().getPaddingTop(),
                ((HorizontalScrollView) rootView).getRecyclerView().getPaddingRight(),
                ((HorizontalScrollView) rootView).getRecyclerView().getPaddingBottom(), false);
    }

    @Override
    public void setPaddingRight(float paddingRight) {
        ((HorizontalScrollView) rootView).setRecyclerViewPadding(((HorizontalScrollView) rootView).getRecyclerView().getPaddingLeft(),
                ((HorizontalScrollView) rootView).getRecyclerView().getPaddingTop(),
                DensityUtils.dpToPx(rootView.getResources(), paddingRight),
                ((HorizontalScrollView) rootView).getRecyclerView().getPaddingBottom(), false);
    }

    @Override
    public void setPaddingTop(float paddingTop) {
        rootView.setPadding(rootView.getPaddingLeft(), DensityUtils.dpToPx(rootView.getResources(), paddingTop),
                rootView.getPaddingRight(), rootView.getPaddingBottom());
    }

    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {


        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            // Any exception while building or sending the report is caught and logged, and nothing
            // is sent for that state change.
            try {
                // 0: scroll idle
                if (newState == 0
                        && HorizontalGravitySnapContainer.this.recyclerView.getLayoutManager() != null
                        && HorizontalGravitySnapContainer.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                    QgLinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) HorizontalGravitySnapContainer.this.recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    List<ExposureData> exposureDataList = new ArrayList<>();

                    // A report is only built after bindData has stored a card, and it carries null
                    // page params, unlike getExposureData.
                    CardDto cardDto = HorizontalGravitySnapContainer.this.cardDto;
                    if (cardDto != null) {

                        ExposureData exposureData = new ExposureData((Map<String, String>) null, cardDto);
                        ArrayList<ExposureInfo> exposureInfoList = new ArrayList<>();

                        // Same per-position rule as getExposureData, sent to the exposure listener
                        // as a one-item list.
                        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; ++i) {
                            addExposureInfo(exposureInfoList, i);
                        }

                        exposureData.exposureInfoList = exposureInfoList;
                        exposureDataList.add(exposureData);
                        getExposureListener().onExposure(exposureDataList);
                    }
                }
            } catch (Exception e) {
                Logger2.info("cardtesting", "onScrollStateChanged exception = " + e.toString());
            }
        }

        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
        }
    };

}
