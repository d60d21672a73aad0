/*
 * Supplies full-screen video items to a RecyclerView and drops compilation entries, so only single
 * videos are shown. The list fills itself lazily: whenever getItemCount finds it empty, it pulls
 * the provider's list, strips compilations and counts them in compilationCount. addDataList
 * appends later pages with the same filtering. Binding gives the view helper each item, its
 * position, one shared callback object and an ad ordinal. adPositionMap remembers the ordinal each
 * ad position received, so rebinding gives the same value. clearData empties the list and the map,
 * so the next getItemCount call reloads from the provider.
 */
package com.oplus.play.feature.video.internel.fullscreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import callback.CardItemCallback;
import app.video.card.VideoCardBinder;
import app.video.card.VideoCardEvents;
import app.video.card.FullScreenVideoViewHelper;
import app.video.card.VideoInfoProvider;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.oplus.play.feature.video.internel.manager.LabelVideoInfoManager;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.nearme.play.R;
import app.stat2.StatPageProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 全屏视频adapter
 */
public class ScrollFullScreenVideoAdapter extends RecyclerView.Adapter<ScrollFullScreenVideoAdapter.VideoViewHolder> {

    private final List<QgVideoInfo> videoList;
    private final Context context;
    /**
     * Chooses the item layout passed to the view helper and which manager, list or label, handles
     * a double click.
     */
    private boolean isListLayout = true;
    private final int source;
    private final StatPageProvider statProvider;
    private final VideoInfoProvider dataProvider;
    /**
     * Maps adapter position to a 1-based ad ordinal, in the order ads were first bound.
     */
    private final HashMap<Integer, Integer> adPositionMap;
    /**
     * Only updated by the reload in getItemCount; compilations removed by addDataList are not
     * counted.
     */
    private int compilationCount;


    public ScrollFullScreenVideoAdapter(Context context, VideoInfoProvider dataProvider, boolean isListLayout,
                                        StatPageProvider statProvider, int source) {
        this.context = context;
        this.isListLayout = isListLayout;
        this.source = source;
        this.statProvider = statProvider;
        this.dataProvider = dataProvider;
        videoList = new ArrayList<>();
        adPositionMap = new HashMap<>();
    }


    /**
     * The caller's list is filtered in place, so it also loses its compilation entries.
     */
    public void addDataList(List<QgVideoInfo> dataList) {
        if (dataList == null) {
            return;
        }

        if (dataList.size() > 0) {
            int size = dataList.size();
            // 去除视频合辑...
            for (int i = 0; i < size; i++) {
                QgVideoInfo info = dataList.get(i);
                if (null != info.getQgVideoCompilationInfo()) {
                    // After removing index i, stepping i back rechecks the item that moved into
                    // slot i. For example, in [A, C1, C2, B] removing C1 at 1 shifts C2 to 1,
                    // which is checked next; size shrinks to keep the bound valid.
                    dataList.remove(i);
                    i--;
                    size--;
                }
            }
        }


        // New items are appended, so the inserted range starts at the old size.
        int positionStart = videoList.size();
        videoList.addAll(dataList);
        notifyItemRangeInserted(positionStart, dataList.size());
    }

    /**
     * Nothing is notified here; compilationCount is reset by the reload in getItemCount.
     */
    public void clearData() {
        if (null != videoList && videoList.size() > 0) {
            videoList.clear();
        }

        if (null != adPositionMap) {
            adPositionMap.clear();
        }
    }

    /**
     * 获取合辑的个数
     */
    public int getCompilationCount() {
        return compilationCount;
    }

