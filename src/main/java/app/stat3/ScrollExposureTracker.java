/*
 * Reports app exposure for the RecyclerView items on screen inside a ScrollView. It also shows a
 * floating view only while the ScrollView is scrolled away from the top. The first scroll change
 * after construction, or after setPendingFirstExpose(true), triggers one reportExposure, and
 * callers may also call reportExposure directly. It keeps no record of reported items and applies
 * no stay-time threshold, so each call reports everything visible at that moment.
 */
package app.stat3;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;
import app.stat2.StatManager;
import app.stat2.StatPositionData;
import app.stat2.StatReporter;

public class ScrollExposureTracker {
    private final View floatingView;
    private final RecyclerView recyclerView;
    private final ScrollView scrollView;
    private final ExposureItemProvider itemProvider;
    private final long stayStartTime = -1;
    private boolean pendingFirstExpose = true;

    public ScrollExposureTracker(View floatingView, ScrollView scrollView, RecyclerView recyclerView, ExposureItemProvider itemProvider) {
        this.floatingView = floatingView;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.itemProvider = itemProvider;

        // 监听 ScrollView 滚动事件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The flag is cleared after reporting, so later scrolls only toggle the
                    // floating view until setPendingFirstExpose(true) re-arms it.
                    if (pendingFirstExpose) {
                        reportExposure();
                        pendingFirstExpose = false;
                    }
                    // A scrollY of 0 means the ScrollView sits at its top; any other offset shows
                    // the floating view.
                    if (scrollY == 0) {
                        floatingView.setVisibility(View.GONE);
                    } else {
                        floatingView.setVisibility(View.VISIBLE);
                    }
                }

            });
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
        // Without a LinearLayoutManager there are no visible positions to read, so the list stays
        // empty and reportExposure sends nothing.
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
        // Unlike ListExposureTracker, items are not deduplicated across calls, so repeated calls
        // report the same visible items again.
        for (int i = firstVisible; i <= lastVisible; i++) {
            StatPositionData data = itemProvider.getItemAt(i);
            if (data != null) {
                items.add(data);
            }
        }
        Logger2.log("stat_expose", "结束统计,最后一个元素的位置：" + lastVisible);
        return items;
    }

    public void reportExposure() {
        List<StatPositionData> visibleItems = collectVisibleItems();
        // The full encoding goes into opt_obj, and page and module are fixed strings instead of
        // values from StatCache; an empty encoding skips the event.
        String exposure_obj = StatReporter.encodeFull(visibleItems);
        Logger2.log("stat_expose", "statExpose: " + exposure_obj);
        if (!TextUtils.isEmpty(exposure_obj)) {
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                    .put("page_id", "500")
                    .put("module_id", "50")
                    .put("opt_obj", exposure_obj)
                    .commit();
        }
    }

    public void setPendingFirstExpose(boolean pendingFirst) {
        this.pendingFirstExpose = pendingFirst;
    }
}
