/*
 * Shows a card's resources in the recycler of a HorizontalNewScrollView and reports which of them
 * are visible. onCreateView builds the view, attaches the TransCardItemAdapter created in the
 * constructor, sets an item space of 20 and adds a scroll listener; bindData passes the card's
 * resource list to that adapter and hides the container when the list is empty. Visible positions
 * come from a QgLinearLayoutManager or a GridLayoutManager. getExposureData can let each visible
 * view holder's CardItem build the entries when part exposure is enabled, while the scroll
 * listener always builds one entry per visible resource.
 */
package com.nearme.play.card.base.body.container.impl;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.nearme.play.card.base.R;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.HorizontalNewScrollView;
import com.nearme.play.card.base.view.QgCardRecyclerView;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callback.CardItemCallback;
import card.CardContainer;
import card.ItemBinder;
import log.Logger2;
import util.DensityUtils;

/**
 * 新横滑容器
 */
public class HorizontalNewScrollContainer extends CardContainer {
  QgCardRecyclerView recyclerView;
  TransCardItemAdapter adapter;
  private RelativeLayout container;
  private int itemSpace = 10;
  CardDto cardDto;
  /**
   * Also handed to the adapter, so visible adapter positions index straight into it.
   */
  List<ResourceDto> resourceDtos;

  public HorizontalNewScrollContainer(Context context, CardBody body,
      ItemBinder binder) {
    super(context);
    adapter = new TransCardItemAdapter(context, body, binder);
    this.cardBody = body;
    this.itemBinder = binder;
  }


  @Override
  public void bindData(CardViewHolder holder,
      CardDto dto, CardItemCallback callback) {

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
  public ExposureData getExposureData(Map<String, String> pageParam,
      CardDto cardDto) {
    // With neither supported layout manager the range 0..-1 is empty, and the data gets an empty
    // info list.
    int firstPos = 0;
    int lastPos = -1;
    if (recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
      QgLinearLayoutManager manager = (QgLinearLayoutManager) recyclerView.getLayoutManager();
      firstPos = manager.findFirstVisibleItemPosition();
      lastPos = manager.findLastVisibleItemPosition();
    } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
      GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
      firstPos = manager.findFirstVisibleItemPosition();
      lastPos = manager.findLastVisibleItemPosition();
    }

    ExposureData exposureData = new ExposureData(pageParam, cardDto);

    List<ExposureInfo> exposureInfos = new ArrayList<>();
    for (int i = firstPos; i <= lastPos; i++) {
      // With part exposure, each visible item's CardItem builds its own infos. The view holder is
      // looked up at adapter position i.
      if (supportsPartExposure()) {
        // The instanceof test is false for a null holder, so a visible position with no bound
        // holder adds no entries.
        if (recyclerView.findViewHolderForAdapterPosition(
            i)
            instanceof TransCardItemAdapter.TransCardItemViewHolder) {
          TransCardItemAdapter.TransCardItemViewHolder viewHolder =
              (TransCardItemAdapter.TransCardItemViewHolder) recyclerView
                  .findViewHolderForAdapterPosition(
                      i);
          if (viewHolder != null) {
            Logger2.info("CardPartExposure", "getExposureData ItemPosition= " + i);
            // partExposureParam and partExposureExtra are inherited settings passed to the item,
            // which decides how many entries position i contributes.
            exposureInfos
                .addAll(viewHolder.getCardItem().getExposureData(cardDto, i, partExposureParam,
                    partExposureExtra));
          } else {
            Logger2.debug("CardPartExposure", "TransCardItemViewHolder is null");
          }
        }
      } else {
        // Without part exposure each visible position adds one entry, keyed by the resource's
        // source position in the card; a range 1..3 gives three entries.
        ExposureInfo exposureInfo = new ExposureInfo(resourceDtos
            .get(i)
            .getSrcPosInCard(), resourceDtos
            .get(i));
        exposureInfos.add(exposureInfo);
      }
    }
    exposureData.exposureInfoList = exposureInfos;

    return exposureData;
  }

