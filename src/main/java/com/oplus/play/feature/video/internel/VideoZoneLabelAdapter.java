/*
 * Shows a staggered grid of label-zone videos, reading every entry from the shared video list kept
 * by LabelVideoInfoManager rather than from a list held here. setVideos and appendVideos write
 * into that list and recompute dataCount, which getItemCount and getItemViewType use to split
 * positions into a header, video cards, compilation cards and a footer. Binding looks up each
 * position's entry in the same list, fills texts and the cover image, sets the card's player
 * source and sends an exposure event. Each video Holder creates an ItemVideoPlayController and
 * adds it to players, so releaseResources can free all of them. The player listeners toggle the
 * cover and send play start and pause or finish statistics, linked by a session id that is created
 * on start and cleared after each report.
 */
package com.oplus.play.feature.video.internel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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

import app.render.ViewHelper;
import app.stat2.StatAgent;
import app.stat2.StatManager;
import app.util.DisplayUtils;
import app.util.ThreadUtils;
import app.video.CountFormatter;
import app.video.TimeUtil;
import app.image.ImageLoader;
import app.player.playback.PlayerEventAdapter;
import theme.DarkModeHelper;
import game.video.ImageCallback;
import player.callback.PlayStateListener;
import imageload.ImageLoadListener;
import log.Logger2;
import com.nearme.play.R;
import com.nearme.play.card.impl.view.VideoLayout;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStartEnum;
import com.oplus.play.feature.video.internel.manager.LabelVideoInfoManager;
import com.oplus.play.feature.video.internel.view.LooperLayoutManager;
import com.oplus.play.feature.video.internel.view.PhotoAdapter;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.SessionIdUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgFooterLoadingView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * View type numbers used throughout are 1 for the full-span header, 2 for a video card, 3 for the
 * full-span footer and 4 for a compilation card. getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree on these values.
 */
