/*
 * Shows a full-screen promotional mask picture with a close button, and reads its picture and link
 * URLs, id and stat fields from the launching intent. Tapping the picture opens its link in a web
 * page and finishes the activity. Tapping close or pressing back runs playExitAnimation. Both
 * paths send a click stat event, and onShow sends an exposure event. A static weak reference to
 * the latest instance lets finishIfShowing and beReplaced close it from outside, while a CacheSlot
 * built in onSafeCreate supplies the priority and receives the activity in finish.
 */
package com.nearme.play.module.others.mask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nearme.play.card.impl.R;
import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.oplus.play.standalone.uiwidget.QgImageView;

import app.cache.item.PriorityItem;
import app.cache.item.CacheSlot;
import app.convert.TransferUtil;
import app.image.ImageLoader;
import app.stat2.StatAgent;
import app.stat2.StatManager;
import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import app.webcache.key.CacheEntryKey;

import log.Logger2;

import java.lang.ref.WeakReference;

public class MaskActivity extends BaseStatActivity implements View.OnClickListener, PriorityItem {
    String iconUrl;
    String maskPicUrl;
    String maskLinkUrl;

    RoundedImageView iconView;
    View maskView;
    View overlayView;
    QgImageView closeView;
    private int maskId;

    private ViewGroup rootView;

    private String modId = null;
    private String pageId = null;

    /**
     * Weak so that keeping the latest instance in a static field does not stop a finished activity
     * from being garbage collected.
     */
    private static WeakReference<MaskActivity> activityRef;

    private CacheSlot guard;

    /**
     * Starts at construction time, so isFastClick also ignores taps made within the first second
     * after the activity is created.
     */
    private long lastClickTime = System.currentTimeMillis();
    /**
     * Shrinks maskView to 3% about its pivot over 333 ms while fading the close button and overlay
     * to transparent over 167 ms; both sets start together, so the listener's onAnimationEnd fires
     * only once the 333 ms scale has finished.
     */
    private AnimatorSet createHideAnimator(AnimatorListenerAdapter alphaHideadapter) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(maskView, "scaleX", 1.0F, 0.03F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(maskView, "scaleY", 1.0F, 0.03F);
        AnimatorSet animatorScaleSet = new AnimatorSet();
        animatorScaleSet.setDuration(333);
        animatorScaleSet.playTogether(new Animator[] { scaleX, scaleY });
        ObjectAnimator animatorClose = ObjectAnimator.ofFloat(closeView, "alpha", 1.0F, 0.0F);
        ObjectAnimator animatorOverlay = ObjectAnimator.ofFloat(overlayView, "alpha", 1.0F, 0.0F);
        AnimatorSet animatorAlphaSet = new AnimatorSet();
        animatorAlphaSet.setDuration(167);
        animatorAlphaSet.playTogether(new Animator[] { animatorClose, animatorOverlay });
        AnimatorSet set = new AnimatorSet();
        set.play(animatorScaleSet).with(animatorAlphaSet);
        set.addListener(alphaHideadapter);
        return set;
    }

    /**
     * Must run after setContentView, since the view lookups need the inflated layout; any
     * exception, such as a missing view making setPivotX throw, is logged and the activity
     * finishes instead of showing a half-built mask.
     */
    private void initView() {
         try {
            iconUrl = getIntent().getStringExtra("iconUrl");
            maskPicUrl = getIntent().getStringExtra("maskPicUrl");
            maskLinkUrl = getIntent().getStringExtra("maskLinkUrl");
            // Falls back to -1 when the extra is absent, and that value is then sent as cont_id in
            // both stat events.
            maskId = getIntent().getIntExtra("maskId", -1);
            modId = getIntent().getStringExtra("modId");
            pageId = getIntent().getStringExtra("pageId");

            rootView = findViewById(R.id.root);
            maskView = findViewById(R.id.mask_view);
            iconView = findViewById(R.id.iv_mask_icon);
            closeView = findViewById(R.id.iv_mask_close);
            overlayView = findViewById(R.id.overlay);

            // the mask shrinks toward a point near the top-right corner, just below the status bar
            maskView.setPivotX(
                    DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPxByResources(getResources(), 36.0F));
            // The vertical pivot is the status bar height plus 12 dp in pixels; the horizontal
            // pivot above is the screen width minus 36 dp in pixels.
            maskView.setPivotY(
                    SystemBarUtil.getStatusBarHeight(this)
                            + DisplayUtils.dpToPxByResources(getResources(), 12.0F));
             iconView.setOnClickListener(this);
             closeView.setOnClickListener(this);
             // The picture comes from maskPicUrl and goes into iconView, the same view whose click
             // opens the link.
             loadMaskPic();
        } catch (Exception e) {
            Logger2.warn("game_mask", " initView exception   = " + e);
            finish();
        }
    }

