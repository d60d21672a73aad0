/*
 * Shows a list of point-earning tasks, two cards and a coin market, all filled from
 * AssignmentManager results that arrive as EventBus events, and overlays a floating points badge
 * and a Lottie coin animation on the activity's decor view. onViewCreated builds the views and
 * registers for events, and then onResume or onHiddenChanged calls refreshData, which pushes
 * cached data and starts new queries. onAssignmentEvent sends each result to the adapter by its
 * payload type. Points results go through setIntegralAndGrowth, which compares them with the
 * stored total and a locally held reward increment. It then sets the value silently, plays the
 * coin animation, or counts the badge number up.
 */
package com.oplus.play.feature.welfare.internel.assignment;

import app.card.AssignmentEvent;
import app.card.AssignmentHelper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.instant.game.web.proto.coinMarket.CoinMarketDto;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto;
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.nearme.common.util.NetworkUtil;
import com.nearme.play.card.base.dto.card.CardDto;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.ScreenUtils;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import java.util.List;

import app.util.DisplayUtils;

import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatReporter;

import com.nearme.play.R;

import log.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralTaskListFragment extends BaseQgFragment {
    private QgRecyclerView recyclerView;
    private GoldAssignmentAdapter adapter;
    private LoadErrorViewHelper errorViewHelper;
    private AssignmentManager dataManager;
    private boolean hasData = false;
    private boolean firstLoad = true;
    private LottieAnimationView coinAnimView;
    private View floatView;
    private TextView integralText;
    private View anchorView;
    private View headerView;
    private CustomLinearLayoutManager layoutManager;
    /**
     * -1 means the value is not known yet, and updateIntegralNum does nothing while either total
     * is still -1.
     */
    private long totalIntegral = -1;
    private long totalGrowth = -1;
    /**
     * Holds the latest values passed to setIntegralAndGrowth, and that method resets both to -1
     * after it uses them.
     */
    private long tempIntegral = -1;
    private long tempGrowth = -1;
    /**
     * Reward count from the last successful reward event. It is added to the total locally when
     * the next points query shows no rise, and it is cleared after every result that is not the
     * first.
     */
    private int increment;

    /**
     * Running sum of every vertical scroll delta. The scroll listener uses it to set the header
     * and badge alpha.
     */
    private float scrollOffset;

    /**
     * Runs 1000ms after the coin animation starts, or directly when no gain was seen. If the badge
     * is visible (alpha above 0.1), it counts the badge text from the number shown to
     * totalIntegral over 500ms; otherwise the adapter animates the values in the list.
     */
    private void updateIntegralNum() {

        if (totalGrowth == -1 || totalIntegral == -1) {
            return;
        }

        if (floatView != null && floatView.getAlpha() > 0.1) {
            Logger2.debug("GoldAssignmentActivity", "addIntegralNum 播放右上角积分动画");
            // With no text there is nothing to count from, so the total is written straight away.
            if (TextUtils.isEmpty(integralText.getText())) {
                integralText.setText(String.valueOf(totalIntegral));
                return;
            }
            int currentNumber = 0;
            try {
                // If the text cannot be parsed, the start stays 0 and the counter runs up from
                // zero.
                currentNumber = Integer.parseInt(integralText.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ValueAnimator valueAnimator = ValueAnimator.ofInt(currentNumber, (int) totalIntegral);
            valueAnimator.addUpdateListener(this::updateIntegralText);
            valueAnimator.setDuration(500).start();
        } else {
            Logger2.debug("GoldAssignmentActivity", "addIntegralNum 右上角的积分不可见, 动画设置列表中成长值和积分");
            adapter.setIntegralAndGrowth(totalGrowth, totalIntegral, true);
        }
    }

    /**
     * Moves the coin animation so it lands on whichever points display is showing. That is the
     * badge icon's screen position when the badge has faded in, or else the location the adapter
     * reports for its in-list anchor.
     */
    private void updateFloatPosition() {

        if (adapter == null || floatView == null) {
            return;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) coinAnimView.getLayoutParams();
        boolean isTopFloat = floatView.getAlpha() >= 0.1f;
        int[] cell;
        if (isTopFloat) {
            cell = new int[2];
            anchorView.getLocationOnScreen(cell);
            // The margins are set on the decor view's layout params, so the fixed dp offsets place
            // the 166.67dp-wide animation frame relative to the icon.
            layoutParams.leftMargin = cell[0] - DisplayUtils.dpToPxByResources(getResources(), 139);
            layoutParams.topMargin = cell[1] - DisplayUtils.dpToPxByResources(getResources(), 3.5f);
        } else {
            cell = adapter.getAnchorLocation();
            layoutParams.leftMargin = cell[0] - DisplayUtils.dpToPxByResources(getResources(), 173.3f);
            layoutParams.topMargin = cell[1] + DisplayUtils.dpToPxByResources(getResources(), 6.5f);
        }

        coinAnimView.setLayoutParams(layoutParams);
    }


    /**
     * Does nothing when the fragment has no activity. Both overlay views are added to the activity
     * decor view, not to this fragment's layout, so onDestroyView has to remove them by hand.
     */
    private void initFloatViews() {
        if (getActivity() == null) {
            return;
        }
        //获得积分动画
        coinAnimView = new LottieAnimationView(getActivity());
        coinAnimView.setImageAssetsFolder("images");
        coinAnimView.setAnimation("get_coins_anim.json");
        // The end callback undoes what playCoinAnimation set: it hides the view and turns list
        // scrolling back on.
        coinAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                //播放结束，隐藏铜钱动画，列表可滚动
                coinAnimView.setVisibility(View.GONE);
                if (layoutManager != null) {
                    layoutManager.setScrollEnabled(true);
                }
            }

            // Updating the number 1000ms after the start makes the count change while the coins
            // are still moving. postDelayed on the view runs it on the main thread.
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                //动画开始后1000ms后，更新数字
                coinAnimView.postDelayed(IntegralTaskListFragment.this::updateIntegralNum, 1000);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        //获取activity的根布局
        ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        //组装右上角悬浮窗，悬浮窗在lottie之下
        View floatView = LayoutInflater.from(getActivity()).inflate(R.layout.item_top_integral, decorView, false);
        // The badge is added before coinAnimView, so the coins draw above it.
        decorView.addView(floatView);
        this.integralText = floatView.findViewById(R.id.tv_my_integral);
        this.anchorView = floatView.findViewById(R.id.v_integral_icon);
        //设置悬浮窗的位置
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) floatView.getLayoutParams();
        params.topMargin = DisplayUtils.dpToPxByResources(getResources(), 55);
        // Places the badge 200dp in from the right edge of the screen width.
        params.leftMargin = ScreenUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPxByResources(getResources(), 200);
        floatView.setLayoutParams(params);
        this.floatView = floatView;
        // Starts fully transparent, and the scroll listener fades it in once the list has scrolled
        // past 40dp.
        floatView.setAlpha(0);

        //组装获得积分动画
        coinAnimView.setVisibility(View.GONE);
        // The coin view has no layout params until it is added to the decor view, so its size is
        // set only after addView.
        decorView.addView(coinAnimView);
        //设置铜钱布局的高宽
        ViewGroup.LayoutParams layoutParams = coinAnimView.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPxByResources(getResources(), 310);
        layoutParams.width = DisplayUtils.dpToPxByResources(getResources(), 166.67f);
        coinAnimView.setLayoutParams(layoutParams);
    }

    /**
     * Each animator frame writes the current interpolated int into the badge.
     */
    private void updateIntegralText(ValueAnimator valueAnimator) {
        String currentIntegralNumText = valueAnimator.getAnimatedValue().toString();
        integralText.setText(currentIntegralNumText);
    }

    /**
     * Reloads only when the network is available; otherwise the error view stays as it is.
     */
    private void onRetryClick(View view) {
        if (getContext() == null) {
            return;
        }
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            loadData();
        }
    }

    /**
     * First pushes whatever the manager has cached into the adapter, passing false each time, and
     * then redraws once with refreshCards. After that it requests fresh data, whose results arrive
     * through onAssignmentEvent and pass true instead.
     */
    private void refreshData() {
        List<UserTaskDto> allTaskList = dataManager.getTaskList();

        if (allTaskList != null) {
            adapter.setTaskList(allTaskList, false);
        }

        CardDto card = dataManager.getCard();
        if (card != null) {
            adapter.setCard(card, false);
        }
        CoinMarketDto coinMarketDto = dataManager.getCoinMarket();
        if (coinMarketDto != null) {
            adapter.setCoinMarket(coinMarketDto, false);
        }
        CardDto rank = dataManager.getSecondCard();
        if (rank != null) {
            adapter.setSecondCard(rank, false);
        }
        adapter.refreshCards();

        loadData();
    }

    /**
     * Scrolling is turned off so the anchor position worked out just before playing stays where
     * the coins land. onAnimationEnd turns it back on.
     */
    private void playCoinAnimation() {
        //积分变化，播放成长值和积分的铜钱动画[包括右上角数字的动画]
        layoutManager.setScrollEnabled(false);
        coinAnimView.setVisibility(View.VISIBLE);
        updateFloatPosition();
        coinAnimView.playAnimation();
    }

    /**
     * The task list and points results come back later as events, not as return values.
     */
    private void loadData() {
        dataManager.queryTaskList();
        dataManager.queryMyIntegral();
    }

    /**
     * Example: total is 100, a reward sets increment to 20, and the query returns 100. gained is
     * true, the total becomes 120 and the coin animation plays. If the query returns 130, the
     * total becomes 130. If it returns 100 with no increment, nothing is added and
     * updateIntegralNum runs directly.
     */
    private void setIntegralAndGrowth(long integral, long growth) {
        tempIntegral = integral;
        tempGrowth = growth;

        //两个值都不为-1时, 再做处理
        if (tempIntegral == -1 || tempGrowth == -1) {
            return;
        }
        Logger2.debug("GoldAssignmentActivity", "setIntegralAndGrowth topView == null : " + (floatView == null) + " tempIntegral=" + tempIntegral + " totalIntegral=" + totalIntegral);
        totalGrowth = tempGrowth;

        if (firstLoad) {
            //首次进页面时，静默设置到列表数据中，并设置到界面展示
            totalIntegral = tempIntegral;
            Logger2.debug("GoldAssignmentActivity", "setIntegralAndGrowth 首次请求数据，静默设置列表和右上角的积分和成长值；");
            firstLoad = false;
            adapter.setIntegralAndGrowth(tempGrowth, tempIntegral, false);
            if (integralText != null) {
                integralText.setText(String.valueOf(tempIntegral));
            }
        } else {
            // gained has to be worked out before totalIntegral is overwritten below.
            boolean gained = tempIntegral > totalIntegral || increment > 0;
            if (tempIntegral <= totalIntegral) {
                //如果接口返回的积分没有变化，增加本地的积分，播放动画
                Logger2.debug("GoldAssignmentActivity", "setIntegralAndGrowth 接口请求完后，积分没有变化，需要做本地加积分处理");
                totalIntegral += increment;
                increment = 0;
            } else {
                totalIntegral = tempIntegral;
            }
            increment = 0;

            // Whichever display is hidden gets the new value at once. The visible one is animated
            // afterwards by the coin animation or by updateIntegralNum.
            if (floatView == null || floatView.getAlpha() <= 0.1) {
                Logger2.debug("GoldAssignmentActivity", "setIntegralAndGrowth 右上角的积分不可见，静默设置右上角的积分");
                if (integralText != null) {
                    integralText.setText(String.valueOf(totalIntegral));
                }
            } else {
                Logger2.debug("GoldAssignmentActivity", "setIntegralAndGrowth 列表中的积分和成长值不可见，静默设置列表中成长值和积分");
                adapter.setIntegralAndGrowth(totalGrowth, totalIntegral, false);
            }

            //积分变化，播放成长值和积分的铜钱动画[包括右上角数字的动画]
            if (gained) {
                playCoinAnimation();
            } else {
                updateIntegralNum();
            }
        }
        // Clearing the temps means the next call is handled only when it brings new values.
        tempIntegral = -1;
        tempGrowth = -1;
    }


    /**
     * The scroll listener toggles this view's alpha. It stays null, and is skipped, until it is
     * set.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Runs on the main thread. Each case checks success and the payload type before passing the
     * data to the adapter; failures are ignored except for the reward case. After any event, the
     * list is shown and the error or loading state cleared once the adapter has content or a task
     * list has arrived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentEvent(AssignmentEvent event) {
        switch (event.getType()) {
            case 3:
                if (event.isSuccess() && event.getData() instanceof List) {
                    hasData = true;
                    adapter.setTaskList((List<UserTaskDto>) event.getData(), true);
                }
                break;
            case 7:
                if (event.isSuccess() && event.getData() instanceof CardDto) {
                    adapter.setCard((CardDto) event.getData(), true);
                }
                break;
            case 9:
                if (event.isSuccess() && event.getData() instanceof CoinMarketDto) {
                    adapter.setCoinMarket((CoinMarketDto) event.getData(), true);
                }
                break;
            case 11:
                // A second card is accepted only if it has at least two resources.
                if (event.isSuccess() && event.getData() instanceof CardDto && ((CardDto) event.getData()).getResourceDtoList() != null && ((CardDto) event.getData()).getResourceDtoList().size() >= 2) {
                    adapter.setSecondCard(((CardDto) event.getData()), true);
                } else {
                    Logger2.debug("GoldAssignmentActivity", "TYPE_REQ_EVENT card date invalid");
                }
                break;
            case 13:
                // Growth is passed as 0, not -1, so the both-known guard in setIntegralAndGrowth
                // lets the value through.
                if (event.isSuccess()) {
                    // This screen queries no growth and shows only the points, so growth is 0.
                    setIntegralAndGrowth(((MyVirtualPointDto) event.getData()).getTotalAmount(), 0);
                }
                break;
            case 5:
                if (event.isSuccess()) {
                    TaskRewardDto taskRewardDto = null;
                    if (event.getData() instanceof TaskRewardDto) {
                        taskRewardDto = (TaskRewardDto) event.getData();
                    }
                    if (taskRewardDto != null) {
                        // The reward is kept so that setIntegralAndGrowth can add it if the new
                        // points query does not yet show the rise.
                        increment = taskRewardDto.getCount();
                        //增加实时积分
                        dataManager.queryMyIntegral();
                    }
                } else {
                    Toast.makeText(getContext(), R.string.assignment_reward_failed, Toast.LENGTH_LONG).show();
                    // Rebinds every row after the failure toast.
                    adapter.notifyDataSetChanged();
                }
                break;
            case 10:
                if (event.isSuccess()) {
                    UserTaskDto userTask = null;
                    if (event.getData() instanceof UserTaskDto) {
                        userTask = (UserTaskDto) event.getData();
                    }
                    if (userTask != null) {
                        int points = 0;
                        try {
                            // If reading the amount fails, the stat event reports 0 points.
                            points = userTask.getAmount();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The click is reported before the jump to the task's target.
                        StatManager.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                                .put("module_id", StatCache.getInstance().getModule())
                                .put("page_id", "5102")
                                .put("type", "0")
                                .put("kind", "29")
                                .put("action", "4")
                                .put("button_content", "去完成")
                                .put("task_id", String.valueOf(userTask.getTaskId()))
                                .put("points", String.valueOf(points))
                                .upload();

                        JumpRouter.jumpWithTrace(getContext(), userTask.getJump(), "");
                    }
                }
                break;
            default:
                break;
        }

        if (adapter.hasContent() || hasData) {
            recyclerView.setVisibility(View.VISIBLE);
            errorViewHelper.clearStatus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_integral_task_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onViewCreated.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDestroyView() {
        // These views sit on the decor view, so without this they would stay on screen after the
        // fragment's view is gone.
        if (coinAnimView != null) {
            coinAnimView.cancelAnimation();
        }
        removeFromParent(coinAnimView);
        removeFromParent(floatView);
        super.onDestroyView();
    }

    private void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * When the fragment is shown again, it reports a page click and refreshes. The badge follows
     * the fragment's visibility, and the coin view is hidden when the fragment is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hiddenParam) {
        Logger2.debug("GoldAssignmentActivity", "onHiddenChanged hidden=" + hiddenParam);
        if (!hiddenParam) {
            StatReporter.reportPageClick();
            if (dataManager != null) {
                refreshData();
            }
        }
        // Stops any fling that is still running, so scrollOffset does not keep changing.
        recyclerView.stopScroll();
        if (floatView != null) {
            floatView.setVisibility(hiddenParam ? View.GONE : View.VISIBLE);
        }
        if (hiddenParam && coinAnimView != null) {
            coinAnimView.setVisibility(View.GONE);
        }
        super.onHiddenChanged(hiddenParam);
    }

    @Override
    public void onResume() {
        Logger2.debug("GoldAssignmentActivity", "onResume");
        // Setting this makes the next points result update silently, with no coin animation.
        firstLoad = true;
        refreshData();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (QuickGamePrefs.isAssignmentAndGradeGuide(getContext())) {
            AssignmentHelper.showAssignmentGuide(getActivity());
        }
        //积分不够动画--从上到下移动
        TranslateAnimation integralNotEnoughAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.78f);
        // Y moves from 0 to -0.78 of the view's own height, so the view ends above where it
        // started.
        integralNotEnoughAnimation.setDuration(767);
        PathInterpolator translatePathInterpolator = new PathInterpolator(0.21f, 0, 0.35f, 1.0f);
        integralNotEnoughAnimation.setInterpolator(translatePathInterpolator);
        //积分不够动画--渐现消失动画
        AlphaAnimation showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setDuration(333);
        AlphaAnimation hiddenAnimation = new AlphaAnimation(1, 0);
        hiddenAnimation.setDuration(267);
        // The fade-out starts 500ms after it begins.
        hiddenAnimation.setStartOffset(500);
        PathInterpolator pathInterpolator = new PathInterpolator(0.4f, 0, 0.2f, 1.0f);
        showAnimation.setInterpolator(pathInterpolator);
        hiddenAnimation.setInterpolator(pathInterpolator);
        //初始化动画布局
        initFloatViews();

        // Badge alpha is (scrollOffset - 40dp) / 60dp and is 0 when that is negative. For example,
        // an offset of 70dp gives 30/60 = 0.5, and 100dp reaches 1.
        float scrollDistance = DisplayUtils.dpToPxByResources(getResources(), 60);
        float scrollMaxDistance = DisplayUtils.dpToPxByResources(getResources(), 40);
        //设置滚动监听，控制悬浮窗透明度
        recyclerView = (QgRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;

                if (headerView != null) {
                    // The header is fully opaque once the list has scrolled down at all, and
                    // transparent again back at the top.
                    headerView.setAlpha(scrollOffset > 0 ? 1 : 0);
                }

                if (floatView != null) {
                    float alpha = scrollOffset - scrollMaxDistance;
                    if (alpha < 0) {
                        floatView.setAlpha(0);
                    } else {
                        floatView.setAlpha(Math.abs(alpha / scrollDistance));
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        View rootView = findViewById(R.id.content_root);
        View parentView = (View) rootView.getParent();
        // The helper is attached to the parent of the content root, so its loading and error
        // states sit beside the list rather than inside it.
        errorViewHelper = new LoadErrorViewHelper((ViewGroup) parentView, this::onRetryClick);

        adapter = new GoldAssignmentAdapter(getContext());
        layoutManager = new CustomLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Registered only after the adapter exists, because the event handler uses the adapter
        // with no null check.
        EventBusHelper.register(this);
        dataManager = AssignmentManager.getInstance();

        // Sets only the first visible state here; data is loaded from onResume. With no network
        // the no-internet view is shown, and otherwise the loading view is shown while the adapter
        // is still empty.
        if (getContext() == null || !NetworkUtil.isNetworkAvailable(getContext())) {
            recyclerView.setVisibility(View.INVISIBLE);
            errorViewHelper.showNoInternet();
        } else {
            if (!adapter.hasContent()) {
                recyclerView.setVisibility(View.INVISIBLE);
                errorViewHelper.showLoading();
            }
        }
    }
}