public class VideoZoneLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String LOG_TAG = "VideoZoneLabelAdapter";
    /**
     * Added to the list size to form dataCount. A new value takes effect only at the next
     * setVideos, appendVideos or refreshItemCount call, because getItemCount does not read this
     * field itself.
     */
    public int extraItemCount = 0;
    /**
     * Holds the list size plus extraItemCount as of the last recompute. getItemCount adds one to
     * it for the footer slot. For example, 10 videos and extraItemCount 0 give dataCount 10 and 11
     * items, and position 10 becomes the footer.
     */
    private int dataCount;
    /**
     * When this is non-null, the exposure and play events carry video_tag_id. Otherwise they carry
     * video_collect_id. Holders copy the value when they are created, so set it before the first
     * layout.
     */
    private String tagId;
    private String collectId;
    /**
     * Replaced every time a footer row is inflated, and null until the first footer is created.
     */
    private QgFooterLoadingView footerView;
    /**
     * Corner radius in pixels for the rounded outline that clips video and compilation cards.
     */
    private final int outlineRadius;
    private boolean hasHeader;
    private final View.OnClickListener clickListener;
    //头部封面图回调
    private ImageCallback headerHelper;
    /**
     * Gets every controller that a video Holder creates, even when holders are recycled. Entries
     * leave the list only through releaseResources.
     */
    private final List<ItemVideoPlayController> players;
    private final Context context;

    public VideoZoneLabelAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        // Converts 14 dp with the application's resources, not with the passed context.
        outlineRadius = DisplayUtils.dpToPxByResources(BaseApp.getInstance().getResources(), 14);
        this.clickListener = clickListener;
        players = new ArrayList<>();
    }

    public void appendVideos(List<QgVideoInfo> list) {
        // Captures the list size before appending so the notified range can start near the old end
        // of the list.
        int lastItem = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size();
        LabelVideoInfoManager.getInstance(BaseApp.getInstance()).appendVideoList(list);
        dataCount = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size() + extraItemCount;
        // The range starts one below the old size and uses the new total as its count. For
        // example, 10 old items plus 5 new ones with extraItemCount 0 notify from position 9 for
        // 15 items.
        notifyItemRangeChanged(lastItem - 1, dataCount);
    }

    /**
     * Clears the shared video list and the manager's holder, then releases each registered player
     * and empties players. After this, getItemCount returns 0. dataCount keeps its old value until
     * the next recompute.
     */
    public void releaseResources() {
        LabelVideoInfoManager.getInstance(BaseApp.getInstance()).clearVideoList();
        LabelVideoInfoManager.getInstance(BaseApp.getInstance()).clearHolder();
        if (players.size() > 0) {
            for (ItemVideoPlayController player : players) {
                if (player != null) {
                    player.releasePlayer();
                }
            }
            players.clear();
        }
    }

    /**
     * Returns 0 whenever the shared list is empty, even if refreshItemCount asked for a footer, so
     * a footer never shows without videos. Otherwise it returns dataCount plus one for the footer.
     */
    @Override
    public int getItemCount() {
        //列表为空时不显示任何条目
        if (LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size() == 0) {
            return 0;
        } else {
            return dataCount + 1;
        }
    }

    /**
     * The cases are checked in order: the header applies only at position 0 with hasHeader set,
     * then a list entry carrying compilation info, then any position below dataCount, and finally
     * the footer. The list is indexed directly by position. For example, 3 plain videos with
     * extraItemCount 2 and no header give types 2 for positions 0 to 4 and type 3 for position 5.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasHeader) {
            return 1;
        } else if (LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size() > position
                && LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().get(position) != null
                && LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().get(position).getQgVideoCompilationInfo() != null) {
            return 4;
        } else if (position < dataCount) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Returns the most recently inflated footer's loading view, or null before any footer exists.
     */
    public QgFooterLoadingView getFooterView() {
        return footerView;
    }

    /**
     * Must be called before the first layout. getItemViewType reads hasHeader, and
     * onCreateViewHolder uses the helper when it builds the header.
     */
    public void setHeaderConfig(boolean needShowHeader, ImageCallback headerHelper) {
        this.hasHeader = needShowHeader;
        this.headerHelper = headerHelper;
    }

    /**
     * Replaces the shared list, recomputes dataCount and redraws the whole grid.
     */
    public void setVideos(List<QgVideoInfo> list) {
        LabelVideoInfoManager.getInstance(BaseApp.getInstance()).replaceVideoList(list);
        dataCount = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size() + extraItemCount;
        notifyDataSetChanged();
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    /**
     * Recomputes dataCount without notifying the adapter, so the caller must trigger a refresh.
     * With an empty list and showFooter false, dataCount keeps its previous value.
     */
    public void refreshItemCount(boolean showFooter) {
        int size = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size();
        if (size > 0 || showFooter) {
            dataCount = size + extraItemCount;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            final Holder item = (Holder) holder;
            switch (item.viewType) {
                case 3:
                    // The footer only tags itself with its holder, so the shared click listener
                    // can identify it.
                    item.itemView.setTag(item);
                    break;
                case 2:
                    // Cycles four placeholder colors by position. For example, position 5 gives
                    // index 1 and the color 0xffeaf1f5.
                    final int colorIndex = position % 4;
                    int bgColor;
                    switch (colorIndex) {
                        case 0:
                            bgColor = 0xffedeff7;
                            break;
                        case 1:
                            bgColor = 0xffeaf1f5;
                            break;
                        case 2:
                            bgColor = 0xffedf1ef;
                            break;
                        case 3:
                            bgColor = 0xfff5f2ed;
                            break;
                        default:
                            bgColor = 0xffedeff7;
                            break;
                    }
                    item.coverBackground.setBackground(new ColorDrawable(bgColor));
                    // In dark mode the placeholder background is drawn at 20% alpha. Outside dark
                    // mode the alpha is left as it is.
                    if (DarkModeHelper.isDarkMode(context)) {
                        item.coverBackground.setAlpha(0.2f);
                    }
                    // The mask stays invisible until the cover image finishes loading, and then
                    // onLoadingComplete fades it in.
                    item.coverMask.setVisibility(View.INVISIBLE);

                    // Positions with no list entry, such as the extraItemCount slots, go to the
                    // else branch and get blank texts.
                    if (LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size() > position
                            && LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().get(position) != null) {
                        final QgVideoInfo info = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().get(position);
                        // The summary is preferred over the title. If game info exists, its
                        // display name then overwrites both.
                        if (!TextUtils.isEmpty(info.getVideoSummary())) {
                            item.titleText.setText(info.getVideoSummary());
                        } else {
                            item.titleText.setText(info.getVideoTitle());
                        }

                        if (info.getGameInfo() != null) {
                            item.titleText.setText(info.getGameInfo().getDisplayName());
                        }

                        // Tags with id 2 are skipped. The first other tag fills tagText1, the
                        // second fills tagText2, and later tags are ignored. For example, ids 2,
                        // 5, 7 and 9 put tag 5's name in tagText1 and tag 7's name in tagText2.
                        if (info.getVideoTags() != null && info.getVideoTags().size() > 0) {
                            boolean findInteractionTag = false;
                            boolean findCategoryTag = false;
                            item.tagContainer.setVisibility(View.VISIBLE);
                            for (int i = 0; i < info.getVideoTags().size(); i++) {
                                if (info.getVideoTags().get(i).getId() != 2) {
                                    if (!findInteractionTag) {
                                        item.tagText1.setVisibility(View.VISIBLE);
                                        item.tagText1.setText(info.getVideoTags().get(i).getName());
                                        findInteractionTag = true;
                                    } else if (!findCategoryTag) {
                                        item.tagText2.setVisibility(View.VISIBLE);
                                        item.tagText2.setText(info.getVideoTags().get(i).getName());
                                        findCategoryTag = true;
                                    }
                                }
                            }
                        } else {
                            item.tagText1.setVisibility(View.GONE);
                            item.tagText2.setVisibility(View.GONE);
                            item.tagContainer.setVisibility(View.GONE);
                        }

                        // Shows the counts already in the entry first. requestVideoLike may later
                        // call bindLikedTimes with an updated entry to overwrite the like count.
                        item.playCountText.setText(CountFormatter.formatCount(info.getPlayTimes()));
                        item.likeCountText.setText(CountFormatter.formatCount(info.getLikedTimes()));
                        LabelVideoInfoManager.getInstance(context).requestVideoLike(info, position, info1 -> bindLikedTimes(item, info1));

                        ImageLoader.loadImageCrossFade(item.coverImage, info.getVideoPreviewPicture(), new ImageLoadListener() {
                            @Override
                            public void onLoadingStarted(String imageUri) {
                                // no op
                            }

                            @Override
                            public boolean onLoadingFailed(String imageUri, Exception e) {
                                return false;
                            }

                            @Override
                            public boolean onLoadingComplete(String imageUri, Bitmap resource) {
                                // Once the image arrives, the mask becomes visible and its alpha
                                // runs from 0 to 1 over 150 ms through updateCoverAlpha.
                                item.coverMask.setVisibility(View.VISIBLE);
                                ValueAnimator coverAnim = ValueAnimator.ofFloat(0, 1);
                                coverAnim.setDuration(150);
                                coverAnim.addUpdateListener(animation -> updateCoverAlpha(item, animation));
                                coverAnim.start();
                                return false;
                            }
                        });

                        // A landscape video (height less than width) gets resize mode 0. A
                        // portrait or square video gets mode 3. For example, 1920x1080 gives 0 and
                        // 720x1280 gives 3.
                        int width = info.getWidth();
                        int height = info.getHeight();
                        if (height < width) {
                            item.player.setVideoResizeMode(0);
                        } else {
                            item.player.setVideoResizeMode(3);
                        }
                        // Binding only sets the source and preview. Playback begins only when a
                        // caller uses startPlayback or resumePlayback on the holder.
                        item.player.setDataSource(info.getVideoUrl(), null);
                        item.player.setPreviewUrl(info.getVideoPreviewPicture());

                        // An exposure event is built and sent on every bind, so a card that
                        // scrolls back into view reports again. ver_id and app_id are empty
                        // strings when there is no game info.
                        StatAgent event = StatManager.getInstance()
                                .createTypedEvent(
                                        StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE,
                                        StatManager.getEventType(true))
                                .add("mod_id", "120")
                                .add("page_id", "1202")
                                .add("trace_id", info.getTraceId())
                                .add("cont_type", "4")
                                .add("cont_id", info.getVideoId())
                                .add("cont_pos", String.valueOf(position))
                                .add("alg_id", info.getSrcKey())
                                .add("like_cnt", String.valueOf(info.getLikedTimes()))
                                .add("view_cnt", String.valueOf(info.getPlayTimes()))
                                .add("video_dur", String.valueOf(info.getVideoDuration()))
                                .add("ver_id", info.getGameInfo() != null ? String.valueOf(info.getGameInfo().getVid()) : "")
                                .add("app_id", info.getGameInfo() != null ? String.valueOf(info.getGameInfo().getAppid()) : "");

                        // Exactly one of the two ids is attached, with tagId taking priority when
                        // both are set.
                        if (tagId != null) {
                            event.add("video_tag_id", tagId)
                                    .send();
                        } else {
                            event.add("video_collect_id", collectId)
                                    .send();
                        }
                    } else {
                        item.playCountText.setText("");
                        item.likeCountText.setText("");
                        item.titleText.setText("");
                    }

                    //圆角
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The outline is a rounded rectangle over the view's own bounds with
                        // outlineRadius corners. setClipToOutline then clips the card's content to
                        // that shape.
                        item.itemView.setOutlineProvider(new ViewOutlineProvider() {
                            @Override
                            public void getOutline(View view, Outline outline) {
                                Rect selfRect = new Rect();
                                view.getGlobalVisibleRect(selfRect);
                                Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                                outline.setRoundRect(rect, outlineRadius);
                            }
                        });
                        item.itemView.setClipToOutline(true);
                    }


                    // Stores the bound position. Click handling and the play statistics use it as
                    // an index into the shared list.
                    item.setItemIndex(position);
                    item.itemView.setOnClickListener(clickListener);
                    item.itemView.setTag(item);
                    break;
                default:
                    break;
            }
        } else if (holder instanceof CompilationHolder) {
            // Compilation cards get the same rounded outline clipping as video cards.
            final CompilationHolder item = (CompilationHolder) holder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                item.itemView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        Rect selfRect = new Rect();
                        view.getGlobalVisibleRect(selfRect);
                        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                        outline.setRoundRect(rect, outlineRadius);
                    }
                });
                item.itemView.setClipToOutline(true);
            }
            if (LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size() > position
                    && LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().get(position) != null) {
                QgVideoInfo qgVideoInfo = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().get(position);
                // The check on the strip's adapter makes all setup below run only on a holder's
                // first bind. On later binds, the photo strip, title, click listener and stored
                // position stay as they were first set.
                if (qgVideoInfo.getQgVideoCompilationInfo() != null && item.photoList.getAdapter() == null) {
                    PhotoAdapter photoAdapter = new PhotoAdapter(qgVideoInfo.getQgVideoCompilationInfo());
                    item.photoList.setAdapter(photoAdapter);
                    LooperLayoutManager layoutManager = new LooperLayoutManager(context);
                    // Looping is enabled so the continuous auto-scroll can keep going past the
                    // last photo.
                    layoutManager.setLoopEnabled(true);
                    item.photoList.setLayoutManager(layoutManager);
                    item.titleText.setText(qgVideoInfo.getQgVideoCompilationInfo().getTitle());
                    // After 1500 ms this starts the endless AutoScroller and smooth-scrolls the
                    // strip to position 0.
                    ThreadUtils.postToMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new AutoScroller(item.photoList).run();
                            item.photoList.smoothScrollToPosition(0);
                        }
                    }, 1500);
                    // The strip intercepts every touch and its onTouchEvent does nothing, so the
                    // strip does not scroll in response to the user.
                    item.photoList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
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

                    // The container carries the holder as its tag, so the click listener can read
                    // the compilation's position.
                    item.container.setOnClickListener(clickListener);
                    item.setPosition(position);
                    item.container.setTag(item);
                }

            }

        } else if (holder instanceof CompilationHeaderHolder) {
            // The header reads the list entry at its own position and loads that entry's
            // compilation cover, with a placeholder color shown while it loads.
            CompilationHeaderHolder item = (CompilationHeaderHolder) holder;
            if (LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size() > position
                    && LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().get(position) != null) {
                QgVideoInfo qgVideoInfo = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().get(position);
                if (qgVideoInfo.getQgVideoCompilationInfo() != null) {
                    ImageLoader.loadImageCrossFadeWithDrawable(item.coverImage, qgVideoInfo.getQgVideoCompilationInfo().getCover(), new ColorDrawable(context.getResources().getColor(R.color.video_cover_placeholder)), null);
                }
            }
            // The cover is tagged with its holder whether or not a cover was loaded. The cover's
            // click listener was attached when the view was created.
            item.coverImage.setTag(item);

        }

    }

    /**
     * Maps the animator's fraction, from 0 to 1, directly onto the mask's alpha and returns null.
     */
    private static Void updateCoverAlpha(Holder item, ValueAnimator animation) {
        item.coverMask.setAlpha(animation.getAnimatedFraction());
        return null;
    }

    /**
     * Callback target for requestVideoLike. It writes the formatted like count from the given
     * entry into this holder.
     */
    private static Void bindLikedTimes(Holder item, QgVideoInfo info) {
        item.likeCountText.setText(CountFormatter.formatCount(info.getLikedTimes()));
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_game_card_label_item_header,
                        parent, false);
                ImageView coverImage = view.findViewById(R.id.cover_image);
                coverImage.setOnClickListener(clickListener);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                layoutParams.bottomMargin = DisplayUtils.dpToPxByResources(view.getResources(), 8);
                // Hands the header cover to the helper set through setHeaderConfig, which must be
                // non-null by this point.
                headerHelper.bindImage(coverImage);
                layoutParams.setFullSpan(true);
                view.setLayoutParams(layoutParams);
                return new CompilationHeaderHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_game_card_label_item,
                        parent, false);
                ViewHelper.setup(view, view, true);
                // The holder copies collectId and tagId as they are now, and its play statistics
                // keep using these values.
                return new Holder(view, viewType, collectId, tagId);
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_game_card_item_footer,
                        parent, false);
                // Keeps only the newest footer's loading view for getFooterView.
                footerView = view.findViewById(R.id.footer_view);
                view.setOnClickListener(clickListener);
                layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                layoutParams.setFullSpan(true);
                view.setLayoutParams(layoutParams);
                return new Holder(view, viewType, collectId, tagId);
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_game_compilation_label_item,
                        parent, false);
                view.setOnClickListener(clickListener);
                return new CompilationHolder(view);
        }
        return null;
    }

    /**
     * Scrolls a RecyclerView one pixel on each axis and reposts itself every 48 ms, so the loop
     * keeps going for as long as the view is still reachable. Holding the view only weakly means
     * the loop ends once the view is collected and get returns null.
     */
    static class AutoScroller implements Runnable {

        private final WeakReference viewRef;

        public AutoScroller(RecyclerView recyclerView) {
            this.viewRef = new WeakReference(recyclerView);
        }

        @Override
        public void run() {
            RecyclerView recyclerView = (RecyclerView) this.viewRef.get();
            if (recyclerView != null) {
                // At one pixel every 48 ms the strip moves about 21 pixels per second on each
                // axis.
                recyclerView.scrollBy(1, 1);
                recyclerView.postDelayed(this, 48L);
            }

        }
    }

    /**
     * Holds a compilation card's title, photo strip and clickable container. The stored position
     * is set during binding.
     */
    public static class CompilationHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        RecyclerView photoList;
        LinearLayout container;
        private int position;

        public CompilationHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.subtitle);
            photoList = itemView.findViewById(R.id.photo_list);
            container = itemView.findViewById(R.id.container);
            // The photo strip is made non-focusable.
            photoList.setFocusable(false);
        }

        public void setPosition(int position) {
            this.position = position;
        }


    }

    /**
     * Holds only the header cover image.
     */
    public static class CompilationHeaderHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;

        public CompilationHeaderHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.cover_image);
        }
    }


    /**
     * Non-static so it can add its player to the adapter's players list. Its public fields track
     * one playback session for statistics.
     */
    public class Holder extends RecyclerView.ViewHolder {
        ViewGroup itemContainer;

        View coverBackground;
        ItemVideoPlayController player;
        VideoLayout videoLayout;
        ImageView coverImage;
        View coverMask;

        TextView tagText1;
        TextView tagText2;
        TextView titleText;
        TextView subtitleText;
        TextView likeCountText;
        TextView playCountText;
        LinearLayout tagContainer;
        int viewType;

        /**
         * Set during binding and used by each stat callback as the index into the shared video
         * list.
         */
        int itemIndex;

        /**
         * Playback start in whole seconds. onPlayStart resets it to 0 and onPlayResume updates it.
         */
        public long playStartSec;
        public long lastPlayPosSec;
        /**
         * Accumulates loop counts from computePlayedDuration across interrupts and is reset only
         * in onPlayStart.
         */
        public int replayTimes;
        /**
         * Sums the played time from every interrupt report within one session.
         */
        public int totalPlayDur;
        /**
         * Non-null only between onPlayStart and the next interrupt or finish report. The reports
         * check it and skip when it is null.
         */
        public String sceneSessionId;
        private final String collectId;
        private final String tagId;


        public Holder(View itemView, int viewType, String collectId, String tagId) {
            super(itemView);
            itemContainer = (ViewGroup) itemView;
            this.viewType = viewType;
            this.collectId = collectId;
            this.tagId = tagId;
            // Only video cards look up views and create a player. A footer holder leaves all of
            // these fields null.
            switch (viewType) {
                case 2:
                    coverBackground = itemView.findViewById(R.id.cover_background);

                    titleText = (TextView) itemView.findViewById(R.id.title);

                    likeCountText = (TextView) itemView.findViewById(R.id.like_count_text);
                    playCountText = (TextView) itemView.findViewById(R.id.play_count_text);
                    subtitleText = (TextView) itemView.findViewById(R.id.subtitle);
                    tagContainer = itemView.findViewById(R.id.tag_container);
                    tagText1 = (TextView) itemView.findViewById(R.id.tag_text1);
                    tagText2 = (TextView) itemView.findViewById(R.id.tag_text2);
                    coverImage = (ImageView) itemView.findViewById(R.id.cover_image);
                    videoLayout = (VideoLayout) itemView.findViewById(R.id.videolayout);
                    // Each video holder owns one controller. It stays registered in players until
                    // releaseResources.
                    player = new ItemVideoPlayController(itemView.getContext());
                    player.bindVideoPlayViewContainer(videoLayout);
                    // Both listener fields are instance initializers, which run before this
                    // constructor body, so they are already non-null here.
                    player.setDefaultOnChangedListener(playerStateListener);
                    player.setPlayStatCallBack(playStatListener);
                    players.add(player);
                    coverMask = itemView.findViewById(R.id.cover_mask);
                    break;
                default:
                    break;
            }
        }

        /**
         * Returns the played length in the same units as duration, and adds the number of full
         * loops, pos / duration, to replayTimes. With no full loop, an end before the start means
         * the video wrapped. For example, start 10, end 5 and duration 30 give 30 - 10 + 5 = 25.
         * With full loops, pos 70, start 10, end 5 and duration 30 give times 2 and durSec 25.
         * Then (70 - 25) / 30 = 1 loop, so the result is 30 + 25 = 55. A zero duration gives 0
         * and counts no loop.
         */
        private long computePlayedDuration(long start, long end, long pos, long duration) {
            if (duration == 0) {
                return 0;
            }
            int times = (int) (pos / duration);
            Logger2.log("FullScreenVideoCardWrapper", " 判断参数： " + times);
            // Adds to the session count on every call, including the zero-duration case returning
            // early above, which adds nothing.
            replayTimes += times;
            if (times < 1) { // 播放未超完整时长
                if (end < start) {
                    return duration - start + end;
                } else {
                    return end - start;
                }
            } else { // 播放超完整时长n次
                long durSec = duration - start + end;
                return (int) ((pos - durSec) / duration) * duration + durSec;
            }
        }

        public ItemVideoPlayController getPlayer() {
            return player;
        }

        public ImageView getCoverImage() {
            return coverImage;
        }

        public int getItemIndex() {
            return itemIndex;
        }

        /**
         * Starts playing and then asks the controller's player manager to apply the resulting play
         * state.
         */
        public void startPlayback() {
            player.play(true, false);
            player.getVideoPlayerManager().applyPlayState();
        }

        /**
         * Resumes playback and then applies the play state in the same way as startPlayback.
         */
        public void resumePlayback() {
            player.resumePlay();
            player.getVideoPlayerManager().applyPlayState();
        }

        public void setItemIndex(int itemIndex) {
            this.itemIndex = itemIndex;
        }

        /**
         * Calls the superclass handler first. State 20003 hides the cover image. State 256 shows
         * the cover again and clears the manager's holder. All other states change nothing here.
         */
        private final PlayerEventAdapter playerStateListener = new PlayerEventAdapter() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Logger2.log(LOG_TAG, "onPlayerStateChanged playbackState = " + playbackState + " playWhenReady = " + playWhenReady);
                super.onPlayerStateChanged(playWhenReady, playbackState);
                switch (playbackState) {
                    case 20003:
                        coverImage.setVisibility(View.GONE);
                        break;
                    case 256:
                        coverImage.setVisibility(View.VISIBLE);
                        LabelVideoInfoManager.getInstance(BaseApp.getInstance()).clearHolder();
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onReleasePlayer() {
                super.onReleasePlayer();
                //播放器释放，显示封面
                coverImage.setVisibility(View.VISIBLE);
            }

        };

        /**
         * The callbacks run in this order: onPlayStart resets the counters and opens a session,
         * onPlayResume records the start second, and onPlayInterrupt or onPlayFinish reports and
         * closes the session.
         */
        private final PlayStateListener playStatListener = new PlayStateListener() {
            @Override
            public void onPlayResume(long posMs) {
                // 记录播放开始秒
                playStartSec = Math.round(posMs / 1000d);
            }

            @Override
            public void onPlayStart(PlayStartEnum from) {
                // The list may have been replaced or cleared since this holder was bound, so an
                // out-of-range itemIndex skips the report.
                if (getItemIndex() >= LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                    return;
                }
                QgVideoInfo info = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().get(getItemIndex());
                if (info == null) {
                    return;
                }
                // A new playback starts its counters from zero, so replays and durations from an
                // earlier session are not carried over.
                playStartSec = 0L;
                replayTimes = 0;
                totalPlayDur = 0;
                // 生成视频一次播放的sessionId
                sceneSessionId = SessionIdUtil.newSessionId();
                String verId = "", appId = "";
                if (info.getGameInfo() != null) {
                    verId = String.valueOf(info.getGameInfo().getVid());
                    appId = String.valueOf(info.getGameInfo().getAppid());
                }

                // The start event carries the fresh session id, so the later pause or finish
                // report for this playback can be matched to it.
                StatAgent event = StatManager.getInstance()
                        .createTypedEvent(
                                StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_PLAY_START,
                                StatManager.getEventType(true))
                        .add("mod_id", "120")
                        .add("page_id", "1202")
                        .add("scenes_session_id", sceneSessionId)
                        .add("trace_id", info.getTraceId())
                        .add("cont_type", "4")
                        .add("cont_id", info.getVideoId())
                        .add("cont_pos", String.valueOf(getItemIndex()))
                        .add("alg_id", info.getSrcKey())
                        .add("like_cnt", String.valueOf(info.getLikedTimes()))
                        .add("view_cnt", String.valueOf(info.getPlayTimes()))
                        .add("video_dur", String.valueOf(info.getVideoDuration()))
                        .add("ver_id", verId)
                        .add("app_id", appId)
                        .add("play_type", "auto")
                        .add("window_type", "window");
                if (tagId != null) {
                    event.add("video_tag_id", tagId)
                            .send();
                } else {
                    event.add("video_collect_id", collectId)
                            .send();
                }
            }


            @Override
            public void onPlayInterrupt(int from, PlayInterruptEnum interruptEnum, long posMs) {
                // Uses the same bounds and null guards as onPlayStart before anything is computed.
                if (getItemIndex() >= LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                    return;
                }
                QgVideoInfo info = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().get(getItemIndex());
                if (info == null) {
                    return;
                }
                // 没有sessionId，表示没走过onPlayStart，遗漏上报了，不上报
                if (sceneSessionId == null) {
                    return;
                }
                // 一次播放终止，记录截止秒
                lastPlayPosSec = Math.round(posMs / 1000d);
                // The from argument is passed as pos, so any loops computePlayedDuration counts
                // come from that value.
                long durSec = computePlayedDuration(playStartSec, lastPlayPosSec, from, info.getVideoDuration());
                totalPlayDur += durSec;
                String playRate = "0.00";

                // rate is lastPlayPosSec divided by the video duration, with two decimals. For
                // example, 15 and 60 give "0.25". A zero duration keeps "0.00".
                if (info.getVideoDuration() != 0) {
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    playRate = decimalFormat.format(lastPlayPosSec / (double) info.getVideoDuration());
                }

                Logger2.log("FullScreenVideoCardWrapper", " 结束时间 ： " + lastPlayPosSec +
                        " 视频时长:  " + info.getVideoDuration());
                Logger2.log("FullScreenVideoCardWrapper", " rate ： " + playRate);

                String verId = "", appId = "";
                if (info.getGameInfo() != null) {
                    verId = String.valueOf(info.getGameInfo().getVid());
                    appId = String.valueOf(info.getGameInfo().getAppid());
                }
                // end_time divides by 1000 before rounding, so 12500 ms reports 12 there while
                // lastPlayPosSec is 13. play_dur sends lastPlayPosSec, and total_play_dur sends
                // the running sum.
                StatAgent event = StatManager.getInstance()
                        .createTypedEvent(
                                StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH,
                                StatManager.getEventType(true))
                        .add("mod_id", "120")
                        .add("page_id", "1202")
                        .add("scenes_session_id", sceneSessionId)
                        .add("trace_id", info.getTraceId())
                        .add("cont_type", "4")
                        .add("cont_id", info.getVideoId())
                        .add("cont_pos", String.valueOf(getItemIndex()))
                        .add("alg_id", info.getSrcKey())
                        .add("like_cnt", String.valueOf(info.getLikedTimes()))
                        .add("view_cnt", String.valueOf(info.getPlayTimes()))
                        .add("video_dur", String.valueOf(info.getVideoDuration()))
                        .add("ver_id", verId)
                        .add("app_id", appId)
                        .add("play_type", "auto")
                        .add("window_type", "window")
                        .add("is_mute", "0")
                        .add("start_time", String.valueOf(playStartSec)) // 秒数
                        .add("end_time", String.valueOf(Math.round(posMs / 1000)))
                        .add("play_dur", String.valueOf(lastPlayPosSec))
                        .add("rate", playRate)
                        .add("tsp", TimeUtil.now())
                        .add("replay_times", String.valueOf(replayTimes))
                        .add("total_play_dur", String.valueOf(totalPlayDur));
                if (tagId != null) {
                    event.add("video_tag_id", tagId).send();
                } else {
                    event.add("video_collect_id", collectId).send();
                }

                Logger2.log("TAG", "onPlayInterrupt StatMgr  " + playRate);

                // 清除一次播放的sessionId，隔离一次次视频播放
                sceneSessionId = null;
            }

            @Override
            public void onPlayFinish(int from, long posMs) {
                // Finish reports use the same guards as interrupts, but they skip
                // computePlayedDuration. They report the video duration for both play_dur and
                // total_play_dur, with rate "1.00", and replay_times as accumulated so far.
                if (getItemIndex() >= LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                    return;
                }
                QgVideoInfo info = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().get(getItemIndex());
                if (info == null) {
                    return;
                }
                // 没有sessionId，表示没走过onPlayStart，遗漏上报了，不上报
                if (sceneSessionId == null) {
                    return;
                }

                String verId = "", appId = "";
                if (info.getGameInfo() != null) {
                    verId = String.valueOf(info.getGameInfo().getVid());
                    appId = String.valueOf(info.getGameInfo().getAppid());
                }

                StatAgent event = StatManager.getInstance()
                        .createTypedEvent(
                                StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH,
                                StatManager.getEventType(true))
                        .add("mod_id", "120")
                        .add("page_id", "1202")
                        .add("scenes_session_id", sceneSessionId)
                        .add("trace_id", info.getTraceId())
                        .add("cont_type", "4")
                        .add("cont_id", info.getVideoId())
                        .add("cont_pos", String.valueOf(getItemIndex()))
                        .add("alg_id", info.getSrcKey())
                        .add("like_cnt", String.valueOf(info.getLikedTimes()))
                        .add("view_cnt", String.valueOf(info.getPlayTimes()))
                        .add("video_dur", String.valueOf(info.getVideoDuration()))
                        .add("ver_id", verId)
                        .add("app_id", appId)
                        .add("play_type", "auto")
                        .add("window_type", "window")
                        .add("is_mute", "0")
                        .add("start_time", String.valueOf(playStartSec)) // 秒数
                        .add("end_time", String.valueOf(Math.round(posMs / 1000)))
                        .add("play_dur", String.valueOf(info.getVideoDuration()))
                        .add("rate", "1.00")
                        .add("tsp", TimeUtil.now())
                        .add("replay_times", String.valueOf(replayTimes))
                        .add("total_play_dur", String.valueOf(info.getVideoDuration()));

                // Attaches the tag id or the collection id just as the other events do, and after
                // sending, the session id is cleared.
                if (tagId != null) {
                    event.add("video_tag_id", tagId).send();
                } else {
                    event.add("video_collect_id", collectId).send();
                }

                // 清除一次播放的sessionId，隔离一次次视频播放
                sceneSessionId = null;
            }
        };
    }
}
