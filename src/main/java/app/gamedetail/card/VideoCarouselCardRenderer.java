/*
 * Renders a horizontally scrolling media carousel backed by a MediaSlidingAdapter. The
 * RecyclerView and its adapter are built only when a new view is inflated; a recycled view is
 * returned as it is. The anonymous adapter subclass tracks when a video view holder attaches or
 * detaches. It records this in PlayState and posts message 1 or 2 to the shared handler unless
 * PlayState.pauseSelf is set. Which player reacts, and how, depends on that handler and the given
 * VideoPlayController.
 */
package app.gamedetail.card;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.R;
import com.nearme.play.module.components.render.gamedetail.videoplay.adapter.MediaSlidingAdapter;
import com.nearme.play.module.components.render.gamedetail.videoplay.decoration.MediaSlidingItemDecoration;
import com.nearme.play.module.components.render.gamedetail.videoplay.holder.MediaSlidingVideoViewHolder;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import java.util.List;

import app.base.context.ContextComponent;
import app.gamedetail.model.VisibleMediaData;
import app.gamedetail.model.VisibleMediaSlidingData;
import app.player.playback.PlayState;
import app.util.DisplayUtils;

import app.snippet.item.ListItem;

import log.Logger2;

import videoplayer.VideoPlayController;

/**
 * 视频轮播卡片渲染器
 * 
 * 横向滑动的媒体列表（QgRecyclerView），
 * 复用现有的 MediaSlidingAdapter 和 QgRecyclerView 组件
 */
public class VideoCarouselCardRenderer extends ContextComponent {

    private static final String TAG = "p";
    private final CardActionListener listener;
    private final Handler handler;
    private final VideoPlayController mediaPlayer;
    /**
     * Replaced each time a new view is inflated, so it refers to the adapter of the most recently
     * built carousel.
     */
    protected MediaSlidingAdapter adapter;

    public VideoCarouselCardRenderer(Context context, int componentType, CardActionListener listener,
                                     VideoPlayController mediaPlayer, Handler handler) {
        super(context, componentType);
        this.listener = listener;
        this.mediaPlayer = mediaPlayer;
        this.handler = handler;
    }

    /**
     * When convertView is non-null the item is ignored and the view keeps its earlier adapter and
     * data.
     */
    public View getView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ListItem item) {
        Logger2.info(TAG, "getView convertView is null = " + (convertView == null));
        if (convertView == null) {
            convertView = inflater.inflate(2131493130, parent, false);
            QgRecyclerView qgRecyclerView = (QgRecyclerView) convertView.findViewById(R.id.hot_video);
            qgRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // A null item animator turns off RecyclerView's item add, remove and change
            // animations.
            qgRecyclerView.setItemAnimator(null);
            if (item instanceof VisibleMediaSlidingData) {
                VisibleMediaSlidingData cardData = (VisibleMediaSlidingData) item;
                List<VisibleMediaData> mediaList = cardData.getMediaList();

                // When the item is not VisibleMediaSlidingData, or its list is null or empty, the
                // recycler gets no adapter and no decoration.
                if (mediaList != null && !mediaList.isEmpty()) {
                    adapter = createAdapter(mediaList, cardData.getTitle());
                    // The decoration gets 16dp converted to pixels along with the item count.
                    qgRecyclerView.addItemDecoration(new MediaSlidingItemDecoration(
                            DisplayUtils.dpToPxByResources(getContext().getResources(), 16), mediaList.size()));
                    qgRecyclerView.setAdapter(adapter);
                }
            }
            // The tag holds the recycler itself, not a view holder.
            convertView.setTag(qgRecyclerView);
        }

        return convertView;
    }

    /**
     * Only MediaSlidingVideoViewHolder instances trigger the attach and detach handling; other
     * holder types just use the superclass behaviour.
     */
    public MediaSlidingAdapter createAdapter(List<VisibleMediaData> mediaList, String pageTitle) {
        return new MediaSlidingAdapter(mediaPlayer, mediaList, pageTitle, listener, getContext()) {
            @Override
            public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                if (holder instanceof MediaSlidingVideoViewHolder) {
                    Logger2.debug(VideoCarouselCardRenderer.getTag(), "onViewAttachedToWindow 视频显示  holder is " + holder
                            + " isPauseSelf = " + PlayState.getInstance().pauseSelf);
                    // The detached flag is updated before the pauseSelf check, so it tracks
                    // visibility even while playback is paused by the player itself.
                    PlayState.getInstance().detached = false;
                    if (PlayState.getInstance().pauseSelf) {
                        return;
                    }
                    // Pending messages 1 and 2 are removed first, so only the latest transition is
                    // queued; a quick detach then attach leaves just message 1.
                    handler.removeMessages(1);
                    handler.removeMessages(2);
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
                super.onViewDetachedFromWindow(holder);
                if (holder instanceof MediaSlidingVideoViewHolder) {
                    Logger2.debug(VideoCarouselCardRenderer.getTag(), "onViewDetachedFromWindow 视频不显示  isPauseSelf = " + PlayState.getInstance().pauseSelf);
                    // Mirrors the attach path: the flag is set to true, and message 2 replaces any
                    // pending 1 or 2 unless pauseSelf is set.
                    PlayState.getInstance().detached = true;
                    if (PlayState.getInstance().pauseSelf) {
                        return;
                    }
                    handler.removeMessages(1);
                    handler.removeMessages(2);
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        };
    }


    /**
     * Exposes TAG so the anonymous adapter logs under the same tag as this renderer.
     */
    static String getTag() {
        return TAG;
    }
}
