/*
 * Wraps one video card's views and its CardVideoController: it inflates one of three layouts,
 * binds a VideoDto2 into them, and starts, pauses, resumes or stops playback while reporting play
 * statistics through CardItemCallback. Cards share playback state through VideoCardCache, keyed by
 * the Resumable fragment handle, which remembers the card item that played last so that starting
 * one card can stop another card's player. Hand-pause changes go out through DataChangeListener,
 * using the position given to setDataChange. bindView must run with a VideoDto2 before play,
 * autoPlay or startPlay, because those read videoDto and mVideoUrl. Player callbacks from the
 * controller drive the preview fades, the saved play positions and the stat maps.
 */
package com.nearme.play.card.impl.item;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.callback.DataChangeListener;
import com.nearme.play.card.impl.callback.VideoPlayState;
import com.nearme.play.card.impl.config.VideoCardCache;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.util.UniqueIdUtil;
import com.nearme.play.card.base.view.RoundRectDrawable;
import com.nearme.play.card.impl.view.VideoLayout;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.VideoDto2;
import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStartEnum;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import app.render.ViewHelper;
import app.player.FullScreenController;
import app.ui.ColorParser;
import app.util.NetworkMonitor;
import app.util.DisplayUtils;
import app.util3.AppContext;
import app.util3.ToastHelper;
import app.image.ImageLoader;
import app.player.playback.PlayState;
import app.player.playback.PlayerEventAdapter;
import log.Logger2;
import callback.CardItemCallback;
import videocard.VideoCardCallback;
import player.callback.HandPauseListener;
import player.callback.PlayStateListener;
import player.callback.Resumable;
import imageload.ImageLoadListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class VideoCardWrapper implements VideoPlayState, VideoLayout.DetachedFromWindowListener, View.OnClickListener {
    public static final String IS_ALLOW_REPLAY = "isAllowReplay";
    /**
     * Key used both in CardDto ext maps, read by isHandPause, and in the map sent with report
     * event 11.
     */
    public static final String HAND_PAUSE = "handPause";
    public Context mContext;
    /**
     * Set by every play call and read by the interrupt and finish reports to choose between auto,
     * auto_switch and manul.
     */
    public boolean isAutoPlay;
    CardItemCallback mCardItemClickCallback;
    LinearLayout mVideoLayout;
    QgRoundedImageView ivIcon;
    TextView tvName;
    TextView tvDesc;
    TextView tvType;
    QgButton gamePlay;
    View vDivide;
    ImageView ivTag;
    CircleSweepProgressView progressView;
    /**
     * The card item this wrapper renders; its runtime type chooses the layout and whether the
     * video-zone paths run, and it is the value stored in VideoCardCache when this card plays.
     */
    private SingleVideoCardItem curVideoCardItem;
    private final boolean isAllowAutoPlay = true;
    /**
     * The card corner radius in pixels, from 16 dp. The shadow drawable and the rounded outline of
     * the video container both use it.
     */
    private float cardBgRadius;
    /**
     * Recorded by realPlay and used only to tell auto from auto_switch in the stat reports.
     */
    private boolean isAutoSwitch;
    private View mItemRoot;
    private RelativeLayout gameCardLy;
    private ImageView mPlayVideo;
    private ImageView thumbnail;
    private ComponentCardLabelView tvGameMark;
    private View videoContent;
    private View rlContent;
    private VideoLayout mLayoutVideo;
    private CardVideoController mVideoPlayController;
    private VideoDto2 videoDto;
    private String mImgUrl;
    private String mVideoUrl;
    private View mBackgroundView;
    /**
     * Fragment handle used as the key for every VideoCardCache lookup, set, and clear made by this
     * wrapper.
     */
    private Resumable mFragmentVisible;
    private int mPosition;
    private DataChangeListener mDataChangeListener;
    private QgRecyclerView mContainerRecyclerView;
    /**
     * Placeholder colour for the preview, created once per wrapper, so later binds at other
     * positions keep the first colour.
     */
    private Drawable previewBg;
    /**
     * When set, a zone card pauses itself on reaching state 20003 instead of showing video;
     * startPlay clears it.
     */
    private boolean isPrePlay;
    /**
     * Set when playback resumes a paused controller, so that state 16 on a zone card fades the
     * preview out only once.
     */
    private boolean isResumePlay;
    private VideoPlayerCallBack videoPlayerCallBack;
    /**
     * The last playbackState reported to onPlayerStateChanged, -1 before any report; stopPlayer
     * checks it for 128 to decide whether to keep the position.
     */
    private int videoPlayState = -1;
    /**
     * The last game icon Glide delivered. setImageLoad puts it back when the target is cleared,
     * and both icon loads of this wrapper share it.
     */
    private Drawable mCurrentDrawable;

    private static final String TAG = "VideoCardWrapper";

    /**
     * Picks a placeholder colour by position modulo 5, cycling through four colours. Remainder 4
     * falls through to default and keeps the first colour. Example: position 7 gives 7 % 5 = 2, so
     * the third colour. A negative position gives a negative remainder in Java, which also lands
     * on default.
     */
    private Drawable createColorDrawable(int position) {
        int color = 0XFFEDEFF7;
        switch (position % 5) {
            case 0:
                color = 0XFFEDEFF7;
                break;
            case 1:
                color = 0XFFEAF1F5;
                break;
            case 2:
                color = 0XFFEDF1EF;
                break;
            case 3:
                color = 0XFFF5F2ED;
                break;
            default:
                break;
        }
        return new ColorDrawable(color);
    }

    /**
     * Returns true only when the DTO's ext map holds a true value under "handPause"; a null DTO, a
     * null map or a missing key all give false. The stored value is cast to boolean, so it must be
     * a Boolean.
     */
    public static boolean isHandPause(CardDto dto) {
        if (dto == null) {
            return false;
        } else {
            Map<String, Object> map = dto.getExt();
            if (map != null && map.get(HAND_PAUSE) != null && (boolean) map.get(HAND_PAUSE)) {
                return true;
            }
        }
        return false;
    }

    //点击
    @Override
    public void onClick(View v) {
        // Only the cover view of non-zone cards is wired to this listener, by bindView; zone
        // layouts never look that view up.
        if(v.getId() == R.id.background_v) {
            // Without a network a toast is shown and nothing else happens, so neither the cache
            // nor the hand-pause state changes.
            if (!NetworkMonitor.isNetworkAvailable(mContext)) {
                ToastHelper.getInstance(mContext.getApplicationContext()).showShortRes(R.string.card_tips_no_network);
                return;
            }
            // If another wrapper played last in this fragment, it is stopped and flagged as
            // hand-paused, so the list shows a paused state for it instead of auto-resuming it.
            SingleVideoCardItem video = VideoCardCache.getInstance().getLastVideoCardItem(mFragmentVisible);
            if (video != null && video.getVideoCardWrapper() != this) {
                video.getVideoCardWrapper().stopPlayer();
                Logger2.info("QG_VIDEO_CARD_TAG", " onclick 停止前一个视频，点击播放");
                if(video.getVideoCardWrapper() != null){
                    video.getVideoCardWrapper().doChangeHandlePause(true);
                }
            } else {
                Logger2.info("QG_VIDEO_CARD_TAG", " onclick 没有前一个视频或者是同一个视频，点击播放");
            }
            // Registering this card as the last item is what lets a later click on a different
            // card find and stop this one.
            if (mFragmentVisible != null && curVideoCardItem != null) {
                VideoCardCache.getInstance().setLastVideoCardItem(mFragmentVisible, curVideoCardItem);
            }
            // Starts manual, non-looping playback, then clears this card's own hand-pause flag
            // through the listener.
            play(false, false);
            doChangeHandlePause(false);
        }
    }

    /**
     * 不管那种类型的视频卡片,点击播放按钮后需要切换的播放状态
     */
    public void doChangeHandlePause(boolean handPause) {
        if (mDataChangeListener != null) {
            mDataChangeListener.onChanged(mPosition, handPause, true);
        }
    }

    //清除手动暂停状态
    public void clearHandPause() {
        // Same notification as doChangeHandlePause(false), plus a debug log.
        if (mDataChangeListener != null) {
            mDataChangeListener.onChanged(mPosition, false, true);
            Logger2.debug("QG_VIDEO_CARD_TAG", " clearHandPause pos = " + mPosition);
        }
    }

    /**
     * Lets a holder hear when a video-zone card's player reaches state 128 or 256 in
     * onPlayerStateChanged.
     */
    public interface VideoPlayerCallBack {
        // 播放结束的回调
        void onStopCompleted();
    }

    public VideoCardWrapper() {
    }

    /**
     * Inflates the layout for the item type, looks up the views that layout contains, and builds
     * the controller with its listeners. Zone layouts skip the icon, tag, progress, play-button,
     * cover and label lookups, so those fields stay null for zone cards, and later methods
     * null-check them for that reason.
     */
    public VideoCardWrapper(Context context, SingleVideoCardItem CardItem) {
        Logger2.debug(TAG, "create VideoCardWrapper");
        mContext = context;
        curVideoCardItem = CardItem;
        cardBgRadius = DisplayUtils.dpToPxByContext(mContext, 16);
        boolean isVideoZone = isVideoZoneCardItem();
        // The horizontal item check comes first, so a HorizontalSingleVideoCardItem always gets
        // the horizontal layout whatever isVideoZone returned.
        if (curVideoCardItem instanceof HorizontalSingleVideoCardItem) {
            mItemRoot = LayoutInflater.from(context).inflate(R.layout.horizontal_single_video_card_item, null);
        } else if (isVideoZone) {
            mItemRoot = LayoutInflater.from(context).inflate(R.layout.video_zone_card_item, null);
        } else {
            mItemRoot = LayoutInflater.from(context).inflate(R.layout.vertical_single_video_card_item, null);
        }
        ViewHelper.bindPressEffect(mItemRoot, mItemRoot, true);

        gameCardLy = mItemRoot.findViewById(R.id.game_card_ly);
        tvName = mItemRoot.findViewById(R.id.tv_name);
        //在线人数
        tvDesc = mItemRoot.findViewById(R.id.tv_desc);
        gamePlay = mItemRoot.findViewById(R.id.game_more_item_btn);
        mVideoLayout = mItemRoot.findViewById(R.id.video_all_ll);
        //设置圆角
        int shadowRadius = DisplayUtils.dpToPxByContext(mContext, 6);
        int offsetY = DisplayUtils.dpToPxByContext(mContext, 6);
        int outColor = ColorParser.parseColor("#03000000");
        RoundRectDrawable shadowBg = new RoundRectDrawable.RoundRectDrawableBuilder()
                .setCornerRadius((int) cardBgRadius)
                .setShadowColor(outColor)
                .setBgColor(context.getResources().getColor(R.color.card_bg_color))
                .setShadowRadius(shadowRadius)
                .setOffsetX(0)
                .setOffsetY(offsetY)
                .setBottomOffset(DisplayUtils.dpToPxByContext(mContext, 4))
                .build();
        View bgView = mItemRoot.findViewById(R.id.v_bg);
        // The background view is drawn on a software layer before the shadowed RoundRectDrawable
        // is installed as its background.
        bgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(bgView, shadowBg);
        //不同的类型卡片不同的布局
        if (isVideoZone) {
            videoContent = mItemRoot.findViewById(R.id.rl_video_content);
        } else {
            ivIcon = mItemRoot.findViewById(R.id.iv_icon);
            tvType = mItemRoot.findViewById(R.id.tv_type);
            vDivide = mItemRoot.findViewById(R.id.tv_divide);
            ivTag = mItemRoot.findViewById(R.id.iv_tag);
            progressView = mItemRoot.findViewById(R.id.iv_progress);
            mPlayVideo = mItemRoot.findViewById(R.id.iv_play_video);
            mBackgroundView = mItemRoot.findViewById(R.id.background_v);
            tvGameMark = mItemRoot.findViewById(R.id.card_game_list_item_label);
        }
        thumbnail = mItemRoot.findViewById(R.id.thumbnail);

        mLayoutVideo = mItemRoot.findViewById(R.id.ll_video);
        mLayoutVideo.setDetachedFromWindowListener(this);
        // The controller gets true for every non-zone card. It holds the game-info overlay view
        // and plays into mLayoutVideo.
        mVideoPlayController = new CardVideoController(context, !isVideoZone);
        mVideoPlayController.addViewGameCard(LayoutInflater.from(context).inflate(R.layout.video_player_game_info, null));
        mVideoPlayController.bindVideoPlayViewContainer(mLayoutVideo);
        // mOnChangeListener is declared as a field initializer, which runs before this constructor
        // body, so it is not null here.
        mVideoPlayController.setDefaultOnChangedListener(mOnChangeListener);
        mVideoPlayController.setPlayStatCallBack(new PlayStateListener() {
            @Override
            public void onPlayStart(PlayStartEnum playType) {
                processVideoPlayStartStat(playType);
            }

            @Override
            public void onPlayResume(long playPos) {
                processVideoPlayStartStat(PlayStartEnum.AUTO_PLAY);
            }

            @Override
            public void onPlayInterrupt(int duration, PlayInterruptEnum type, long playPos) {
                String playways;
                if (isAutoPlay) {
                    playways = isAutoSwitch ? "auto_switch" : "auto";
                    Logger2.debug(TAG, isAutoSwitch ? "onPlayInterrupt auto_switch" : "auto");
                } else {
                    playways = "manul";
                    Logger2.debug(TAG, "onPlayInterrupt manul");
                }
                long startTime = 0;
                if (videoDto != null) {
                    // startTime is read before setPlayPos below, so the start time sent in the
                    // report is the earlier position and not the interrupt position being stored.
                    startTime = mVideoPlayController.getLastPlayPos() / 1000;
                    Logger2.debug(TAG, "onPlayInterrupt setPlayPos=" + playPos);
                    videoDto.setPlayPos(playPos);
                }

                // With a callback present but no DTO, the method returns before both reports; the
                // position save above was already skipped.
                if (mCardItemClickCallback != null) {
                    if(videoDto == null){
                        return;
                    }
                    Map<String, String> map = new HashMap();
                    map.put("duration", String.valueOf(duration));
                    map.put("play_type", playways);
                    mCardItemClickCallback.reportEvent(13, videoDto, map);

                    if (isVideoZone) {
                        // Worked example: playPos 12499 ms rounds to 12 s, and 12500 ms rounds to
                        // 13 s. The start time comes from the controller's last position
                        // truncated to seconds, so playDuration is the end minus that start.
                        long time = Math.round(playPos / 1000.00);
                        // The rate is the rounded end time divided by videoDto.getLayoutType(),
                        // formatted to two decimals. Example: end 13 and a divisor of 26 give
                        // "0.50". A zero divisor leaves "0.00".
                        long rateDivide = videoDto.getLayoutType();
                        // Example: a start of 5 s and an end of 13 s give 8, which is sent as both
                        // playDuration and totalPlayDuration.
                        long timeDivide = time - startTime;
                        //播放进度除播放时长得到播放率
                        String playRate = "0.00";
                        if (rateDivide != 0) {
                            playRate = new DecimalFormat("0.00").format((double) time / rateDivide);
                        }
                        Logger2.debug(TAG, " 结束时间(onPlayInterrupt) ： " + time + " 视频时长:  " + rateDivide);
                        Logger2.debug(TAG, " rate ： " + playRate);
                        Map maps = new HashMap();
                        maps.put("playType", playways);
                        maps.put("isMute", "1");
                        maps.put("startTime", String.valueOf(startTime));//开始时间
                        maps.put("playRate", playRate);//播放率保留两位小数
                        maps.put("endTime", String.valueOf(time));//结束时间
                        maps.put("replayTimes", "0");
                        maps.put("playDuration", String.valueOf(timeDivide));//观看时长
                        maps.put("totalPlayDuration", String.valueOf(timeDivide));//总播放时长
                        mCardItemClickCallback.reportEvent(15, videoDto, maps);
                    }
                }
            }

            @Override
            public void onPlayFinish(int duration, long playPos) {
                String playways;
                if (isAutoPlay) {
                    playways = isAutoSwitch ? "auto_switch" : "auto";
                    Logger2.debug(TAG, isAutoSwitch ? "auto_switch" : "auto");
                } else {
                    playways = "manul";
                    Logger2.debug(TAG, "manul");
                }
                long startTime = 0;
                if (videoDto != null) {
                    startTime = videoDto.getPlayPos() / 1000;//开始时间
                    Logger2.debug(TAG, "onPlayFinish setPlayPos = 0  title = " + getTitle());
                    videoDto.setPlayPos(0L);
                }

                if (mCardItemClickCallback != null) {
                    Map<String, String> map = new HashMap();
                    map.put("duration", String.valueOf(duration));
                    map.put("play_type", playways);
                    mCardItemClickCallback.reportEvent(13, videoDto, map);
                }

                // Only zone items forward the finish to their own play callback and send event 15.
                // The rate is fixed at "1.00" and the end time is the finish position truncated to
                // whole seconds.
                if (curVideoCardItem instanceof VideoZoneCardItem) {
                    VideoZoneCardItem videoZoneCardItem = (VideoZoneCardItem) curVideoCardItem;
                    if (videoZoneCardItem.getPlayCallback() != null) {
                        videoZoneCardItem.getPlayCallback().onPlayFinish(duration, playPos);
                    }
                    //结束时间
                    int time = (int) (playPos / 1000);
                    //时间间隔
                    int timeDivide = (int) (time - startTime);
                    Map maps = new HashMap();
                    maps.put("playType", playways);
                    maps.put("isMute", "1");
                    maps.put("startTime", String.valueOf(startTime));
                    maps.put("playRate", "1.00");//播放率保留2位有效数字
                    maps.put("endTime", String.valueOf(time));
                    maps.put("replayTimes", "0");
                    maps.put("playDuration", String.valueOf(timeDivide));
                    maps.put("totalPlayDuration", String.valueOf(timeDivide));//与playDuration相同

                    Logger2.debug(TAG, " 结束时间(onPlayFinish) ： " + time + " 视频时长:  " + videoDto.getLayoutType());
                    Logger2.debug(TAG, " rate ： 1.00");
                    mCardItemClickCallback.reportEvent(15, videoDto, maps);
                }

            }
        });

        //设置圆角
        mVideoLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {

                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                int leftMargin = 0;
                int topMargin = 0;
                Rect selfRect = new Rect(leftMargin, topMargin,
                        view.getWidth(), view.getHeight());
                outline.setRoundRect(selfRect, cardBgRadius);
            }
        });
        mVideoLayout.setClipToOutline(true);
    }

    /**
     * Player event listener shared by the constructor's controller. It pauses cards that are no
     * longer the active one, fades the zone preview with the playback state, and restores the
     * cover when the player is released.
     */
    PlayerEventAdapter mOnChangeListener = new PlayerEventAdapter() {
        @Override
        public void doWhenMobileNetContinuePlay() {
            Logger2.debug(TAG, "doWhenMobileNetContinuePlay");
        }

        @Override
        public boolean onInfo(int what, @Nullable Object... extra) {
            Logger2.debug(TAG, "onInfo= " + what + " title = " + getTitle());
            // On info code 702 or 20003, if the cache holds a different item as last for this
            // fragment, this card pauses, so only the cached card keeps playing.
            if (what == 702 || what == 20003) {
                SingleVideoCardItem lastVideoCardItem = VideoCardCache.getInstance().getLastVideoCardItem(mFragmentVisible);
                if (lastVideoCardItem != null && !curVideoCardItem.equals(lastVideoCardItem)) {
                    if (mVideoPlayController != null) {
                        Logger2.info(TAG, "curVideoCardItem is not visible. set isPause true.");
                        mVideoPlayController.pause();
                    }
                }
            }
            // Returning false leaves the info event unhandled here, so whatever else the adapter
            // does with it still runs.
            return false;
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Logger2.debug(TAG, "playWhenReady= " + playWhenReady + " playbackState = " + playbackState + " isResumePlay = " + isResumePlay + " isPrePlay = " + isPrePlay + " title = " + getTitle());
            // Stored before any branching so stopPlayer sees the state even for non-zone cards.
            videoPlayState = playbackState;
            // Preview fades follow the state only for zone cards; other cards change the thumbnail
            // only through play, stopPlayer and onReleasePlayer.
            if (isVideoZoneCardItem()) {
                switch (playbackState) {
                    case 16:
                        // Fades the preview out only when resuming a paused player, ready to play,
                        // and not in pre-play mode. Clearing isResumePlay keeps later state-16
                        // reports from fading it again.
                        if (playWhenReady && isResumePlay && !isPrePlay) {
                            isResumePlay = false;
                            setPreviewVisible(false);
                        }
                        break;
                    case 32:
                        setPreviewVisible(true);
                        break;
                    //播放完成
                    case 128:
                    // 128 and 256 both notify videoPlayerCallBack and fade the preview back in.
                    case 256:
                        Logger2.info(TAG, "set isPause false. case 1 videoPlayerCallBack = " + videoPlayerCallBack);
                        if (videoPlayerCallBack != null) {
                            videoPlayerCallBack.onStopCompleted();
                        }
                        setPreviewVisible(true);
                        break;
                    case 20003:
                        // A pre-play stops at the first 20003: the flag is cleared and the card
                        // pauses. The early return skips the state-128 check below, which cannot
                        // match 20003 anyway.
                        if (isPrePlay) {
                            isPrePlay = false;
                            pause();
                            return;
                        }
                        // The preview is hidden only when playback is wanted and the controller is
                        // not paused, so a paused card keeps its preview.
                        if (playWhenReady) {
                            if (mVideoPlayController != null) {
                                if (!mVideoPlayController.isPaused()) {
                                    setPreviewVisible(false);
                                }
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
            // For any card type, state 128 sends the position with false, false to the data
            // listener.
            if (playbackState == 128 && mDataChangeListener != null) {
                mDataChangeListener.onChanged(mPosition, false, false);
            }
        }

        @Override
        public void onReleasePlayer() {
            Logger2.info(TAG, "onReleasePlayer title = " + getTitle());
            if (mBackgroundView != null) {
                mBackgroundView.setVisibility(View.VISIBLE);
            }
            thumbnail.setAlpha(1f);
            if (mPlayVideo != null) {
                mPlayVideo.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * True only for a non-null VideoZoneCardItem. The zone checks throughout this class go through
     * this method.
     */
    private boolean isVideoZoneCardItem() {
        if (curVideoCardItem == null) {
            return false;
        }
        return curVideoCardItem instanceof VideoZoneCardItem;
    }


    /**
     * Binds a VideoDto2 into the views and wires the click, long-click and player callbacks. It
     * returns early, leaving the views as they were, while the player is full screen or when the
     * resource is not a VideoDto2; the callback is already stored before that type check.
     */
    public void bindView(View view, int position, ResourceDto resourceDto, CardItemCallback CardItemClickCallback) {
        if (FullScreenController.getInstance(AppContext.get()).isFullScreen()) {
            return;
        }
        // The first bind picks the placeholder colour from its position. Later binds reuse it, as
        // does setThumbnail.
        if (previewBg == null) {
            previewBg = createColorDrawable(position);
        }
        // For zone cards, rl_content is looked up and the placeholder set as the video background
        // only once, when rlContent is still null.
        if (isVideoZoneCardItem() && rlContent == null) {
            rlContent = mItemRoot.findViewById(R.id.rl_content);
            videoContent.setBackgroundDrawable(previewBg);
        }
        mCardItemClickCallback = CardItemClickCallback;
        if (!(resourceDto instanceof VideoDto2)) {
            return;
        }
        videoDto = (VideoDto2) resourceDto;
        String imgUrl = videoDto.getPreviewUrl();
        String videoUrl = videoDto.getVideoUrl();
        String title = videoDto.getGameName();
        // When there is no game name, the preview URL is passed to the controller as the title.
        if (TextUtils.isEmpty(title)) {
            title = videoDto.getPreviewUrl();
        }
        // With either URL empty the whole card is hidden, mImgUrl is cleared and the cover stops
        // taking clicks. mVideoUrl keeps whatever an earlier bind set.
        if (TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(videoUrl)) {
            //视频url为空，隐藏卡片
            if (mBackgroundView != null) {
                mBackgroundView.setOnClickListener(null);
            }
            setViewVisibility(false);
        } else {
            // The controller gets the video source and preview before the thumbnail loads and the
            // card is shown. mVideoUrl is set last and is what autoPlay and resumeToPlayInner
            // compare with the controller's play URL.
            mVideoPlayController.setDataSource(videoUrl, title);
            mImgUrl = imgUrl;
            Logger2.debug(TAG, "mImgUrl = " + mImgUrl);
            mVideoPlayController.setPreviewUrl(mImgUrl);
            setThumbnail();
            setViewVisibility(true);
            //点击开始播放视频
            if (mBackgroundView != null) {
                mBackgroundView.setOnClickListener(this);
                mBackgroundView.setContentDescription(mContext.getString(R.string.card_text_video));
            }
            mVideoUrl = videoUrl;
        }
        //游戏角标
        if (tvGameMark != null) {
            if (videoDto.hasCornerMarker()) {
                QgCardUtils.setGameMark(videoDto.getCornerMarkerDtoList(), tvGameMark);
            } else {
                tvGameMark.setVisibility(View.GONE);
            }
        }

        //图标
        if (ivIcon != null) {
            // A 5% black placeholder shows while the icon loads.
            ColorDrawable drawable = new ColorDrawable(0x0D000000);
            //查看是否有动态图标，有则加载，没有则使用默认的
            if (videoDto.getGame() != null && videoDto.getGame().getGameInfo() != null) {
                GameInfo.setGifIconPicUrl(ivIcon, videoDto.getGame().getGameInfo().getDynamicIcon(), videoDto.getGameIcon(), drawable);
            } else {
                RequestBuilder<Drawable> builder = Glide.with(mContext).load(videoDto.getGameIcon()).placeholder(drawable);
                builder.into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        Logger2.debug(TAG, "card page resource onLoadCleared");
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ivIcon.setImageDrawable(resource);
                        if (resource != null) {
                            mCurrentDrawable = resource;
                            Logger2.debug(TAG, "card page resource not null");
                        } else {
                            Logger2.debug(TAG, "card page resource is null");
                        }
                    }
                });
            }
        }
        //游戏名称
        tvName.setText(videoDto.getGameName());
        //在线人数
        long onlineCount = videoDto.getOnlineCount() == null ? 0 : videoDto.getOnlineCount().longValue();
        String onLineRes = QgCardUtils.getPlayerCount(onlineCount);
        tvDesc.setText(onLineRes);
        //游戏类型（角色，休闲竞技等）
        if (tvType != null && vDivide != null) {
            // Only the first tag's name is shown; with no tags, both the type text and its divider
            // are hidden.
            if (videoDto.getTags() != null && videoDto.getTags().size() > 0) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText(videoDto.getTags().get(0).name);
                vDivide.setVisibility(View.VISIBLE);
            } else {
                tvType.setVisibility(View.GONE);
                vDivide.setVisibility(View.GONE);
            }
        }
        //区分是视频专区卡片还是其他
        View finalView = gameCardLy;
        // Zone cards take clicks on the whole root, other cards only on the game card area.
        if (isVideoZoneCardItem()) {
            finalView = mItemRoot;
        }
        finalView.setOnClickListener(new View.OnClickListener() {
            //点击跳转到游戏详情
            @Override
            public void onClick(View v) {
                if (mCardItemClickCallback != null) {
                    // Any click that leaves for details first pauses a playing video.
                    if (mVideoPlayController != null && mVideoPlayController.isPlaying()) {
                        mVideoPlayController.pause();
                    }
                    // Non-zero cards hand the progress view to the callback; on zone cards
                    // progressView is null, so the else branch runs only for zone items.
                    if (progressView != null) {
                        mCardItemClickCallback.onItemClick(v, progressView, resourceDto, null);
                    } else {
                        if (isVideoZoneCardItem()) {
                            if (mVideoPlayController != null) {
                                ((VideoDto2) resourceDto).setPlayPos(mVideoPlayController.getPlayPos());
                            }
                            Logger2.debug(TAG, "mVideoLayout 需要触发转场动效 mVideoLayout = " + mVideoLayout + " wrapper = " + this + " curVideoCardItem = " + curVideoCardItem);
                            CardItemCallback.ClickExtra clickExtra = new CardItemCallback.ClickExtra();
                            clickExtra.setPosition(position);
                            mCardItemClickCallback.onItemClick(mVideoLayout, mContainerRecyclerView, resourceDto, clickExtra);
                        }
                    }
                }
            }
        });

        //长按选项(删除，跳转等)
        finalView = gameCardLy;
        // Zone cards take long-clicks on the view passed to bindView, other cards on the game card
        // area.
        if (isVideoZoneCardItem()) {
            finalView = view;
        }
        finalView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCardItemClickCallback != null) {
                    mCardItemClickCallback.onItemLongClick(v, resourceDto);
                }
                // Returning false leaves the long-press unconsumed.
                return false;
            }
        });

        //游戏详情按钮，点击事件
        gamePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCardItemClickCallback != null) {
                    CardItemCallback.ClickExtra extra = new CardItemCallback.ClickExtra();
                    // The details button sends extra code "8001" and then pauses a playing video,
                    // the reverse order of the card click above.
                    extra.setCode("8001");
                    mCardItemClickCallback.onItemClick(v, progressView, resourceDto, extra);
                    if (mVideoPlayController != null && mVideoPlayController.isPlaying()) {
                        mVideoPlayController.pause();
                    }
                }
            }
        });

        int screenDirection = videoDto.getScreenDirection();
        mVideoPlayController.setVideoScreenDirection(screenDirection);
        // Direction 1 gets resize mode 0 and every other value gets mode 1; the direction itself
        // is passed to the controller first.
        if (screenDirection == 1) {
            mVideoPlayController.setVideoResizeMode(0);
        } else {
            mVideoPlayController.setVideoResizeMode(1);
        }
        // Only non-zone cards get a VideoCardCallback, which fills and wires the game-info overlay
        // the controller shows over the video.
        if (!(curVideoCardItem instanceof VideoZoneCardItem)) {
            mVideoPlayController.setVideoCardCallBack(new VideoCardCallback() {
                @Override
                public void onBind(View videoLayout) {
                    // Fills the overlay views with the same name, player count and first tag as
                    // the card, and sets an 8 dp right margin on the info row. The icon and the
                    // details button share one listener that sends code "8001" with the overlay's
                    // progress view.
                    if (videoLayout != null) {
                        CircleSweepProgressView fProgressView = videoLayout.findViewById(R.id.iv_progress);
                        QgTextView tvName = videoLayout.findViewById(R.id.tv_name);
                        QgTextView tvDesc = videoLayout.findViewById(R.id.tv_desc);
                        tvName.setText(videoDto.getGameName());
                        long onlineCount = videoDto.getOnlineCount() == null ? 0 : videoDto.getOnlineCount().longValue();
                        String onLineRet = QgCardUtils.getPlayerCount(onlineCount);
                        tvDesc.setText(onLineRet);

                        QgTextView tvType = videoLayout.findViewById(R.id.tv_type);
                        View vDivide = videoLayout.findViewById(R.id.tv_divide);
                        LinearLayout llInfo = videoLayout.findViewById(R.id.tv_info_ly);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llInfo.getLayoutParams();
                        params.rightMargin = DisplayUtils.dpToPxByContext(llInfo.getContext(), 8);
                        if (videoDto.getTags() != null && videoDto.getTags().size() > 0) {
                            tvType.setVisibility(View.VISIBLE);
                            tvType.setText(videoDto.getTags().get(0).name);
                            vDivide.setVisibility(View.VISIBLE);
                        } else {
                            tvType.setVisibility(View.GONE);
                            vDivide.setVisibility(View.GONE);
                        }

                        QgButton button = videoLayout.findViewById(R.id.game_more_item_btn);
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mCardItemClickCallback != null) {
                                    CardItemCallback.ClickExtra extra = new CardItemCallback.ClickExtra();
                                    extra.setCode("8001");
                                    mCardItemClickCallback.onItemClick(view, fProgressView, resourceDto, extra);
                                    if (mVideoPlayController != null && mVideoPlayController.isPlaying()) {
                                        mVideoPlayController.pause();
                                    }
                                }
                            }
                        };
                        videoLayout.findViewById(R.id.iv_icon).setOnClickListener(listener);
                        button.setOnClickListener(listener);
                    }
                }

                @Override
                public void onClick(View video) {
                    if (mCardItemClickCallback != null) {
                        CardItemCallback.ClickExtra extra = new CardItemCallback.ClickExtra();
                        extra.setCode("8001");
                        mCardItemClickCallback.onItemClick(video, null, resourceDto, extra);
                        if (mVideoPlayController != null && mVideoPlayController.isPlaying()) {
                            mVideoPlayController.pause();
                        }
                    }

                }

                @Override
                public void onLoadGameIcon(View videoLayout) {
                    QgImageView iv = videoLayout.findViewById(R.id.iv_icon);
                    ColorDrawable drawable = new ColorDrawable(0x0D000000);
                    Logger2.debug(TAG, "onLoadGameIcon " + videoDto.getGameIcon());
                    setImageLoad(iv, videoDto.getGameIcon(), drawable);
                }

                @Override
                public void videoCardGameExpose(boolean visible) {
                    // Event 12 is reported only when the overlay becomes visible, not when it is
                    // hidden.
                    if (mCardItemClickCallback != null && visible) {
                        mCardItemClickCallback.reportEvent(12, resourceDto, null);
                    }
                }

                @Override
                public void rePlay() {
                    if (!NetworkMonitor.isNetworkAvailable(mContext)) {
                        ToastHelper.getInstance(mContext.getApplicationContext()).showShortRes(R.string.card_tips_no_network);
                        return;
                    }
                    play(false, false);
                    if (mCardItemClickCallback != null) {
                        mCardItemClickCallback.reportEvent(10, resourceDto, null);
                    }
                }
            });
        }
    }

    /**
     * Loads an icon with Glide into a custom target that records the result in mCurrentDrawable.
     * When Glide clears the target, the last recorded drawable is put back, so the icon does not
     * go blank.
     */
    private void setImageLoad(QgImageView iv, String gameIcon, Drawable placeholder) {
        RequestBuilder<Drawable> builder = Glide.with(mContext).load(gameIcon).placeholder(placeholder);
        builder.into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                iv.setImageDrawable(resource);
                if (resource != null) {
                    mCurrentDrawable = resource;
                    Logger2.debug(TAG, "resource not null");
                } else {
                    Logger2.debug(TAG, "resource is null");
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                if (mCurrentDrawable != null) {
                    iv.setImageDrawable(mCurrentDrawable);
                    Logger2.debug(TAG, "resource onLoadCleared , set mCurrentDrawable");
                }
                Logger2.debug(TAG, "resource onLoadCleared");
            }
        });
    }

    //设置手动暂停的回调
    private void setPlayControlCallback() {
        mVideoPlayController.setPlayControlCallback(new HandPauseListener.EmptyHandPauseListener() {
            @Override
            public void onHandPause(boolean handPause) {
                Logger2.info("QG_VIDEO_CARD_TAG", "onHandPause handPause = " + handPause);
                if (mDataChangeListener != null) {
                    // A false hand-pause means the user resumed. If another wrapper played last,
                    // it is stopped and flagged hand-paused, this card becomes the last item, and
                    // a manual play runs. Otherwise autoPlay runs, which restarts the existing
                    // player when it still holds this URL.
                    if (!handPause) {
                        SingleVideoCardItem video = VideoCardCache.getInstance().getLastVideoCardItem(mFragmentVisible);
                        if (video != null && video.getVideoCardWrapper() != VideoCardWrapper.this) {
                            video.getVideoCardWrapper().stopPlayer();
                            Logger2.info("QG_VIDEO_CARD_TAG", " handpause 停止前一个视频，暂停-->播放 play");
                            VideoCardCache.getInstance().setLastVideoCardItem(mFragmentVisible, curVideoCardItem);
                            if (video.getVideoCardWrapper() != null) {
                                video.getVideoCardWrapper().doChangeHandlePause(true);
                            }
                            play(false, false);
                        } else {
                            Logger2.info("QG_VIDEO_CARD_TAG", " handpause 没有前一个视频或者同一个视频，暂停-->播放 autoPlay");
                            autoPlay();
                        }
                    }
                    // The new hand-pause value is sent for this position only when a data listener
                    // is set. Event 11 below is sent whenever a click callback exists.
                    doChangeHandlePause(handPause);
                }
                //点击播放按钮的埋点
                if (mCardItemClickCallback != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put(HAND_PAUSE, String.valueOf(handPause));
                    mCardItemClickCallback.reportEvent(11, videoDto, map);
                }
            }
        });
    }

    /**
     * pause播放视频
     */
    @Override
    public void pausePlayer() {
        Logger2.info(TAG, "pausePlayer");
        if (mVideoPlayController != null && mVideoPlayController.isPlaying()) {
            mVideoPlayController.pause();
        }
    }

    /**
     * 预览图淡入或淡出
     */
    public void setPreviewVisible(boolean visible) {
        Logger2.info(TAG, "setPreviewVisible show = " + visible);
        if (visible && thumbnail.getAlpha() == 1.0f) {
            return;
        }
        if (!visible && thumbnail.getAlpha() == 0.0f) {
            return;
        }
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(visible ? 0.3f : 1f, visible ? 1f : 0f);
        alphaAnimator.setDuration(350);
        alphaAnimator.addUpdateListener(animation -> thumbnail.setAlpha((float) alphaAnimator.getAnimatedValue()));
        alphaAnimator.start();
    }

    public void pause() {
        Logger2.debug("QG_VIDEO_CARD_TAG", "wrapper pause");
        if (mVideoPlayController != null && mVideoPlayController.isPlaying()) {
            mVideoPlayController.pause();
        }
    }


    /**
     * A paused controller is resumed and isResumePlay is set, which state 16 uses on zone cards.
     * Otherwise playback starts from the DTO's saved position, the cover and play icon are hidden,
     * and the hand-pause listener is installed. videoDto must be bound first, because its position
     * is read even in the log.
     */
    public void play(boolean isAutoPlay, boolean isLooping) {
        this.isAutoPlay = isAutoPlay;

        Logger2.info(TAG, "play currPos = " + videoDto.getPlayPos() + " isAutoPlay = " + isAutoPlay + " isLooping = " + isLooping + " isPrePlay = " + isPrePlay + " title = " + tvName.getText());
        if (mVideoPlayController.isPaused()) {
            isResumePlay = true;
            mVideoPlayController.resumePlay();
        } else {
            mVideoPlayController.play(isAutoPlay, videoDto.getPlayPos(), isLooping);
            if (mBackgroundView != null) {
                mBackgroundView.setVisibility(View.GONE);

            }
            if (mPlayVideo != null) {
                mPlayVideo.setVisibility(View.GONE);

            }
            setPlayControlCallback();
        }
    }

    /**
     * 自动播放播放
     */
    @Override
    public void autoPlay() {
        Logger2.debug(TAG, "video autoPlay");
        // Nothing happens below API 18. mVideoUrl must have been set by a successful bindView,
        // because equals is called on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Logger2.debug("QG_VIDEO_CARD_TAG", " autoPlay  mVideoUrl = " + mVideoUrl + " getPlayUrl = " + getPlayUrl() + " isVideoPlayNull = " + isVideoPlayerNull());
            // When the controller already holds this card's URL and still has a player, playback
            // is resumed rather than started again.
            if (mVideoUrl.equals(getPlayUrl()) && !isVideoPlayerNull()) {
                reStart();
                Logger2.info("QG_VIDEO_CARD_TAG", " video card is reStart");
            } else {
                if (!NetworkMonitor.isNetworkAvailable(mContext)) {
                    ToastHelper.getInstance(mContext.getApplicationContext()).showShortRes(R.string.card_tips_no_network);
                    return;
                }
                // On a mobile network nothing starts; only Wi-Fi auto-plays. The volume follows
                // the global PlayState mute flag after play begins.
                if (NetworkMonitor.isWifi()) {
                    play(true, false);
                    if (PlayState.getInstance().mute) {
                        volumeMute();
                    } else {
                        volumeResume();
                    }
                    Logger2.debug("QG_VIDEO_CARD_TAG", " video card is play");
                }

            }
        }
    }

    //继续播放，重新开始
    public void reStart() {
        Logger2.debug(TAG, "reStart isPause");
        // resumePlay runs whether or not the controller was paused; isResumePlay is set only in
        // the paused case, so a zone preview fades out only after a real resume.
        if (mVideoPlayController.isPaused()) {
            Logger2.info(TAG, "set isPause false. case 2");
            isResumePlay = true;
        }
        mVideoPlayController.resumePlay();
        setPlayControlCallback();
    }

    public void resumeToPlayInner() {
        Logger2.debug("QG_VIDEO_CARD_TAG", " resumeToPlayInner mVideoUrl = " + mVideoUrl + " mVideoUrl.equals(getPlayUrl()) = " + (mVideoUrl != null && mVideoUrl.equals(getPlayUrl())) + " getPlayUrl() = " + getPlayUrl() + " isVideoPlayerNull = " + isVideoPlayerNull() + " this = " + this);
        // Unlike autoPlay, this accepts a null or empty mVideoUrl and does nothing when the URL
        // differs or there is no player; it never starts a new play.
        if (!TextUtils.isEmpty(mVideoUrl) && mVideoUrl.equals(getPlayUrl()) && !isVideoPlayerNull()) {
            reStart();
            Logger2.debug("QG_VIDEO_CARD_TAG", " video card is resumeToPlay");
        }
    }

    @Override
    public void startPlay(boolean isAutoSwitch) {
        // Clears any pending pre-play so state 20003 does not pause this start.
        isPrePlay = false;
        realPlay(isAutoSwitch);
    }

    /**
     * Records isAutoSwitch for the stat reports and starts auto playback only on Wi-Fi. Without a
     * network it shows a toast, and on a mobile network it does nothing.
     */
    public void realPlay(boolean isAutoSwitch) {
        Logger2.debug(TAG, "video startPlay isAutoSwitch = " + isAutoSwitch + " isAllowAutoPlay = " + isAllowAutoPlay);
        this.isAutoSwitch = isAutoSwitch;
        if (!NetworkMonitor.isNetworkAvailable(mContext)) {
            ToastHelper.getInstance(mContext.getApplicationContext()).showShortRes(R.string.card_tips_no_network);
        } else if (NetworkMonitor.isWifi()) {
            play(true, false);
            if (PlayState.getInstance().mute) {
                volumeMute();
            } else {
                volumeResume();
            }
        }
    }


    //静音操作
    public void volumeMute() {
        mVideoPlayController.volumeMute();
    }

    //开启声音
    public void volumeResume() {
        mVideoPlayController.volumeResume();
    }

    @Override
    public void startPlay() {
        startPlay(false);
    }

    /**
     * 暂停当前的播放器
     *
     * @param isClearCache
     */
    public void pauseCurrentPlayer(boolean isClearCache) {
        Logger2.warn(TAG, "pauseCurrentPlayer begin isPlaying = " + mVideoPlayController.isPlaying() + " isClearCache = " + isClearCache + " controller = " + mVideoPlayController + " getTitle = " + getTitle() + " mVideoPlayController.isPlaying = " + (mVideoPlayController == null ? "mVideoPlayController is null." : mVideoPlayController.isPlaying()));
        if (mVideoPlayController != null && mVideoPlayController.isPlaying()) {
            Logger2.info(TAG, "set isPause true. case 1");
            mVideoPlayController.pause();
        }
        if (isClearCache) {
            VideoCardCache.getInstance().clearCache(mFragmentVisible);
        }
        Logger2.warn(TAG, "pauseCurrentPlayer end");
    }

    @Override
    public void onAttachedToWindow() {
        Logger2.debug(TAG, "onAttachedToWindow");
    }

    //显示或隐藏卡片
    public void setViewVisibility(boolean visibility) {
        if (visibility) {
            mItemRoot.setVisibility(View.VISIBLE);
        } else {
            mImgUrl = null;
            mItemRoot.setVisibility(View.GONE);
        }
    }

    //释放播放器
    public void releasePlayer() {
        if (mVideoPlayController != null) {
            mVideoPlayController.releasePlayer();
        }
    }

    @Override
    public void onDetachedFromWindow() {
    }

    /**
     * Saves the current position into the DTO so a later play resumes there, or 0 when the last
     * state was 128. It then fades the preview in, stops the controller and clears the fragment's
     * last-played entry. The position is read before stopping.
     */
    public void stopPlayer() {
        Logger2.info(TAG, "stopPlayer");
        if (mVideoPlayController != null) {
            if (videoDto != null) {
                long playPos = videoPlayState != 128 ? mVideoPlayController.getPlayPos() : 0L;
                Logger2.debug(TAG, "stopPlayer setPlayPos=" + playPos + " " + getTitle());
                videoDto.setPlayPos(playPos);
            }
            setPreviewVisible(true);
            mVideoPlayController.stopPlayer();
            //清除VideoCardCache缓存
            VideoCardCache.getInstance().clearCache(mFragmentVisible);
        }
    }

    //获取播放链接地址
    public String getVideoUrl() {
        return mVideoUrl;
    }

    /**
     * True when there is no controller or the controller reports no player; autoPlay and
     * resumeToPlayInner resume only when this is false.
     */
    public boolean isVideoPlayerNull() {
        return mVideoPlayController == null || mVideoPlayController.isVideoPlayerNull();
    }

    /**
     * This handle keys every VideoCardCache call, so it has to be set before the click, hand-pause
     * and info paths can find the other card; the controller gets the same handle.
     */
    public void setIFragmentVisible(Resumable fragmentVisible) {
        mFragmentVisible = fragmentVisible;
        if (mVideoPlayController != null) {
            mVideoPlayController.setFragmentVisible(fragmentVisible);
        }
    }

    /**
     * Returns the URL the controller is playing, which is compared with mVideoUrl to choose
     * between resuming and a new play.
     */
    public String getPlayUrl() {
        Logger2.debug(TAG, "getPlayUrl mVideoPlayController = " + mVideoPlayController);
        return mVideoPlayController.getPlayUrl();
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Returns the name text view's contents, or an empty string when that view is absent; used in
     * logs and the finish report.
     */
    public String getTitle() {
        return tvName != null ? tvName.getText().toString() : "";
    }

    /**
     * Only runs when mImgUrl is set, and falls back to the first placeholder colour if none was
     * made. The image cross-fades over previewBg. The listener only logs and returns false from
     * both result methods, and the cover view gets the video_bg background.
     */
    private void setThumbnail() {
        if (!TextUtils.isEmpty(mImgUrl)) {
            Logger2.debug(TAG, "videoImg=" + mImgUrl);
            if (previewBg == null) {
                previewBg = createColorDrawable(0);
            }
            ImageLoader.loadImageCrossFadeWithDrawable(thumbnail, mImgUrl, previewBg, new ImageLoadListener() {
                @Override public void onLoadingStarted(String s) {

                }

                @Override public boolean onLoadingFailed(String s, Exception e) {
                    Logger2.debug(TAG, "onLoadingFailed s = " + s);
                    return false;
                }

                @Override public boolean onLoadingComplete(String s, Bitmap bitmap) {
                    Logger2.debug(TAG, "onLoadingComplete s = " + s);
                    return false;
                }
            });
            if (mBackgroundView != null) {
                mBackgroundView.setBackgroundResource(R.drawable.video_bg);
            }
        }
    }

    public View getItemRoot() {
        return mItemRoot;
    }

    /**
     * The position stored here goes with every onChanged call this wrapper makes, and the listener
     * is what receives the hand-pause changes.
     */
    public void setDataChange(int position, DataChangeListener dataChangeListener) {
        mDataChangeListener = dataChangeListener;
        mPosition = position;
    }

    /**
     * The recycler view is passed with the video layout when a zone card is clicked.
     */
    public void setContainerRecyclerView(QgRecyclerView containerRecyclerView) {
        mContainerRecyclerView = containerRecyclerView;
    }

    /**
     * AUTO_PLAY counts as auto or auto_switch according to isAutoSwitch, and any other start type
     * counts as manul. A fresh unique id goes into the DTO's cover URL field on every start before
     * event 14 is reported; a missing callback skips only the report.
     */
    private void processVideoPlayStartStat(PlayStartEnum playType) {
        String playways;
        if (playType == PlayStartEnum.AUTO_PLAY) {
            playways = isAutoSwitch ? "auto_switch" : "auto";
            Logger2.debug(TAG, isAutoSwitch ? "onPlayStart auto_switch" : "auto");
        } else {
            playways = "manul";
            Logger2.debug(TAG, "onPlayStart manual");
        }
        //每次播放一次，重新赋值唯一 id
        if (videoDto != null) {
            videoDto.setCoverUrl(UniqueIdUtil.getUniqueId());
        }
        if (mCardItemClickCallback != null) {
            Map<String, String> map = new HashMap();
            map.put("playType", playways);
            mCardItemClickCallback.reportEvent(14, videoDto, map);
        }
    }
}
