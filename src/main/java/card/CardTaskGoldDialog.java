/*
 * Shows a modal reward dialog after a task is completed. It animates a title message, lists one or
 * two rewards, and offers a dismiss button and a "go" button that opens targetUrl. onCreate builds
 * the views through initViews and sends an exposure event. Each button click sends a click event
 * before the dialog closes. Through PriorityItem, display is coordinated with a per-dialog
 * CacheSlot: dismiss puts the dialog into it, onShow shows the dialog only when the slot contains
 * it, and getHashCode asks it for the hash.
 */
package card;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.cache.item.PriorityItem;
import app.cache.item.CacheSlot;
import app.convert.TransferUtil;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.usertag.PageInfo;
import app.util.DisplayUtils;

import activity.ActivityChecker;

import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;

import java.util.List;

/**
 * 任务完成金币弹窗
 */
public class CardTaskGoldDialog extends AlertDialog implements PriorityItem {

    /**
     * Lottie loads this name as an asset animation file in initViews.
     */
    private final String animationFile = "card_task_gold_dialog.json";

    private final Context context;

    private final String message;

    private final List<PageInfo> rewards;

    private final String targetUrl;

    /**
     * Is true only until the first full Lottie run ends. It then switches playback to an endless
     * loop, and it stops a later end event from restarting the animation.
     */
    private boolean firstPlay = true;

    /**
     * Is created fresh for each dialog. dismiss adds the dialog to it, and onShow and getHashCode
     * read from it.
     */
    private final CacheSlot dialogManager;

    public CardTaskGoldDialog(Context context, String message, List<PageInfo> rewards, String targetUrl) {
        super(context);
        this.context = context;
        this.message = message;
        this.rewards = rewards;
        this.targetUrl = targetUrl;
        this.dialogManager = new CacheSlot();

    }

    /**
     * relaContDesc names the button pressed: "know" or "go". Module, page and experiment id are
     * read from StatCache at the moment of the click.
     */
    private void reportClick(String relaContDesc) {
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .addParam("mod_id", StatCache.getInstance().getModule())
                .addParam("page_id", StatCache.getInstance().getPage())
                .addParam("experiment_id", StatCache.getInstance().getExperimentId(
                        StatCache.getInstance().getPage()))
                .addParam("cont_type", "popup")
                .addParam("cont_desc", "mission_success")
                .addParam("rela_cont_type", "button")
                .addParam("rela_cont_desc", relaContDesc)
                .send();
    }

    /**
     * Runs once from onCreate. It must run before the dialog is shown, because it sets the content
     * view and wires the buttons.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        View rootView = LayoutInflater.from(this.context)
                .inflate(R.layout.card_task_gold_dialog, null);
        this.setContentView(rootView);
        if (this.getWindow() != null) {
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.getWindow().setGravity(Gravity.CENTER);
        }
        QgTextView rewardName1 = (QgTextView) rootView.findViewById(R.id.reward_name_1);
        QgTextView rewardNum1 = (QgTextView) rootView.findViewById(R.id.reward_num_1);
        QgTextView rewardName2 = (QgTextView) rootView.findViewById(R.id.reward_name_2);
        QgTextView rewardNum2 = (QgTextView) rootView.findViewById(R.id.reward_num_2);
        QgTextView rewardTitle = (QgTextView) rootView.findViewById(R.id.reward_title);
        QgTextView knowTv = (QgTextView) rootView.findViewById(R.id.know_tv);
        QgTextView goTv = (QgTextView) rootView.findViewById(R.id.go_tv);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) rootView
                .findViewById(R.id.lottie_view);
        RelativeLayout mainBody = (RelativeLayout) rootView.findViewById(R.id.main_body);
        LinearLayout rewardContainer2 = (LinearLayout) rootView.findViewById(R.id.reward2);

        if (!TextUtils.isEmpty(message)) {
            rewardTitle.setText(message);
        }
        // The main body is sized by reward count. One reward hides the second row and uses 320x345
        // dp. Two rewards show both rows and use 320x372 dp. Three or more set no reward text, and
        // the layout params are written back unchanged. Null or empty rewards skip this block and
        // keep the layout defaults.
        if (rewards != null && rewards.size() > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainBody
                    .getLayoutParams();
            if (rewards.size() == 1) {
                rewardContainer2.setVisibility(View.GONE);
                rewardName1.setText(rewards.get(0).getName());
                rewardNum1.setText(String.valueOf(rewards.get(0).getAmount()));
                params.width = DisplayUtils
                        .dpToPxByResources(context.getResources(), 320);
                params.height = DisplayUtils
                        .dpToPxByResources(context.getResources(), 345);
            } else if (rewards.size() == 2) {
                rewardContainer2.setVisibility(View.VISIBLE);
                rewardName1.setText(rewards.get(0).getName());
                rewardNum1.setText(String.valueOf(rewards.get(0).getAmount()));
                rewardName2.setText(rewards.get(1).getName());
                rewardNum2.setText(String.valueOf(rewards.get(1).getAmount()));
                params.width = DisplayUtils
                        .dpToPxByResources(context.getResources(), 320);
                params.height = DisplayUtils
                        .dpToPxByResources(context.getResources(), 372);
            }
            mainBody.setLayoutParams(params);
        }
        lottieAnimationView.setAnimation(animationFile);
        // The title grows from 15.6 to 26 while fading from alpha 0 to 1. Both run for 500 ms with
        // the same interpolator, so they finish together.
        ValueAnimator textSizeValueAnimator = ValueAnimator.ofFloat(15.6F, 26);
        /*执行的动画*/
        textSizeValueAnimator.addUpdateListener(
                animation -> rewardTitle.setTextSize((Float) animation.getAnimatedValue()));
        textSizeValueAnimator.setInterpolator(new PathInterpolator(0.3F, 0, 0.2F, 1F));

