/*
 * Reports exposure statistics for RecyclerView items once the user has rested on them for more
 * than a second. The scroll listener and onVisibilityChanged drive two steps: recordStayStart
 * stamps the start of a rest, and reportExposure, on leaving, checks the elapsed time. When the
 * rest was long enough, it collects newly visible items and emits banner, text and app exposure
 * events. reportedItems keeps each item from being reported twice until the page becomes
 * invisible, which clears it.
 */
package app.stat3;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import log.Logger2;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatPositionData;
import app.stat2.StatReporter;

public class ListExposureTracker {

    private final String pageName;
    private final RecyclerView recyclerView;
    private final ExposureItemProvider itemProvider;
    /**
     * Holds the items already counted since the page last became invisible; membership relies on
     * StatPositionData's equals and hashCode.
     */
    private final HashSet<StatPositionData> reportedItems;
    /**
     * A value of -1 means no rest is in progress; any other value is the wall-clock millisecond
     * when scrolling last stopped or the page became visible.
     */
    private long stayStartTime = -1;

    public ListExposureTracker(String pageName, RecyclerView recyclerView, ExposureItemProvider itemProvider) {
        this.pageName = pageName;
        this.recyclerView = recyclerView;
        this.itemProvider = itemProvider;
        this.reportedItems = new HashSet<>();

        // 监听 RecyclerView 滚动状态
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any non-idle state ends the current rest. A drag followed by settling reports
                // only once, because the first reportExposure resets the start time and the second
                // returns early.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停留开始
                    Logger2.log("stat_expose", "滑动停留");
                    recordStayStart();
                } else {
                    // 离开
                    Logger2.log("stat_expose", "滑动离开");
                    reportExposure();
                }
            }
        });
    }

    /**
     * 当页面从不可见变为可见，或可见变为不可见时调用。
     * 内部会决定是否要记录停留开始时间，或者统计曝光。
     */
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            // 变得可见
            Logger2.log("stat_expose", pageName + "页面变得可见 ");
            recordStayStart();
        } else {
            // 变得不可见
            Logger2.log("stat_expose", pageName + "页面变得不可见 ");
            // 离开时立刻统计
            reportExposure();
            // Clearing after the final report lets the same items count as exposed again on the
            // next visit.
            reportedItems.clear();
        }
    }

    /**
     * 记录曝光开始的时间
     */
    private void recordStayStart() {
        stayStartTime = System.currentTimeMillis();
        Logger2.log("stat_expose", "停留时间点：" + stayStartTime);
    }

    /**
     * 判定是否需要做一次曝光统计，并执行
     */
    private void reportExposure() {
        if (stayStartTime == -1) {
            // 说明未曾开始停留，不用统计
            return;
        }

        long currentTime = System.currentTimeMillis();
        Logger2.log("stat_expose", "离开，停留时长" + (currentTime - stayStartTime));
        // 判断是否停留时间 > 1s
        boolean isLongStay = (currentTime - stayStartTime) > 1000;
        // The start is reset before the threshold check, so a short rest is discarded and a later
        // leave event cannot reuse the old start.
        stayStartTime = -1;

        if (!isLongStay) {
            // 如果没有停留超过1s，本次统计不触发
            return;
        }

        // 收集当前可见区域需要统计的数据
        List<StatPositionData> visibleItems = collectVisibleItems();

        // 如果有 visibleItems 就做曝光统计
        // 1.banner的统计
        Iterator<StatPositionData> iterator = visibleItems.iterator();
        while (iterator.hasNext()) {
            StatPositionData data = iterator.next();
            if (data == null) {
                continue;
            }
            
            // Items of data type 2 get one EXPOSE_BANNER event each and are removed, so neither
            // later group includes them.
            if (data.getDataType() == 2) {
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.EXPOSE_BANNER, StatManager.getEventType(true))
                        .put("page_id", StatCache.getInstance().getPage())
                        .put("module_id", StatCache.getInstance().getModule())
                        .put("banner_id", data.getItemId(false))
                        .put("ods_id", data.getOdsId())
                        .put("trace_id", data.getTraceId())
                        .commit();
                iterator.remove();
            }
        }

        // 2. 文字统计
        List<StatPositionData> textItems = new ArrayList<>();
        for (StatPositionData item : visibleItems) {
            if (item == null) {
                continue;
            }

            // Items of data type 3 are batched into a single EXPOSE_TEXT event, sent only when
            // encodeBasic returns non-empty text.
            if (item.getDataType() == 3) {
                textItems.add(item);
            }
        }

        String opt_obj = StatReporter.encodeBasic(textItems);
        String base_exposure_obj = StatReporter.encodeFull(textItems);
        if (!TextUtils.isEmpty(opt_obj)) {
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.EXPOSE_TEXT, StatManager.getEventType(true))
                    .put("page_id", StatCache.getInstance().getPage())
                    .put("module_id", StatCache.getInstance().getModule())
                    .put("opt_obj", opt_obj)
                    .put("exposure_obj", base_exposure_obj)
                    .commit();
        }

        // 3. App应用统计
        visibleItems.removeAll(textItems);
        opt_obj = StatReporter.encodeBasic(visibleItems);
        String exposure_obj = StatReporter.encodeFull(visibleItems);
        Logger2.log("stat_expose", "statExpose: " + opt_obj);
        if (!TextUtils.isEmpty(opt_obj)) {
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                    .put("page_id", StatCache.getInstance().getPage())
                    .put("module_id", StatCache.getInstance().getModule())
                    .put("opt_obj", opt_obj)
                    .put("exposure_obj", exposure_obj)
                    .commit();
        }
    }

    /**
     * 收集当前可见区域内需要统计的数据
     */
    private List<StatPositionData> collectVisibleItems() {
        List<StatPositionData> items = new ArrayList<>();
        if (recyclerView == null) {
            return items;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager exposes first and last visible positions, so with any other
        // manager, or with no RecyclerView, nothing is collected or reported.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return items;
        }

        LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = linearManager.findFirstVisibleItemPosition();
        int lastVisible = linearManager.findLastVisibleItemPosition();
        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) {
            // 没有数据或出现无效位置，直接返回
            return items;
        }
        Logger2.log("stat_expose", "开始统计,第一个元素的位置：" + firstVisible);
        // The range is inclusive: first 3 and last 6 query positions 3, 4, 5 and 6. Each new item
        // is both returned and marked reported, so a later rest skips it.
        for (int i = firstVisible; i <= lastVisible; i++) {
            StatPositionData data = itemProvider.getItemAt(i);
            if (data != null && !reportedItems.contains(data)) {
                reportedItems.add(data);
                items.add(data);
            }
        }
        Logger2.log("stat_expose", "结束统计,最后一个元素的位置：" + lastVisible);
        return items;
    }
}
