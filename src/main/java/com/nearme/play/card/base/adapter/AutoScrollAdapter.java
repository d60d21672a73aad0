/*
 * Feeds a looping carousel pager by reporting many more virtual pages than there are resources and
 * mapping each virtual position onto the data list by position % dataCount. instantiateItem builds
 * a fresh page through the card body and the item-view listener, then binds the resource at that
 * index. setPrimaryItem tags the settled page with its resource, makes it the host card's only
 * item view and reports exposure through the host's callback. dataCount, lastPosition and
 * currentView are shared by these steps, and buildExposureData reads the view that setPrimaryItem
 * last registered.
 */
package com.nearme.play.card.base.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgPagerAdapter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import log.Logger2;

import app.card3.ICardExpose;
import app.card3.ItemViewListener;

import app.card.carousel.AutoScrollCard;

import callback.CardItemCallback;

public class AutoScrollAdapter extends QgPagerAdapter {
    private final String logTag = "AutoScrollAdapter";
    private final int startPosition = 0;
    /**
     * Private copy of the resources; dataCount tracks its size and is the divisor for every
     * virtual-to-real position mapping.
     */
    private final List<ResourceDto> dataList;
    private final ArrayDeque<View> recycledViews;
    private final ItemViewListener itemBinder;
    private final AutoScrollCard host;
    private final CardBody cardBody;
    private int dataCount;
    private View currentView;
    /**
     * Data index last handed to the host; -1 never equals a real index, so the first primary page
     * is always registered.
     */
    private int lastPosition = -1;

    private CardItemCallback callback;
    private Map<String, String> exposureExtras;

    public AutoScrollAdapter(Context context, List<ResourceDto> data, AutoScrollCard host, CardBody cardBody, ItemViewListener itemBinder) {
        dataList = new ArrayList<>();
        if (data != null) {
            dataList.addAll(data);
            dataCount = data.size();
        }
        this.host = host;
        this.recycledViews = new ArrayDeque<>();
        this.cardBody = cardBody;
        this.itemBinder = itemBinder;
    }

    // 数据变更
    public void updateDataList(List<ResourceDto> data) {
        // A null list is ignored. An empty list sets dataCount to 0, after which pages bind null
        // data and setPrimaryItem only logs. Resetting lastPosition makes the next primary page
        // re-register even when its index is unchanged.
        if (data != null) {
            dataList.clear();
            dataList.addAll(data);
            dataCount = data.size();
            lastPosition = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every live page on
        // notifyDataSetChanged, so updateDataList rebinds the pages already on screen.
        return POSITION_NONE;
    }

    public void setItemCallback(CardItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        if (view.getAnimation() != null) {
            view.clearAnimation();
        }
        container.removeView(view);
    }

    /**
     * One resource gives a single page, so the pager cannot swipe. Otherwise there are 2000 pages
     * per resource, e.g. 3 resources give 6000 pages, and an empty list gives 0.
     */
    @Override
    public int getCount() {
        if (dataList != null && dataList.size() == 1) {
            return dataList.size();
        } else if (dataList != null) {
            return 1000 * 2 * dataList.size();
        } else {
            return 1000 * 2 * 5;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Each page gets a new card item from the card body and a newly created view; pages are not
     * reused.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CardItem cardItem;
        cardItem = cardBody.getCardItem();
        View itemView = itemBinder.onCreateItemView(cardItem, position);
        itemBinder.onItemViewCreated(cardItem, position);
        bindItem(cardItem, itemView, position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            int count = dataCount;
            if (count != 0) {
                // For example, with 3 resources virtual page 4005 maps to index 0.
                int realPosition = position % count;
                // The pager calls this repeatedly for the settled page, so the host's item views
                // are replaced only when the data index changes.
                if (realPosition != lastPosition) {
                    lastPosition = realPosition;
                    currentView = (View) object;
                    ResourceDto itemData = dataList.get(realPosition);
                    currentView.setTag(R.id.tag_resource_dto, itemData);

                    host.clearItemViews();
                    host.addItemView(currentView);
                }

                // Exposure is reported on every call, not only when the index changes.
                ICardExpose cardCallback = host.getCardCallback();
                if (cardCallback != null)
                    cardCallback.reportExposure(buildExposureData());
            } else {
                Logger2.debug(logTag, "ScrollBannerAdapter::setPrimaryItem error: origCount == 0");
            }
        } else {
            Logger2.debug(logTag, "ScrollBannerAdapter::setPrimaryItem error: object is no instanceof ImageView");
        }
        // The base class runs whichever branch was taken.
        super.setPrimaryItem(container, position, object);
    }

    /**
     * With no data the binder receives a null resource but still gets the virtual position.
     */
    private void bindItem(CardItem cardItem, View itemView, int position) {
        ResourceDto itemData = null;
        if (dataCount != 0) {
            itemData = dataList.get(position % dataCount);
        }
        itemBinder.onBindItemView(cardItem, itemView, position, itemData, callback);
    }

    /**
     * Returns an empty list when the host has no card DTO, when currentView is null or the host
     * count is 0, or when an exception is caught. Otherwise it returns one ExposureData whose info
     * list holds the current page only if that page is visible on screen.
     */
    private List<ExposureData> buildExposureData() {
        List<ExposureData> allExposureData = new ArrayList<>();
        if (host.getCardDto() == null) return allExposureData;
        try {
            ExposureData exposureData = new ExposureData(exposureExtras, host.getCardDto());
            List<ExposureInfo> exposureInfoList = new ArrayList<>();
            DisplayMetrics dm = host.getItemView().getContext().getResources().getDisplayMetrics();
            // getLocalVisibleRect overwrites this screen-sized rect with the visible part of the
            // view and returns false when the view is fully clipped.
            Rect rect = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
            if (currentView != null && host.getCount() > 0) {
                if (currentView.getVisibility() == View.VISIBLE && currentView.getLocalVisibleRect(rect)) {
                    Object object = currentView.getTag(R.id.tag_resource_dto);
                    if (object instanceof ResourceDto) {
                        ResourceDto resourceDto = (ResourceDto) object;
                        int currentItem = host.getViewPager().getCurrentItem();
                        // The reported index is the pager's current item modulo the host's count,
                        // e.g. item 4005 with a count of 3 gives 0.
                        exposureInfoList.add(new ExposureInfo(currentItem % host.getCount(), resourceDto));
                    }
                }
                exposureData.exposureInfoList = exposureInfoList;
                allExposureData.add(exposureData);
            } else {
                Logger2.error(logTag, "ScrollBannerAdapter::autoStatExposureData error");
            }
        } catch (Exception e) {
            Logger2.error(logTag, "ScrollBannerAdapter::autoStatExposureData error = " + e);
        }
        return allExposureData;

    }
}
