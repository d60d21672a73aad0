/*
 * Adapts a shared video list to a staggered-grid RecyclerView: an optional full-width header,
 * video cards, compilation cards that scroll themselves, and one full-width footer loading row.
 * The item data lives in the VideoListManager singleton, not in the adapter, and positions index
 * that list directly. Binding fills each card, starts loading its preview image, gives its player
 * a source and reports an exposure event. Each card Holder owns a player, kept in a shared list so
 * releaseAll can free them all. Its callbacks report play start, pause and finish, with play time
 * in whole seconds.
 */
package com.oplus.play.module.video;

import ui.ViewHelper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import card.CardActionListener;

import util.DensityUtils;

import com.nearme.play.app.BaseApp;
import com.nearme.play.card.impl.view.VideoLayout;
import com.nearme.play.common.stat.StatEvent;
import com.nearme.play.common.stat.StatEventType;
import com.nearme.play.common.stat.StatReporter;
import com.nearme.play.uiwidget.QgFooterLoadingView;
import com.oplus.play.module.video.VideoPlayerView2;
import com.oplus.play.module.video.view.LooperLayoutManager;
import com.oplus.play.feature.video.internel.view.PhotoAdapter;

import image.ImageLoader2;

import app.player.playback.PlayerEventListener;

import videolist.VideoListManager;

import time.TimeUtil;

import playstat.PlayInterruptInfo;
import playstat.PlaySession;
import playstat.PlayStatCallback;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import imageload.ImageLoadListener;

import session.SessionIdUtil;

import log.Logger2;

import model.VideoCardData;

/**
 * View types are 1 header, 2 video card, 3 footer and 4 compilation card. Setters for header
 * listener, tag id and collect id must run before holders are created, because onCreateViewHolder
 * and the Holder constructor read them then.
 */