    /**
     * Returns true, without moving lastClickTime, when under 1000 ms have passed since the last
     * accepted click; e.g. with the last accepted click at 5000 ms, a tap at 5600 is rejected, and
     * one at 6100 is accepted and becomes the new reference.
     */
    private boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000L) {
            Logger2.warn("game_mask", "不要连续点击");
            return true;
        }
        lastClickTime = now;
        return false;
    }
    /**
     * Sends OVERSEA_RES_CLICK with fixed module, page and content fields plus maskId;
     * rela_cont_desc is added only when the description is "close", so the picture path sends just
     * rela_cont_type.
     */
    private void reportClick(String relaContType, String relaContDesc) {
        StatAgent event =
                StatManager.getInstance()
                        .createTypedEvent(StatEvent.OVERSEA_RES_CLICK, StatManager.getEventType(true));
        event.add("mod_id", "2022");
        event.add("page_id", "5110");
        event.add("cont_type", "mask");
        event.add("cont_desc", "new_user_task");
        event.add("cont_id", String.valueOf(maskId));
        event.add("rela_cont_type", relaContType);
        if ("close".equals(relaContDesc)) {
            event.add("rela_cont_desc", relaContDesc);
        }
        event.send();
    }

    /**
     * When MaskManager.shouldAnimate returns false, as it does, the activity finishes at once with
     * a fade transition; otherwise the mask shrinks first and finish runs from onAnimationEnd.
     */
    private void playExitAnimation() {
        if (!MaskManager.getInstance().shouldAnimate()) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            AnimatorSet exitAnimator =
                    createHideAnimator(
                            new AnimatorListenerAdapter() {
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    Logger2.debug("game_mask", "getMaskPicAnimator animation end");
                                    // Hides the mask, now left at 3% scale, before the window
                                    // fades out.
                                    maskView.setVisibility(View.INVISIBLE);
                                    MaskManager.getInstance().onExitAnimationEnd();
                                    finish();
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                }

                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    Logger2.debug("game_mask", "getMaskPicAnimator animation start");
                                }
                            });
            exitAnimator.start();
        }
    }

    public static void setActivityRef(WeakReference<MaskActivity> activityRef) {
        MaskActivity.activityRef = activityRef;
    }

    /**
     * Finishes whichever instance was last registered through setActivityRef, which onSafeCreate
     * does for each new instance; does nothing if none was registered or it has been collected.
     */
    public static void finishIfShowing() {
        if ((activityRef != null) && (activityRef.get() != null)) {
            activityRef.get().finish();
        }
    }

    private void loadMaskPic() {
        ImageLoader.loadWithColorPlaceholder(iconView, maskPicUrl);
    }

    /**
     * Uses the hashcode extra from the launching intent when present, else this object's own
     * hashCode.
     */
    @Override
    public int getHashCode() {
        return getIntent().getIntExtra("hashcode", hashCode());
    }

    /**
     * guard is only assigned in onSafeCreate, so calling this before then throws a
     * NullPointerException.
     */
    @Override
    public int getPriority() {
        return guard.getSlotId();
    }

    @Override
    public void beReplaced() {
        finishIfShowing();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checked before the view id, so a tap on either view starts the same 1000 ms window.
        if (isFastClick()) return;
        if (id == R.id.iv_mask_close) {
            playExitAnimation();
            reportClick("button", "close");
        } else if (id == R.id.iv_mask_icon) {
            // With no network the tap only shows a toast: the mask stays open and no click event
            // is sent.
            if (!NetworkMonitor.isNetworkAvailable(MaskActivity.this)) {
                ToastHelper.show(R.string.toast_network_unavailable);
                return;
            } else {
                MaskManager.getInstance().onMaskClicked();
            }
            TransferUtil.openH5WebSimple(this, maskLinkUrl, "");
            this.finish();
            reportClick("picture", "open");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            Logger2.debug("game_mask", "onBackPressed");
            // Back is consumed even when rejected as a fast click, so the default back handling
            // never closes the activity outside the exit path and its stat event.
            if(isFastClick()) return true;
            playExitAnimation();
            reportClick("button", "close");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Created first, with 10, so getPriority and finish have a slot to use.
        guard = new CacheSlot(10);
        if (!guard.contains(this)) {
            finish();
        }
        setContentView(R.layout.activity_mask);
        setActivityRef(new WeakReference<MaskActivity>(this));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        initView();
    }

    @Override
    public void onShow() {
        Logger2.debug("game_mask", "onShow");
        // Exposure event with the same fixed fields as reportClick, but without the rela_cont
        // fields.
        StatAgent event =
                StatManager.getInstance()
                        .createTypedEvent(StatEvent.OVERSEA_RES_EXPOSE, StatManager.getEventType(true));
        event.add("mod_id", "2022");
        event.add("page_id", "5110");
        event.add("cont_type", "mask");
        event.add("cont_desc", "new_user_task");
        event.add("cont_id", String.valueOf(maskId));
        event.send();
    }

    @Override   
    public CacheEntryKey onCreateStatPageInfo() {
        return null;
    }

    /**
     * guard is still null if finish runs before onSafeCreate; otherwise the finishing activity is
     * put into it.
     */
    @Override
    public void finish() {
        super.finish();
        if(guard != null)
            guard.put(this);
    }
}
