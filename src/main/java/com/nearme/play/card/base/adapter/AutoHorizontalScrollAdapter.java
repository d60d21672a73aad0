/*
 * Supplies pages to a pager that loops over a list of resources. With exactly one resource it
 * reports one page; otherwise it reports a very large page count, and each page position is mapped
 * to a real resource by taking it modulo the real count. Each page gets a CardItem from the card
 * body, and the item binder creates and fills its view. When the pager settles on a page, the
 * adapter tags that view with its resource, notifies the owning AutoScrollContainer, and reports
 * the page to the container's exposure listener.
 */
package com.nearme.play.card.base.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.nearme.play.card.base.R;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.AutoScrollContainer;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.oplus.play.standalone.uiwidget.QgPagerAdapter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callback.CardItemCallback;
import card.ExposureListener;
import card.ItemBinder;
import log.Logger2;

/**
 * 无限轮播横向滚动PagerAdapter
 */
public class AutoHorizontalScrollAdapter extends QgPagerAdapter {
    private final String TAG= "AutoHorizontalScrollAdapter";
    private List<ResourceDto> resourceDtos;
    /** 真实条目数 */
    private int origCount;
    private int mResourceHeight = 0;
    private AutoScrollContainer autoScrollContainer;    // 上层容器
    private ArrayDeque<View> itemCache;
    private Map<String, String> pageParam;
    private ItemBinder itemBinder;
    private CardBody mCardBody;
    private CardItemCallback mCallback;
    /**
     * Real index of the last primary page; starting at -1 makes the first setPrimaryItem call
     * count as a change.
     */
    private int mCurrentIndex = -1;
    private View mCurrentScrollView;

    /**
     * The list is copied into a list of its own; a null list leaves the adapter empty with
     * origCount 0.
     */
    public AutoHorizontalScrollAdapter(Context context, List<ResourceDto> resourceDtos, AutoScrollContainer container, CardBody cardBody, ItemBinder itemBinder) {
        super();
        this.resourceDtos = new ArrayList<>();
        if (resourceDtos != null) {
            this.resourceDtos.addAll(resourceDtos);
            origCount = resourceDtos.size();
        }
        this.autoScrollContainer = container;
        this.itemCache = new ArrayDeque<>();
        this.mCardBody = cardBody;
        this.itemBinder = itemBinder;
    }

    /**
     * With 3 resources, position 7 binds index 7 % 3 = 1; with none, the binder gets a null
     * resource rather than a division by zero.
     */
    private void loadItemData(CardItem instance, View view, int position) {
        ResourceDto resourceDto = null;
        if (origCount != 0) {
            int index = position % origCount;
            resourceDto = resourceDtos.get(index);
        }
        itemBinder.onBindItemView(instance, view, position, resourceDto, this.mCallback);
    }

    /**
     * Reports only the current primary page. The list is empty when the container has no card, no
     * current view or no real items, or when anything throws; otherwise it holds one ExposureData
     * with at most one info.
     */
    private List<ExposureData> autoStatExposureData() {
        List<ExposureData> result = new ArrayList<>();
        if (autoScrollContainer.getCardDto() == null) {
            return result;
        }
        try {
            ExposureData exposureData = new ExposureData(this.pageParam, autoScrollContainer.getCardDto());
            List<ExposureInfo> exposureInfoList = new ArrayList<>();
            DisplayMetrics dm = autoScrollContainer.getContainerView().getResources().getDisplayMetrics();
            // The screen-sized rect is only a start value: getLocalVisibleRect overwrites it and
            // returns whether any part of the view is on screen.
            Rect visibleRect = new Rect(0, 0, dm.widthPixels, dm.heightPixels);

            if (mCurrentScrollView != null && autoScrollContainer.getRealCount() > 0) {
                if (mCurrentScrollView.getVisibility() == View.VISIBLE && mCurrentScrollView.getLocalVisibleRect(visibleRect)) {
                    Object tag = mCurrentScrollView.getTag(R.id.tag_resource_dto);
                    if (tag instanceof ResourceDto) {
                        // The position comes from the pager's current item modulo the container's
                        // real count, e.g. item 10 with 4 real items gives 2.
                        exposureInfoList.add(new ExposureInfo(autoScrollContainer.getViewPager().getCurrentItem() % autoScrollContainer.getRealCount(), (ResourceDto) tag));
                    }
                }
                exposureData.exposureInfoList = exposureInfoList;
                result.add(exposureData);
            } else {
                Logger2.debug(TAG,"ScrollBannerAdapter::autoStatExposureData error");
            }
        } catch (Exception e) {
            Logger2.debug(TAG,"ScrollBannerAdapter::autoStatExposureData error = " + e.toString());
        }
        return result;
    }

    /**
     * A null list keeps the current data; otherwise notifyDataSetChanged, together with
     * getItemPosition, recreates every page.
     */
    public void refreshData(List<ResourceDto> resourceDtos) {
        if (resourceDtos != null) {
            this.resourceDtos.clear();
            this.resourceDtos.addAll(resourceDtos);
            origCount = resourceDtos.size();
            notifyDataSetChanged();
        }
    }

    /**
     * 每个条目都视为已变化，刷新数据时重新创建页面
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // -2 is PagerAdapter.POSITION_NONE.
        return -2;
    }

    public void setCallback(CardItemCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        // Zero or several resources give 100,000,000 virtual pages, so paging can go on far
        // without reaching an end; with zero, pages bind a null resource.
        if (resourceDtos != null && resourceDtos.size() == 1) {
            return resourceDtos.size();
        }
        return 100 * 1000 * 1000;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        if (view.getAnimation() != null) {
            view.clearAnimation();
        }
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Order matters to the binder: create the view, signal creation, then bind data; the view
        // itself is the page key that isViewFromObject compares.
        CardItem cardItem = mCardBody.getCardItem();
        View itemView = itemBinder.onCreateItemView(cardItem, position);
        itemBinder.onItemViewCreated(cardItem, position);
        loadItemData(cardItem, itemView, position);
        container.addView(itemView);
        return itemView;
    }

    //设置主条目，并上报当前条目曝光
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this repeatedly for the same page. The change callbacks fire only when
        // the real index or the page changes. Exposure, however, is reported on every call.
        if (object instanceof View) {
            int index = 0;
            if (origCount != 0) {
                index = position % origCount;
                if (index != mCurrentIndex || object != mCurrentScrollView) {
                    mCurrentIndex = index;
                    mCurrentScrollView = (View) object;
                    ResourceDto resourceDto = resourceDtos.get(index);
                    // The tag is set before the container callbacks and the exposure report, since
                    // autoStatExposureData reads the resource from it.
                    mCurrentScrollView.setTag(R.id.tag_resource_dto, resourceDto);
                    autoScrollContainer.onCurrentItemChanging();
                    autoScrollContainer.onCurrentItemChanged(mCurrentScrollView);
                }
                ExposureListener listener = autoScrollContainer.getExposureListener();
                if (listener != null) {
                    List<ExposureData> exposureDataList = autoStatExposureData();
                    listener.onExposure(exposureDataList);
                }
            } else {
                Logger2.info(TAG,"ScrollBannerAdapter::setPrimaryItem error: origCount == 0");
            }
        } else {
            Logger2.info(TAG,"ScrollBannerAdapter::setPrimaryItem error: object is no instanceof ImageView");
        }
        super.setPrimaryItem(container, position, object);
    }

}
