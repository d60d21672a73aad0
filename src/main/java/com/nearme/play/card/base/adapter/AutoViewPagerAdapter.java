/*
 * Drives a carousel pager with a fixed, very large page count and binds each virtual page to the
 * resource at position % dataCount. The settled page is handed to the host card for display and
 * exposure reporting. The constructor also configures the given pager: it keeps dataCount pages
 * off-screen on each side and installs a page transformer chosen by the number of resources.
 * instantiateItem builds each page fresh through the card body and the item-view listener.
 * setPrimaryItem tags the primary view with its resource and registers it on the host, and
 * buildExposureData then reads that registered view. dataCount is set only here in the
 * constructor.
 */
package com.nearme.play.card.base.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgPagerAdapter;
import com.nearme.play.uiwidget.transformer.NewBannerTransformer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.DisplayUtils;

import log.Logger2;

import app.card3.ICardExpose;
import app.card3.ItemViewListener;

import app.card.carousel.AutoNewScrollCard;

import callback.CardItemCallback;

public class AutoViewPagerAdapter extends QgPagerAdapter {

    private final String logTag = "AutoScrollAdapter";
    private final int startPosition = 0;
    private final List<ResourceDto> dataList;
    private final ArrayDeque<View> recycledViews;
    private final ItemViewListener itemBinder;
    private final AutoNewScrollCard host;
    private final CardBody cardBody;
    private int dataCount;
    private View currentView;
    private int lastPosition = -1;

    private CardItemCallback callback;
    private Map<String, String> exposureExtras;

    public AutoViewPagerAdapter(Context context, List<ResourceDto> data, AutoNewScrollCard host,
                                CardBody cardBody, ItemViewListener itemBinder, ViewPager viewPager) {
        dataList = new ArrayList<>();
        if (data != null) {
            dataList.addAll(data);
            dataCount = data.size();
        }
        this.host = host;
        this.recycledViews = new ArrayDeque<>();
        this.cardBody = cardBody;
        this.itemBinder = itemBinder;

        // Keeps every page alive off-screen, e.g. 4 resources keep 4 pages on each side of the
        // current one. ViewPager raises a limit below 1 to its default of 1.
        viewPager.setOffscreenPageLimit(dataCount);
        float pageMargin = DisplayUtils.dpToPxByResources(context.getResources(), 44.0F);
        float pageWidth = DisplayUtils.dpToPxByResources(context.getResources(), 25.0F);
        // Mode 1 or 2 is used for one or two resources, and mode 3 for three or more. With no data
        // the transformer stays null. The 44 dp margin and 25 dp width are converted to pixels
        // first.
        NewBannerTransformer pageTransformer = null;
        if (dataCount == 1) {
            pageTransformer = new NewBannerTransformer(1, pageMargin, pageWidth);
        }
        if (dataCount == 2) {
            pageTransformer = new NewBannerTransformer(2, pageMargin, pageWidth);
        }
        if (dataCount >= 3) {
            pageTransformer = new NewBannerTransformer(3, pageMargin, pageWidth);
        }
        viewPager.setPageTransformer(true, pageTransformer);
    }

    /**
     * Returns the adapter's own list, so changes made through it are not reflected in dataCount,
     * which keeps its constructor value.
     */
    public List<ResourceDto> getDataList() {
        return dataList;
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
     * Fixed at 100000000 whatever the data size, so one resource or none still yields that many
     * pages. With none, pages bind null and setPrimaryItem only logs.
     */
    @Override
    public int getCount() {
        return 100000000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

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
            if (dataCount != 0) {
                int realPosition = position % dataCount;

                // setPrimaryItem repeats for the same page. Host views are replaced only when the
                // shown page or data index changes.
                if (realPosition != lastPosition || currentView != object) {
                    lastPosition = realPosition;
                    currentView = (View) object;
                    ResourceDto itemData = dataList.get(realPosition);
                    currentView.setTag(R.id.tag_resource_dto, itemData);

                    host.clearItemViews();
                    host.addItemView(currentView);
                }

                // Exposure is reported on every call, including repeats for the same page.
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
     * With no data the binder receives a null resource alongside the virtual position.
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
     * list holds the current page only if that page is on screen.
     */
    private List<ExposureData> buildExposureData() {
        List<ExposureData> allExposureData = new ArrayList<>();
        if (host.getCardDto() == null) {
            return allExposureData;
        }
        try {
            ExposureData exposureData = new ExposureData(exposureExtras, host.getCardDto());
            List<ExposureInfo> exposureInfoList = new ArrayList<>();
            DisplayMetrics dm = host.getItemView().getContext().getResources().getDisplayMetrics();
            // getLocalVisibleRect replaces this screen-sized rect with the view's visible part and
            // returns false when nothing of it shows.
            Rect rect = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
            if (currentView != null && host.getCount() > 0) {
                if (currentView.getVisibility() == View.VISIBLE && currentView.getLocalVisibleRect(rect)) {
                    Object object = currentView.getTag(R.id.tag_resource_dto);
                    if (object instanceof ResourceDto) {
                        ResourceDto resourceDto = (ResourceDto) object;
                        int currentItem = host.getViewPager().getCurrentItem();
                        // The index is the pager's current item modulo the host's count, e.g. item
                        // 50000002 with a count of 4 gives 2.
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
