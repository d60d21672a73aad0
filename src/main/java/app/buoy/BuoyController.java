/*
 * Drives a promotional floating buoy. bind takes a BuoyConfigRsp, shows or hides the close button,
 * loads the picture and, once it has loaded, sets visibility from the current FloatTagManager
 * condition. onAction and bind send show and hide requests through scheduleVisibility, which posts
 * one of two shared runnables to the main thread; these flip isShown and slide buoyView vertically
 * with an ObjectAnimator. onClick either opens the configured jump URL, after network and login
 * checks and with tracking parameters appended, or closes the buoy and records the time. bind must
 * run before a show runs, because showBuoy reads the stored config.
 */
package app.buoy;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import com.heytap.game.instant.platform.proto.common.BuoyConfigRsp;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.ClickReporter;
import com.oplus.play.middleware.comp.common.util.ToastHelper;

import app.image.ImageLoader;
import app.res.ids.StringIds;
import app.stat2.StatCache;
import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;

import account.UserService;
import account.UserSession;
import app.instance.ServiceLocator;

import buoy.BaseFloatTag;
import buoy.BuoyStatLogger;
import buoy.FloatTagCondition;
import buoy.FloatTagManager;
import buoy.TagConfig;

import imageload.ImageLoadListener;
import log.Logger2;

public class BuoyController extends BaseFloatTag {
    private static final String TAG = BuoyController.class.getSimpleName();

    private float baseOffset = 0;
    private float fullOffset = 0;
    private ObjectAnimator slideAnimator = null;
    private BuoyConfigRsp buoyConfig = null;
    ImageView picImage = null;
    View closeButton = null;
    View buoyView;
    private boolean isShown = false;
    private int visibilityState = 0; // 0 = show

    /**
     * With a null buoyView nothing is stored or wired and both offsets stay 0. Otherwise picImage
     * and closeBtn must be non-null, since each gets this as its click listener. The buoy starts
     * out GONE.
     */
    public BuoyController(View buoyView, ImageView picImage, View closeBtn) {
        this.buoyView = buoyView;
        if (buoyView != null) {
            this.picImage = picImage;
            picImage.setOnClickListener(this);
            this.closeButton = closeBtn;
            closeBtn.setOnClickListener(this);
            buoyView.setVisibility(View.GONE);
            // baseOffset plus fullOffset is the hidden slide position: at 2 px per dp that is 180
            // + 188 = 368 px below the resting translation of 0.
            baseOffset = DisplayUtils.dpToPxByResources(buoyView.getResources(), 90.0f);
            fullOffset = DisplayUtils.dpToPxByResources(buoyView.getResources(), 94.0f);
        }
    }

    /**
     * Both runnables are held as fields so that scheduleVisibility can cancel pending posts using
     * these same instances.
     */
    private final Runnable showRunnable = () -> this.showBuoy();
    private final Runnable hideRunnable = () -> this.hideBuoy();

    /**
     * Reads buoyConfig for the exposure log, so bind must have stored a config before this runs.
     */
    private void showBuoy() {
        isShown = true;
        animateTranslation(true);
        BuoyStatLogger.INSTANCE.logVideoExposure(buoyConfig.getBuoyContentId(), FloatTagManager.INSTANCE.getTraceId(), buoyConfig.getDeliveryId(), buoyConfig.getBuoyContentIdV2());
    }

    private void hideBuoy() {
        isShown = false;
        animateTranslation(false);
    }

    /**
     * Animates only from an exact end state. A slide-in needs translationY at the hidden offset
     * and a slide-out needs 0; a call at any other position, including mid-animation, does
     * nothing.
     */
    private void animateTranslation(boolean isShow) {
        float startTranslationY;
        float endTranslationY;
        if (isShow) {
            startTranslationY = baseOffset + fullOffset;
            if (buoyView.getTranslationY() != startTranslationY) return;
            endTranslationY = 0;
        } else {
            if (buoyView.getTranslationY() != 0) return;
            startTranslationY = 0;
            endTranslationY = baseOffset + fullOffset;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(buoyView, "translationY", startTranslationY, endTranslationY);
        // PathInterpolator exists from API 21; older devices keep the animator's default
        // interpolator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator.setInterpolator(new PathInterpolator(0.30f, 0.0f, 0.20f, 1.0f));
        }
        // A slide-in waits 200 ms before it starts.
        if (isShow) animator.setStartDelay(200);
        animator.setDuration(400);
        animator.start();
        slideAnimator = animator;
    }

    /**
     * Cancels both pending runnables first, so only the latest request runs. A show waits 500 ms
     * and its animation waits a further 200 ms, so the slide-in starts about 700 ms after the
     * request and ends 400 ms later; a hide is posted with no delay.
     */
    private void scheduleVisibility(boolean showAfterDelay) {
        if (this.buoyView == null) return;
        long delayMillis = showAfterDelay ? 500L : 0L;
        Runnable targetRunnable = showAfterDelay ? showRunnable : hideRunnable;
        ThreadUtils.removeCallbacks(showRunnable);
        ThreadUtils.removeCallbacks(hideRunnable);
        ThreadUtils.postToMainThreadDelayed(targetRunnable, delayMillis);
    }

