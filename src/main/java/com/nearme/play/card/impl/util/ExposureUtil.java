/*
 * Collects exposure data for the cards currently visible in a RecyclerView. getExposureInfo walks
 * the laid-out items from the first to the last visible position and asks each card for its
 * ExposureData, using the page params given at construction. Only edge items of cards that need
 * partial exposure get the list's window bounds. isChildItemVisible is a static helper that tests
 * an item's window position against such bounds.
 */
package com.nearme.play.card.impl.util;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.dto.model.data.ExposureData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import log.Logger2;

public class ExposureUtil {

    /**
     * Held weakly so this helper does not keep the list alive; the reference is read on each
     * getExposureInfo call.
     */
    private final WeakReference<RecyclerView> attachedViewRef;

    private final Map<String, String> pageParam;

    public ExposureUtil(RecyclerView recyclerView, Map<String, String> params) {
        attachedViewRef = new WeakReference<>(recyclerView);
        this.pageParam = params;
    }

    /**
     * 判断列表的childItem是否在给定范围内可见，范围坐标为负时视为不限制
     *
     * @param itemView            子view
     */
    public static boolean isChildItemVisible(View itemView,
                                             int firstItemBottomY, int lastItemTopY) {
        // Window coordinates make the item comparable with the list bounds; e.g. with bounds 200
        // and 1800, an item at top 150 and height 100 ends at 250, past 200, so it counts as
        // visible.
        int[] itemLocation = new int[2];
        itemView.getLocationInWindow(itemLocation);
        int itemTopY = itemLocation[1];
        int itemBottomY = itemLocation[1] + itemView.getMeasuredHeight();

        Logger2.debug("CardPartExposure", "isChildItemVisible, itemTopY = " + itemTopY + ",itemBottomY = " + itemBottomY);

        // A negative bound means no limit. Otherwise the item counts as visible if its bottom is
        // below the top bound and its top is above the bottom bound.
        return (firstItemBottomY < 0 ||
                firstItemBottomY < itemBottomY) &&

                (lastItemTopY < 0 ||
                itemTopY  < lastItemTopY);
    }

    public List<ExposureData> getExposureInfo() {

        long startTime = System.currentTimeMillis();

        List<ExposureData> exposureData = new ArrayList<>();
        RecyclerView attachedView = attachedViewRef.get();
        // The layout manager must be a LinearLayoutManager for this cast to succeed.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) attachedView.getLayoutManager();
        try {
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            // Always 0; it only appears in the log.
            int headerCount = 0;
            Logger2.debug("QG_CARD_TAG", "ExposureUtil::getExposureInfo card firstPos = " + firstVisibleItem + "  lastPos = " + lastVisibleItem + " headCount = " + headerCount);

            int[] location = new int[2];
            attachedView.getLocationInWindow(location);
            // Top and bottom of the list in window coordinates, the bounds passed to edge items.
            int firstYOnScreen = location[1];
            int lastYOnScreen = location[1] + attachedView.getMeasuredHeight();


            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                // Children are indexed from the first visible position, e.g. positions 3 to 7 map
                // to children 0 to 4.
                View item = attachedView.getChildAt(i - firstVisibleItem);
                if (item != null) {
                    RecyclerView.ViewHolder holder = attachedView.getChildViewHolder(item);
                    if (holder instanceof CardViewHolder) {
                        BaseCard card = ((CardViewHolder) holder).getCard();
                        if (card != null) {
                            // Only the first and last visible items of cards needing partial
                            // exposure get the list bounds; all others get -1, the no-limit value
                            // isChildItemVisible accepts.
                            if (card.isNeedPartExposure() && (i == firstVisibleItem || i == lastVisibleItem)) {
                                exposureData.add(card.getExposureData(pageParam, card.getCardDto(), firstYOnScreen, lastYOnScreen));
                            } else {
                                exposureData.add(card.getExposureData(pageParam, card.getCardDto(), -1, -1));
                            }
                            Logger2.debug("QG_CARD_TAG", "ExposureUtil::getExposureInfo " + "card " + card.getClass().getSimpleName()
                                    + " code = " + card.getCardDto().getSvrCode() + " card pos = " + card.getCardDto().getSrcCardPos() + " pageId = " + card.getCardDto().getPageId() + " cardId = " + card.getCardDto().getCardId() + " odsId = " + card.getCardDto().getOdsId());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the walk, and the items collected so far are still returned.
            Logger2.error("QG_CARD_TAG", e.toString());
        }

        long endTime = System.currentTimeMillis();

        // The logged flag is true when called off the main thread.
        Logger2.debug("QG_CARD_TAG", "ExposureUtil::getExposureInfo isInMainThread = " + (Looper.myLooper() != Looper.getMainLooper()) + " time cost = " + (endTime - startTime));

        return exposureData;
    }
}
