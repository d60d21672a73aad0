/*
 * Drives one full-screen video card. The constructor inflates the layout variant chosen by the
 * card type and wires an InlinePlayerView to videoLayout. bindView then fills the reused views
 * from a QgVideoInfo, sizes the video and thumbnail, and attaches the click routes that open the
 * game page. Playback runs through autoPlay, play, reStart, pause and stopPlayer, all gated by
 * isCurrentViewVisible. The player's state and stat callbacks feed the progress ticks, thumbnail
 * visibility and the play start and interrupt events. Many later calls read videoInfo and statInfo
 * without null checks, so bindView must run first.
 */
package app.video.card;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.garberex.appcompat.tagview.COUITagView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.nearme.common.util.NetworkUtil;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.callback.DataChangeListener;
import com.nearme.play.card.impl.item.VideoCardWrapper;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.VideoLayout;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStartEnum;
import com.nearme.player.ui.view.BaseVideoPlayController;
import com.oplus.play.feature.video.internel.manager.AdVideoDataStatMgr;
import com.oplus.play.feature.video.internel.manager.AssignmentManager;
import com.oplus.play.feature.video.internel.manager.LabelVideoInfoManager;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.oplus.play.feature.video.internel.view.QgRoundFrameLayout;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.InputMethodUtil;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.ImageUtils;
import com.oplus.play.middleware.comp.common.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.util.SessionIdUtil;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.tblplayer.IMediaPlayer;

import app.render.ViewHelper;
import app.render.DynamicIconChecker;
import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import app.util3.ToastHelper;
import app.image.ImageLoader;
import app.image.GifLoadListener;
import app.download.MapBuilder;
import app.host.StatContext;
import app.stat2.StatAgent;
import app.stat2.StatManager;
import app.stat2.StatPositionData;
import app.stat2.StatReporter;
import app.stat2.StatPageProvider;
import app.video.CountFormatter;
import app.video.FullscreenStatReporter;
import app.video.VideoConverter;
import app.player.playback.PlayerEventAdapter;
import app.webcache.key.CacheEntryKey;
import game.video.IndexHolder;
import videoplayer.InlinePlayerView;
import player.callback.PlayStateListener;
import player.callback.Resumable;
import app.res.ColorRes;
import app.res.DimenRes;
import app.res.DrawableRes;
import resources.IdRes;
import app.res.IntegerRes;
import resources.LayoutRes;
import resources.StringRes;
import log.Logger2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.request.target.Target;

/**
 * Registered on videoLayout as both its touch listener and its click listener in the constructor.
 * onTouch sees each ACTION_UP before the click fires, which lets it cancel a pending single tap
 * and turn the second tap into a double tap.
 */
public class FullScreenVideoCardWrapper extends VideoCardWrapper implements View.OnTouchListener
{