        ValueAnimator alphaValueAnimator = ValueAnimator.ofFloat(0F, 1);
        /*执行的动画*/
        alphaValueAnimator.addUpdateListener(
                animation -> rewardTitle.setAlpha((Float) animation.getAnimatedValue()));
        alphaValueAnimator.setInterpolator(new PathInterpolator(0.3F, 0, 0.2F, 1F));

        alphaValueAnimator.setDuration(500).start();
        textSizeValueAnimator.setDuration(500).start();

        // The first run plays the whole animation. On its end, the listener limits playback to
        // frames 61 to 121 and repeats them forever.
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 首次播放结束后循环播放61-121帧
                if (firstPlay) {
                    firstPlay = false;
                    lottieAnimationView.setMinAndMaxFrame(61, 121);
                    lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                    lottieAnimationView.playAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Reports "know", cancels the looping animation so it does not keep running, then
        // dismisses.
        knowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClick("know");
                lottieAnimationView.cancelAnimation();
                CardTaskGoldDialog.this.dismiss();
            }
        });
        // With an empty targetUrl the click does nothing. Because onCreate makes the dialog
        // non-cancelable, the "know" button is then the only way to close it. URLs judged HTTP
        // open in a web page, and all other URLs go to JumpRouter.
        goTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(targetUrl)) {
                    if (isHttpUrl(targetUrl)) {
                        TransferUtil.openH5WebSimple(context,
                                targetUrl,
                                "");
                    } else {
                        JumpRouter.jumpWithTrace(App.getInstance2(), targetUrl, "");
                    }
                    reportClick("go");
                    lottieAnimationView.cancelAnimation();
                    CardTaskGoldDialog.this.dismiss();
                }

            }
        });

    }

    private boolean isHttpUrl(String targetUrl) {
        return targetUrl.substring(0, 5).contains("http");
    }

    /**
     * Closes the dialog without adding it to dialogManager, unlike dismiss. It does nothing when
     * the context is no longer valid.
     */
    @Override
    public void beReplaced() {
        if (ActivityChecker.isContextValid(getContext())) {
            super.dismiss();
        }
    }

    /**
     * Skips the real dismiss when the context is invalid, but the dialog is put into dialogManager
     * in every case.
     */
    @Override
    public void dismiss() {
        if (ActivityChecker.isContextValid(getContext())) {
            super.dismiss();
        }
        dialogManager.put(this);
    }

    @Override
    public int getHashCode() {
        return dialogManager.resolveHash();
    }

    /**
     * setCancelable(false) stops back presses and outside taps from closing the dialog, so only
     * the two buttons can close it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setCancelable(false);
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE, StatManager.getEventType(true))
                .addParam("mod_id", StatCache.getInstance().getModule())
                .addParam("page_id", StatCache.getInstance().getPage())
                .addParam("experiment_id", StatCache.getInstance().getExperimentId(
                        StatCache.getInstance().getPage()))
                .addParam("cont_type", "popup")
                .addParam("cont_desc", "mission_success")
                .send();
    }

    /**
     * Shows the dialog only when dialogManager already holds it and the context is still valid.
     * Otherwise the call does nothing.
     */
    @Override
    public void onShow() {
        if (dialogManager.contains(this) && ActivityChecker.isContextValid(getContext())) {
            super.show();
        }
    }

    /**
     * A fixed priority value that is the same for every instance.
     */
    @Override
    public int getPriority() {
        return 6;
    }
}