public class VideoZoneLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = VideoZoneLabelAdapter.class.getSimpleName();

    /**
     * Context used to check night mode, read resources and create the compilation layout manager.
     */
    private final Context context;

    /**
     * Number of padding slots added after the real videos. They get view type 2 and are bound with
     * empty text because the list has no entry for them.
     */
    public int extraCount = 0;
    /**
     * When true, position 0 gets the header type instead of a card, although it still maps to list
     * entry 0.
     */
    private boolean showHeader;
    /**
     * Receives the header's preview image view when a header holder is created; it has to be set
     * before then.
     */
    private CardActionListener listener;
    /**
     * Corner radius in pixels for the rounded outline of cards, taken from 14 dp at construction.
     */
    private final int cornerRadius;
    /**
     * view type 的来源说明
     * 1：视频集合 banner 头部
     * 2：列表中的 item
     * 3: 列表底部 loading view 类型
     */
    private int dataCount;
    /**
     * Tag id reported with stat events. When it is non-null it is sent as video_tag_id and
     * collectId is not sent.
     */
    private String tagId;
    private String collectId;
    /**
     * The footer's loading view, kept from the last footer holder created so callers can change
     * its state.
     */
    private QgFooterLoadingView footView;
    /**
     * Every player created by a video Holder. They stay here until releaseAll releases and clears
     * them.
     */
    private final List<VideoPlayerView2> players;
    /**
     * Shared click listener set on cards, the header preview, the footer and compilation items.
     * Each clickable view carries its holder as tag so the listener can find the position.
     */
    private final View.OnClickListener clickListener;


    /**
     * Item counts stay at zero until setItems or appendItems fills the shared list and sets
     * dataCount.
     */
    public VideoZoneLabelAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        // Converted with the application's resources rather than the passed context, so the value
        // depends only on display density.
        cornerRadius = DensityUtils.dpToPx(BaseApp.getInstance().getResources(), 14);
        this.clickListener = clickListener;
        this.players = new ArrayList<>();
    }

    /**
     * Callback body for refreshLikeCount. It writes the refreshed like count into the holder and
     * returns null to satisfy its Void result.
     */
    private static Void bindLikeCount(Holder holder, VideoCardData data) {
        holder.likeView.setText(DensityUtils.formatCount(data.getLikeCount()));
        return null;
    }

    /**
     * 添加多条新数据
     */
    public void appendItems(List<VideoCardData> data) {
        // Size is read before appending so the notified range starts at the end of the old data.
        // Example: 10 old videos, 5 appended, no padding gives dataCount 15 and a notified range
        // starting at 9 with count 15.
        final int dataSize = VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size();
        VideoListManager.getInstance(BaseApp.getInstance()).appendVideos(data);
        dataCount = VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size() + extraCount;
        // Only a range change is notified, not an insertion, so RecyclerView rebinds the range and
        // picks up the new count from getItemCount.
        notifyItemRangeChanged(dataSize - 1, dataCount);
    }

    /**
     * Clears the shared video list and its playing state first, so getItemCount returns 0 from
     * then on, then releases every player the holders made.
     */
    public void releaseAll() {
        VideoListManager.getInstance(BaseApp.getInstance()).clearVideos();
        VideoListManager.getInstance(BaseApp.getInstance()).resetPlayingState();
        // Null entries are skipped. The list is emptied afterwards, so a player is released at
        // most once through this method.
        if (players.size() > 0) {
            for (VideoPlayerView2 player : players) {
                if (player != null) {
                    player.releasePlayer();
                }
            }
            players.clear();
        }
    }

    @Override
    public int getItemCount() {
        // An empty shared list hides everything, footer included, whatever dataCount and
        // extraCount hold.
        if (VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size() <= 0) {
            return 0;
        }
        // The extra slot is the footer. Example: 5 videos and extraCount 0 give dataCount 5 and 6
        // items, with the footer at position 5.
        return dataCount + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so position 0 never becomes a compilation card while a
        // header is shown.
        if (position == 0 && showHeader) {
            return 1;
        }
        // Compilation entries win over the plain card type for any position still inside the list.
        if (VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size() > position) {
            if (VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().get(position) != null && VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().get(position).getCompilation() != null) {
                return 4;
            }
        }
        //填充尾部数据
        if (position < dataCount) {
            // Positions past the list but below dataCount are the padding slots. Example: 5 videos
            // and extraCount 2 make positions 5 and 6 type 2 and position 7 the footer.
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Null until a footer holder has been created.
     */
    public QgFooterLoadingView getFooterView() {
        return footView;
    }

    /**
     * Must be called before the first header holder is created, since onCreateViewHolder calls the
     * listener without a null check.
     */
    public void setHeaderListener(boolean showHeader, CardActionListener listener) {
        this.showHeader = showHeader;
        this.listener = listener;
    }

    /**
     * Replaces the whole shared list and rebinds everything. dataCount again includes the padding
     * slots.
     */
    public void setItems(List<VideoCardData> data) {
        VideoListManager.getInstance(BaseApp.getInstance()).setVideos(data);
        dataCount = VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size() + extraCount;
        notifyDataSetChanged();
    }

    public void setTagId(String mTagId) {
        this.tagId = mTagId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    /**
     * Recomputes dataCount from the shared list without notifying the adapter. An empty list keeps
     * the old count unless renew is true; renew then makes it equal extraCount.
     */
    public void updateCount(boolean renew) {
        int dataSize = VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size();
        if (dataSize > 0 || renew) {
            dataCount = dataSize + extraCount;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class. Plain Holder objects then branch again on the type
        // stored when they were created.
        if (holder instanceof Holder) {
            final Holder itemHolder = (Holder) holder;
            final int viewType = itemHolder.viewType;
            switch (viewType) {
                case 2: {
                    // Background placeholder color cycles through four values by position modulo
                    // 4, so neighbours differ. Example: position 6 uses the third value.
                    int color = -1183753;
                    switch (position % 4) {
                        case 0:
                            color = -1183753;
                            break;
                        case 1:
                            color = -1379851;
                            break;
                        case 2:
                            color = -1183249;
                            break;
                        case 3:
                            color = -658707;
                            break;
                        default:
                            break;
                    }
                    itemHolder.bgView.setBackground(new ColorDrawable(color));
                    // Night mode dims the placeholder to 0.2 alpha. Nothing here resets it in day
                    // mode.
                    if (DensityUtils.isNightMode(context)) {
                        itemHolder.bgView.setAlpha(0.2f);
                    }

                    // Content stays hidden until the preview image arrives, then fades in. A
                    // failed load leaves it hidden.
                    itemHolder.contentView.setVisibility(View.INVISIBLE);
                    // Padding slots fail this check and go to the branch that blanks the texts.
                    if (VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size() > position
                            && VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().get(position) != null) {
                        final VideoCardData data = VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().get(position);
                        // 视频标题
                        if (!TextUtils.isEmpty(data.getTitle())) {
                            // Falls back to the description when the title is empty, but game info
                            // set just below overrides both, so a card with a game always shows
                            // the game name.
                            itemHolder.desView.setText(data.getTitle());
                        } else {
                            itemHolder.desView.setText(data.getDescription());
                        }

                        if (data.getGameInfo() != null) {
                            itemHolder.desView.setText(data.getGameInfo().getGameName());
                        }

                        //视频标签
                        if (data.getTags() != null && data.getTags().size() > 0) {
                            // Only tags whose type is not 2 are shown, and only the first two of
                            // them. Views not filled in this pass keep whatever they held before.
                            itemHolder.tagsLayout.setVisibility(View.VISIBLE);
                            boolean set1 = false;
                            boolean set2 = false;
                            for (int ii = 0; ii < data.getTags().size(); ii++) {
                                //视频标签
                                if (data.getTags().get(ii).getType() != 2) {
                                    // set1 and set2 make sure each text view is written once, so a
                                    // third qualifying tag is ignored.
                                    if (!set1) {
                                        itemHolder.tagDesOne.setVisibility(View.VISIBLE);
                                        itemHolder.tagDesOne.setText(data.getTags().get(ii).getName());
                                        set1 = true;
                                    } else {
                                        if (!set2) {
                                            itemHolder.tagDesTwo.setVisibility(View.VISIBLE);
                                            itemHolder.tagDesTwo.setText(data.getTags().get(ii).getName());
                                            set2 = true;
                                        }
                                    }
                                }
                            }
                        } else {
                            itemHolder.tagDesOne.setVisibility(View.GONE);
                            itemHolder.tagDesTwo.setVisibility(View.GONE);
                            itemHolder.tagsLayout.setVisibility(View.GONE);
                        }

                        // Counts are formatted by DensityUtils.formatCount. The like count is
                        // shown from the cached data first and rewritten when refreshLikeCount
                        // calls back.
                        itemHolder.watchView.setText(DensityUtils.formatCount(data.getViewCount()));
                        itemHolder.likeView.setText(DensityUtils.formatCount(data.getLikeCount()));
                        // The callback writes into the holder captured here, so it lands in
                        // whatever card that holder shows when the refresh completes.
                        VideoListManager.getInstance(context).refreshLikeCount(data, position, card -> bindLikeCount(itemHolder, card));
                        // Returning false from both callbacks passes the result on to
                        // ImageLoader2. Only a successful load makes the content visible.
                        ImageLoader2.loadImage(itemHolder.previewView, data.getPreviewUrl(), new ImageLoadListener() {
                            @Override
                            public void onLoadingStarted(String imageUri) {

                            }

                            @Override
                            public boolean onLoadingComplete(String imageUri, Bitmap bitmap) {
                                // Visibility is set before the animation starts so the 150 ms fade
                                // from alpha 0 to 1 is seen.
                                itemHolder.contentView.setVisibility(View.VISIBLE);
                                ValueAnimator objectAnimator = ValueAnimator.ofFloat(0f, 1f);
                                objectAnimator.setDuration(150);
                                objectAnimator.addUpdateListener(animation -> updateAlpha(itemHolder, animation));
                                objectAnimator.start();
                                return false;
                            }

                            @Override
                            public boolean onLoadingFailed(String imageUri, Exception cause) {
                                return false;
                            }
                        });
                        // Resize mode 0 is used when the video is wider than it is tall, mode 3
                        // otherwise. Example: 1280x720 picks 0; 720x1280 or a square video picks
                        // 3.
                        int line = data.getVideoWidth();
                        if (data.getVideoHeight() < line) {
                            itemHolder.player.setVideoResizeMode(0);
                        } else {
                            itemHolder.player.setVideoResizeMode(3);
                        }
                        // Only the source and preview are set here; playback starts later through
                        // playVideo or resumeVideo.
                        itemHolder.player.setDataSource(data.getVideoUrl(), null);
                        itemHolder.player.setPreviewUrl(data.getPreviewUrl());
                        //视频曝光
                        StatEvent statEvent = StatReporter.getInstance().
                                createEvent(StatEventType.MEDIA_VIDEO_BROWSE_EXPOSURE, StatReporter.getCommonParams(true))
                                .put("mod_id", "120")
                                .put("page_id", "1202")
                                .put("trace_id", data.getTraceId())
                                .put("cont_type", "4")
                                .put("cont_id", data.getVideoId())//视频id
                                .put("cont_pos", String.valueOf(position))//列表位置
                                .put("alg_id", data.getAlgId())
                                .put("like_cnt", String.valueOf(data.getLikeCount()))
                                .put("view_cnt", String.valueOf(data.getViewCount()))
                                .put("video_dur", String.valueOf(data.getDuration()))
                                .put("ver_id", data.getGameInfo() != null ? String.valueOf(data.getGameInfo().getVersionId()) : "")
                                .put("app_id", data.getGameInfo() != null ? String.valueOf(data.getGameInfo().getAppId()) : "");
                        // The exposure event is built and reported on every bind, so a card
                        // scrolled back into view reports again. Tag id takes precedence over
                        // collect id.
                        if (tagId != null) {
                            statEvent.put("video_tag_id", tagId).report();
                        } else {
                            statEvent.put("video_collect_id", collectId).report();
                        }
                    } else {
                        // A padding slot or null entry shows empty texts. Its image, player and
                        // tags are left untouched.
                        itemHolder.watchView.setText("");
                        itemHolder.likeView.setText("");
                        itemHolder.desView.setText("");
                    }

                    // Outline clipping needs API 21. Below that, cards keep square corners.
                    if (Build.VERSION.SDK_INT >= 21) {
                        itemHolder.itemRoot.setOutlineProvider(new ViewOutlineProvider() {
                            @Override
                            public void getOutline(View view, Outline outline) {
                                Rect rect = new Rect();
                                view.getGlobalVisibleRect(rect);
                                // The outline covers the whole view with cornerRadius. The global
                                // visible rect computed above is not used for it.
                                outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), cornerRadius);
                            }
                        });

                        // Without this flag the outline only casts shadow and the corners are not
                        // clipped.
                        itemHolder.itemRoot.setClipToOutline(true);
                    }
                    // The stored position lets the click listener and the play stat callbacks find
                    // this card's entry in the shared list later.
                    itemHolder.setPosition(position);
                    itemHolder.itemRoot.setOnClickListener(clickListener);
                    // The footer carries its holder as tag too, so the click listener can tell the
                    // footer from a card.
                    itemHolder.itemRoot.setTag(itemHolder);
                }
                break;
                case 3:
                    itemHolder.itemRoot.setTag(itemHolder);
                    break;
                default:
                    break;
            }
        } else if (holder instanceof CompilationHolder) {
            // Compilation cards are rounded the same way as video cards, on the item view itself.
            final CompilationHolder compilationHolder = (CompilationHolder) holder;
            if (Build.VERSION.SDK_INT >= 21) {
                compilationHolder.itemView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        Rect rect = new Rect();
                        view.getGlobalVisibleRect(rect);
                        outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), cornerRadius);
                    }
                });

                compilationHolder.itemView.setClipToOutline(true);
            }
            // A position outside the list or holding a null entry leaves the card unbound.
            if (VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size() > position && VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().get(position) != null) {
                VideoCardData videoCardData = VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().get(position);
                // Setup runs only while the inner list has no adapter. A holder reused for another
                // compilation keeps its first adapter, title, click target and auto-scroll.
                if (videoCardData.getCompilation() != null && compilationHolder.recyclerView.getAdapter() == null) {
                    PhotoAdapter adapter = new PhotoAdapter(videoCardData.getCompilation());
                    compilationHolder.recyclerView.setAdapter(adapter);
                    // The looping layout manager lets the endless auto-scroll keep moving instead
                    // of stopping at the last photo.
                    LooperLayoutManager looperLayoutManager = new LooperLayoutManager(context);
                    looperLayoutManager.setLooperEnable(true);
                    compilationHolder.recyclerView.setLayoutManager(looperLayoutManager);
                    compilationHolder.titleView.setText(videoCardData.getCompilation().getTitle());
                    // Auto-scroll begins 1.5 s after binding. The delayed task holds the holder
                    // strongly until it runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // AutoScrollTask reschedules itself on the view, so each bind that
                            // reaches here starts a chain that keeps running while the view
                            // exists.
                            new AutoScrollTask(compilationHolder.recyclerView).run();
                            compilationHolder.recyclerView.smoothScrollToPosition(0);
                        }
                    }, 1500);
                    // Intercepting every touch with an empty onTouchEvent means the inner list
                    // cannot be dragged or tapped.
                    compilationHolder.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                        @Override
                        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                            return true;
                        }

                        @Override
                        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                        }

                        @Override
                        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                        }
                    });
                    // The outer compilation layout carries the click, with the holder as tag so
                    // the listener can read the position.
                    compilationHolder.compilationLayout.setOnClickListener(clickListener);
                    compilationHolder.setPosition(position);
                    compilationHolder.compilationLayout.setTag(compilationHolder);
                }
            }
        } else if (holder instanceof CompilationHeaderHolder) {
            CompilationHeaderHolder compilationHolder = (CompilationHeaderHolder) holder;
            // The header's cover comes from the compilation of list entry 0, since the header
            // shares position 0 with that entry.
            if (VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size() > position && VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().get(position) != null) {
                VideoCardData videoCardData = VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().get(position);
                if (videoCardData.getCompilation() != null) {
                    // Uses a solid color placeholder until the cover loads. The last argument
                    // passes no listener.
                    ImageLoader2.loadImageWithPlaceholder(compilationHolder.previewView, videoCardData.getCompilation().getCoverUrl(), new ColorDrawable(context.getResources().getColor(R.color.color_edeff7)), null);
                }
            }
            // The preview carries the header holder as tag so the shared click listener can tell a
            // header click apart.
            compilationHolder.previewView.setTag(compilationHolder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type picks the layout. Only types 1 to 4 produce a holder.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // The header view is named footerView here but is the full-width header at position 0.
            case 1: {
                final View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_compilation_header_item, parent, false);
                ImageView previewView = footerView.findViewById(R.id.video_preview);
                previewView.setOnClickListener(clickListener);
                holder = new CompilationHeaderHolder(footerView);
                // The cast needs a StaggeredGridLayoutManager on the RecyclerView, because
                // inflating with the parent gives the view its layout params.
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) footerView.getLayoutParams();
                params.bottomMargin = DensityUtils.dpToPx(footerView.getResources(), 8.0f);
                // The listener gets the preview view as soon as it exists, before any bind.
                listener.onPreviewViewCreated(previewView);
                // Full span stretches the row across every column of the staggered grid. The
                // footer uses the same setting.
                params.setFullSpan(true);
                footerView.setLayoutParams(params);
            }
            break;
            case 2: {
                final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
                // Applies a press effect to the card with itemView as both target and trigger.
                ViewHelper.applyPressEffect(itemView, itemView, true);
                // The holder copies collectId and tagId now, so later calls to the setters do not
                // change existing holders.
                holder = new Holder(itemView, viewType, collectId, tagId);
            }
            break;
            case 3: {
                final View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list_foot, parent, false);
                // Each new footer holder replaces the stored footer view.
                footView = footerView.findViewById(R.id.foot_view);
                footerView.setOnClickListener(clickListener);
                holder = new Holder(footerView, viewType, collectId, tagId);
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) footerView.getLayoutParams();
                params.setFullSpan(true);
                footerView.setLayoutParams(params);
            }
            break;
            case 4: {
                final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_compilation_item, parent, false);
                itemView.setOnClickListener(clickListener);
                // The click listener is set on the whole item here and on the inner layout during
                // bind.
                holder = new CompilationHolder(itemView);
                break;
            }
            default:
                break;
        }
        return holder;
    }

    /**
     * Scrolls a RecyclerView by one pixel on each axis every 48 ms, rescheduling through the
     * view's own postDelayed.
     */
    static class AutoScrollTask implements Runnable {

        /**
         * Holding the view weakly lets it be collected; the chain stops at the next run that finds
         * it gone.
         */
        private final WeakReference viewRef;

        public AutoScrollTask(RecyclerView view) {
            viewRef = new WeakReference(view);
        }

        @Override
        public void run() {
            RecyclerView recyclerView = (RecyclerView) viewRef.get();
            if (recyclerView != null) {
                // A one-pixel step every 48 ms comes to about 21 pixels per second.
                recyclerView.scrollBy(1, 1);
                // Posting on the view ties the next step to the view's message queue.
                recyclerView.postDelayed(this, 48);
            }
        }
    }


    /**
     * Holds one compilation card: a title, a self-scrolling photo list and a clickable layout.
     * Focus is turned off on the inner list.
     */
    public static class CompilationHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        RecyclerView recyclerView;
        LinearLayout compilationLayout;
        /**
         * Position saved at bind, stored for the click path.
         */
        private int position;

        public CompilationHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.video_tag);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            compilationLayout = itemView.findViewById(R.id.compilation_view);
            recyclerView.setFocusable(false);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Holds the header row. Its only view is the cover image, which is also the click target.
     */
    public static class CompilationHeaderHolder extends RecyclerView.ViewHolder {

        ImageView previewView;

        public CompilationHeaderHolder(@NonNull View itemView) {
            super(itemView);
            previewView = itemView.findViewById(R.id.video_preview);
        }
    }

    /**
     * Inner, not static, so each video holder can add its player to the adapter's players list.
     * Card fields are filled only for type 2; footer holders leave them null.
     */
    public class Holder extends RecyclerView.ViewHolder {


        /**
         * Id of the current play session. A new one is set at play start and cleared after a pause
         * or finish report, and reports are skipped while it is null.
         */
        public String sceneSessionId;

        /**
         * Start position of the current play in whole seconds. Play start sets it to 0 and resume
         * sets it from the player position.
         */
        public long playStartTime;
        /**
         * Last interrupt position in whole seconds, rounded from milliseconds.
         */
        public long playProgress;
        /**
         * Sum of played durations across interrupts in one session; play start resets it.
         */
        public int totalPlayDur;
        /**
         * Whole loops counted by calcPlayedDuration during one session; play start resets it.
         */
        public int replayTimes;

        ViewGroup itemRoot;

        /**
         * Copies of the adapter's ids taken when the holder was created. Stat reports use these,
         * not the adapter's current fields.
         */
        private final String collectIdOuter;
        private final String tagIdOuter;
        View bgView;
        TextView desView;
        TextView likeView;
        TextView watchView;
        TextView tagView;
        ImageView previewView;
        LinearLayout tagsLayout;
        TextView tagDesOne;
        TextView tagDesTwo;
        VideoLayout videoContainer;
        VideoPlayerView2 player;
        View contentView;
        int position;
        int viewType;
        /**
         * Shows or hides the preview image as the player state changes, so the preview covers the
         * video until it plays.
         */
        private final PlayerEventListener playerEventListener = new PlayerEventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Logger2.debug(VideoZoneLabelAdapter.TAG, "onPlayerStateChanged playbackState = " + playbackState + " playWhenReady = " + playWhenReady);
                super.onPlayerStateChanged(playWhenReady, playbackState);
                switch (playbackState) {
                    // This state hides the preview so the video shows.
                    case 20003:
                        previewView.setVisibility(View.GONE);
                        break;

                    // This state shows the preview again and clears the shared manager's playing
                    // state.
                    case 256:
                        previewView.setVisibility(View.VISIBLE);
                        VideoListManager.getInstance(BaseApp.getInstance()).resetPlayingState();
                        break;
                    default:
                }

            }

            @Override
            public void onReleasePlayer() {
                super.onReleasePlayer();
                previewView.setVisibility(View.VISIBLE);
            }
        };

        /**
         * Only type 2 looks up card views and creates a player; other types only keep the root
         * view and ids.
         */
        public Holder(View itemView, int viewType, String collectIdOuter, String tagIdOuter) {
            super(itemView);
            itemRoot = (ViewGroup) itemView;
            this.viewType = viewType;
            this.collectIdOuter = collectIdOuter;
            this.tagIdOuter = tagIdOuter;
            // A new player is created per holder, bound to this card's video container and given
            // the event and stat callbacks.
            if (viewType == 2) {
                bgView = itemView.findViewById(R.id.v_bg);
                desView = itemView.findViewById(R.id.video_des);
                likeView = itemView.findViewById(R.id.video_like);
                watchView = itemView.findViewById(R.id.video_watch);
                tagView = itemView.findViewById(R.id.video_tag);
                tagsLayout = itemView.findViewById(R.id.video_tags);
                tagDesOne = itemView.findViewById(R.id.video_tag_des_one);
                tagDesTwo = itemView.findViewById(R.id.video_tag_des_two);
                previewView = itemView.findViewById(R.id.video_preview);
                videoContainer = itemView.findViewById(R.id.video_container);
                player = new VideoPlayerView2(itemView.getContext());
                player.bindVideoPlayViewContainer(videoContainer);
                player.setDefaultOnChangedListener(playerEventListener);
                player.setPlayStatCallBack(playStatCallback);
                // Registered so releaseAll can release it. Holders that are dropped leave their
                // player here until then.
                players.add(player);
                contentView = itemView.findViewById(R.id.content);
            }
        }

        // 计算本次播放时长，循环播放时累计重播次数
        private long calcPlayedDuration(long startPos, long endPos, long duration, long videoTotalDuration) {
            // Counts whole loops of the video: duration 70 with a 30-long video gives replay 2.
            // A zero videoTotalDuration gives 0 and counts no loop.
            if (videoTotalDuration == 0) {
                return 0;
            }
            // Whole loops are counted by integer division of duration by the video length.
            int replay = (int) (duration / videoTotalDuration);
            Logger2.debug("FullScreenVideoCardWrapper", " 判断参数： " + replay);
            replayTimes += replay;
            // With no full loop the span runs from startPos to endPos, wrapping past the end once
            // if endPos is smaller. Example: start 25, end 5, length 30 gives 30 - 25 + 5 = 10.
            if (replay < 1) {
                if (endPos < startPos) {
                    return videoTotalDuration - startPos + endPos;
                } else {
                    return endPos - startPos;
                }
            } else {
                // With loops, the first span runs to the end and back to endPos, then whole
                // lengths are added. Example: start 25, end 5, duration 70, length 30 gives 10 +
                // 30 * 2 = 70.
                long firstRangeEnd = videoTotalDuration - startPos + endPos;
                int circle = (int) ((duration - firstRangeEnd) / videoTotalDuration);
                return videoTotalDuration * circle + firstRangeEnd;
            }

        }

        /**
         * Null for non-card holders, like every player-backed member below.
         */
        public VideoPlayerView2 getPlayer() {
            return player;
        }

        public ImageView getPreviewView() {
            return previewView;
        }

        public int getItemPosition() {
            return position;
        }

        /**
         * Starts playback, then syncs the player manager's play state.
         */
        public void playVideo() {
            player.play(true, false);
            // Syncing afterwards lets the shared player manager know this player's state.
            player.getVideoPlayerManager().syncPlayState();
        }

        public void resumeVideo() {
            player.resumePlay();
            player.getVideoPlayerManager().syncPlayState();
        }

        /**
         * Called on every bind. The stat callbacks read it at play time, so it must match the
         * card's current list entry.
         */
        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Reports play start, pause and finish events for this card. It looks up data by the
         * stored position and skips when that position is outside the list or its entry is null.
         */
        private final PlayStatCallback playStatCallback = new PlayStatCallback() {
            @Override
            public void onPlayStart(PlaySession session) {
                // Padding slots and positions left stale after the list shrinks fail this check,
                // so no event is sent.
                if (getItemPosition() >= VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                    return;
                }
                final VideoCardData data = VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().get(getItemPosition());
                if (data == null) {
                    return;
                }
                // A new session starts with zero start time, loop count and total, so counters
                // from an earlier session never carry over.
                playStartTime = 0;
                replayTimes = 0;
                totalPlayDur = 0;
                // The new session id is what later interrupt and finish reports check for.
                sceneSessionId = SessionIdUtil.newSessionId();
                final String apkVerId;
                final String appId;
                if (data.getGameInfo() != null) {
                    apkVerId = String.valueOf(data.getGameInfo().getVersionId());
                    appId = String.valueOf(data.getGameInfo().getAppId());
                } else {
                    apkVerId = "";
                    appId = "";
                }
                StatEvent ev = StatReporter.getInstance().
                        createEvent(StatEventType.MEDIA_VIDEO_BROWSE_PLAY_START, StatReporter.getCommonParams(true))
                        .put("mod_id", "120")
                        .put("page_id", "1202")
                        .put("scenes_session_id", sceneSessionId)
                        .put("trace_id", data.getTraceId())
                        .put("cont_type", "4")
                        .put("cont_id", data.getVideoId())//视频id
                        .put("cont_pos", String.valueOf(getItemPosition()))//列表位置
                        .put("alg_id", data.getAlgId())
                        .put("like_cnt", String.valueOf(data.getLikeCount()))
                        .put("view_cnt", String.valueOf(data.getViewCount()))
                        .put("video_dur", String.valueOf(data.getDuration()))
                        .put("ver_id", apkVerId)
                        .put("app_id", appId)
                        .put("play_type", "auto")
                        .put("window_type", "window");
                // Tag id takes precedence, matching the exposure report.
                if (tagIdOuter != null) {
                    ev.put("video_tag_id", tagIdOuter).report();
                } else {
                    ev.put("video_collect_id", collectIdOuter).report();
                }
            }

            @Override
            public void onPlayInterrupt(int playState, PlayInterruptInfo interruptInfo, long currentPosition) {
                // The same position check as play start, so a list that shrank during playback
                // sends nothing.
                if (getItemPosition() >= VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                    return;
                }
                final VideoCardData data = VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().get(getItemPosition());
                if (data == null) {
                    return;
                }
                // Without a session from onPlayStart there is nothing to close, and a second
                // interrupt after a report is skipped.
                if (sceneSessionId == null) {
                    return;
                }
                // Milliseconds are rounded to whole seconds. Example: 12600 ms gives 13.
                playProgress = Math.round(currentPosition / 1000.0);
                // Passes playState as the duration argument, together with start, progress and the
                // video length in seconds.
                long duration = calcPlayedDuration(playStartTime, playProgress, playState, data.getDuration());
                totalPlayDur += duration;
                // The rate stays "0.00" when the video has no duration. Otherwise it is progress
                // over duration to two decimals, for example 13 of 52 s gives "0.25".
                String rate = "0.00";
                if (data.getDuration() != 0) {
                    rate = new DecimalFormat("0.00").format((double) playProgress / data.getDuration());
                }
                Logger2.debug("FullScreenVideoCardWrapper", " 结束时间 ： " + playProgress
                        + " 视频时长:  " + data.getDuration());
                Logger2.debug("FullScreenVideoCardWrapper", " rate ： " + rate);
                final String apkVerId;
                final String appId;
                if (data.getGameInfo() != null) {
                    apkVerId = String.valueOf(data.getGameInfo().getVersionId());
                    appId = String.valueOf(data.getGameInfo().getAppId());
                } else {
                    apkVerId = "";
                    appId = "";
                }
                //视频结束
                StatEvent ev = StatReporter.getInstance().createEvent(StatEventType.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH, StatReporter.getCommonParams(true))
                        .put("mod_id", "120")
                        .put("page_id", "1202")
                        .put("scenes_session_id", sceneSessionId)
                        .put("trace_id", data.getTraceId())
                        .put("cont_type", "4")
                        .put("cont_id", data.getVideoId()) //视频id
                        .put("cont_pos", String.valueOf(getItemPosition())) //列表位置
                        .put("alg_id", data.getAlgId())
                        .put("like_cnt", String.valueOf(data.getLikeCount()))
                        .put("view_cnt", String.valueOf(data.getViewCount()))
                        .put("video_dur", String.valueOf(data.getDuration()))
                        .put("ver_id", apkVerId)
                        .put("app_id", appId)
                        .put("play_type", "auto")
                        .put("window_type", "window")
                        .put("is_mute", "0")
                        .put("start_time", String.valueOf(playStartTime))
                        .put("end_time", String.valueOf(Math.round(currentPosition / 1000L)))
                        .put("play_dur", String.valueOf(playProgress))
                        .put("rate", rate)
                        .put("tsp", TimeUtil.getTimestamp())
                        .put("replay_times", String.valueOf(replayTimes))
                        .put("total_play_dur", String.valueOf(totalPlayDur));
                // After the report the session id is cleared, so a finish arriving next is not
                // reported for the same session.
                if (tagIdOuter != null) {
                    ev.put("video_tag_id", tagIdOuter).report();
                } else {
                    ev.put("video_collect_id", collectIdOuter).report();
                }
                Logger2.debug("TAG", "onPlayInterrupt StatMgr  " + rate);
                sceneSessionId = null;
            }

            @Override
            public void onPlayFinish(int playState, long currentPosition) {
                if (getItemPosition() >= VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                    return;
                }
                final VideoCardData data = VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().get(getItemPosition());
                if (data == null) {
                    return;
                }
                // Skipped when an interrupt already closed the session or no play start was seen.
                if (sceneSessionId == null) {
                    return;
                }
                final String apkVerId;
                final String appId;
                if (data.getGameInfo() != null) {
                    apkVerId = String.valueOf(data.getGameInfo().getVersionId());
                    appId = String.valueOf(data.getGameInfo().getAppId());
                } else {
                    apkVerId = "";
                    appId = "";
                }
                //视频结束
                StatEvent ev = StatReporter.getInstance().createEvent(StatEventType.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH, StatReporter.getCommonParams(true))
                        .put("mod_id", "120")
                        .put("page_id", "1202")
                        .put("scenes_session_id", sceneSessionId)
                        .put("trace_id", data.getTraceId())
                        .put("cont_type", "4")
                        .put("cont_id", data.getVideoId()) //视频id
                        .put("cont_pos", String.valueOf(getItemPosition())) //列表位置
                        .put("alg_id", data.getAlgId())
                        .put("like_cnt", String.valueOf(data.getLikeCount()))
                        .put("view_cnt", String.valueOf(data.getViewCount()))
                        .put("video_dur", String.valueOf(data.getDuration()))
                        .put("ver_id", apkVerId)
                        .put("app_id", appId)
                        .put("play_type", "auto")
                        .put("window_type", "window")
                        .put("is_mute", "0")
                        .put("start_time", String.valueOf(playStartTime))
                        .put("end_time", String.valueOf(Math.round(currentPosition / 1000L)))
                        .put("play_dur", String.valueOf(data.getDuration()))
                        .put("rate", "1.00")
                        .put("tsp", TimeUtil.getTimestamp())
                        .put("replay_times", String.valueOf(replayTimes))
                        .put("total_play_dur", String.valueOf(data.getDuration()));
                // end_time divides in whole milliseconds before rounding, so 12600 ms gives 12
                // here, while play_dur in an interrupt report would give 13.
                if (tagIdOuter != null) {
                    ev.put("video_tag_id", tagIdOuter).report();
                } else {
                    ev.put("video_collect_id", collectIdOuter).report();
                }
                // Closes the session so later callbacks report nothing until a new play start.
                sceneSessionId = null;
            }

            @Override
            public void onPlayResume(long currentPosition) {
                // Resuming moves the start point for the next played span to the current position,
                // in whole seconds.
                playStartTime = Math.round(currentPosition / 1000.0);
            }
        };
    }

    /**
     * Static so the animator listener can fade a given holder's content without holding the
     * adapter.
     */
    private static void updateAlpha(Holder holder, ValueAnimator animation) {
        // The animated fraction runs from 0 to 1 over the 150 ms animation and is used directly as
        // the content alpha.
        float value = (float) animation.getAnimatedFraction();
        holder.contentView.setAlpha(value);
    }
}