    private boolean firstEnter;
    private boolean isAttached;
    /**
     * Set by setDataChange. It is told with setDataChange's position when playback reaches state
     * 256, the ended state named in updateProgress.
     */
    private DataChangeListener mDataChangeListener;
    /**
     * Card variants passed to the constructor. Each one picks a different ViewStub and switches
     * layout, colours and click routing through the isFirstType to isFourthType flags.
     */
    public static int TYPE_FIRST = 0;
    public static int TYPE_SECOND = 1;
    public static int TYPE_THIRD = 2;
    /**
     * Used for the summary, tags, tip and close view only in the fourth type, and it never opens
     * the game. It reports a click only when the video's source is the empty string, with target
     * id "0" for closeView and "3" for every other view.
     */
    private final View.OnClickListener mTagClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (!isSourceEmpty())
            {
                return;
            }
            if (v == closeView)
            {
                reportClick(v, "0", false);
            } else
            {
                reportClick(v, "3", false);
            }
        }
    };
    public static int TYPE_FOURTH = 3;

    private final boolean showProgress = true;
    /**
     * Static play icon shown after a single-tap pause. autoPlay hides it, and handleSingleClick
     * reads its visibility to choose between resuming and pausing.
     */
    public QgImageView playIconView;
    /**
     * Start offset passed to the player in play. setPlayPos resets it to 0 and sets it only when
     * the given id matches the bound video.
     */
    private long playPos;
    /**
     * Session id carried over by setPlayPos. startPlaySession uses it once and clears it, so later
     * sessions get fresh ids.
     */
    private String pendingSceneSessionId;
    private String videoUrl;
    /**
     * Limits autoPlay's no-network toast to one per wrapper until setHasToastedNoNetwork clears
     * the flag.
     */
    private boolean hasToastedNoNetwork;
    /**
     * Set by setDataChange and returned by getPosition. listPosition comes from bindView instead
     * and goes into the play start and interrupt stats, so the two are set separately and can
     * differ.
     */
    private int position;
    private int listPosition;
    private final ViewGroup rootView;
    private final QgRoundedImageView iconView;
    private final ImageView thumbnailView;
    private final RelativeLayout bottomLayout;
    private final View statusBarView;
    private final TextView summaryView;
    private final LottieAnimationView likeLottie;
    private final LottieAnimationView unlikeLottie;
    private final TextView gameNameView;
    private final TextView playerCountView;
    /**
     * True between startAdExpose and endAdExpose. endAdExpose checks it, so an exposure end is
     * never sent while it is false.
     */
    private boolean adExposed;
    private final View playMask;
    private final View gameButton;

    /**
     * Package-private because LikeClickListener passes it to the like manager's clickLike.
     */
    final TextView likeCountView;
    private final TextView shareCountView;
    private final COUITagView tagView1;
    private final COUITagView tagView2;
    private final View extraView;
    private final View extraView2;
    /**
     * Whichever of likeLottie and unlikeLottie setLikeState last made visible. LikeClickListener
     * drives its progress from 0 to 1 during a like tap.
     */
    LottieAnimationView currentLikeAnim;
    /**
     * When the constructor gets one of the TYPE_ values, exactly one of these flags is true. Any
     * other value leaves all four false, and the constructor then takes the default view stub.
     */
    private final boolean isFirstType;
    private final boolean isSecondType;
    private final boolean isThirdType;
    private final boolean isFourthType;
    /**
     * One listener per overlay kind, created once. showDoubleClickLike and showPlayIcon add them
     * on every run, and each removes itself on end or cancel.
     */
    private final ViewAnimListener likeAnimListener;
    private final ViewAnimListener playAnimListener;
    /**
     * Owns the actual player. The constructor binds it to videoLayout, with mPlayListener for
     * state changes and an inline PlayStateListener for the stats.
     */
    private final InlinePlayerView playController;
    private final VideoLayout videoLayout;
    private static final String TAG = FullScreenVideoCardWrapper.class.getSimpleName();
    /**
     * Real screen size captured at construction. updateLayoutForVideoSize reads fresh values into
     * locals of the same names and uses these fields only for its tall-screen test.
     */
    private final int screenWidth;
    private final int screenHeight;
    /**
     * The bound video. bindView replaces it, and the like-info callbacks replace it again with
     * whatever instance the manager returns.
     */
    QgVideoInfo videoInfo;
    /**
     * From bindView; passed with every reportAdClick call.
     */
    private int sourceFrom;
    public ProgressBar progressBar;
    public FrameLayout coverLayout;
    /**
     * Looked up only for the third and fourth types and null otherwise. bindView checks for null
     * before attaching a listener.
     */
    private View closeView;

    /**
     * Chooses QgVideoInfoManager (true) or LabelVideoInfoManager (false) for likes, stat page
     * config and the mobile-data toast counting.
     */
    public boolean useVideoLikeManager;
    /**
     * Created lazily on the first double tap and added to rootView. releaseAnimViews drops the
     * reference.
     */
    private LottieAnimationView likeDoubleClickAnim;
    private LottieAnimationView playIconAnim;
    /**
     * From bindView. handleDoubleClick toggles the like only when it is non-null.
     */
    VideoCardBinder likeHelper;

    private final TextView tipView;
    /**
     * Page stat info from the constructor's StatPageProvider. Its url field goes out as the module
     * id and its method field as the page id. It stays null when no provider is given, and the
     * stat paths read it without checks.
     */
    CacheEntryKey statInfo;
    /**
     * Times of the last two ACTION_UP events on videoLayout. A gap under TAP_DELAY counts as a
     * double tap.
     */
    long previousTapTime;
    long lastTapTime;
    private static final int TAP_DELAY = 300;//连续点击的延时ms
    /**
     * Times of the last two clicks while offline. Two clicks within TAP_DELAY trigger the network
     * error toast and reset both times to 0, so the next tap starts a new pair.
     */
    private long prevClickTime;
    private long lastClickTime;
    /**
     * Touch-down point, recorded only for empty-source videos. The tap ad click reports send it
     * together with lastUpX and lastUpY.
     */
    private int downX;
    private int downY;
    /**
     * Id of the open play session. startPlaySession sets it and onPlayInterrupt clears it, so a
     * non-null value means a start was reported with no interrupt yet.
     */
    public String sceneSessionId;
    /**
     * Counters for the play stats. onPlayStart resets them, a resume sets startTime, and each
     * interrupt sets endTime and adds to the total. startTime and endTime hold whole seconds
     * rounded from milliseconds.
     */
    public int totalPlayDur;
    public int repeatTime;
    public long startTime;
    public long endTime;
    /**
     * 42dp plus the status bar height. It becomes the top padding of bottomLayout and playIconView
     * in the third and fourth types.
     */
    private final int topInset;
    /**
     * Main-looper handler for delayed tap handling. Message 0 is a single tap carrying the View, 1
     * is a double tap carrying the MotionEvent, and 2 shows the network error toast. Running on
     * the main looper lets the handlers change views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {
            super.handleMessage(msg);
            int code = msg.what;
            switch (code)
            {
                case 0:
                    handleSingleClick((View) msg.obj);
                    break;
                case 1:
                    handleDoubleClick((MotionEvent) msg.obj);
                    break;
                case 2:
                    com.oplus.play.middleware.comp.common.util.ToastHelper.show(StringRes.qg_network_error);
                    break;
                default:
                    break;
            }
        }
    };
    private int lastUpX;
    private int lastUpY;
    private final Drawable dotDrawable;
    /**
     * Guards in updateProgress so that the start and end progress reports go out once each.
     * releaseAnimViews resets them for the next play.
     */
    private boolean startReported;
    private boolean firstPlayReported;
    /**
     * Last state from onPlayerStateChanged. handleSingleClick acts only in states 16, 32 and
     * 20003.
     */
    private int currentPlayBackState;
    private boolean secondReported;
    private boolean endReported;
    /**
     * Makes the first tap-pause wait 200ms; later pauses happen at once. setFirstPause can arm it
     * again.
     */
    boolean isFirstPause = true;
    /**
     * Posted on progressBar by updateProgress so that it runs again. It is removed before each
     * repost and on detach, so at most one is pending.
     */
    private final Runnable progressRunnable = () -> updateProgress();
    /**
     * Integer resource read only for the first type and 0 for the others. It feeds the first-type
     * top margin and the free-height tests in updateLayoutForVideoSize.
     */
    private int extraOffset;
    /**
     * Resized preview URL set by updateLayoutForVideoSize and read by setThumbnail. Hiding the
     * card clears it, and setThumbnail then loads nothing.
     */
    private String imgUrl;
    /**
     * Gate for play, reStart and onInfo's pause. onVisibilityChanged, setSecondType and
     * setVisibleAndAutoPlay set it; pause and stopPlayer clear it.
     */
    private boolean isCurrentViewVisible;

    /**
     * Runs from handler message 1. The tap point is shifted left by 65dp, about half the
     * animation's 131dp width, so the heart is centred on the finger, and up by 214dp inside its
     * 272dp height. It then toggles the like, marks in prefs that the user has liked, rebinds the
     * count and syncs the like icon.
     */
    private void handleDoubleClick(MotionEvent msg)
    {
        showDoubleClickLike(msg.getX() - DisplayUtils.dpToPxByResources(mContext.getResources(), 65.0f),
                msg.getY() - DisplayUtils.dpToPxByResources(mContext.getResources(), 214.0f));

        if (likeHelper != null)
        {
            if (useVideoLikeManager)
            {
                // No completion callback is passed here, so unlike LikeClickListener nothing waits
                // on the request result.
                QgVideoInfoManager.getInstance(mContext).toggleLike(videoInfo, null);
            } else
            {
                LabelVideoInfoManager.getInstance(mContext).toggleLike(videoInfo, null);
            }

            QuickGamePrefs.setVideoIsClickPraise(mContext, true);
            likeHelper.bindVideo(videoInfo, likeCountView, likeLottie);

            // Reads videoInfo after the toggle, so the icon shown matches the new state.
            setLikeState(videoInfo.getIsLiked() == 1);
        }

        if (isSourceEmpty())
        {
            // 上报两次广告点击
            for (int i = 0; i < 2; ++i)
            {

                AdVideoDataStatMgr.reportAdClick(mContext, videoInfo, downX, downY, lastUpX, lastUpY, "", false,
                        sourceFrom);
            }
        }
    }

    /**
     * Runs from handler message 0, 310ms after a click, unless a second tap removed the message.
     * It acts only in player states 16, 32 and 20003 and only for taps on videoLayout. A visible
     * play icon means the video is paused, so the tap resumes it; otherwise the tap pauses and
     * shows the icon.
     */
    private void handleSingleClick(View v)
    {
        Logger2.debug(TAG, "onSingleClick mCurrentPlayBackState = " + currentPlayBackState + " isFirstPause = " +
                isFirstPause);

        if (currentPlayBackState == 16
                || currentPlayBackState == 32
                || currentPlayBackState == 20003)
        {
            if (v == videoLayout)
            {

                if (playIconView.getVisibility() == View.VISIBLE)
                {
                    playIconView.setVisibility(View.GONE);
                    autoPlay();
                } else
                {
                    // Only the first pause waits 200ms before showing the icon and pausing;
                    // isFirstPause then stays false until setFirstPause resets it.
                    if (isFirstPause)
                    {
                        isFirstPause = false;
                        handler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                playIconView.setVisibility(View.VISIBLE);
                                pausePlayer();
                            }
                        }, 200L);
                    } else
                    {
                        playIconView.setVisibility(View.VISIBLE);
                        pausePlayer();
                    }
                }

                // Empty-source videos also report each single tap as a click, using the last
                // recorded down and up points.
                if (isSourceEmpty())
                {
                    AdVideoDataStatMgr.reportAdClick(mContext, videoInfo, downX, downY, lastUpX, lastUpY, "", false,
                            sourceFrom);
                }
            }
        }
    }

    /**
     * Registered as the player's default change listener. It reacts to info codes, state changes,
     * timeline updates and release.
     */
    PlayerEventAdapter mPlayListener = new PlayerEventAdapter()
    {
        @Override
        public void doWhenMobileNetContinuePlay()
        {
        }

        @Override
        public boolean onInfo(int what, Object... args)
        {
            Logger2.debug(TAG, "onInfo mIsCurrentViewVisible = " + isCurrentViewVisible);
            switch (what)
            {
                // Info code 701 hides the progress bar and 702 shows it. On 702, a card not marked
                // visible is paused at once.
                case 701:
                    progressBar.setVisibility(View.GONE);
                    break;
                case 702:
                    progressBar.setVisibility(View.VISIBLE);
                    if (!isCurrentViewVisible)
                    {
                        Logger2.debug(TAG, "onInfo ready to pause");
                        playController.pause();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
        {
            Logger2.debug(TAG, "onPlayerStateChanged playbackState = "
                    + playbackState + " playWhenReady = " + playWhenReady);
            // Stored before any other handling so that handleSingleClick sees the latest state.
            currentPlayBackState = playbackState;
            // State 256 tells the data listener, with the position from setDataChange.
            if (playbackState == 256
            && mDataChangeListener != null)

            {
                mDataChangeListener.onChanged(position, false, false);
            }
            // The thumbnail covers the video in the idle and ended states and is taken away in
            // state 20003.
            if (playbackState == 1
                    || playbackState == 256)
            {
                thumbnailView.setVisibility(View.VISIBLE);
            } else if (playbackState == 20003)
            {
                thumbnailView.setVisibility(View.GONE);
            }

            // Restarts the progress tick chain, which stops itself in the idle and ended states.
            updateProgress();

            // Posts every state on the event bus, wrapped in an IndexHolder.
            EventBusHelper.post(new IndexHolder(playbackState));
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest)
        {
            super.onTimelineChanged(timeline, manifest);
            // A new timeline can carry a new duration, so the bar is recomputed.
            updateProgress();
        }

        @Override
        public void onPlayEnd()
        {
            super.onPlayEnd();
        }

        @Override
        public void onReleasePlayer()
        {
            // Shows the preview image again once the player is released, so the card is not left
            // with an empty video surface.
            thumbnailView.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Called on play start and on resume. It uses the session id handed over by setPlayPos once,
     * otherwise a newly generated one, keeps the screen on and sends the play start event. Any
     * exception, such as a null statInfo inside reportPlayStart, is logged and swallowed.
     */
    private void startPlaySession()
    {
        try
        {
            if (pendingSceneSessionId == null)
            {
                sceneSessionId = SessionIdUtil.generate();
            } else
            {
                sceneSessionId = pendingSceneSessionId;
                pendingSceneSessionId = null;
            }
            setKeepScreenOn2(true);
            reportPlayStart(listPosition);
        } catch (Exception e)
        {
            Logger2.error(TAG, e.toString());
        }
    }
    private static final int DEFAULT_LOOP_COUNT = 2;

    /**
     * Applied to the player view, so the flag holds only while that view is shown. onPlayInterrupt
     * turns it off again.
     */
    private void setKeepScreenOn2(boolean isKeepScreenOn)
    {
        if (playController != null && playController.getVideoPlayerView() != null)
        {
            playController.getVideoPlayerView().setKeepScreenOn(isKeepScreenOn);
        }
    }

    /**
     * True only when a video is bound and its source is the empty string. A null videoInfo or a
     * null source gives false. It gates tap click reports, the touch-down capture, the tip view
     * and mTagClickListener; reportClick itself has no such check.
     */
    private boolean isSourceEmpty()
    {
        if (videoInfo == null)
        {
            return false;
        }

        return "".equals(videoInfo.getSource());
    }

    /**
     * Shows the tip view only for empty-source videos. Two or three tags fill both tag views, and
     * a third tag is not shown. One tag fills the first view. An empty list, more than three tags
     * or a null list hide both views.
     */
    private void updateTags()
    {
        if (tipView != null)
        {
            tipView.setVisibility(isSourceEmpty() ? View.VISIBLE : View.GONE);
        }

        if (videoInfo.getVideoTags() != null)
        {
            if (videoInfo.getVideoTags().size() == 3 || videoInfo.getVideoTags().size() == 2)
            {
                tagView1.setTagText(videoInfo.getVideoTags().get(0).getName());
                tagView2.setTagText(videoInfo.getVideoTags().get(1).getName());
                tagView1.setVisibility(View.VISIBLE);
                tagView2.setVisibility(View.VISIBLE);
            } else if (videoInfo.getVideoTags().size() == 1)
            {
                tagView1.setTagText(videoInfo.getVideoTags().get(0).getName());
                tagView1.setVisibility(View.VISIBLE);
            } else
            {
                tagView2.setVisibility(View.GONE);
                tagView1.setVisibility(View.GONE);
            }
        } else
        {
            tagView2.setVisibility(View.GONE);
            tagView1.setVisibility(View.GONE);
        }
    }

    /**
     * Current player position, or 0 when there is no player or the lookup throws.
     */
    private long getPlayerPosition()
    {
        try
        {
            IMediaPlayer mediaPlayer = playController.getVideoPlayerManager().getPlayer();
            if (mediaPlayer != null)
            {
                return mediaPlayer.getCurrentPosition();
            } else
            {
                return 0;
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Sizes videoLayout and thumbnailView from the video's aspect against the real screen, then
     * gives the URL to the player. Every branch sets resize mode 1. Landscape videos fill the
     * layout with a centred 360dp-wide thumbnail. Portrait or square videos get a 360dp-wide box
     * of matching height, anchored to the top for the third type and to the bottom otherwise. It
     * ends by setting the player's data source and imgUrl, which setThumbnail reads next.
     */
    private void updateLayoutForVideoSize()
    {
        int videoWidth = videoInfo.getWidth();
        int videoHeight = videoInfo.getHeight();
        int screenWidth = ScreenUtils.getRealScreenWidth(BaseApp.getInstance());
        int screenHeight = ScreenUtils.getRealScreenHeight(BaseApp.getInstance());
        // Both rates are height over width. Example: a 1080x1920 video gives 1.778, and a
        // 1080x2400 screen gives 2.222.
        float videoRate = (float) videoHeight / (1f * videoWidth);
        float rate = (float) screenHeight / (float) screenWidth;
        int height;
        String TAG = FullScreenVideoCardWrapper.TAG;
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) thumbnailView.getLayoutParams();
        FrameLayout.LayoutParams bottomLayoutParams = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();

        RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        float videoWHScaleRatio;
        // Landscape branch, where the video is wider than tall.
        if (videoHeight < videoWidth)
        {
            Logger2.debug(TAG, "");
            playController.setVideoResizeMode(1);
            videoWHScaleRatio = ((float) videoWidth / (float) videoHeight);
            // In this branch height reaches only the final log. Example: a 1920x1080 video on a
            // 1080-wide screen gives 1080 / 1.778 = 607.
            height = (int) (screenWidth / videoWHScaleRatio);
            bottomLayoutParams.topMargin = 0;
            // The third and fourth types lift the info panel by the qg_160px dimension.
            if (isFourthType || isThirdType)
            {
                bottomLayoutParams.bottomMargin = mContext.getResources().getDimensionPixelOffset(DimenRes.qg_160px);
                bottomLayout.setLayoutParams(bottomLayoutParams);
            }
            if (videoLayoutParams != null)
            {
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayout.setLayoutParams(videoLayoutParams);
            }
            if (imgParams != null)
            {
                // 360dp wide with a height that keeps the aspect: a 16:9 video gives 360 x
                // 202.5dp.
                imgParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 360);
                imgParams.height = DisplayUtils.dpToPxByResources(mContext.getResources(), 360 / videoWHScaleRatio);
                // Layout params are reused across binds, so top or bottom anchors added by an
                // earlier portrait bind are removed here before centring. Only the third type
                // removes the top rule.
                if (isThirdType)
                {
                    imgParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    imgParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else
                {
                    imgParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                thumbnailView.setLayoutParams(imgParams);
            }
            updateTextColors(false);
        } else
        {
            Logger2.debug(TAG, "");
            updateTextColors(true);
            // Portrait case where the video is noticeably shorter than the screen: the video rate
            // is below the screen rate by at least 1920/screenHeight*0.073. On a 1080x2400 screen
            // that margin is 0.0584. A 1080x1920 video (gap 0.444) lands here, while 1080x2340
            // (gap 0.056) goes to the else branch.
            if (!(videoRate >= rate) && !(rate - videoRate < ((float) 1920 / screenHeight * 0.073)))
            {
                Logger2.debug(TAG, "视频尺寸比例小于屏幕尺寸比例 screen, video rate < screen rate video rate = " + videoRate + ", screen rate = " + rate);
                playController.setVideoResizeMode(1);
                videoWHScaleRatio = ((float) videoWidth / (float) videoHeight);
                height = (int) (screenWidth / videoWHScaleRatio);
                // Integer division of the stored screen size: 2400/1080 gives 2 and passes, while
                // 1920/1080 gives 1 and does not.
                if (this.screenHeight / this.screenWidth > 1 && videoHeight > videoWidth)
                {
                    if (imgParams != null)
                    {
                        imgParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 360);
                        imgParams.height = DisplayUtils.dpToPxByResources(mContext.getResources(), 360 / videoWHScaleRatio);
                        if (height < screenHeight - extraOffset * 2)
                        {
                            imgParams.addRule(isThirdType ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
                        } else
                        {
                            imgParams.addRule(isThirdType ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
                        }
                        thumbnailView.setLayoutParams(imgParams);
                    }
                    if (bottomLayoutParams != null)
                    {
                        // The first type gets extraOffset as a top margin in dp and the chin
                        // height as its bottom margin. The other types drop the bottom margin.
                        if (isFirstType)
                        {
                            bottomLayoutParams.topMargin = DisplayUtils.dpToPxByResources(mContext.getResources(), extraOffset);
                            bottomLayoutParams.bottomMargin = mContext.getResources().getDimensionPixelOffset(DimenRes.qg_preview_bottom_chin);
                        }else
                        {
                            bottomLayoutParams.bottomMargin = 0;
                        }
                    }
                } else
                {
                    // For screens that fail the test above, the box is anchored when the scaled
                    // height leaves at least extraOffset*2 pixels free, and the anchor is removed
                    // otherwise.
                    imgParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 360);
                    imgParams.height = DisplayUtils.dpToPxByResources(mContext.getResources(), 360 / videoWHScaleRatio);
                    if (height < screenHeight - extraOffset * 2)
                    {
                        imgParams.addRule(isThirdType ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
                    } else
                    {
                        imgParams.removeRule(isThirdType ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    thumbnailView.setLayoutParams(imgParams);
                }
                // Applied after both arms, so the margins changed above take effect.
                bottomLayout.setLayoutParams(bottomLayoutParams);
                if (videoLayoutParams != null)
                {
                    // The video box gets the same size and anchor as the thumbnail box, so the
                    // preview lines up with the playing video.
                    videoLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 360);
                    videoLayoutParams.height = DisplayUtils.dpToPxByResources(mContext.getResources(), 360 / videoWHScaleRatio);
                    if (height < screenHeight - extraOffset * 2)
                    {
                        videoLayoutParams.addRule(isThirdType ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
                    } else
                    {
                        videoLayoutParams.removeRule(isThirdType ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    videoLayout.setLayoutParams(videoLayoutParams);
                }
            } else
            {
                // The video is as tall as the screen or close to it. The same 360dp box is
                // anchored with no free-height test, and height is set to -1 only for the log.
                Logger2.debug(TAG, "竖屏 screen, video rate = " + videoRate + ", screen rate = " + rate + (videoRate == rate ? " 【video rate = screen rate】 " : (videoRate > rate ? " 【video rate > screen rate】 " : " screen rate larger " + (rate - videoRate))) + " base = " + ((float) 1920 / screenHeight * 0.073));
                playController.setVideoResizeMode(1);
                videoWHScaleRatio = ((float) videoWidth / (float) videoHeight);

                if (imgParams != null)
                {
                    imgParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 360);
                    imgParams.height = DisplayUtils.dpToPxByResources(mContext.getResources(), 360 / videoWHScaleRatio);
                    imgParams.addRule(isThirdType ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
                    thumbnailView.setLayoutParams(imgParams);
                }
                if (videoLayoutParams != null)
                {
                    videoLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 360);
                    videoLayoutParams.height = DisplayUtils.dpToPxByResources(mContext.getResources(), 360 / videoWHScaleRatio);
                    videoLayoutParams.addRule(isThirdType ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
                    videoLayout.setLayoutParams(videoLayoutParams);
                }
                height = -1;
            }
        }
        // The third and fourth types push the info panel and the play icon below the status bar
        // and the 42dp top area.
        if (isThirdType || isFourthType)
        {
            bottomLayout.setPadding(0, topInset, 0, 0);
            playIconView.setPadding(0, topInset, 0, 0);
        }
        else
        {
            playIconView.setPadding(0, 0, 0, 0);
        }

        // Preview image resized to 480 px wide with the video's aspect. Example: a 1080x1920 video
        // gives 480x853.
        String videoUr2l = ImageUtils.resizeOssImage(videoInfo.getVideoPreviewPicture(), 480, (int) (480 / videoWHScaleRatio));
        String videoUrl = videoInfo.getVideoUrl();
        String videoKey = videoInfo.getGamePkg();
        // Cache key for the player: the game package, or the resized preview URL when the package
        // is empty.
        videoKey = TextUtils.isEmpty(videoKey) ? videoUr2l : videoKey;
        // Without a video URL the whole card is hidden and imgUrl is cleared, so no thumbnail
        // loads.
        if (!TextUtils.isEmpty(videoUrl))
        {
            playController.setDataSource(videoUrl, videoKey);
            imgUrl = videoUr2l;
            setViewVisibility(true);
            this.videoUrl = videoUrl;
        } else
        {
            setViewVisibility(false);
        }

        Logger2.debug(TAG, " screen width = " + screenWidth + ", screen height = " + screenHeight + ", screen rate = " + rate
                + ", 16:9 =" + (16f / 9f) + ", 19.5:9 = " + (19.5f / 9f) + ", video width = " + videoWidth + ", video height = " + videoHeight + ", video rate = " + videoHeight / videoWidth + ", final video width = " + screenWidth + ", final video height = " + height + ", videoUrl = " + videoInfo.getVideoUrl()
                + ", thumbnailUrl = " + videoInfo.getVideoPreviewPicture() + ", mImgUrl = " + imgUrl + ", summary = " + videoInfo.getVideoSummary());
    }

    /**
     * Position as thousandths of the duration, matching progressBar's max of 1000. Example: 30000
     * of 120000 gives 250. No player, a C.TIME_UNSET duration or a zero duration gives 0.
     */
    private int getProgressPermille(IMediaPlayer mediaPlayer, long position)
    {
        long duration = mediaPlayer == null ? C.TIME_UNSET : mediaPlayer.getDuration();
        boolean durationKnown = duration != C.TIME_UNSET;
        return durationKnown && duration != 0 ? (int) ((position * 1000L) / duration) : 0;
    }

    /**
     * The second to fourth types use the nature colour for the like and share counts and leave the
     * summary as it is. The first type uses the default colour for all three texts.
     */
    private void updateTextColors(boolean isInDarkMode)
    {
        Resources resources = mContext.getResources();
        if (isSecondType || isThirdType || isFourthType)
        {
            this.likeCountView.setTextColor(resources.getColor(ColorRes.qg_card_full_screen_video_text_color_nature));
            this.shareCountView.setTextColor(resources.getColor(ColorRes.qg_card_full_screen_video_text_color_nature));
        } else
        {
            int color = resources.getColor(ColorRes.qg_card_full_screen_video_text_color);
            this.likeCountView.setTextColor(color);
            this.shareCountView.setTextColor(color);
            this.summaryView.setTextColor(color);
        }
    }


    /**
     * Builds the whole view tree once per wrapper, and every later bindView reuses it. It computes
     * the type flags and top inset, gives the stat page config to the chosen like manager,
     * inflates the card layout plus the type-specific ViewStub, looks up all the child views, and
     * wires the player with its stat callbacks.
     */
    public FullScreenVideoCardWrapper(Context context, FullScreenVideoViewHelper clickProxy,
                                      boolean isNeedVideoLikeManager, StatPageProvider pageInfoListener, int fullscreenVideoCardType)
    {
        useVideoLikeManager = isNeedVideoLikeManager;
        likeAnimListener = new ViewAnimListener(ACTION_LIKE_ANIM);
        playAnimListener = new ViewAnimListener(ACTION_PLAY_ANIM);
        Logger2.debug(TAG, "FullScreenVideoCardWrapper 创建");
        mContext = context;
        topInset = DisplayUtils.dpToPxByResources(context.getResources(), 42) + SystemBarUtil.getStatusBarHeight(mContext);
        this.isFirstType = fullscreenVideoCardType == TYPE_FIRST;
        isSecondType = fullscreenVideoCardType == TYPE_SECOND;
        isThirdType = fullscreenVideoCardType == TYPE_THIRD;
        isFourthType = fullscreenVideoCardType == TYPE_FOURTH;

        screenWidth = ScreenUtils.getRealScreenWidth(context);
        screenHeight = ScreenUtils.getRealScreenHeight(context);

        // Without a provider statInfo stays null. The stat paths later fail, or log and skip where
        // they run inside a try.
        if (pageInfoListener != null)
        {
            statInfo = pageInfoListener.onCreateStatPageInfo();
            if (useVideoLikeManager)
            {
                QgVideoInfoManager.getInstance(mContext).setSource(statInfo);
            } else
            {
                LabelVideoInfoManager.getInstance(mContext).setPageConfig(statInfo);
            }
        }

        if (isFirstType)
        {
            extraOffset = mContext.getResources().getInteger(IntegerRes.qg_20px);
        }

        useVideoLikeManager = isNeedVideoLikeManager;
        // Inflated with a throwaway LinearLayout parent and attachToRoot false, so the root gets
        // LinearLayout layout params without being attached anywhere.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(LayoutRes.qg_layout_full_screen_video_card, new LinearLayout(context), false);
        // One ViewStub per type. The chosen stub must be inflated before the type-specific views
        // below can be found.
        ViewStub stub = isThirdType ? (ViewStub) rootView.findViewById(IdRes.view_stub_item_view_3)
                : (isSecondType ? (ViewStub) rootView.findViewById(IdRes.view_stub_item_view_2)
                : (isFourthType ? (ViewStub) rootView.findViewById(IdRes.view_stub_item_view_giraffe)
                : (ViewStub) rootView.findViewById(IdRes.view_stub_item_view)));
        stub.inflate();

        final View contentView = rootView.findViewById(IdRes.coi_detail_qg);
        ViewGroup.LayoutParams bottomContainerLP = contentView.getLayoutParams();
        // Bottom container height: the chin dimension for the first type, the barrage height for
        // the others.
        bottomContainerLP.height = rootView.getResources().getDimensionPixelOffset(isFirstType ? DimenRes.qg_preview_bottom_chin : DimenRes.qg_app_barrage_height);
        contentView.setLayoutParams(bottomContainerLP);
        if (isFirstType)
        {
            contentView.setBackgroundColor(context.getResources().getColor(ColorRes.qg_coi_detail_container_bg));
        } else
        {
            contentView.setBackground(context.getResources().getDrawable(DrawableRes.qg_bottom_panel));
        }
        if (isThirdType||isFourthType)
        {
            closeView = rootView.findViewById(IdRes.close_view);
        }
        summaryView = rootView.findViewById(IdRes.item_video_summary_qg);
        likeLottie = rootView.findViewById(IdRes.like_lottie);
        unlikeLottie = rootView.findViewById(IdRes.unlike_lottie);
        // Starts with likeLottie, the not-yet-liked view, showing; bindView applies the real
        // state.
        setLikeState(false);
        // The animation files are set 100ms later, in a task posted on likeLottie.
        likeLottie.postDelayed(() ->
        {
            setLikeAnimations();
        }, 100L);

        playMask = rootView.findViewById(IdRes.item_video_play_mask_qg);
        gameButton = rootView.findViewById(IdRes.item_game_button_qg);
        // The player count view exists only in the fourth type's layout, so it is null for the
        // others and bindView skips it.
        if (isFourthType)
        {
            this.playerCountView = rootView.findViewById(IdRes.item_game_player_count_qg);
        } else
        {
            this.playerCountView = null;
        }
        likeCountView = rootView.findViewById(IdRes.item_video_like_count_qg);
        shareCountView = rootView.findViewById(IdRes.item_video_share_count_qg);
        infoLayout = rootView.findViewById(IdRes.item_video_info_layout_qg);
        gameNameView = rootView.findViewById(IdRes.item_game_button_name_qg);
        tagView1 = rootView.findViewById(IdRes.item_game_button_tag_name_1_qg);
        tagView2 = rootView.findViewById(IdRes.item_game_button_tag_name_2_qg);
        tipView = rootView.findViewById(IdRes.item_game_button_tag_summary);
        iconView = rootView.findViewById(IdRes.item_game_button_icon_qg);
        ViewHelper.setPressFeedback(iconView, iconView, true);
        extraView = rootView.findViewById(IdRes.card_view_prev_click);
        extraView2 = rootView.findViewById(IdRes.item_game_button_more_qg);
        statusBarView = rootView.findViewById(IdRes.status_bar_view);
        // Only the first type sizes the status bar spacer to the status bar height and shows it.
        if (isFirstType)
        {
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = SystemBarUtil.getStatusBarHeight(statusBarView.getContext());
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setVisibility(View.VISIBLE);
        }
        coverLayout = rootView.findViewById(IdRes.cover_layout);

        bottomLayout = rootView.findViewById(IdRes.bottom_info_layout);
        thumbnailView = rootView.findViewById(IdRes.item_video_bg_qg);
        videoLayout = rootView.findViewById(IdRes.item_video_content_qg);
        videoLayout.setDetachedFromWindowListener(this);
        progressBar = rootView.findViewById(IdRes.qg_video_progressbar);
        progressBar.setOnClickListener(null);
        // Max 1000 matches the thousandths from getProgressPermille.
        progressBar.setMax(1000);

        playIconView = rootView.findViewById(IdRes.play_icon_view);

        // Clicks and touches on videoLayout both come to this wrapper: onTouch finds double taps,
        // and onClick schedules single taps.
        videoLayout.setOnClickListener(this);
        videoLayout.setOnTouchListener(this);

        playController = new InlinePlayerView(context);
        playController.bindVideoPlayViewContainer(videoLayout);
        playController.setDefaultOnChangedListener(mPlayListener);
        // Stat callbacks: a start or resume opens a session and sends play start, and an interrupt
        // closes the session and sends the watched duration.
        playController.setPlayStatCallBack(new PlayStateListener()
        {
            @Override
            public void onPlayStart(PlayStartEnum startins)
            {
                // A fresh start zeroes every counter, so a new play is measured from position 0.
                startTime = 0;
                repeatTime = 0;
                totalPlayDur = 0;
                endTime = 0;
                startPlaySession();
                Logger2.debug(TAG, "onPlayStart getTraceId = " + videoInfo.getTraceId()
                        + " getVideoId= " + videoInfo.getVideoId());

            }

            @Override
            public void onPlayInterrupt(int allPlayDur, PlayInterruptEnum reason, long playerCurrentPositionInMs)
            {
                try
                {
                    // With no open session there is nothing to close, so each session sends at
                    // most one interrupt event.
                    if (sceneSessionId == null)
                    {
                        return;
                    }
                    setKeepScreenOn2(false);
                    // Position rounded to whole seconds, e.g. 15499 ms gives 15.
                    endTime = Math.round((double) playerCurrentPositionInMs / 1000);
                    long playDur = calculatePlayDur(startTime, endTime, allPlayDur, videoInfo.getVideoDuration());
                    totalPlayDur += playDur;
                    String finalClickRatio = "";
                    // repeatTime counts full passes through the video. With one or more passes the
                    // ratio stays empty. Otherwise it is endTime over the duration with two
                    // decimals, e.g. 15 of 60 gives "0.25". A zero duration skips this and sends
                    // an empty ratio.
                    if (videoInfo.getVideoDuration() != 0)
                    {
                        repeatTime = (int) (totalPlayDur / (double) videoInfo.getVideoDuration());

                        DecimalFormat df = new DecimalFormat("0.00");
                        if (repeatTime > 0)
                        {
                            finalClickRatio = "";
                        } else if (endTime - startTime >= 0)
                        {
                            finalClickRatio = df.format(endTime / (double) videoInfo.getVideoDuration());
                        }
                    }
                    Logger2.debug(TAG,
                            "onPlayInterrupt 开始时间: "
                                    + startTime
                                    + endTime
                                    + videoInfo.getVideoDuration()
                                    + " 定时器计算的播放时长: " + allPlayDur + " 上报播放时长: " + playDur
                                    + totalPlayDur + " rate: " + finalClickRatio + " mRepeatTime: " + repeatTime);

                    String finalCurrentModuleId = statInfo.url;
                    String finalCurrentPageId = statInfo.method;
                    FullscreenStatReporter.reportPlayInterrupt(finalCurrentModuleId, finalCurrentPageId, sceneSessionId,
                            videoInfo, startTime, playDur, finalClickRatio, endTime, repeatTime, totalPlayDur,
                            listPosition, statInfo.getContent());

                    // Only a non-zero duration is added to the online time.
                    if (playDur != 0)
                    {
                        AssignmentManager.getInstance().reportOnlineTime(playDur);
                    }

                    // Closes the session, so a later interrupt with no new start or resume sends
                    // nothing.
                    sceneSessionId = null;
                    Logger2.debug(TAG, "onPlayInterrupt total_play_dur=" + totalPlayDur + playDur);
                } catch (Exception e)
                {
                    Logger2.error(TAG, e.toString());
                }
            }

            @Override
            public void onPlayFinish(int beattime, long playerCurrentPositionInMs)
            {

            }

            @Override
            public void onPlayResume(long playerCurrentPositionInMs)
            {
                // Records the resume point in seconds; the next interrupt measures playDur from
                // here.
                startTime = Math.round((double) playerCurrentPositionInMs / 1000);
                startPlaySession();
                Logger2.debug(TAG, " onPlayResume: " + startTime);
            }
        });

        // White dot for the second to fourth types, given 14dp square bounds.
        dotDrawable = mContext.getResources().getDrawable(isSecondType || isThirdType || isFourthType ?
                DrawableRes.qg_bar_item_circle_dot_white : DrawableRes.qg_bar_item_circle_dot);
        int dotIconSize = DisplayUtils.dpToPxByResources(mContext.getResources(), 14.0f);
        dotDrawable.setBounds(0, 0, dotIconSize, dotIconSize);
    }

    /**
     * Watched length between startTime and endTime, counting wraps of a looping video. With less
     * than one full pass, an end before the start means one wrap: start 10, end 5, duration 30
     * gives 30-10+5=25. With more, the first partial pass is added to the whole passes: allPlayDur
     * 70 gives first=25, then (70-25)/30=1 pass, so 30+25=55. A zero videoDuration throws
     * ArithmeticException, which onPlayInterrupt catches.
     */
    private long calculatePlayDur(long startTime, long endTime, long allPlayDur, long videoDuration)
    {
        Logger2.debug(TAG, "calculatePlayDur startTime = "
                + startTime + " endTime = " + endTime + " aboutDur = "
                + allPlayDur + " videoDur = " + videoDuration);
        int repeatTime = (int) (allPlayDur / videoDuration);
        Logger2.debug("FullScreenVideoCardWrapper", "" + repeatTime);
        if (repeatTime < 1)
        {
            if (endTime < startTime)
            {
                return videoDuration - startTime + endTime;
            }
            return endTime - startTime;
        } else
        {
            long first = videoDuration - startTime + endTime;
            return (int) ((allPlayDur - first) / videoDuration) * videoDuration + first;

        }
    }

    /**
     * Binds one video into the reused views. It stores the helpers and positions, shows the known
     * like state at once, asks the like manager for fresh data, and sets the summary and player
     * count. Only when game info exists does it size the video, load the thumbnail and icon, fill
     * the tags and attach the click routes. Without game info no data source is set and no click
     * listener is attached in this call.
     */
    public void bindView(View convertView, int position, QgVideoInfo videoInfo, VideoCardBinder likeHelper, int sourceFrom)
    {
        Logger2.debug(TAG, "bindView " + this);

        this.likeHelper = likeHelper;
        listPosition = position;
        this.sourceFrom = sourceFrom;
        // The watch is reported on every bind, before anything is shown.
        AssignmentManager.getInstance().reportWatchVideo(videoInfo.getVideoId());

        gameButton.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.VISIBLE);
        this.videoInfo = videoInfo;
        likeCountView.setText(CountFormatter.formatCount(videoInfo.getLikedTimes()));
        setLikeState(this.videoInfo.getIsLiked() == 1);

        // The fresh like info arrives later; the callback replaces videoInfo and refreshes the
        // count and the icon.
        if (useVideoLikeManager)
        {
            QgVideoInfoManager.getInstance(mContext)
                    .requestVideoLike(videoInfo, position, (QgVideoInfo info) -> onLikeInfoUpdated(info));
        } else
        {
            LabelVideoInfoManager.getInstance(mContext)
                    .requestVideoLike(videoInfo, position, (QgVideoInfo info) -> onLikeInfoUpdatedCompat(info));
        }

        GameInfo gameSummary = this.videoInfo.getGameInfo();
        String videoSummary = this.videoInfo.getVideoSummary();
        if (playerCountView != null && gameSummary != null)
        {
            playerCountView.setText(QgCardUtils.getPlayerCount(this.videoInfo.getGameInfo().getPlayerCount()));
        }
        // An empty summary falls back to the video title.
        summaryView.setText(TextUtils.isEmpty(videoSummary) ? this.videoInfo.getVideoTitle() : videoSummary);

        if (gameSummary != null)
        {
            // Order matters: updateLayoutForVideoSize sets imgUrl, which setThumbnail reads.
            updateLayoutForVideoSize();
            setThumbnail();

            if (!TextUtils.isEmpty(gameSummary.getIconUrl()))
            {
                // A valid dynamic icon is loaded with the static URL passed as well. If the
                // dynamic load fails, the static icon is loaded on its own.
                if (DynamicIconChecker.isValid(gameSummary.getDynamicIcon()))
                {
                    ImageLoader.loadImage(iconView,
                            gameSummary.getDynamicIcon(), gameSummary.getIconUrl(),
                            new ColorDrawable(Color.TRANSPARENT), new GifLoadListener()
                            {
                                @Override
                                public boolean onLoadingComplete(String url, GifDrawable bitmap)
                                {
                                    // iconView is declared as QgRoundedImageView, so this holds
                                    // whenever it is non-null; the corner radius is applied again
                                    // once the GIF has loaded.
                                    if (iconView instanceof QgRoundedImageView)
                                    {
                                        iconView.setmRadius(iconView.getCornerRadius());
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onLoadingFailed(String url, Exception e)
                                {
                                    ImageLoader.loadImageWithDrawable(iconView,
                                            gameSummary.getIconUrl(), null);
                                    return false;
                                }
                            });
                } else
                {
                    ImageLoader.loadImageWithDrawable(iconView,
                            gameSummary.getIconUrl(), null);
                }
            }
            gameNameView.setText(gameSummary.getDisplayName());
            updateTags();

            // Tapping the info layout toggles the like through a LikeClickListener bound to this
            // video and position.
            infoLayout.setOnClickListener(new LikeClickListener(this, videoInfo, position));

            // Shared by the game button, icon, name, player count and extra views, and by the
            // summary and tags outside the fourth type. It reports an ad click, fills StatContext,
            // opens the game page by package name and sends the open-game event.
            View.OnClickListener jumpClickListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Both stay "0" for every view.
                    String target_id = "0";
                    String pos = "0";
                    InputMethodUtil.hideSoftInput(v);
                    // Target ids: "3" for the name and player count, "2" for the more view and the
                    // game button, "0" for everything else.
                    if (v == gameNameView || v == playerCountView)
                    {
                        reportClick(v, "3", true);
                    } else if (v == extraView2 || v == gameButton)
                    {
                        reportClick(v, "2", true);
                    } else
                    {
                        reportClick(v, "0", true);
                    }

                    // StatContext is filled before JumpRouter runs, with the module and page taken
                    // from statInfo.
                    StatContext.setModuleId(statInfo.url);
                    StatContext.setPageId(statInfo.method);
                    StatContext.setCardCode("0");
                    StatContext.setCardId("");
                    StatContext.setCardPos("");
                    StatContext.setPos(String.valueOf(getPosition()));
                    StatContext.setSourceKey(videoInfo.getSrcKey());
                    StatContext.setOdsId(gameSummary.getOdsId());
                    StatContext.setVideoId(FullScreenVideoCardWrapper.this.videoInfo.getVideoId());
                    StatContext.setVideoCollectId(FullscreenStatReporter.getCollectId());
                    StatContext.setVideoTagId(FullscreenStatReporter.getTagId());
                    StatContext.setExperientId(statInfo.getContent());
                    StatContext.setAdTraceId(videoInfo.getAdTraceId());

                    // "button" for gameButton, "icon" for iconView, "container" otherwise. The
                    // fourth type reports "card" for every view except the button.
                    String click_type = "container";
                    if (v == gameButton)
                    {
                        click_type = "button";
                    } else if (v == iconView)
                    {
                        click_type = "icon";
                    }
                    if (isFourthType && v != gameButton)
                    {
                        click_type = "card";
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    // The route carries only the package name.
                    MapBuilder.of(map).put("pkgName", gameSummary.getPkgName());
                    JumpRouter.jumpWithTrace(mContext, JumpContants.buildJumpUrl(JumpContants.ActionEnum.GAME.path(), map),"");
                    AssignmentManager.getInstance().reportStartupGame(gameSummary.getPkgName());

                    StatAgent statAgent = StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_OPEN_GAME, StatManager.getEventType(true))
                            .add("module_id", statInfo.url)
                            .add("page_id", statInfo.method)
                            .add("trace_id", videoInfo.getTraceId())
                            .add("click_type", click_type)
                            .add("card_id", null)
                            .add("card_pos", null)
                            .add("card_code", null)
                            .add("target_id", target_id)
                            .add("pos", pos)
                            .add("opt_obj", String.valueOf(gameSummary.getVid()))
                            .add("app_id", String.valueOf(gameSummary.getAppid()))
                            .add("", gameSummary.getPkgName())
                            .add("source_key", videoInfo.getSrcKey() != null ? videoInfo.getSrcKey() : "0")
                            .add("video_id", FullScreenVideoCardWrapper.this.videoInfo.getVideoId())
                            .add("engine_version", BaseApp.getInstance().getVersionName())
                            .add("engine_pkg_name", BaseApp.getInstance().getChannelCode())
                            .add("click_id", StatContext.getClickId())
                            .add("experiment_id", statInfo.getContent())
                            .add("ad_trace_id", VideoConverter.nullIfEmpty(FullScreenVideoCardWrapper.this.videoInfo.getAdTraceId()));

                    // When a previous card is tracked, its position, page id and card id are added
                    // under empty keys.
                    PreCardTracker preCardTracker = PreCardTracker.getInstance();
                    if (preCardTracker.getPreCardId() != null)
                    {
                        String itemId = preCardTracker.getPreCardPos();
                        String itemId1 = preCardTracker.getPrePageId();
                        String itemCode = preCardTracker.getPreCardId();
                        statAgent.add("", itemId);
                        statAgent.add("", itemId1);
                        statAgent.add("", itemCode);
                    }

                    // The tag id takes priority over the collect id, so at most one of them is
                    // attached before sending.
                    if (FullscreenStatReporter.getTagId() != null)
                    {
                        statAgent.add("video_tag_id", FullscreenStatReporter.getTagId()).send();
                    } else if (FullscreenStatReporter.getCollectId() != null)
                    {
                        statAgent.add("video_collect_id", FullscreenStatReporter.getCollectId()).send();
                    } else
                    {
                        statAgent.send();
                    }
                }
            };
            gameButton.setOnClickListener(jumpClickListener);
            iconView.setOnClickListener(jumpClickListener);
            // In the fourth type the summary, tags, tip and close view report through
            // mTagClickListener only and do not open the game.
            if (!isFourthType)
            {
                summaryView.setOnClickListener(jumpClickListener);
                tagView2.setOnClickListener(jumpClickListener);
                tagView1.setOnClickListener(jumpClickListener);
            } else
            {
                summaryView.setOnClickListener(mTagClickListener);
                tagView1.setOnClickListener(mTagClickListener);
                tagView2.setOnClickListener(mTagClickListener);
                if (tipView != null)
                {
                    tipView.setOnClickListener(mTagClickListener);
                }
                if (closeView != null)
                {
                    closeView.setOnClickListener(mTagClickListener);
                }
            }

            gameNameView.setOnClickListener(jumpClickListener);
            if (playerCountView != null)
            {
                playerCountView.setOnClickListener(jumpClickListener);
            }
            if (extraView != null)
            {
                extraView.setOnClickListener(jumpClickListener);
            }
            if (extraView2 != null)
            {
                extraView2.setOnClickListener(jumpClickListener);
            }
        }

        firstEnter = false;
    }

    public boolean hasToastedNoNetwork()
    {
        return hasToastedNoNetwork;
    }

    /**
     * Reports an ad click using the view's on-screen top-left corner as both the down and the up
     * point, unlike tap reports, which send the recorded touch points.
     */
    public void reportClick(final View v, final String targetId, boolean isChildClick)
    {
        int[] screenLocation = new int[2];
        v.getLocationOnScreen(screenLocation);

        int screenX = screenLocation[0];
        int screenY = screenLocation[1];

        AdVideoDataStatMgr.reportAdClick(mContext, videoInfo,
                screenX, screenY,
                screenX, screenY,
                targetId, isChildClick, sourceFrom);
    }

    public void endAdExpose()
    {
        if (!adExposed)
        {
            Logger2.debug(TAG, "还未开始广告曝光，拦截曝光结束事件");
            return;
        }

        adExposed = false;
        AdVideoDataStatMgr.reportExposureEnd(mContext, videoInfo);
    }

    public void reportPlayProgress(int position, boolean complete)
    {
        AdVideoDataStatMgr.reportVideoPlay(mContext, videoInfo,
                position,
                complete);
    }

    /**
     * Marks the card visible, which also sends game and ad exposure, before autoPlay; play and
     * reStart do nothing while the card is not visible.
     */
    public void resumePlayer()
    {
        onVisibilityChanged(true);
        autoPlay();
    }

    /**
     * Resumes the existing player when it already holds this card's URL. Otherwise it shows the
     * network toasts and starts a fresh looping play. Both paths require isCurrentViewVisible,
     * which reStart and play check. Below API 18 it only hides the play icon.
     */
    @Override
    public void autoPlay()
    {
        Logger2.debug(TAG, "autoPlay" + " mIsCurrentViewVisible = "
                + isCurrentViewVisible
                + " mHaveToastNoNetwork = " + hasToastedNoNetwork() + " isNetAvailable = "
                + NetworkMonitor.isNetworkAvailable(mContext));

        playIconView.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            Logger2.debug(TAG, " autoPlay " + " mVideoUrl = " + videoUrl + " getPlayUrl = " + getPlayUrl()
                    + " isVideoPlayNull = " + isVideoPlayerNull());
            if (!TextUtils.isEmpty(videoUrl)
                    && videoUrl.equals(getPlayUrl())
                    && !isVideoPlayerNull()
                    )
            {
                reStart();
                Logger2.debug(TAG, " video card is reStart");
            } else
            {
                // Offline, the load-error toast appears once per wrapper until
                // setHasToastedNoNetwork(false).
                if (!NetworkMonitor.isNetworkAvailable(mContext)
                        && !hasToastedNoNetwork())
                {
                    Logger2.debug(TAG, "");

                    hasToastedNoNetwork = true;
                    ToastHelper.getInstance(mContext.getApplicationContext())
                            .showShortRes(StringRes.qg_video_error_load)
                    ;
                }

                // With the video manager, the mobile-data toast shows only while the shared count
                // is below 1, and the count then goes up, so later calls skip it. The label
                // manager shows it on every mobile-data play and increments selectIndex.
                if (useVideoLikeManager)
                {
                    if (QgVideoInfoManager.getInstance(BaseApp.getInstance()).count < 1)
                    {
                        //弹出提示的toast。
                        if (NetworkUtil.isMobileNetwork(mContext))
                        {
                            ToastHelper.getInstance(mContext)
                                    .showLongRes(StringRes.qg_video_mobile_data_play)
                            ;
                        }
                        QgVideoInfoManager.getInstance(BaseApp.getInstance()).count++;
                    }
                } else
                {
                    //弹出提示的toast。
                    if (NetworkUtil.isMobileNetwork(mContext))
                    {
                        ToastHelper.getInstance(mContext)
                                .showLongRes(StringRes.qg_video_mobile_data_play)
                        ;
                    }
                    LabelVideoInfoManager.getInstance(BaseApp.getInstance()).selectIndex++;
                }

                play(true, true);
                Logger2.debug(TAG, " video card is play");
            }
        }
    }

    /**
     * Sends game exposure and starts ad exposure on every call, whether the new value is true or
     * false.
     */
    public void onVisibilityChanged(boolean visibility)
    {
        isCurrentViewVisible = visibility;
        reportGameExpose();
        startAdExpose();
    }

    @Override
    public View getItemRoot()
    {
        return rootView;
    }

    @Override
    public String getPlayUrl()
    {
        Logger2.debug(TAG, "getPlayUrl");
        return playController.getPlayUrl();
    }

    @Override
    public int getPosition()
    {
        return position;
    }

    @Override
    public String getVideoUrl()
    {
        Logger2.debug(TAG, "getVideoUrl"
                + " mVideoUrl = " + videoUrl
        );
        return videoUrl;
    }

    /**
     * Hides both overlay animations and drops their views, so the next double tap or play icon
     * creates new ones. It also resets the progress report flags so that updateProgress reports
     * start and end again.
     */
    public void releaseAnimViews()
    {
        Logger2.debug(TAG, "FullScreenVideoCardWrapper releaseAnimView");
        likeAnimListener.hideTargetView();
        playAnimListener.hideTargetView();
        likeDoubleClickAnim = null;
        playIconAnim = null;
        startReported = false;
        firstPlayReported = false;
        secondReported = false;
        endReported = false;
    }

    /**
     * Builds one position record for the video and its game, encodes it as opt_obj and sends the
     * expose event with the same pre-card and tag or collect extras as the other events. The game
     * fields are filled only when game info exists.
     */
    private void reportGameExpose()
    {
        Logger2.debug(TAG, "videoGameExpose");
        List<StatPositionData> impressionData = new ArrayList<>();
        StatPositionData impressionDatum = new StatPositionData();
        impressionDatum.setEncryptedIdRaw(videoInfo.getTraceId());
        impressionDatum.setSrcKey(videoInfo.getSrcKey());
        impressionDatum.setPage(statInfo.method);
        impressionDatum.setPageCode(statInfo.url);
        impressionDatum.setDataType(10);
        impressionDatum.setExtraId(videoInfo.getVideoId());
        if (videoInfo.getGameInfo() != null)
        {
            impressionDatum.setItemId(String.valueOf(videoInfo.getGameInfo().getVid()));
            impressionDatum.setRowId(String.valueOf(videoInfo.getGameInfo().getAppid()));
            impressionDatum.setOdsId(String.valueOf(videoInfo.getGameInfo().getOdsId()));
        }
        impressionData.add(impressionDatum);

        String optObj = StatReporter.encodeFull(impressionData);
        StatConstant.StatEvent eventId = StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_GAME_EXPOSE;
        String moduleId = statInfo.url;
        String pageId = statInfo.method;

        StatAgent event = StatManager.getInstance().createTypedEvent(eventId, StatManager.getEventType(true))
                .add("module_id", moduleId)
                .add("page_id", pageId)
                .add("opt_obj", optObj)
                .add("video_id", videoInfo.getVideoId())
                .add("ad_trace_id", VideoConverter.nullIfEmpty(videoInfo.getAdTraceId()));

        PreCardTracker preCardTracker = PreCardTracker.getInstance();
        if (preCardTracker.getPreCardId() != null)
        {
            String itemId = preCardTracker.getPreCardPos();
            String itemId1 = preCardTracker.getPrePageId();
            String itemCode = preCardTracker.getPreCardId();
            event.add("", itemId);
            event.add("", itemId1);
            event.add("", itemCode);
        }
        if (FullscreenStatReporter.getTagId() != null)
        {
            event.add("video_tag_id", FullscreenStatReporter.getTagId()).send();
        } else if (FullscreenStatReporter.getCollectId() != null)
        {
            event.add("video_collect_id", FullscreenStatReporter.getCollectId()).send();
        } else
        {
            event.send();
        }
    }

    /**
     * Reports a start on every call, even when already exposed; only endAdExpose checks the flag.
     */
    private void startAdExpose()
    {
        adExposed = true;
        AdVideoDataStatMgr.reportExposureStart(mContext, videoInfo);
    }

    @Override
    public boolean isVideoPlayerNull()
    {
        // A missing controller counts as a missing player.
        boolean isManagerNull = playController == null
                || playController.isVideoPlayerNull();
        Logger2.debug(TAG, " isVideoPlayerNull isNull = " + isManagerNull);
        return isManagerNull;
    }

    public void setFirstEnter(boolean firstEnter)
    {
        Logger2.debug(TAG, "setFirstEnter firstEnter = " + firstEnter);
        this.firstEnter = firstEnter;
    }

    public void setHasToastedNoNetwork(boolean haveToastNoNetwork)
    {
        this.hasToastedNoNetwork = haveToastNoNetwork;
    }

    public void setFirstPause(boolean firstPause)
    {
        isFirstPause = firstPause;
    }

    /**
     * Takes a position and session id for this card's video. playPos is reset first, so a null or
     * different id leaves it at 0 and leaves the pending session untouched. Requires a bound
     * video, since it reads videoInfo without a check.
     */
    public void setPlayPos(String videoId, long playerCurrentPosition, String sceneSessionId)
    {
        Logger2.debug(TAG, "setPlayPos videoId = " + videoId +
                " playPos = " + playerCurrentPosition +
                " sceneSessionId = " + sceneSessionId);
        playPos = 0;
        if (videoId == null)
        {
            return;
        }
        if (videoId.equals(videoInfo.getVideoId()))
        {
            playPos = playerCurrentPosition;
            pendingSceneSessionId = sceneSessionId;
        }
    }

    /**
     * Allows progress updates again and restarts the tick chain.
     */
    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        Logger2.debug(TAG, "onAttachedToWindow this = " + this);
        isAttached = true;
        updateProgress();
    }

    /**
     * Stops the progress ticks; updateProgress also does nothing while isAttached is false.
     */
    @Override
    public void onDetachedFromWindow()
    {
        Logger2.debug(TAG, "onDetachedFromWindow this = " + this);
        isAttached = false;
        if (progressBar != null)
        {
            progressBar.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Creates a 131x272dp Lottie view once and adds it to rootView. Each run picks one of two
     * animations, places the view at x and y and adds likeAnimListener, which shows the view on
     * start and hides and detaches itself on end or cancel.
     */
    private void showDoubleClickLike(float x, float y)
    {
        if (likeDoubleClickAnim == null)
        {
            int dpWidth = DisplayUtils.dpToPxByResources(mContext.getResources(), 131);
            int dpHeight = DisplayUtils.dpToPxByResources(mContext.getResources(), 272);
            likeDoubleClickAnim = new LottieAnimationView(mContext);
            likeDoubleClickAnim.setLayoutParams(new ViewGroup.LayoutParams(dpWidth, dpHeight));
            likeDoubleClickAnim.setAnimation("video/like_double_click.json");
            likeDoubleClickAnim.setVisibility(View.GONE);
            rootView.addView(likeDoubleClickAnim);
        }

        // Math.random gives an even chance of either animation.
        if (Math.random() >= 0.5)
        {
            likeDoubleClickAnim.setAnimation("video/like_double_click.json");
        } else
        {
            likeDoubleClickAnim.setAnimation("video/like_double_click_2.json");
        }

        likeDoubleClickAnim.setX(x);
        likeDoubleClickAnim.setY(y);
        likeDoubleClickAnim.addAnimatorListener(likeAnimListener);
        likeDoubleClickAnim.setVisibility(View.VISIBLE);
        likeDoubleClickAnim.playAnimation();
    }

    /**
     * Shared with LikeClickListener and LikeAnimatorListener: the clicked view is enabled again
     * only after both the animation has ended and the like request has answered.
     */
    boolean likeAnimationIdle;
    boolean likeRequestDone;

    /**
     * Shows the view for the next action: a liked video shows unlikeLottie and an unliked one
     * shows likeLottie. The hidden view is rewound to 0, and currentLikeAnim points to the shown
     * one for LikeClickListener to drive. It returns early if either Lottie view is missing.
     */
    final void setLikeState(boolean isLiked)
    {
        if (likeLottie == null || unlikeLottie == null)
        {
            return;
        }

        // Once an earlier animation exists and the context is an Activity, round drawing on the
        // list container is turned off.
        if (mContext instanceof Activity && currentLikeAnim != null)
        {
            QgRoundFrameLayout frameLayout = ((Activity) mContext).findViewById(IdRes.video_list_card_recycler_view);
            if (frameLayout != null)
            {
                frameLayout.setDisableRoundDraw(true);
            }
        }

        if (currentLikeAnim != null && currentLikeAnim.isAnimating())
        {
            currentLikeAnim.clearAnimation();
        }

        if (isLiked)
        {
            unlikeLottie.setVisibility(View.VISIBLE);
            likeLottie.setVisibility(View.GONE);
            likeLottie.setProgress(0.0f);
            currentLikeAnim = unlikeLottie;
        } else
        {
            likeLottie.setVisibility(View.VISIBLE);
            unlikeLottie.setVisibility(View.GONE);
            unlikeLottie.setProgress(0.0f);
            currentLikeAnim = likeLottie;
        }
    }

    /**
     * Sends the play start event for the current sceneSessionId with the counts, duration and game
     * ids. It reads getGameInfo() without a check, so a video without game info throws here, and
     * startPlaySession catches that.
     */
    private void reportPlayStart(int position)
    {
        Logger2.debug(TAG, "statOnPlayStart");
        StatAgent eventBuilder = StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_PLAY_START, StatManager.getEventType(true))
                .add("page_id", statInfo.method)
                .add("mod_id", statInfo.url)
                .add("scenes_session_id", sceneSessionId)
                .add("card_id", null)
                .add("card_code", null)
                .add("card_pos", null)
                .add("trace_id", videoInfo.getTraceId())
                .add("cont_type", "4")
                .add("cont_id", videoInfo.getVideoId())
                .add("pos", String.valueOf(position))
                .add("", videoInfo.getSrcKey())
                .add("like_cnt", String.valueOf(videoInfo.getLikedTimes()))
                .add("view_cnt", String.valueOf(videoInfo.getPlayTimes()))
                .add("video_dur", String.valueOf(videoInfo.getVideoDuration()))
                .add("", String.valueOf(videoInfo.getGameInfo().getVid()))
                .add("app_id", String.valueOf(videoInfo.getGameInfo().getAppid()))
                .add("experiment_id", statInfo.getContent())
                .add("ad_trace_id", VideoConverter.nullIfEmpty(videoInfo.getAdTraceId()))
                .add("play_type", "manul")
                .add("window_type", "full_screen");

        PreCardTracker preCardTracker = PreCardTracker.getInstance();
        if (preCardTracker.getPreCardId() != null)
        {
            String itemId = preCardTracker.getPreCardPos();
            String itemId1 = preCardTracker.getPrePageId();
            String itemCode = preCardTracker.getPreCardId();
            eventBuilder.add("", itemId);
            eventBuilder.add("", itemId1);
            eventBuilder.add("", itemCode);
        }
        if (FullscreenStatReporter.getTagId() != null)
        {
            eventBuilder.add("video_tag_id", FullscreenStatReporter.getTagId()).send();
        } else if (FullscreenStatReporter.getCollectId() != null)
        {
            eventBuilder.add("video_collect_id", FullscreenStatReporter.getCollectId()).send();
        } else
        {
            eventBuilder.send();
        }
    }

    /**
     * Clears the old image first, so a reused view does not keep the previous video's preview,
     * then loads imgUrl as a bitmap. When it arrives, CENTER_CROP is used if the image is
     * relatively taller than videoLayout, and FIT_CENTER otherwise, including when the ratios are
     * equal.
     */
    private void setThumbnail()
    {
        Logger2.debug(TAG, "setThumbnail");
        thumbnailView.setImageDrawable(null);
        thumbnailView.setBackground(null);
        if (!TextUtils.isEmpty(imgUrl))
        {
            com.bumptech.glide.Glide.with(mContext).asBitmap().load(imgUrl).listener(
                    new com.bumptech.glide.request.RequestListener<Bitmap>()
                    {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource)
                        {

                            // Returning false lets Glide continue its normal failure handling on
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                               DataSource dataSource, boolean isFirstResource)
                        {

                            if (resource != null)
                            {
                                float videoRate = videoLayout.getHeight() / (videoLayout.getWidth() * 1f);
                                float imgRate = resource.getHeight() / (resource.getWidth() * 1f);

                                if (imgRate > videoRate)
                                {
                                    thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                } else
                                {
                                    thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                }
                            }
                            // Returning false lets Glide set the bitmap on thumbnailView after the
                            // scale type is chosen.
                            return false;
                        }
                    }
            ).into(thumbnailView);
        }
    }

    /**
     * Whether the page showing this card is in front; autoPlay plays only then.
     */
    public void setSecondType(boolean isCurrentViewVisible)
    {
        // Only stores the flag; unlike setVisibleAndAutoPlay it starts nothing.
        this.isCurrentViewVisible = isCurrentViewVisible;
    }

    public void setVisibleAndAutoPlay(boolean isCurrentViewVisible)
    {
        this.isCurrentViewVisible = isCurrentViewVisible;
        autoPlay();
    }

    /**
     * Self-rescheduling progress tick. It sets the bar to the position in thousandths, sends the
     * start and end progress reports once each, and posts itself again while the player is neither
     * idle nor ended. It does nothing when detached or when there is no player.
     */
    public void updateProgress()
    {
        if (progressBar == null || !isAttached)
        {
            return;
        }

        BaseVideoPlayController playController = this.playController;
        if (playController != null && playController.getVideoPlayerManager() != null
                && playController.getVideoPlayerManager().getPlayer() != null)
        {
            IMediaPlayer player = playController.getVideoPlayerManager().getPlayer();
            long position = player == null ? 0 : player.getCurrentPosition();
            progressBar.setProgress(getProgressPermille(player, position));

            if (player != null)
            {
                int duration = (int) player.getDuration();
                float progress = progressBar.getProgress();
                // The end check at 95% (950 of 1000) comes first, so a bar already past it reports
                // the end before the start.
                if (progress >= progressBar.getMax() * 0.95f
                        && !endReported)
                {
                    Logger2.debug(TAG, "");
                    endReported = true;
                    reportPlayProgress(duration, true);
                } else if (progress >= 1.0f
                        && !startReported)
                {
                    Logger2.debug(TAG, "");
                    startReported = true;
                    reportPlayProgress((int) getPlayerPosition(), false);
                }
            }

            // Removed before any repost so only one tick stays pending.
            progressBar.removeCallbacks(progressRunnable);

            // 1 为空闲状态，256 为播放结束
            int playbackState = player == null ? 1 : player.getPlaybackState();
            if (playbackState != 1 && playbackState != 256)
            {
                // While playing, the next tick lands just after a whole second of media time.
                // Position 12300 waits 700ms. Position 12850 would be 150ms away, under 200, so it
                // waits 1150ms instead. A paused player ticks every 1000ms.
                long delayMs = 1000;
                if (player.isPlaying())
                {
                    long mediaTimeDelayMs = 1000 - (position % 1000);
                    if (mediaTimeDelayMs < 200)
                    {
                        delayMs += mediaTimeDelayMs;
                    } else
                    {
                        delayMs = mediaTimeDelayMs;
                    }
                }
                progressBar.postDelayed(progressRunnable, delayMs);
            }
        }
    }

    /**
     * Modes for ViewAnimListener, which pick the overlay it shows and hides.
     */
    private static final int ACTION_LIKE_ANIM = 3;
    private static final int ACTION_PLAY_ANIM = 4;

    /**
     * Shows its overlay when an animation starts and hides it on end or cancel, then detaches
     * itself so that re-adding it on the next run does not stack listeners. The play mode also
     * hides playMask while the animation runs and brings it back afterwards.
     */
    class ViewAnimListener implements Animator.AnimatorListener
    {
        int mode;

        public ViewAnimListener(int mode)
        {
            this.mode = mode;
        }

        /**
         * No null checks: this runs from onAnimationStart, and the listener is only ever added to
         * views that already exist.
         */
        private void showTargetView()
        {
            switch (mode)
            {
                case ACTION_LIKE_ANIM:
                    likeDoubleClickAnim.setVisibility(View.VISIBLE);
                    break;
                case ACTION_PLAY_ANIM:
                    playIconAnim.setVisibility(View.VISIBLE);
                    playMask.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }

        /**
         * Null-checked because releaseAnimViews calls this even when no animation has run.
         */
        private void hideTargetView()
        {
            switch (mode)
            {
                case ACTION_LIKE_ANIM:
                    if (likeDoubleClickAnim != null)
                    {
                        likeDoubleClickAnim.setVisibility(View.GONE);
                        likeDoubleClickAnim.removeAnimatorListener(this);
                    }
                    break;
                case ACTION_PLAY_ANIM:
                    if (playIconAnim != null)
                    {
                        playIconAnim.setVisibility(View.GONE);
                        playMask.setVisibility(View.VISIBLE);
                        playIconAnim.removeAnimatorListener(this);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAnimationStart(Animator animation)
        {
            Logger2.debug("VideoAnim", "onAnimationStart");
            showTargetView();
        }

        @Override
        public void onAnimationEnd(Animator animation)
        {
            Logger2.debug("VideoAnim", "onAnimationEnd");
            hideTargetView();
        }

        @Override
        public void onAnimationCancel(Animator animation)
        {
            Logger2.debug("VideoAnim", "onAnimationCancel");
            hideTargetView();
        }

        @Override
        public void onAnimationRepeat(Animator animation)
        {
            Logger2.debug("VideoAnim", "onAnimationRepeat");

        }
    }

    private final LinearLayout infoLayout;
    /**
     * Callback for QgVideoInfoManager.requestVideoLike. It adopts the returned info and refreshes
     * the count and the like icon. onLikeInfoUpdatedCompat does the same for
     * LabelVideoInfoManager.
     */
    private Void onLikeInfoUpdated(QgVideoInfo videoInfo)
    {
        this.videoInfo = videoInfo;
        this.likeCountView.setText(CountFormatter.formatCount(videoInfo.getLikedTimes()));
        this.setLikeState(this.videoInfo.getIsLiked() == 1);
        return null;
    }

    private Void onLikeInfoUpdatedCompat(QgVideoInfo videoInfo)
    {
        this.videoInfo = videoInfo;
        this.likeCountView.setText(CountFormatter.formatCount(videoInfo.getLikedTimes()));
        this.setLikeState(this.videoInfo.getIsLiked() == 1);
        return null;
    }

    /**
     * Called 100ms after construction from the task posted on likeLottie.
     */
    private void setLikeAnimations()
    {
        likeLottie.setAnimation("video/like2.json");
        unlikeLottie.setAnimation("video/unlike2.json");
    }

    /**
     * Each click schedules a single-tap message TAP_DELAY+10 = 310ms later. onTouch removes it if
     * a second tap follows within TAP_DELAY. Offline, clicks less than TAP_DELAY apart also send
     * message 2 for the network error toast and reset both times.
     */
    @Override
    public void onClick(View v)
    {
        Message msg = handler.obtainMessage();
        msg.obj = v;
        msg.what = 0;
        handler.sendMessageDelayed(msg, TAP_DELAY + 10);

        if (!NetworkMonitor.isNetworkAvailable(mContext))
        {
            prevClickTime = lastClickTime;
            lastClickTime = System.currentTimeMillis();
            if (lastClickTime - prevClickTime < TAP_DELAY)
            {
                //显示提示
                prevClickTime = lastClickTime = 0;
                msg = new Message();
                msg.what = 2;
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * An ACTION_UP on videoLayout within TAP_DELAY of the previous one is a double tap: the
     * pending single-tap message is dropped, message 1 is sent, and returning true consumes the
     * event, so no click follows. Example: ups at 1000 and 1250ms are 250ms apart, under 300.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if (isSourceEmpty())
                {
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                lastUpX = (int) event.getX();
                lastUpY = (int) event.getY();
                if (view == videoLayout)
                {
                    previousTapTime = lastTapTime;
                    lastTapTime = System.currentTimeMillis();
                    if (lastTapTime - previousTapTime < TAP_DELAY)
                    {
                        handler.removeMessages(0);
                        Message msg = handler.obtainMessage();
                        msg.obj = event;
                        msg.what = 1;
                        handler.sendMessage(msg);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Marks the card not visible, so later play or reStart calls do nothing, then pauses and ends
     * the ad exposure.
     */
    @Override
    public void pause()
    {
        isCurrentViewVisible = false;
        Logger2.error(TAG, "wrapper pause mVideoPlayController = " + playController
                + " wrapper is " + this + " mCurrentPlayBackState = " + currentPlayBackState);
        playController.pause();
        endAdExpose();
    }

    /**
     * Pauses without changing visibility or exposure; the single-tap pause uses it.
     */
    @Override
    public void pausePlayer()
    {
        Logger2.error(TAG, "pausePlayer mVideoPlayController = " + playController
                + " wrapper is " + this + " mCurrentPlayBackState = "
                + currentPlayBackState + " manager is null = " + (playController.getVideoPlayerManager() == null));
        playController.pause();
    }

    /**
     * Runs only while the card is visible, and leaves an already playing controller alone.
     * Playback starts from playPos, which is 0 unless setPlayPos matched this video.
     */
    @Override
    public void play(boolean isAutoPlay, boolean isLooping)
    {
        Logger2.debug(TAG, "play isAutoPlay = " + isAutoPlay
                + " playPos = " + this.playPos + " isLooping = " + isLooping
                + " mIsCurrentViewVisible = " + isCurrentViewVisible);

        if (isCurrentViewVisible)
        {
            this.isAutoPlay = isAutoPlay;
            if (playController.isPlaying())
            {
                return;
            }
            playController.play(isAutoPlay, playPos, isLooping);
        }
        Logger2.debug(TAG, " video width=" + videoInfo.getWidth() + " height=" + videoInfo.getHeight());
    }

    /**
     * The fourth type wobbles the game icon instead of showing an overlay. The other types create
     * a 36dp Lottie play icon once, using play2 for the second type and exempt from force dark on
     * API 29+, and play it at x and y with the play listener.
     */
    public void showPlayIcon(float x, float y, Runnable completion)
    {
        if (isFourthType)
        {
            playIconBounce();
        } else
        {
            if (playIconAnim == null)
            {
                int dpWidth = DisplayUtils.dpToPxByResources(mContext.getResources(), 36);
                int dpHeight = DisplayUtils.dpToPxByResources(mContext.getResources(), 36);
                playIconAnim = new LottieAnimationView(mContext);
                playIconAnim.setLayoutParams(new ViewGroup.LayoutParams(dpWidth, dpHeight));
                playIconAnim.setAnimation(isSecondType ? "video/play2.json" : "video/play.json");
                playIconAnim.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    playIconAnim.setForceDarkAllowed(false);
                }
                rootView.addView(playIconAnim);
            }

            playIconAnim.setX(x);
            playIconAnim.setY(y);
            playIconAnim.addAnimatorListener(playAnimListener);
            playIconAnim.setVisibility(View.VISIBLE);
            playIconAnim.playAnimation();
        }
    }

    /**
     * Five 150ms rotations played in sequence, 750ms in all: from 0 to -6, 3, -2, 1 and back to 0
     * degrees, a wobble that shrinks each time. The set passes its path interpolator to each child
     * animation.
     */
    private void playIconBounce()
    {
        if (iconView == null)
        {
            return;
        }
        AnimatorSet as = new AnimatorSet();
        as.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f));
        as.playSequentially(
                createRotateAnim(iconView, 0f, -6f),
                createRotateAnim(iconView, -6f, 3f),
                createRotateAnim(iconView, 3f, -2f),
                createRotateAnim(iconView, -2f, 1f),
                createRotateAnim(iconView, 1f, 0f)
        );
        as.start();

    }

    private ObjectAnimator createRotateAnim(View view, float start, float end)
    {
        ObjectAnimator o = ObjectAnimator.ofFloat(view, "rotation", start, end);
        o.setDuration(150);
        return o;
    }


    /**
     * Resumes only while the card is visible.
     */
    @Override
    public void reStart()
    {
        Logger2.debug(TAG, "reStart mIsCurrentViewVisible = " + isCurrentViewVisible);
        if (isCurrentViewVisible)
        {
            playController.resumePlay();
        }
    }

    @Override
    public void releasePlayer()
    {
        Logger2.debug(TAG, "releasePlayer");
        if (playController != null)
        {
            playController.releasePlayer();
        }
    }

    /**
     * Resumes only when the player still holds this card's URL; unlike autoPlay, it never falls
     * back to a fresh play.
     */
    @Override
    public void resumeToPlayInner()
    {
        String TAG = FullScreenVideoCardWrapper.TAG;
        Logger2.debug(TAG, " resumeToPlayInner");
        if (!TextUtils.isEmpty(videoUrl)
                && videoUrl.equals(getPlayUrl())
                && !isVideoPlayerNull()
                )
        {
            reStart();
            Logger2.debug(TAG, " video card is resumeToPlay");
        }
    }

    @Override
    public void setDataChange(int position, DataChangeListener dataChangeListener)
    {
        this.mDataChangeListener = dataChangeListener;
        this.position = position;
    }

    @Override
    public void setIFragmentVisible(Resumable resumable)
    {
        Logger2.debug(TAG, " setIFragmentVisible iFragmentVisible = " + resumable);
        if (playController != null)
        {
            playController.setFragmentVisible(resumable);
        }
    }

    /**
     * Hiding also clears imgUrl, so setThumbnail then loads nothing.
     */
    @Override
    public void setViewVisibility(boolean isVisibility)
    {
        Logger2.debug(TAG, "setViewVisibility isShow = " + isVisibility);
        if (isVisibility)
        {
            rootView.setVisibility(View.VISIBLE);
        } else
        {
            imgUrl = null;
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a fresh looping play without checking for a player that already holds this URL.
     * Unlike autoPlay, the no-network toast appears on every call. Below API 18 only the toasts
     * run.
     */
    @Override
    public void startPlay()
    {
        Logger2.debug(TAG, "startPlay");
        if (!NetworkMonitor.isNetworkAvailable(mContext))
        {
            ToastHelper.getInstance(mContext.getApplicationContext()).showShortRes(StringRes.qg_video_error_load);
        }

        if (useVideoLikeManager)
        {
            if (QgVideoInfoManager.getInstance(BaseApp.getInstance()).count < 1)
            {
                //弹出提示的toast。
                if (NetworkUtil.isMobileNetwork(mContext))
                {
                    ToastHelper.getInstance(mContext)
                            .showLongRes(StringRes.qg_video_mobile_data_play)
                    ;
                }
                QgVideoInfoManager.getInstance(BaseApp.getInstance()).count++;
            }
        } else
        {
            //弹出提示的toast。
            if (NetworkUtil.isMobileNetwork(mContext))
            {
                ToastHelper.getInstance(mContext)
                        .showLongRes(StringRes.qg_video_mobile_data_play)
                ;
            }
            LabelVideoInfoManager.getInstance(BaseApp.getInstance()).selectIndex++;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            play(true, true);
        }
    }

    /**
     * Marks the card not visible first, so a later autoPlay or reStart waits until visibility is
     * set again, then pauses before stopping.
     */
    @Override
    public void stopPlayer()
    {
        Logger2.debug(TAG, " stopPlayer");
        isCurrentViewVisible = false;
        if (playController != null)
        {
            playController.pause();
            playController.stopPlayer();
        }
    }

    @Override
    public void volumeMute()
    {
        Logger2.debug(TAG, " volumeMute");
        playController.volumeMute();
    }

    @Override
    public void volumeResume()
    {
        Logger2.debug(TAG, " volumeResume");
        playController.volumeResume();
    }
}
