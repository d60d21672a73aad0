/*
 * Runs the coin-task screen: a header with the user's coin total, growth level and level progress
 * bar sits above a RecyclerView of sign-in, task and card items. AssignmentDataManager supplies
 * the data. Requests go out on view creation, resume and unhide, and results come back as EventBus
 * AssignmentEvent posts on the main thread, which fill the adapter. Sign-in and task rewards also
 * set pending coin and growth fields, which the count and progress-bar animations consume; those
 * chain further level requests and may end in setUpgradeLevel and show on
 * GoldAssignmentController. Scroll and touch handlers share scrollOffset, listAtTop and
 * headerExpanded to fade the expanded header into a compact app bar and to let the container be
 * pulled down and spring back.
 */
package com.oplus.play.module.welfare.component.export.assignment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ColorUtils;
import utils.NetworkUtils;
import utils.StatusBarUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.instant.game.web.proto.coinMarket.CoinMarketDto;
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.signin.SignInDto;
import com.heytap.instant.game.web.proto.userGrowth.UserLevelRsp;
import com.heytap.instant.game.web.proto.userTask.MyGoldDto;
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.nearme.play.app.BaseApp;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.common.stat.PageStatTracker;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.common.stat.StatManager;
import com.nearme.play.common.stat.StatReporter;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.nearme.play.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;
import com.nearme.play.view.TouchableFrameLayout;
import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.module.welfare.R;
import com.oplus.play.module.welfare.component.export.level.LevelListInfosActivity;

import network.NetworkUtil;

import display.DensityUtils;

import events.LoginStateEvent;
import events.LogoutEvent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import assignment.AssignmentEvent;
import assignment.AssignmentHelper;
import assignment.GoldAssignmentController;

import common.AssignmentPrefs;
import common.EmptyStateView;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import features.FeatureSwitch;

import log.Logger2;

import reddot.RedDotManager;

@Deprecated
public class GoldAssignmentFragment extends BaseQgFragment implements View.OnTouchListener {
    /**
     * Duration in ms of the coin count, grade number and pull-back spring animations.
     */
    private static final int ANIMATION_INTERVAL = 500;
    /**
     * Day-level pattern for the stored last-progress date; because formatted strings are compared,
     * the bar animation replays only after the calendar day changes.
     */
    private static final String DATE_FORMAT = "yyyy\u5e74MM\u6708dd\u65e5";
    /**
     * Full width, in dp, of the level progress bar; growth values are scaled against it, e.g. 360
     * px at density 3.
     */
    private static final float GRADE_BAR_HEIGHT = 120.0f;
    private static final String LOG_TAG = "GoldAssignmentActivity";
    /**
     * Duration in ms of each progress-bar width animation.
     */
    private static final int UPDATE_INTERVAL = 5000;
    private RoundedImageView gradeHeader;
    private TextView coinNum;
    private TextView coinNumOther;
    private QgRecyclerView recyclerView;
    /**
     * Added to the measured offset in onScrollOffsetChanged; nothing in this class changes it from
     * 0.
     */
    private int headerOffset = 0;
    private GoldAssignmentAdapter adapter;
    /**
     * Set when a task list arrives (event type 3); until then onScrolled ignores scrolling
     * entirely.
     */
    private boolean cardsLoaded = false;
    private EmptyStateView emptyView;
    /**
     * Float-up-and-fade set built in onViewCreated for mAddGoldNum; its end listener hides that
     * view.
     */
    private AnimationSet addCoinAnimation;
    private QgTextView gradeNum;
    private QgTextView gradeName;
    private QgTextView gradeAllNum;
    private QgTextView otherTitle;
    private View gradeProgress;
    private RelativeLayout myGradeLayout;
    private RelativeLayout myGradeView;
    private ConstraintLayout otherAppBar;
    private RelativeLayout numberLayout;
    private AssignmentDataManager dataManager;
    /**
     * Vertical manager the list normally scrolls with; the touch code swaps in a non-scrolling
     * manager during a pull and puts this one back when the finger moves up.
     */
    private CustomLinearLayoutManager layoutManager;
    private GoldAssignmentController levelController;
    private QgTextView gradeNoLogin;
    private QgTextView titleRed;
    private QgTextView otherTitleRed;
    private QgTextView title;
    /**
     * Market entry used by the mall button; filled by the request in onViewCreated or fetched on
     * click if still null.
     */
    private CoinMarketDto coinMarket;
    private LottieAnimationView coinAnimView;
    /**
     * True while the list is dragged or settling; onScrolled reacts only then, so scrolls not
     * started by the user leave the header alone.
     */
    private boolean userScrolling = false;
    /**
     * Growth needed for the next level, parsed from the last UserLevelRsp; together with
     * userGrowth it sets the px-per-growth ratio of the bar.
     */
    private int nextLevelGrowth;
    /**
     * Upgrade flag and level names copied from the last task reward; the bar animations read them
     * to decide whether to hand the upgrade to levelController.
     */
    private boolean isUpgrade = false;
    private String upgradeLevelName;
    private String upgradeLevelNickName;
    /**
     * Coins from a sign-in or task reward waiting to be added to the shown total;
     * applyPendingCoins consumes and zeroes it.
     */
    private int pendingCoins;
    /**
     * Growth to add to the shown grade number; animateGradeIncrease consumes and zeroes it.
     */
    private int pendingGrowth;
    private int userGrowth;
    /**
     * Whether the list cannot scroll further up, refreshed on move events; decides whether a
     * downward drag pulls the container instead of scrolling.
     */
    private boolean listAtTop = false;
    /**
     * Same growth amount as pendingGrowth but kept apart, because animateGradeIncrease clears
     * pendingGrowth before animateProgressBar reads this one.
     */
    private int pendingProgressGrowth;
    private RelativeLayout levelNumberView;
    /**
     * Grade number shown when the reward arrived, parsed in animateGradeIncrease;
     * animateProgressBar starts the bar from it, so it must run second.
     */
    private int gradeStartNum;
    private QgTextView gradeNumberNoLogin;
    private QgImageView assignmentIcon;
    private TouchableFrameLayout touchContainer;
    private int headerBottom;
    /**
     * Set by a task-reward event so the next reloadAssignmentData skips one sign-in request.
     */
    private boolean awaitingReward = false;
    /**
     * Scroll distance (89.33 dp) at which the header reaches its collapsed look.
     */
    private int collapseThreshold;
    private int titleBottom;
    /**
     * With firstChild and firstChildStartY this fixes the baseline: the first list child's screen
     * Y at the first measured scroll, which later positions are compared with.
     */
    private boolean firstScrollFlag = true;
    private RelativeLayout gradeInformation;
    /**
     * Scroll distance (53.33 dp) over which the grade block and title fade out.
     */
    private int titleFadeDistance;
    private View firstChild;
    private int firstChildStartY;
    /**
     * Set false once the header has been scrolled or sprung back, and true again by a pull at the
     * top; while false, onScrolled forces the collapsed look when the first item is off screen.
     */
    private boolean headerExpanded = true;
    /**
     * Scroll distance (33.33 dp) where the compact app bar starts fading in.
     */
    private int appBarFadeStart;
    private int appBarOffset;
    private View mViewLine;
    /**
     * How far the first item has moved up from its baseline; negative while the list is pulled
     * down past it.
     */
    private int scrollOffset;
    private TextView mAddGoldNum;