    /**
     * Returns null for negative or out-of-range positions instead of throwing.
     */
    public QgVideoInfo getVideoInfo(int position) {
        if (position >= 0) {
            if (null != videoList && videoList.size() > position) {
                return videoList.get(position);
            }
        }
        return null;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FullScreenVideoViewHelper viewHelper = new FullScreenVideoViewHelper();
        viewHelper.createItemView(context, isListLayout, statProvider, source);
        VideoViewHolder viewHolder = new VideoViewHolder(viewHelper.getCardWrapper().getItemRoot(), viewHelper);

        // re-apply the layout params to trigger a new layout pass
        View rootView = viewHolder.itemView.findViewById(R.id.image_content);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        rootView.setLayoutParams(params);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        QgVideoInfo video = videoList.get(position);
        // Stays -1 for non-ad items and when the video or map is null.
        int videoCardType = -1;
        if (null != video && null != adPositionMap) {
            try {
                // A position already seen keeps its ordinal, so rebinding after scrolling gives
                // the same value.
                if (adPositionMap.containsKey(position)) {
                    videoCardType = adPositionMap.get(position);
                } else {
                    // A new ad gets the map size plus one. For example, with ads already at
                    // positions 3 and 9, an ad first bound at 15 becomes 3; ordinals follow bind
                    // order, not position order.
                    int adSize = adPositionMap.size();
                    if ("ad".equals(video.getSource())) {
                        videoCardType = ++adSize;
                        adPositionMap.put(position, videoCardType);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.getViewHelper().dispatchItemAction(holder.itemView, position, video, playCallback, videoCardType);
    }

    @Override
    public int getItemCount() {
        // Loading happens inside getItemCount, so RecyclerView's count query triggers the fetch
        // whenever the list is empty.
        if (null != videoList && videoList.size() == 0) {
            compilationCount = 0;
            videoList.addAll(dataProvider.getVideoList());
            // 去除视频合辑部分...

            if (videoList.size() > 0) {
                int size = videoList.size();
                // 去除视频合辑...
                for (int i = 0; i < size; i++) {
                    QgVideoInfo info = videoList.get(i);
                    if (null != info.getQgVideoCompilationInfo()) {
                        videoList.remove(i);
                        i--;
                        size--;
                        compilationCount++;
                    }
                }
            }
        }
        return videoList.size();
    }

    /**
     * One binder instance serves every holder, so it keeps no per-item state.
     */
    private final VideoCardBinder playCallback = new VideoCardBinder() {


        @Override
        public void bindVideo(QgVideoInfo videoInfo, TextView reportCount, ImageView videoPraise) {
            // The layout flag routes the double-click praise to the list or label manager together
            // with the count and praise views.
            if (isListLayout) {
                QgVideoInfoManager.getInstance(context).onDoubleClick(videoInfo, context, reportCount, videoPraise);
            } else {
                LabelVideoInfoManager.getInstance(context).onDoubleClick(videoInfo, context, reportCount, videoPraise);
            }

        }

        @Override
        public void onItemClick(View view, View progressView, ResourceDto resourceDto, CardItemCallback.ClickExtra clickExtra) {
            // Click, long-click, header and exposure events are all passed to VideoCardEvents with
            // this binder as the source.
            VideoCardEvents.onResourceClick(this, view, progressView, resourceDto, clickExtra);
        }

        @Override
        public void onItemLongClick(View itemView, Object data) {
            VideoCardEvents.onViewEvent(this, itemView, data);
        }

        @Override
        public void onDownloadAction(Context context, int pageId, ResourceDto resourceDto, ConcurrentHashMap<String, Object> statMap) {}

        @Override
        public void onHeaderActionClick(View holder, String event, CardDto cardDto) {
            VideoCardEvents.onCardEvent(this, holder, event, cardDto);
        }

        @Override
        public void reportEvent(int tabType, ResourceDto resourceDto, Map resultDtoMap) {
            VideoCardEvents.onResourceExposure(this, tabType, resourceDto, resultDtoMap);
        }

    };

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        private FullScreenVideoViewHelper viewHelper;
        private int position;

        VideoViewHolder(View itemView, FullScreenVideoViewHelper viewHelper) {
            super(itemView);
            this.viewHelper = viewHelper;
        }

        public FullScreenVideoViewHelper getViewHelper() {
            return viewHelper;
        }

        public void setPosition(int position) {
            this.position = position;
        }

    }
}