  /**
   * Requires onCreateView to have run, since rootView is cast to HorizontalNewScrollView.
   */
  public void setItemSpace(int space) {
    itemSpace = space;
    ((HorizontalNewScrollView) rootView).setItemSpace(space);
  }

  @Override
  public View onCreateView() {
    rootView = new HorizontalNewScrollView(context);
    container = rootView.findViewById(R.id.container);
    recyclerView = rootView.findViewById(R.id.recycler_view);
    if (recyclerView != null) {
      recyclerView.setAdapter(adapter);
    }
    // Called only once rootView exists, because setItemSpace casts it; this replaces the field's
    // default of 10 with 20.
    setItemSpace(20);
    recyclerView.addOnScrollListener(scrollListener);
    return rootView;
  }

  @Override
  public void setPaddingBottom(float paddingBottom) {
    // Top and bottom padding go on the root view, converted from dp to pixels, keeping its other
    // sides.
    rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(),
        DensityUtils.dpToPx(rootView.getResources(), paddingBottom));
  }


  /**
   * Left and right padding go on the inner recycler instead, keeping its other three sides; only
   * the changed side is converted from dp.
   */
  @Override
  public void setPaddingLeft(float paddingLeft) {
    ((HorizontalNewScrollView) rootView)
        .setRecyclerViewPadding(DensityUtils.dpToPx(rootView.getResources(), paddingLeft),
            ((HorizontalNewScrollView) rootView).getRecyclerView().getPaddingTop(),
            ((HorizontalNewScrollView) rootView).getRecyclerView().getPaddingRight(),
            ((HorizontalNewScrollView) rootView).getRecyclerView().getPaddingBottom(), false);
  }

  @Override
  public void setPaddingRight(float paddingRight) {
    ((HorizontalNewScrollView) rootView)
        .setRecyclerViewPadding(((HorizontalNewScrollView) rootView).getRecyclerView().getPaddingLeft(),
            ((HorizontalNewScrollView) rootView).getRecyclerView().getPaddingTop(),
            DensityUtils.dpToPx(rootView.getResources(), paddingRight),
            ((HorizontalNewScrollView) rootView).getRecyclerView().getPaddingBottom(), false);
  }

  @Override
  public void setPaddingTop(float paddingTop) {
    rootView.setPadding(rootView.getPaddingLeft(), DensityUtils.dpToPx(rootView.getResources(), paddingTop),
        rootView.getPaddingRight(), rootView.getPaddingBottom());
  }

  QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {


    @Override
    public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
      // Runs on every state change, not only when idle, so a drag that settles and stops sends
      // three reports; any exception is caught and logged and sends nothing.
      try {
        int firstVisibleItemPosition = -1;
        int lastVisibleItemPosition = -1;
        if (HorizontalNewScrollContainer.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
          QgLinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) HorizontalNewScrollContainer.this.recyclerView
              .getLayoutManager();
          firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
          lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        } else if (HorizontalNewScrollContainer.this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
          GridLayoutManager linearLayoutManager = (GridLayoutManager) HorizontalNewScrollContainer.this.recyclerView
              .getLayoutManager();
          firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
          lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        }

        // A -1 in either position, as when no supported layout manager is found, sends nothing.
        if (firstVisibleItemPosition > -1 && lastVisibleItemPosition > -1) {
          List<ExposureData> exposureDataList = new ArrayList<>();
          CardDto cardDto = HorizontalNewScrollContainer.this.cardDto;
          if (cardDto != null) {
            // Page params are null here, unlike in getExposureData.
            ExposureData exposureData = new ExposureData(null, cardDto);
            List<ExposureInfo> exposureInfoList = new ArrayList<>();

            // This report never uses part exposure; each visible position maps to one resource
            // entry.
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
              exposureInfoList
                  .add(new ExposureInfo(resourceDtos.get(i).getSrcPosInCard(), resourceDtos
                      .get(i)));
            }

            exposureData.exposureInfoList = exposureInfoList;
            exposureDataList.add(exposureData);

            HorizontalNewScrollContainer.this.getExposureListener().onExposure(exposureDataList);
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
