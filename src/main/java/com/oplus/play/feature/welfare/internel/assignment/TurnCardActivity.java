/*
 * Shows one welfare task as a card that flips face-up after the window's enter transition, with a
 * button to claim its reward or go complete it. onSafeCreate reads the task and growth extras,
 * fills the card, binds the button by task status and login state, then queues startFlipAnimation
 * for when the enter transition ends. When the flip finishes, a bitmap of the card is kept, and
 * finishAfterTransition later shows it in place of the live content. A button action calls
 * AssignmentManager or schedules an event, sets actionDone and leaves. onStop closes the screen if
 * the user left without acting.
 */
package com.oplus.play.feature.welfare.internel.assignment;

import app.card.AssignmentEvent;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.ColorParser;

import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import account.UserSession;
import app.image.ImageLoader;
import app.util.NetworkMonitor;
import app.webcache.key.CacheEntryKey;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.stat2.StatManager;

import com.nearme.play.R;

public class TurnCardActivity extends BaseStatActivity {

    /**
     * Read from the "task" intent extra; may be null, in which case the card stays empty and the
     * button is never bound.
     */
    private UserTaskDto task;
    View contentView;
    ImageView snapshotView;
    View cardView;
    /**
     * Guards the one-time swap from card back to content during the first flip phase, which fires
     * update callbacks on every frame.
     */
    boolean flipped = false;
    /**
     * Set before an action starts the exit transition, so onStop does not call finish() a second
     * time and record a close event.
     */
    private boolean actionDone = false;
    /**
     * Mutable copy of the card's drawing cache taken at the end of the flip; it is null until the
     * flip completes.
     */
    private Bitmap cardSnapshot = null;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.part_turn_card);
        task = (UserTaskDto) getIntent().getSerializableExtra("task");
        String growth = getIntent().getStringExtra("growth");
        contentView = findViewById(R.id.layout_question);
        snapshotView = (ImageView) findViewById(R.id.img_last_layer);
        QgButton button = (QgButton) findViewById(R.id.btn_jump_detail);
        QgTextView textView = (QgTextView) findViewById(R.id.txt_growth);
        // A growth value of "20" shows as "20EXP"; a missing extra shows "0EXP".
        if (growth != null) {
            ((TextView) findViewById(R.id.txt_growth)).setText(growth + "EXP");
        } else {
            ((TextView) findViewById(R.id.txt_growth)).setText("0EXP");
        }
        if (task != null) {
            ImageLoader.loadWithColorPlaceholder((ImageView) findViewById(R.id.img_task_icon), task.getImg());
            ((TextView) findViewById(R.id.txt_task_title)).setText(task.getTitle());
            ((TextView) findViewById(R.id.txt_task_desc)).setText(task.getAwardDesc());
            bindButton(task, button);
        }
        // The flip waits for the enter transition so it plays on a fully shown window; below
        // Lollipop it starts immediately.
        runAfterEnterTransition(new Runnable() {
            @Override
            public void run() {
                startFlipAnimation();
            }
        });
    }

    // 去完成/领取
    private void bindButton(final UserTaskDto model, final QgButton btn) {
        // 设置颜色
        int highColor = ColorParser.resolveColor(btn.getContext());
        // 获取按钮状态
        final int status = model.getStatus();
        // 是否可以点击
        boolean clickable = true;
        // 是否已登陆
        if (UserSession.isReady()) {
            // 判断任务状态 可点击
            if (status == 2) {
                btn.setText(R.string.str_claim);
                btn.setDrawableColor(highColor);
            } else if (status == 3) { // 取消点击
                btn.setText(R.string.str_claimed);
                btn.setDrawableColor(getResources().getColor(R.color.text_link_focus_color));
                // Status 3 marks the reward as claimed, so the button shows the claimed text and
                // colour and takes no clicks.
                clickable = false;
            } else {// 可点击
                btn.setText(R.string.str_do_it_today);
                btn.setDrawableColor(highColor);
                // Any other status is clickable only when the task has a jump target; with an
                // empty jump the button shows its text but stays inert.
                boolean hasJump = !TextUtils.isEmpty(model.getJump());
                clickable = hasJump;
            }
        } else { // 未登陆
            btn.setText(R.string.str_goto_login);
            btn.setDrawableColor(highColor);
            boolean hasJump = !TextUtils.isEmpty(model.getJump());
            clickable = hasJump;
        }
        // 设置可点击状态-设置跳转事件
        if (clickable) {
            // Clearing the touch listener here matters when the button is rebound after being
            // disabled, because the disabled touch listener would otherwise stay attached.
            btn.setOnClickListener(v -> onButtonClick(status, btn, model, v));
            btn.setOnTouchListener(null);
        } else {
            btn.setOnClickListener(null);
            // Uses the adapter's shared disabled touch listener, the same one onButtonClick
            // attaches after a click.
            btn.setOnTouchListener(GoldAssignmentAdapter.DISABLED_TOUCH_LISTENER);
        }
    }

    /**
     * With no network it only shows a toast and returns, leaving the button active so the user can
     * retry.
     */
    private void onButtonClick(int status, QgButton btn, UserTaskDto model, View v) {
        // 网络不可用，提示用户网络错误，返回
        if (!NetworkMonitor.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), R.string.no_active_network,
                    Toast.LENGTH_LONG).show();
            return;
        }

        // 如果是领取禁止触摸事件
        if (status != 1) {
            // Every status except 1 disables further touches before acting, so a second tap cannot
            // start a second claim or jump while the first one is running.
            btn.setOnTouchListener(GoldAssignmentAdapter.DISABLED_TOUCH_LISTENER);
        }

        handleTaskAction(model, v);
    }

    // 翻牌
    private void startFlipAnimation() {

        // This local shadows the snapshotView field: it is the card back hidden during the flip,
        // whereas the field is the image layer used at exit.
        final View snapshotView = findViewById(R.id.layout_card_back);
        cardView = findViewById(R.id.btn_welfare_reward_reset_play_test);
        // The flip runs in three phases on rotationY: -180 to 8 degrees in 433 ms, back to -5 in
        // 233 ms, then settling at 0 in 300 ms, about 966 ms in total, which gives a small
        // overshoot and wobble.
        ObjectAnimator animator = ObjectAnimator.ofFloat(cardView, "rotationY", -180f, 8f);
        animator.setDuration(433);
        ObjectAnimator animatorScale = ObjectAnimator.ofFloat(cardView, "rotationY", 8f, -5f);
        animatorScale.setDuration(233);
        ObjectAnimator animatorScaleDue = ObjectAnimator.ofFloat(cardView, "rotationY", -5f, 0f);
        animatorScaleDue.setDuration(300);

        // Tripling the camera distance flattens the perspective, so the card edge does not appear
        // to stretch toward the viewer while it turns.
        cardView.setCameraDistance(cardView.getCameraDistance() * 3);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // Crossing -90 degrees is the point where the card stands edge-on, so swapping back
            // for front there hides the change; the flag limits the swap to once.
            if (value > -90 && !flipped) {
                flipped = true;
                snapshotView.setVisibility(View.INVISIBLE);
                contentView.setVisibility(View.VISIBLE);
            }
        });
        animatorScaleDue.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The drawing cache bitmap belongs to the view and can be reused, so a mutable
                // ARGB_8888 copy is kept for the exit transition.
                cardView.setDrawingCacheEnabled(true);
                Bitmap bitmap = cardView.getDrawingCache();
                if (bitmap != null) {
                    cardSnapshot = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                // The close button is wired only after the flip ends, so it cannot close the
                // screen mid-animation.
                findViewById(R.id.btn_do_dialog_close).setOnClickListener(view -> closeActivity(view));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animator, animatorScale, animatorScaleDue);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Setting the interpolator on the set applies it to each of the three phases, so every
            // phase eases with the same curve.
            animatorSet.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.2f, 1.0f));
        }
        animatorSet.start();
    }

    private void closeActivity(View v) {
        // Uses the shared-element exit where the platform supports it, otherwise a plain finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    // 去完成
    private static void postTaskEvent(UserTaskDto model) {
        // Posts event kind 10 carrying the task, which is not one of AssignmentManager's REQ_
        // constants.
        AssignmentEvent event = new AssignmentEvent(10, true, model);
        EventBusHelper.post(event);
    }

    // 延迟发送去完成事件
    private void postTaskEventDelayed(UserTaskDto model) {
        // Posted on contentView with a 500 ms delay, so the event fires after this screen has
        // started to leave.
        contentView.postDelayed(() -> TurnCardActivity.postTaskEvent(model), 500L);
    }

    private static void postRewardEvent(TaskRewardDto ret) {
        AssignmentEvent event = new AssignmentEvent(AssignmentManager.REQ_REWARD, true, ret);
        EventBusHelper.post(event);
    }

    // 延迟领取
    private void postRewardEventDelayed(TaskRewardDto ret) {
        contentView.postDelayed(() -> TurnCardActivity.postRewardEvent(ret), 500L);
    }

    public void handleTaskAction(UserTaskDto model, View v) {

        // Status 2 means the reward can be claimed: the claim goes through AssignmentManager, and
        // this screen reacts only in the callback, which runs only when a non-null reward came
        // back.
        if (model.getStatus() == 2) {
            // 领取奖励
            AssignmentManager mgr = AssignmentManager.getInstance();
            mgr.requestReward(model.getTaskId(), model.getBizType(), ret -> {
                // 更新UI
                model.setStatus(3);
                // Rebinding with status 3 turns the button into the disabled claimed state before
                // the screen closes.
                bindButton(model, (QgButton) v);
                StatManager.getInstance().createTypedEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                        .addParam("module_id", "100")
                        .addParam("page_id", "5102")
                        .addParam("type", "0")
                        .addParam("kind", "29")
                        .addParam("action", "4")
                        .addParam("button_content", "领奖")
                        .addParam("task_id", String.valueOf(model.getTaskId()))
                        .addParam("points", String.valueOf(ret.getCount()))
                        .send();
                // 领取完成后发送一个事件，延迟500ms
                runAfterEnterTransition(() -> postRewardEventDelayed(ret));
                // An immediate REQ_REWARD event with null data is posted as well as the delayed
                // one carrying the reward, and AssignmentManager posts its own after this
                // callback, so listeners can get several reward events per claim.
                postRewardEvent(null);
                // Marked before finishAfterTransition so the following onStop does not call
                // finish() again.
                actionDone = true;
                finishAfterTransition();
            });

        } else {
            // 去完成
            StatManager.getInstance().createTypedEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                    .addParam("module_id", "100")
                    .addParam("page_id", "5102")
                    .addParam("type", "0")
                    .addParam("kind", "29")
                    .addParam("action", "4")
                    .addParam("button_content", "去完成")
                    .addParam("task_id", String.valueOf(model.getTaskId()))
                    .addParam("points", model.getExtAwardDesc())
                    .send();
            // 去完成 发一个事件，延迟500ms
            runAfterEnterTransition(() -> postTaskEventDelayed(model));
            // Same ordering as the claim path: the event is scheduled, actionDone is set, and the
            // exit transition starts.
            actionDone = true;
            finishAfterTransition();
        }
    }

    /**
     * Runs the action once the window's enter transition reports its end; below Lollipop there is
     * no transition, so it runs at once.
     */
    private void runAfterEnterTransition(final Runnable action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition impactTransition = getWindow().getEnterTransition();
            impactTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(final Transition transition) {
                }

                @Override
                public void onTransitionEnd(final Transition transition) {
                    // The listener removes itself before running, so later transition ends do not
                    // run the action again.
                    getWindow().getEnterTransition().removeListener(this);
                    action.run();
                }

                @Override
                public void onTransitionCancel(final Transition transition) {
                }

                @Override
                public void onTransitionPause(final Transition transition) {
                }

                @Override
                public void onTransitionResume(final Transition transition) {
                }
            });
        } else {
            action.run();
        }
    }

    @Override
    public void finish() {
        // Records a close stat with action "0" for the shown task; it runs on every finish() call,
        // including the one from onStop.
        if (task != null) {
            StatManager.getInstance().createTypedEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                    .addParam("module_id", "100")
                    .addParam("page_id", "5102")
                    .addParam("type", "0")
                    .addParam("kind", "29")
                    .addParam("action", "0")
                    .addParam("task_id", String.valueOf(task.getTaskId()))
                    .send();
        }
        super.finish();
    }

    @Override
    public void finishAfterTransition() {
        // Before the exit transition, the static card snapshot replaces the live content, so the
        // transition animates a still image. This only happens when the flip started, because
        // cardView is assigned in startFlipAnimation.
        if (cardView != null) {
            if (cardSnapshot != null && !cardSnapshot.isRecycled()) {
                snapshotView.setImageBitmap(cardSnapshot);
            }
            snapshotView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.INVISIBLE);
        }
        super.finishAfterTransition();
    }


    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen without acting, for example by pressing home, closes it, so it does
        // not stay behind the caller.
        if (!actionDone) {
            finish();
        }
    }
}