    @Override
    public void onAction(int stateId) {
        // Ignored unless buoyView is visible. stateId 0 requests a show and any other value a
        // hide; the value is kept for bind.
        if (this.buoyView != null && this.buoyView.getVisibility() == View.VISIBLE) {
            this.visibilityState = stateId;
            scheduleVisibility(stateId == 0);
        }
    }

    @Override
    public void bind(Object data) {
        // A null config hides the buoy and keeps the previous buoyConfig.
        BuoyConfigRsp rspBean = (BuoyConfigRsp) data;
        if (rspBean == null) {
            buoyView.setVisibility(View.GONE);
            return;
        }
        this.buoyConfig = rspBean;
        // The close button shows only when enableClose is exactly 1.
        this.closeButton.setVisibility(rspBean.getEnableClose() == 1 ? View.VISIBLE : View.GONE);
        Logger2.log(TAG, "picUrl=" + rspBean.getPicUrl());
        ImageLoader.loadImageWithListener(this.picImage, rspBean.getPicUrl(), 0, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri) {
            }

            @Override
            public boolean onLoadingFailed(String imageUri, Exception e) {
                // A failed load only logs and leaves visibility unchanged.
                Logger2.log(TAG, "load img onLoadFailed 隐藏浮标");
                return false;
            }

            @Override
            public boolean onLoadingComplete(String imageUri, Bitmap bitmap) {
                // With no current tag builder the buoy is hidden even though the image loaded.
                TagConfig tagConfig = FloatTagManager.INSTANCE.getCurrentBuilder();
                if (tagConfig != null) {
                    FloatTagCondition condition = tagConfig.getCondition();
                    // Visibility changes only when the condition is a BuoyTagCondition. Any other
                    // condition leaves the current visibility untouched.
                    if (condition instanceof BuoyTagCondition) {
                        if (condition.canShow(1)) {
                            buoyView.setVisibility(View.VISIBLE);
                        } else {
                            buoyView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    buoyView.setVisibility(View.GONE);
                }
                Logger2.log(TAG, "load img success");
                return false;
            }
        });
        // visibilityState starts at 0, which equals View.VISIBLE, so until onAction stores another
        // value, each bind made while the buoy is not shown schedules a show 500 ms later.
        if (this.visibilityState == View.VISIBLE && !isShown) {
            scheduleVisibility(true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;
        int viewId = view.getId();
        // Picture clicks need a config with a non-empty jump URL; without a network a toast
        // replaces the jump.
        if (viewId == this.picImage.getId()) {
            if (buoyView == null || this.buoyConfig == null || TextUtils.isEmpty(this.buoyConfig.getJumpUrl()))
                return;
            ClickReporter.report(view);
            if (!NetworkMonitor.isNetworkAvailable(buoyView.getContext()))
                ToastHelper.show(StringIds.noNetwork);
            else {
                String jumpUrl = this.buoyConfig.getJumpUrl();
                if (!jumpUrl.startsWith("oap://qg/game/detail") && jumpUrl.startsWith("oap://qg/game") && !UserSession.isReady()) {
                    ServiceLocator.getInstance(UserService.class).login();
                } else {
                    BuoyStatLogger.INSTANCE.logPromotionClick(this.buoyConfig.getBuoyContentId(), FloatTagManager.INSTANCE.getTraceId(), this.buoyConfig.getDeliveryId(), JumpRouter.isGameLink(jumpUrl), this.buoyConfig.getBuoyContentIdV2());

                    if (!TextUtils.isEmpty(jumpUrl)) {
                        if (jumpUrl.contains(JumpContants.ActionEnum.GAME_DETAIL.path())) {
                            // Parameters are joined with '&', so the URL is expected to carry a
                            // query already; pre_card_id is left empty.
                            jumpUrl = jumpUrl + "&pre_module_id=10&pre_page_id=100&pre_card_id=";
                        } else if (jumpUrl.contains(JumpContants.ActionEnum.WEB.path())) {
                            // Web links get the delivery, content, experiment, trace and material
                            // ids appended, with cont_type fixed to buoy.
                            jumpUrl = jumpUrl + "&mod_id=10&page_id=100&target_id=" + this.buoyConfig.getDeliveryId() +
                                    "&cont_type=buoy&cont_id=" + this.buoyConfig.getBuoyContentId() + "&experiment_id=" +

                                    StatCache.getInstance().getExperimentId(null) + "&trace_id=" + FloatTagManager.INSTANCE.getTraceId() + "&material_id=" +   this.buoyConfig.getBuoyContentIdV2() + "&is_to_engine=1";
                        }

                    }
                    JumpRouter.jumpWithTrace(buoyView.getContext(), jumpUrl, FloatTagManager.INSTANCE.getTraceId());
                }
            }
        } else if (viewId == closeButton.getId()) {
            // Closing hides the buoy, reports action 1 to the listener and saves the current time
            // in milliseconds under close_btn_time1 without blocking.
            buoyView.setVisibility(View.GONE);
            if (getListener() != null) {
                getListener().onAction(1);
            }
            QuickGamePrefs.getPrefStore(buoyView.getContext()).putAsync("close_btn_time1", System.currentTimeMillis());
        }
    }

    @Override
    public void onResume() {
    }
}