    /**
     * Adds pendingCoins to the number currently shown, passes the sum to the adapter and counts
     * the text up to it; it is posted 1000 ms after the coin animation starts. It does nothing
     * when nothing is pending or the text is empty (logout clears it), and the amount then stays
     * pending.
     */
    private void applyPendingCoins() {
        if (pendingCoins > 0 && !TextUtils.isEmpty(coinNum.getText())) {
            int rawOldNum = 0;
            // A non-numeric text falls back to 0, so the count then starts from zero.
            try {
                rawOldNum = Integer.parseInt(coinNum.getText().toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Example: shown "120" with pendingCoins 30 gives 150, animated 120 to 150 over 500
            // ms.
            int num = pendingCoins + rawOldNum;
            adapter.updateGoldAmount(num);
            // Zeroed before the animation runs so a second trigger cannot add the same reward
            // twice.
            pendingCoins = 0;
            ValueAnimator animator = ValueAnimator.ofInt(rawOldNum, num);
            animator.addUpdateListener(valu -> updateCoinText(valu));
            animator.setDuration(ANIMATION_INTERVAL).start();
        }
    }

    /**
     * Grows the bar from zero to the user's current share of the next level, then stores today's
     * date so loadUserLevel sets the width directly for the rest of the day.
     */
    private void animateDailyProgress() {
        // Example: bar 360 px, nextLevelGrowth 200, userGrowth 50 gives 360 / 200 * 50 = 90 px;
        // dividing as double keeps the fractional ratio before the int cast.
        int trueProgress = (int) ((double) DensityUtils.dpToPx(getResources(), GRADE_BAR_HEIGHT) / nextLevelGrowth * userGrowth);
        ValueAnimator valueAnim = ValueAnimator.ofInt(0, trueProgress);
        valueAnim.addUpdateListener(valu -> animateGradeBarWidth(trueProgress, valueAnim, valu));
        valueAnim.setDuration(UPDATE_INTERVAL).start();
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
        Date curDate = new Date(System.currentTimeMillis());
        String date = formatter.format(curDate);
        AssignmentPrefs.setLastProgressDate(getContext(), date);
    }

    /**
     * Counts the grade number up by pendingGrowth. Without an upgrade it animates from the shown
     * value to the sum and then refreshes the header from a new level request. With an upgrade it
     * requests the new level first and counts from 0 to the growth that level reports.
     */
    private void animateGradeIncrease() {
        if (pendingGrowth > 0 && !TextUtils.isEmpty(gradeNum.getText())) {
            try {
                // Also records the start value for animateProgressBar; a parse failure keeps the
                // previous gradeStartNum.
                gradeStartNum = Integer.parseInt(gradeNum.getText().toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Example: shown 50 plus pendingGrowth 30 targets 80.
            int newGradeNum2 = gradeStartNum + pendingGrowth;
            Logger2.debug(LOG_TAG, "addGradeNum newGradeNum :  " + pendingGrowth + " startNum : " + gradeStartNum + " endNum : " + newGradeNum2);
            if (isUpgrade) {
                AssignmentDataManager.getInstance().requestUserLevel(new AssignmentDataManager.AssignmentDataListener() {
                    // Per-frame update of the upgrade count; on the frame whose value equals the
                    // target the whole header is refreshed from the new level.
                    private void animateLevelStep(int growNum, UserLevelRsp growUserLevel, ValueAnimator valueAnim) {
                        int num = (int) valueAnim.getAnimatedValue();
                        Logger2.debug(LOG_TAG, "isUpgrade addGradeNum newGradeNum num :  " + num);
                        gradeNum.setText(String.valueOf(num));
                        if (num == growNum) {
                            showUserLevel(growUserLevel);
                        }
                    }

                    @Override
                    public void onUserLevelLoaded(UserLevelRsp growUserLevel) {
                        if (growUserLevel != null) {
                            int nowGrowNum = 0;
                            try {
                                nowGrowNum = Integer.parseInt(String.valueOf(growUserLevel.getUserGrowth()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // The requirement beside the count switches to the new level's before
                            // counting starts.
                            gradeAllNum.setText(String.valueOf(growUserLevel.getNextLevelNeedGrowth()));
                            ValueAnimator gradeAnim = ValueAnimator.ofInt(0, nowGrowNum);
                            // Copied into an effectively final local so the lambda can capture it.
                            int endGrowNum = nowGrowNum;
                            gradeAnim.addUpdateListener(valu -> animateLevelStep(endGrowNum, growUserLevel, valu));
                            gradeAnim.setDuration(ANIMATION_INTERVAL).start();
                        }
                    }
                });
            } else {
                ValueAnimator gradeAnim = ValueAnimator.ofInt(gradeStartNum, newGradeNum2);
                gradeAnim.addUpdateListener(valu -> animateGradeNumber(newGradeNum2, valu));
                gradeAnim.setDuration(ANIMATION_INTERVAL).start();
            }
            // Cleared at once, while the level request and animations are still running.
            pendingGrowth = 0;
        }
    }

    /**
     * Extends the bar by pendingProgressGrowth from gradeStartNum. If the sum passes
     * nextLevelGrowth and the reward marked an upgrade, the bar fills to full and the leftover
     * growth goes to animateUserGrade for the next level; otherwise it animates to the new partial
     * width.
     */
    private void animateProgressBar() {
        int gradeBarWidth = DensityUtils.dpToPx(getResources(), GRADE_BAR_HEIGHT);
        double progressPerGrowth = (double) gradeBarWidth / nextLevelGrowth;
        // Example at density 3: width 360, need 200 gives 1.8 px per growth; start 50 is 90 px,
        // pending 30 is 54 px, so the end is 144 px.
        int progress1 = (int) (pendingProgressGrowth * progressPerGrowth);
        int progress = (int) (gradeStartNum * progressPerGrowth);
        if (pendingProgressGrowth > 0) {
            // Strictly greater: a sum exactly equal to the requirement takes the partial branch.
            // Example: 180 + 40 = 220 > 200 leaves nextXNum 20 for the next level.
            if (gradeStartNum + pendingProgressGrowth > nextLevelGrowth && isUpgrade) {
                Logger2.debug(LOG_TAG, "addProgress isUpgrade currentProgress :  " + progress + " progress : " + progressPerGrowth);
                int nextXNum = gradeStartNum + pendingProgressGrowth - nextLevelGrowth;
                // Animates from the current width to full; animateUpgradeBar starts the next-level
                // fill when the value reaches the full width.
                ValueAnimator progressAnim = ValueAnimator.ofInt(progress, gradeBarWidth);
                progressAnim.addUpdateListener(valu -> animateUpgradeBar(gradeBarWidth, nextXNum, progressAnim, valu));
                progressAnim.setDuration(UPDATE_INTERVAL).start();
            } else {
                // The two parts are truncated to int separately, so the end can fall a pixel short
                // of the exact product.
                int endXNum = progress1 + progress;
                Logger2.debug(LOG_TAG, "addProgress NO Upgrade currentProgress :  " + progress + " endProgress : " + endXNum
                        + " newGradeProgressNum : " + pendingProgressGrowth + " progress1 : " + progress1 + " progress : " + progressPerGrowth + " nextLevel : " + nextLevelGrowth
                        + " startNum : " + gradeStartNum + " width : " + gradeBarWidth);
                ValueAnimator progressAnim = ValueAnimator.ofInt(progress, endXNum);
                progressAnim.addUpdateListener(valu -> animateProgressBarTo(endXNum, progressAnim, valu));
                progressAnim.setDuration(UPDATE_INTERVAL).start();
            }
        }
    }

    /**
     * Requests the level and fills the header. The callback can arrive after the screen has
     * closed, so it returns early when the activity is gone. When logged out or given null it
     * shows 0 and 0. Otherwise the bar animates from zero on the first load of a calendar day, or
     * when no date is stored, and is set straight to its width on later loads that day.
     */
    private void loadUserLevel() {
        AssignmentDataManager.getInstance().requestUserLevel(new AssignmentDataManager.AssignmentDataListener() {
            @Override
            public void onUserLevelLoaded(UserLevelRsp userLevel) {
                if (!NetworkUtils.isActivityAlive(GoldAssignmentFragment.this.getActivity())) {
                    return;
                }
                if (userLevel == null || !BaseApp.getInstance().isLoggedIn()) {
                    gradeNum.setText("0");
                    gradeAllNum.setText("0");
                    return;
                }
                gradeName.setText(userLevel.getLevelName());
                otherTitle.setText("\u7b49\u7ea7" + userLevel.getLevelName());
                gradeNum.setText(String.valueOf(userLevel.getUserGrowth()));
                gradeAllNum.setText(String.valueOf(userLevel.getNextLevelNeedGrowth()));
                try {
                    // Kept as ints for the bar math; a parse failure leaves the previous values in
                    // place.
                    nextLevelGrowth = Integer.parseInt(String.valueOf(userLevel.getNextLevelNeedGrowth()));
                    userGrowth = Integer.parseInt(String.valueOf(userLevel.getUserGrowth()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
                Date curDate = new Date(System.currentTimeMillis());
                // A stored date equal to today's formatted date means the animation already played
                // today.
                if (AssignmentPrefs.getLastProgressDate(GoldAssignmentFragment.this.getContext()) != null
                        && !AssignmentPrefs.getLastProgressDate(GoldAssignmentFragment.this.getContext()).isEmpty()) {
                    if (!AssignmentPrefs.getLastProgressDate(GoldAssignmentFragment.this.getContext())
                            .equals(formatter.format(curDate))) {
                        animateDailyProgress();
                    } else {
                        // Same formula as animateDailyProgress, e.g. 360 / 200 * 50 = 90 px,
                        // applied without animation.
                        int trueProgress = (int) ((double) DensityUtils
                                .dpToPx(GoldAssignmentFragment.this.getResources(), GRADE_BAR_HEIGHT)
                                / nextLevelGrowth * userGrowth);
                        ViewGroup.LayoutParams params = gradeProgress.getLayoutParams();
                        params.width = trueProgress;
                        gradeProgress.setLayoutParams(params);
                    }
                } else {
                    animateDailyProgress();
                }
            }
        });
    }

    /**
     * Reports a stat event with type 1 and the current red-dot state as soon as the button is
     * bound. It then wires the click to open the market, fetching it first when the request from
     * onViewCreated has not filled coinMarket yet.
     */
    private void bindMallButton() {
        StatReporter.getInstance().newEvent(
                StatEvent.COMMON_DIALOG_CLICK_COMMON,
                StatReporter.getCommonParams(true)).put("module_id",
                StatManager.getInstance().getModuleId()).put("page_id", "5102").put("type", "1").put("kind", "20")
                .put("is_red", !RedDotManager.getInstance().hasRedDot("/welfare/gloden_market") ? "0" : "1").report();
        findViewById(R.id.btn_mall).setOnClickListener(new View.OnClickListener() {
            // Callback for the on-click fetch: caches the market, saves its id, then opens it.
            private void onMarketLoaded(CoinMarketDto dto) {
                coinMarket = dto;
                AssignmentPrefs.setLastCoinMarketId(coinMarket.getId());
                openGoldMarket();
            }

            @Override
            public void onClick(View v) {
                // A cached market opens immediately; otherwise the fetch callback opens it when it
                // arrives.
                if (coinMarket != null) {
                    openGoldMarket();
                    AssignmentPrefs.setLastCoinMarketId(coinMarket.getId());
                } else {
                    dataManager.requestCoinMarket(dto -> onMarketLoaded(dto));
                }
            }
        });
    }

    /**
     * Installs the pull-down handling on the container, plus a listener on the list that passes
     * events to the container while the list sits below its baseline.
     */
    private void setupTouchHandling() {
        // Pulling down while the list is at its top offsets the container; releasing springs it back.
        touchContainer.setOnTouchCallback(new TouchableFrameLayout.TouchCallback() {
            // Start and latest Y of the gesture, kept separately for the container's own events
            // and for interception; they are set on ACTION_DOWN, or on the first move if still 0.
            private float touchStartY = 0.0f;
            private float touchMoveY = 0.0f;
            private float interceptLastY = 0.0f;
            private float interceptStartY = 0.0f;
            // A quarter of the drag distance, with its sign; it is negative while pulling down, so
            // -pullOffset is the top padding.
            private float pullOffset;

            // Per-frame spring-back: shrinks the top padding. At 0 the captured up event is handed
            // to the list so its gesture ends, and the header counts as collapsed.
            private void onPullBack(MotionEvent event, ValueAnimator animt) {
                float bounceValue = (float) animt.getAnimatedValue();
                touchContainer.setPadding(0, (int) bounceValue, 0, 0);
                if (bounceValue == 0.0f) {
                    recyclerView.onTouchEvent(event);
                    headerExpanded = false;
                }
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                // Masked action codes are 0 down, 1 up, 2 move and 3 cancel; only down and move
                // matter here.
                switch (MotionEventCompat.getActionMasked(event)) {
                    case 0:
                        touchStartY = event.getY();
                        interceptStartY = event.getY();
                        break;
                    case 1:
                    case 3:
                    default:
                        break;
                    case 2:
                        // The list being unable to scroll up means it sits at its top.
                        listAtTop = !recyclerView.canScrollVertically(-1);
                        if (interceptStartY == 0.0f) {
                            interceptStartY = event.getY();
                        }
                        interceptLastY = event.getY();
                        float dy = interceptStartY - interceptLastY;
                        // dy > 0 means the finger moved up: put the scrolling manager back and let
                        // the list handle the gesture.
                        if (dy > 0.0f) {
                            recyclerView.setLayoutManager(layoutManager);
                            return false;
                        } else if (interceptLastY - interceptStartY > 0.0f && (listAtTop || scrollOffset <= 0)) {
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GoldAssignmentFragment.this.getContext()) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            };
                            recyclerView.setLayoutManager(linearLayoutManager);
                            return true;
                        }
                }
                return false;
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                switch (MotionEventCompat.getActionMasked(event)) {
                    case 1:
                        // Up after a downward pull at the top: animate the padding from the pulled
                        // amount back to 0 over 500 ms with deceleration. Any other up event goes
                        // to the list.
                        if (listAtTop && touchMoveY - touchStartY > 0.0f) {
                            ValueAnimator animt = ValueAnimator.ofFloat(0.0f - pullOffset, 0.0f);
                            animt.addUpdateListener(update -> onPullBack(event, update));
                            animt.setInterpolator(new DecelerateInterpolator());
                            animt.setDuration(ANIMATION_INTERVAL).start();
                            break;
                        } else {
                            recyclerView.onTouchEvent(event);
                            break;
                        }
                    case 2:
                        // Rechecked on every move, because the list may have scrolled back to its
                        // top during the gesture.
                        if (!recyclerView.canScrollVertically(-1)) {
                            listAtTop = true;
                        } else {
                            listAtTop = false;
                        }
                        if (touchStartY == 0.0f) {
                            touchStartY = event.getY();
                        }
                        touchMoveY = event.getY();
                        float dy = touchStartY - touchMoveY;
                        // Moving up again mid-gesture: drop the padding, restore scrolling and
                        // feed the move to the list.
                        if (dy > 0.0f) {
                            touchContainer.setPadding(0, 0, 0, 0);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.onTouchEvent(event);
                        } else if (touchMoveY - touchStartY > 0.0f) {
                            // Example: a 203.5 px drag down gives (int)(-203.5) = -203, and -203 /
                            // 4 = -50 by integer division, so the top padding becomes 50 px.
                            pullOffset = (int) (touchStartY - event.getY()) / 4;
                            // Only a list at its top is pulled; otherwise the padding is reset and
                            // the list scrolls.
                            if (listAtTop) {
                                LinearLayoutManager l2 = new LinearLayoutManager(GoldAssignmentFragment.this.getContext()) {
                                    @Override
                                    public boolean canScrollVertically() {
                                        return false;
                                    }
                                };
                                headerExpanded = true;
                                recyclerView.setLayoutManager(l2);
                                touchContainer.setPadding(0,
                                        (int) (0.0f - pullOffset), 0, 0);
                            } else {
                                touchContainer.setPadding(0, 0, 0, 0);
                                recyclerView.onTouchEvent(event);
                            }
                        }
                        // Every move is consumed, whichever branch ran.
                        return true;
                    case 3:
                    default:
                        break;
                }
                return false;
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Below the baseline the container also gets the event, so a release there springs
                // it back; returning false still lets the list handle the event.
                if (scrollOffset < 0) {
                    touchContainer.onTouchEvent(event);
                }

                return false;
            }
        });
    }

    /**
     * Per-frame update writing the animated count to both the expanded and the compact coin texts.
     */
    private void updateCoinText(ValueAnimator valu) {
        coinNum.setText(valu.getAnimatedValue().toString());
        coinNumOther.setText(valu.getAnimatedValue().toString());
    }

    /**
     * Per-frame width for the daily bar animation. On the frame that reaches the target it shows
     * the upgrade through levelController if the last reward set isUpgrade, then cancels the
     * animator.
     */
    private void animateGradeBarWidth(int trueProgress, ValueAnimator valueAnim, ValueAnimator valu) {
        ViewGroup.LayoutParams params = gradeProgress.getLayoutParams();
        params.width = (int) valu.getAnimatedValue();
        gradeProgress.setLayoutParams(params);
        if ((int) valu.getAnimatedValue() == trueProgress) {
            if (isUpgrade) {
                levelController.setUpgradeLevel(upgradeLevelName, upgradeLevelNickName);
                levelController.show();
            }

            valueAnim.cancel();
        }

    }

    /**
     * Per-frame grade count for a reward without upgrade; at the target it requests the level
     * again so name, totals and bar ratio come from the response.
     */
    private void animateGradeNumber(int newGradeNum, ValueAnimator valu) {
        int num = (int) valu.getAnimatedValue();
        gradeNum.setText(String.valueOf(num));
        if (num == newGradeNum) {
            AssignmentDataManager.getInstance().requestUserLevel(new AssignmentDataManager.AssignmentDataListener() {
                @Override
                public void onUserLevelLoaded(UserLevelRsp growUserLevel) {
                    if (growUserLevel != null) {
                        showUserLevel(growUserLevel);
                    }

                }
            });
        }

    }

    /**
     * Per-frame width while filling the bar to full on upgrade; at full width it starts the
     * next-level fill with the leftover growth, then cancels.
     */
    private void animateUpgradeBar(int trueProgress, int nextXNum, ValueAnimator progressAnim, ValueAnimator valu) {
        ViewGroup.LayoutParams params = gradeProgress.getLayoutParams();
        params.width = (int) valu.getAnimatedValue();
        gradeProgress.setLayoutParams(params);
        if ((int) valu.getAnimatedValue() == trueProgress) {
            animateUserGrade(nextXNum);
            progressAnim.cancel();
        }

    }

    /**
     * Per-frame width for a partial fill; at the end it shows the upgrade through levelController
     * if isUpgrade is set.
     */
    private void animateProgressBarTo(int endXNum, ValueAnimator progressAnim, ValueAnimator valu) {
        ViewGroup.LayoutParams params = gradeProgress.getLayoutParams();
        params.width = (int) valu.getAnimatedValue();
        gradeProgress.setLayoutParams(params);
        if ((int) valu.getAnimatedValue() == endXNum) {
            if (isUpgrade) {
                levelController.setUpgradeLevel(upgradeLevelName, upgradeLevelNickName);
                levelController.show();
            }

            progressAnim.cancel();
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onUserLoginLsEvent(LoginStateEvent event) {
        // Only login events of type 7 switch the header to the logged-in layout and load the
        // level; other types are ignored.
        if (event.getType() == 7) {
            gradeNoLogin.setVisibility(View.GONE);
            gradeNumberNoLogin.setVisibility(View.GONE);
            levelNumberView.setVisibility(View.VISIBLE);
            gradeName.setVisibility(View.VISIBLE);
            assignmentIcon.setVisibility(View.VISIBLE);
            loadUserLevel();
        }

    }

    /**
     * Logged in: report the click and open the coin detail page. Otherwise start the login flow.
     */
    private void onCoinNumClick(View view) {
        if (BaseApp.getInstance().isLoggedIn()) {
            StatReporter.getInstance().newEvent(
                    StatEvent.COMMON_DIALOG_CLICK_COMMON,
                    StatReporter.getCommonParams(true)).put("module_id",
                    StatManager.getInstance().getModuleId()).put("page_id", "5102").put("type", "0").put("kind", "8").report();
            BaseApp.getInstance().openCoinDetail(getContext());
        } else {
            BaseApp.getInstance().startLogin();
        }

    }

    private void setCoinMarket(CoinMarketDto coinMarket) {
        this.coinMarket = coinMarket;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gold_assignment, container, false);
    }

    /**
     * Hands each piece the manager already holds to the adapter with the flag false, refreshes the
     * list once at the end, then requests fresh data. The event handlers call the same setters
     * with true when new data arrives.
     */
    private void refreshAssignmentData() {
        CurrentTurnSignInDto signInTurns = dataManager.getCurrentTurnSignIn();
        if (signInTurns != null) {
            adapter.setSignInData(signInTurns, false);
        }

        List dayTasks = dataManager.getTaskList();
        if (dayTasks != null) {
            adapter.setTaskList(dayTasks, false);
        }

        CardDto cardDto = dataManager.getRecommendCard();
        if (cardDto != null) {
            adapter.setRecommendCard(cardDto, false);
        }

        CoinMarketDto coinMarket = dataManager.getCoinMarket();
        if (coinMarket != null) {
            adapter.setCoinMarket(coinMarket, false);
        }

        cardDto = dataManager.getResourceCard();
        if (cardDto != null) {
            adapter.setResourceCard(cardDto, false);
        }

        adapter.refreshItems();
        reloadAssignmentData();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onSystemAccountLogout(LogoutEvent event) {
        // Clears both coin texts and the adapter's amount; applyPendingCoins then skips until a
        // new total arrives.
        coinNum.setText("");
        coinNumOther.setText("");
        adapter.updateGoldAmount(0L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the EventBus registration made in onViewCreated.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment again refreshes the data, but only once onViewCreated has set
        // dataManager.
        if (!hidden) {
            PageStatTracker.onPageShow();
            if (dataManager != null) {
                refreshAssignmentData();
            }
        }

        // Any fling is stopped on both show and hide.
        recyclerView.stopScroll();
        super.onHiddenChanged(hidden);
    }

    /**
     * Reports the click with the red-dot state read before the dot is cleared, clears it and opens
     * the market link in a web page. It reads coinMarket, which its callers set first.
     */
    private void openGoldMarket() {
        StatReporter.getInstance().newEvent(
                StatEvent.COMMON_DIALOG_CLICK_COMMON,
                StatReporter.getCommonParams(true)).put("module_id",
                StatManager.getInstance().getModuleId()).put("page_id",
                "5102").put("type", "0").put("kind", "20").put("is_red", RedDotManager.getInstance().hasRedDot("/welfare/gloden_market") ? "1" : "0").report();
        RedDotManager.getInstance().clearRedDot("/welfare/gloden_market");
        BaseApp.getInstance().openWebPage(getContext(), coinMarket.getLink(), coinMarket.getName(), adapter.getStatParams());
    }

    /**
     * Fills the bar for the new level after an upgrade. It requests the new level, scales the
     * leftover growth by that level's requirement, animates from 0 and at the end shows the
     * upgrade. Example: leftover 20, new requirement 400, bar 360 px gives 0.9 px per growth, so
     * 18 px.
     */
    private void animateUserGrade(int endXNum) {
        AssignmentDataManager.getInstance().requestUserLevel(new AssignmentDataManager.AssignmentDataListener() {
            private void animateProgressStep(int progress1Upgrade, ValueAnimator progressAnim, ValueAnimator valu) {
                ViewGroup.LayoutParams params = gradeProgress.getLayoutParams();
                params.width = (int) valu.getAnimatedValue();
                gradeProgress.setLayoutParams(params);
                if ((int) valu.getAnimatedValue() == progress1Upgrade) {
                    levelController.setUpgradeLevel(upgradeLevelName, upgradeLevelNickName);
                    levelController.show();
                    progressAnim.cancel();
                }

            }

            @Override
            public void onUserLevelLoaded(UserLevelRsp dto) {
                if (dto != null) {
                    double allProgress = (double) DensityUtils.dpToPx(getResources(), GRADE_BAR_HEIGHT) / dto.getNextLevelNeedGrowth();
                    int progress1Upgrade = (int) (endXNum * allProgress);
                    Logger2.debug(LOG_TAG,
                            "handleUserGrade: " + endXNum + " progress1Upgrade : " + progress1Upgrade + "  allProgress : " + allProgress
                                    + " dto : " + dto.toString());
                    ValueAnimator progressAnim = ValueAnimator.ofInt(0, progress1Upgrade);
                    progressAnim.addUpdateListener(valu -> animateProgressStep(progress1Upgrade, progressAnim, valu));
                    progressAnim.setDuration(UPDATE_INTERVAL).start();
                }

            }
        });
    }

    /**
     * Makes the coin animation view visible and calls o on it; the listener set in onViewCreated
     * hides the view when the animation ends and applies pendingCoins 1 s after it starts.
     */
    private void playCoinAnimation() {
        coinAnimView.setVisibility(View.VISIBLE);
        coinAnimView.o();
    }

    /**
     * Requests tasks and cards every time, and sign-in info unless a task reward has just set
     * awaitingReward; that flag is consumed here, so only one request is skipped.
     */
    private void reloadAssignmentData() {
        if (awaitingReward) {
            awaitingReward = false;
        } else {
            dataManager.requestSignInInfo();
        }

        dataManager.requestTaskList();
        dataManager.requestCardList();
    }

    /**
     * Puts every header view into its compact state. The white background is applied only if the
     * app bar was already fully opaque before this call, so the first call after a partial fade
     * keeps the current background.
     */
    private void showCollapsedHeader() {
        if (otherAppBar.getAlpha() == 1.0F) {
            otherAppBar.setBackgroundResource(R.color.qgWhite);
        }

        gradeHeader.setVisibility(View.GONE);
        mViewLine.setVisibility(View.VISIBLE);
        otherAppBar.setAlpha(1.0F);
        myGradeLayout.setAlpha(0.0F);
        myGradeView.setAlpha(0.0F);
        coinNumOther.setAlpha(1.0F);
        coinNum.setAlpha(0.0F);
        // Same padding that onScrollOffsetChanged reaches at ratio 1: 23.3 dp plus the status bar
        // on top and 58 dp on the right.
        numberLayout.setPadding(0, DensityUtils.dpToPx(getResources(), 23.3F) + StatusBarUtils.getStatusBarHeight(getContext()),
                DensityUtils.dpToPx(getResources(), 58.0F), 0);
    }

    /**
     * Copies a level response into the header texts and the growth fields used by the bar math;
     * null is ignored.
     */
    private void showUserLevel(UserLevelRsp userLevel) {
        if (userLevel != null) {
            gradeName.setText(userLevel.getLevelName());
            otherTitle.setText("\u7b49\u7ea7" + userLevel.getLevelName());
            gradeNum.setText(String.valueOf(userLevel.getUserGrowth()));
            gradeAllNum.setText(String.valueOf(userLevel.getNextLevelNeedGrowth()));

            try {
                nextLevelGrowth = Integer.parseInt(String.valueOf(userLevel.getNextLevelNeedGrowth()));
                userGrowth = Integer.parseInt(String.valueOf(userLevel.getUserGrowth()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Passes the level name to levelController once the level loads, while the activity is alive
     * and the user is logged in.
     */
    private void bindTaskLevelName() {
        AssignmentDataManager.getInstance().requestUserLevel(new AssignmentDataManager.AssignmentDataListener() {
            @Override
            public void onUserLevelLoaded(UserLevelRsp userLevel) {
                if (!NetworkUtils.isActivityAlive(GoldAssignmentFragment.this.getActivity())) {
                    return;
                }
                if (userLevel == null || !BaseApp.getInstance().isLoggedIn()) {
                    return;
                }
                levelController.setLevelName(userLevel.getLevelName());
            }
        });
    }

    /**
     * Drives the header from the first list item's screen position. The first call stores the
     * baseline Y, and later calls derive scrollOffset from it. The title, the app bar fade and the
     * header shape each interpolate over their own thresholds; past collapseThreshold the compact
     * look is forced, and at or below the baseline everything resets to expanded.
     */
    public void onScrollOffsetChanged() {
        int[] position = new int[2];
        // The child cached in onViewCreated may be null before the first layout, so it is fetched
        // again here.
        if (firstChild == null) {
            firstChild = recyclerView.getChildAt(0);
        }

        if (firstChild == null) {
            return;
        }
        firstChild.getLocationOnScreen(position);
        if (firstScrollFlag) {
            firstScrollFlag = false;
            firstChildStartY = position[1];
        }

        // Example: baseline 500, now 366 gives scrollY -134 and, with headerOffset 0, scrollOffset
        // 134.
        int scrollY = position[1] - firstChildStartY;
        scrollOffset = headerOffset - scrollY;
        if (scrollOffset >= collapseThreshold) {
            showCollapsedHeader();
        }

        if (scrollOffset >= titleFadeDistance) {
            gradeInformation.setAlpha(0.0F);
            title.setAlpha(0.0F);
        } else if (scrollOffset < titleFadeDistance) {
            // Example at density 3: titleFadeDistance 160 px and scrollOffset 134 give ratio 0.84,
            // so alpha about 0.16. At or below the baseline the ratio is 0 or negative, which
            // leaves alpha at 1 or above.
            float ratio = Math.min(1.0F, (float) scrollOffset * 1.0F / (float) titleFadeDistance);
            gradeInformation.setAlpha(1.0F - ratio);
            title.setAlpha(1.0F - ratio);
            mViewLine.setVisibility(View.GONE);
        }

        if (scrollOffset >= appBarFadeStart && scrollOffset < collapseThreshold) {
            // Example at density 3: start 100, collapse 268 px; scrollOffset 134 gives (134 - 100)
            // / 168, about 0.2 opacity.
            float ratio = Math.min(1.0F, (float) (scrollOffset - appBarFadeStart) * 1.0F / (float) (collapseThreshold - appBarFadeStart));
            otherAppBar.setAlpha(ratio);
        }

        if (scrollOffset < collapseThreshold && scrollOffset > 0) {
            gradeHeader.setVisibility(View.VISIBLE);
            if (otherAppBar.getAlpha() != 1.0F) {
                otherAppBar.setBackgroundResource(R.color.qgTransparent);
            }

            // Example: scrollOffset 134 of 268 gives ratio 0.5, so the corner radius is 4 dp, the
            // side margin 8 dp and both coin texts are at half opacity.
            float ratio = Math.min(1.0F, (float) scrollOffset * 1.0F / (float) collapseThreshold);
            float reverseRatio = 1.0F - ratio;
            // Rounded to one decimal and parsed back below, so the grade block's alpha moves in
            // 0.1 steps; the try keeps a parse failure from escaping and leaves the alphas
            // unchanged.
            String alpha2 = new DecimalFormat("#.0").format(reverseRatio);
            float cornerRadius = DensityUtils.dpToPx(getResources(), 8.0F)
                    - DensityUtils.dpToPx(getResources(), 8.0F) * ratio;
            int horizontalMargin = (int) (DensityUtils.dpToPx(getResources(), 16.0F)
                    - DensityUtils.dpToPx(getResources(), 16.0F) * ratio);
            int editMyGoldIconOffset = (int) (DensityUtils.dpToPx(getResources(), 85.34F) * ratio);
            int myGoldIconOffset = (int) (DensityUtils.dpToPx(getResources(), 26.33F) * ratio);
            ColorUtils.blendColor(ratio, getResources().getColor(R.color.gold_assignment_text_color_white),
                    getResources().getColor(R.color.gold_assignment_text_color_black));
            ColorUtils.blendColor(ratio, getResources().getColor(R.color.gold_assignment_bg_color_white),
                    getResources().getColor(R.color.gold_assignment_bg_color_black));
            // The grade view moves up one pixel for each pixel of scroll.
            myGradeView.setPadding(0, DensityUtils.dpToPx(getResources(), 60.0F)
                    + StatusBarUtils.getStatusBarHeight(getContext()) - scrollOffset, 0,
                    0);

            try {
                myGradeLayout.setAlpha(Float.parseFloat(alpha2));
                myGradeView.setAlpha(Float.parseFloat(alpha2));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            gradeHeader.setPadding(horizontalMargin, 0, horizontalMargin, 0);
            // At ratio 1 this padding reaches 23.33 dp plus the status bar on top and 58 dp on the
            // right, the values showCollapsedHeader sets.
            numberLayout.setPadding(0, DensityUtils.dpToPx(getResources(), 108.67F) + StatusBarUtils.getStatusBarHeight(getContext())
                    - editMyGoldIconOffset, DensityUtils.dpToPx(getResources(), 31.67F) + myGoldIconOffset, 0);
            // At ratio 1 the radius is 0, so the last rounded radius stays rather than being set
            // to 0.
            if (cornerRadius > 0.0F) {
                gradeHeader.setCornerRadius(cornerRadius, cornerRadius, 0.0F, 0.0F);
            }

            coinNumOther.setAlpha(ratio);
            coinNum.setAlpha(reverseRatio);
        }

        // First item at or below its baseline (not scrolled, or pulled down): reset every header
        // view to its expanded values.
        if (scrollY >= 0) {
            headerExpanded = false;
            gradeHeader.setVisibility(View.VISIBLE);
            numberLayout.setPadding(0, DensityUtils.dpToPx(getResources(), 108.67F) + StatusBarUtils.getStatusBarHeight(getContext()),
                    DensityUtils.dpToPx(getResources(), 31.67F), 0);
            myGradeView.setPadding(0, DensityUtils.dpToPx(getResources(), 60.0F) + StatusBarUtils.getStatusBarHeight(getContext()),
                    0, 0);
            gradeHeader.setPadding(DensityUtils.dpToPx(getResources(), 16.0F), 0,
                    DensityUtils.dpToPx(getResources(), 16.0F), 0);
            otherAppBar.setAlpha(0.0F);
            myGradeLayout.setAlpha(1.0F);
            myGradeView.setAlpha(1.0F);
            coinNumOther.setAlpha(0.0F);
            coinNum.setAlpha(1.0F);
        }

    }

    /**
     * Dispatches data-manager results by event type, updating the adapter, header texts and
     * pending reward fields. After any event, once the adapter has data, the list and container
     * are shown and the empty view is hidden.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onAssignmentEvent(AssignmentEvent event) {
        MyGoldDto userGoldDto = null;

        switch (event.getType()) {
            // Type 1: current sign-in turn; on failure the list is redrawn.
            case 1:
                if (event.isSuccess()) {
                    CurrentTurnSignInDto signInDto;
                    if (event.getData() instanceof CurrentTurnSignInDto) {
                        signInDto = (CurrentTurnSignInDto) event.getData();
                    } else {
                        signInDto = null;
                    }

                    if (signInDto != null) {
                        adapter.setSignInData(signInDto, true);
                    }
                } else if (!event.isSuccess()) {
                    adapter.notifyDataSetChanged();
                }
                break;
            // Type 2: result of signing in. On success the sign-in is appended to the turn the
            // manager holds, the adapter switches to signed-in state, and the award is queued as
            // pendingCoins, applied after the coin animation starts.
            case 2:
                SignInDto signInDto;
                int turnSize;
                if (event.isSuccess()) {
                    if (event.getData() instanceof SignInDto) {
                        signInDto = (SignInDto) event.getData();
                    } else {
                        signInDto = null;
                    }

                    if (signInDto != null) {
                        // Assumes the manager already holds a current-turn record to append to.
                        CurrentTurnSignInDto currentTurnSignInDto = dataManager.getCurrentTurnSignIn();
                        List<SignInDto> turns = currentTurnSignInDto.getSignIns();
                        if (turns == null) {
                            turns = new ArrayList<>();
                        }

                        turns.add(signInDto);
                        currentTurnSignInDto.setSignIns(turns);
                        adapter.setSignedIn(true);
                        adapter.setOnSignInRewardListener(() -> playCoinAnimation());
                        adapter.refreshItems();
                        pendingCoins = signInDto.getAwardCount();
                        // The turn's sign-in count after appending, reported as the sign-in day.
                        turnSize = currentTurnSignInDto.getSignIns().size();
                        StatReporter.getInstance().newEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON,
                                StatReporter.getCommonParams(true)).put("module_id",
                                StatManager.getInstance().getModuleId()).put("page_id", "5102").put("type", "0").put("kind", "26").put("action", "4")
                                .put("button_content", "\u7b7e\u5230").put("sign_date", "" + turnSize).put("points", "" + pendingCoins).report();
                    }
                } else {
                    adapter.notifyDataSetChanged();
                    // Toast duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(this.getContext(), R.string.assignment_do_sign_failed, 1).show();
                }
                break;
            // Type 3: task list. It also sets cardsLoaded, which turns on the scroll-driven
            // header.
            case 3:
                List tasks;
                if (event.isSuccess() && event.getData() instanceof List) {
                    cardsLoaded = true;
                    tasks = (List) event.getData();
                    adapter.setTaskList(tasks, true);
                }
                break;
            case 4:
            case 8:
            case 9:
            default:
                break;
            // Type 5: task reward. awaitingReward is set even on failure, so the next reload skips
            // one sign-in request either way.
            case 5:
                awaitingReward = true;
                if (event.isSuccess()) {
                    TaskRewardDto rewardDto;
                    if (event.getData() instanceof TaskRewardDto) {
                        rewardDto = (TaskRewardDto) event.getData();
                    } else {
                        rewardDto = null;
                    }

                    if (rewardDto != null) {
                        // Coins are queued for the coin animation; growth is queued twice, once
                        // for the number and once for the bar.
                        pendingCoins = rewardDto.getCount();
                        playCoinAnimation();
                        isUpgrade = rewardDto.isUpgrade();
                        upgradeLevelName = rewardDto.getLevelName();
                        upgradeLevelNickName = rewardDto.getLevelNickName();
                        pendingGrowth = rewardDto.getGrowthCount();
                        pendingProgressGrowth = rewardDto.getGrowthCount();
                        Logger2.debug(LOG_TAG, " upgrade level :  " + upgradeLevelName + " TaskRewardDto : " + rewardDto.toString());
                        // Order matters: animateGradeIncrease sets gradeStartNum, which
                        // animateProgressBar reads.
                        animateGradeIncrease();
                        animateProgressBar();
                    }
                } else if (!event.isSuccess()) {
                    Toast.makeText(this.getContext(), R.string.assignment_reward_failed, 1).show();
                    adapter.notifyDataSetChanged();
                }
                break;
            // Type 6: coin total, written to both coin texts and the adapter.
            case 6:
                if (event.isSuccess()) {
                    if (event.getData() instanceof MyGoldDto) {
                        userGoldDto = (MyGoldDto) event.getData();
                    }

                    if (userGoldDto != null) {
                        long totalCount = userGoldDto.getTotalAmount();
                        coinNum.setText("" + totalCount);
                        adapter.updateGoldAmount(totalCount);
                        coinNumOther.setText("" + totalCount);
                    }
                }
                break;
            // Type 7: recommended card.
            case 7:
                if (event.isSuccess() && event.getData() instanceof CardDto) {
                    adapter.setRecommendCard((CardDto) event.getData(), true);
                }
                break;
            // Type 10: reports the task click and follows the task's jump target.
            case 10:
                if (event.isSuccess()) {
                    UserTaskDto task;
                    if (event.getData() instanceof UserTaskDto) {
                        task = (UserTaskDto) event.getData();
                    } else {
                        task = null;
                    }

                    if (task != null) {
                        StatReporter.getInstance().newEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON,
                                StatReporter.getCommonParams(true)).put("module_id",
                                StatManager.getInstance().getModuleId()).put("page_id", "5102").put("type", "0").put("kind", "29").put("action", "4")
                                .put("button_content", "\u53bb\u5b8c\u6210")
                                .put("task_id", "" + task.getTaskId()).put("points", task.getAwardDesc()).report();
                        BaseApp.getInstance().handleJump(this.getContext(), task.getJump(), "");
                    }
                }
                break;
            // Type 11: resource card; used only when it carries at least two resources, otherwise
            // logged and dropped.
            case 11:
                if (!event.isSuccess() || !(event.getData() instanceof CardDto) || ((CardDto) event.getData()).getResourceDtoList() == null
                        || ((CardDto) event.getData()).getResourceDtoList().size() < 2) {
                    Logger2.debug(LOG_TAG, "TYPE_REQ_EVENT card date invalid");
                } else {
                    adapter.setResourceCard((CardDto) event.getData(), true);
                }
        }

        if (adapter.hasData()) {
            recyclerView.setVisibility(View.VISIBLE);
            touchContainer.setVisibility(View.VISIBLE);
            emptyView.hide();
        }
    }

    /**
     * Refreshes the data before super.onResume and switches the header between the logged-out
     * layout and a level load.
     */
    @Override
    public void onResume() {
        refreshAssignmentData();
        if (!BaseApp.getInstance().isLoggedIn()) {
            gradeNoLogin.setVisibility(View.VISIBLE);
            gradeNumberNoLogin.setVisibility(View.VISIBLE);
            otherTitle.setText("\u7545\u73a9\u798f\u5229\u793e");
            levelNumberView.setVisibility(View.GONE);
            gradeName.setVisibility(View.GONE);
            assignmentIcon.setVisibility(View.GONE);
        } else {
            loadUserLevel();
        }

        // Both red marks follow FeatureSwitch.isEnabled(), shown when it is on.
        titleRed.setVisibility(FeatureSwitch.isEnabled() ? View.VISIBLE : View.GONE);
        otherTitleRed.setVisibility(!FeatureSwitch.isEnabled() ? View.GONE : View.VISIBLE);
        super.onResume();
    }

    /**
     * Sets up layout metrics, binds the views, builds the animations and scroll listener,
     * registers for events and starts the first data requests. The empty state is chosen from
     * network availability and adapter contents. levelController and the touch handling are
     * created last, after the data requests have been sent.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (AssignmentPrefs.shouldShowAssignmentTip(this.getContext())) {
            AssignmentHelper.showAssignmentTip(this.getActivity());
        }

        appBarOffset = DensityUtils
                .dpToPx(this.getResources(), 101.33F)
                + StatusBarUtils.getStatusBarHeight(this.getContext())
                - DensityUtils.dpToPx(this.getResources(), 33.33F);
        // Threshold distances are converted to px once here; onScrollOffsetChanged compares
        // scrollOffset against them.
        appBarFadeStart = DensityUtils.dpToPx(this.getResources(), 33.33F);
        headerBottom = DensityUtils.dpToPx(this.getResources(), 101.33F)
                + StatusBarUtils.getStatusBarHeight(this.getContext());
        collapseThreshold = DensityUtils.dpToPx(this.getResources(), 89.33F);
        titleBottom = DensityUtils.dpToPx(this.getResources(), 69.33F)
                + StatusBarUtils.getStatusBarHeight(this.getContext());
        titleFadeDistance = DensityUtils.dpToPx(this.getResources(), 53.33F);
        myGradeLayout = view.findViewById(R.id.gold_my_grade);
        myGradeView = view.findViewById(R.id.my_grade_view);
        otherAppBar = view.findViewById(R.id.other_appbar_layout);
        numberLayout = view.findViewById(R.id.gold_assignment_number);
        ConstraintLayout appBarLayout = view.findViewById(R.id.assignment_appbar_layout);
        appBarLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this.getContext()),
                0, 0);
        otherAppBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this.getContext()), 0,
                0);
        // Initial grade view padding; the scroll handler later uses 60 dp for the same view.
        myGradeView.setPadding(0, DensityUtils.dpToPx(this.getResources(), 56.67F)
                + StatusBarUtils.getStatusBarHeight(this.getContext()), 0, 0);
        numberLayout.setPadding(0, DensityUtils.dpToPx(this.getResources(), 108.67F)
                        + StatusBarUtils.getStatusBarHeight(this.getContext()),
                DensityUtils.dpToPx(this.getResources(), 31.67F), 0);
        coinNum = view.findViewById(R.id.coin_num);
        coinNumOther = view.findViewById(R.id.coin_num_other);
        coinNumOther.setAlpha(0.0F);
        mAddGoldNum = view.findViewById(R.id.add_coin_num);
        gradeNum = view.findViewById(R.id.gold_assignment_my_grade_num);
        gradeName = view.findViewById(R.id.gold_assignment_my_grade);
        gradeAllNum = view.findViewById(R.id.gold_assignment_my_grade_all_num);
        otherTitle = view.findViewById(R.id.other_title);
        gradeProgress = findViewById(R.id.gold_assignment_my_grade_progress);
        gradeNoLogin = view.findViewById(R.id.assignment_grade_no_login);
        gradeNumberNoLogin = view.findViewById(R.id.assignment_grade_number_no_login);
        levelNumberView = view.findViewById(R.id.assignment_level_number_view);
        assignmentIcon = view.findViewById(R.id.gold_assignment_icon);
        touchContainer = view.findViewById(R.id.assignment_container);
        mViewLine = view.findViewById(R.id.tab_gold_divider);
        Log.e("GoldAssignmentActivity", "onViewCreated mDividerLine : " + mViewLine);
        // Divider is 2 px high and placed 60 dp below the status bar, the compact app bar's lower
        // edge.
        FrameLayout.LayoutParams dividerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 2);
        dividerLp.topMargin = DensityUtils.dpToPx(this.getResources(), 60.0F)
                + StatusBarUtils.getStatusBarHeight(this.getContext());
        mViewLine.setLayoutParams(dividerLp);
        gradeInformation = view.findViewById(R.id.grade_information);
        title = view.findViewById(R.id.title);
        titleRed = view.findViewById(R.id.title_red);
        otherTitleRed = view.findViewById(R.id.other_title_red);
        // Type 1 is Animation.RELATIVE_TO_SELF: the text rises by 78% of its own height over 767
        // ms.
        TranslateAnimation tAnim = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -0.78F);
        tAnim.setDuration(767L);
        int sdkVersion = Build.VERSION.SDK_INT;
        // PathInterpolator needs API 21; older devices keep the default interpolator.
        if (sdkVersion >= 21) {
            tAnim.setInterpolator(new PathInterpolator(0.21F, 0.0F, 0.35F, 1.0F));
        }

        AlphaAnimation aAnim = new AlphaAnimation(0.0F, 1.0F);
        aAnim.setDuration(333L);
        // Fade-out starts at 500 ms, so the text is fully shown between 333 and 500 ms before
        // fading by 767 ms.
        AlphaAnimation bAnim = new AlphaAnimation(1.0F, 0.0F);
        bAnim.setDuration(267L);
        bAnim.setStartOffset(500L);
        if (sdkVersion >= 21) {
            PathInterpolator interpolator = new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F);
            aAnim.setInterpolator(interpolator);
            bAnim.setInterpolator(interpolator);
        }

        // false: each child keeps its own interpolator; fillAfter holds the final state until the
        // end listener clears it.
        addCoinAnimation = new AnimationSet(false);
        addCoinAnimation.setFillAfter(true);
        addCoinAnimation.addAnimation(tAnim);
        addCoinAnimation.addAnimation(aAnim);
        addCoinAnimation.addAnimation(bAnim);
        addCoinAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mAddGoldNum.clearAnimation();
                mAddGoldNum.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        coinNum.setOnClickListener(v -> onCoinNumClick(v));
        coinAnimView = view.findViewById(R.id.get_coins_anim);
        coinAnimView.setImageAssetsFolder("images");
        coinAnimView.setAnimation("get_coins_anim.json");
        // Listener for the coin animation: the view hides at the end, and pendingCoins is applied
        // 1 s after the start so the count rises while the coins are still playing.
        coinAnimView.d(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                coinAnimView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                coinAnimView.postDelayed(() -> applyPendingCoins(), 1000L);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        recyclerView = (QgRecyclerView) findViewById(R.id.recycler_view);
        // Top padding leaves room for the header drawn over the list: 146 dp plus the status bar.
        recyclerView.setPadding(0, StatusBarUtils.getStatusBarHeight(this.getContext())
                + DensityUtils.dpToPx(this.getResources(), 146.0F), 0, 0);
        View errorView = findViewById(R.id.common_error_view);
        gradeHeader = view.findViewById(R.id.gold_assignment_my_grade_header);
        gradeHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApp.getInstance().isLoggedIn()) {
                    startActivity(new Intent(GoldAssignmentFragment.this.getContext(), LevelListInfosActivity.class));
                    StatReporter.getInstance().newEvent(StatEvent.CHINA_RES_CLICK,
                            StatReporter.getCommonParams(true)).put("mod_id",
                            StatManager.getInstance().getModuleId()).put("page_id", "5102").put("cont_type",
                            "widget").put("cont_desc", "growth_level").put("rela_cont_type", "card").put("click_pattern", "click").report();
                } else {
                    BaseApp.getInstance().startLogin();
                }
            }
        });
        // The empty view's retry reloads only when the network is available; otherwise the tap
        // does nothing.
        emptyView = new EmptyStateView((ViewGroup) errorView.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    reloadAssignmentData();
                }

            }
        });
        adapter = new GoldAssignmentAdapter(this.getContext());
        layoutManager = new CustomLinearLayoutManager(this.getContext());
        // 1 is RecyclerView.VERTICAL.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Usually null here, since nothing is laid out yet; onScrollOffsetChanged fetches it
        // again.
        firstChild = recyclerView.getChildAt(0);
        DensityUtils.dpToPx(this.getResources(), 172.67F);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll states 0 idle, 1 dragging and 2 settling map to userScrolling false, true
                // and true.
                switch (newState) {
                    case 0:
                        // 停止滚动
                        userScrolling = false;
                        break;
                    case 1:
                        // 用户拖动
                        userScrolling = true;
                        break;
                    case 2:
                        // 惯性滚动
                        userScrolling = true;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With the first item visible the header tracks its exact position; once it is off
                // screen only the compact look can be forced, and only when the header is not
                // marked expanded.
                if (cardsLoaded && userScrolling) {
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        onScrollOffsetChanged();
                    } else if (!headerExpanded) {
                        showCollapsedHeader();
                    }
                }
            }
        });
        // Registered before requestAllData, so results posted from then on reach
        // onAssignmentEvent.
        EventBusHelper.register(this);
        dataManager = AssignmentDataManager.getInstance();
        dataManager.requestCoinMarket(dto -> this.setCoinMarket(dto));
        bindMallButton();
        dataManager.requestAllData();
        // Offline shows the no-network view; online with an empty adapter shows loading until
        // onAssignmentEvent finds data.
        if (!NetworkUtil.isNetworkAvailable(this.getContext())) {
            recyclerView.setVisibility(View.INVISIBLE);
            touchContainer.setVisibility(View.INVISIBLE);
            emptyView.showNoNetwork();
        } else if (!adapter.hasData()) {
            recyclerView.setVisibility(View.INVISIBLE);
            touchContainer.setVisibility(View.INVISIBLE);
            emptyView.showLoading();
        }

        // Created after the data requests; the upgrade and level-name paths call it only from
        // asynchronous callbacks.
        levelController = new GoldAssignmentController(this.getActivity(), 3);
        setupTouchHandling();
        bindTaskLevelName();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
