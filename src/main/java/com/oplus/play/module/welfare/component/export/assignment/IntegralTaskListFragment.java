/*
 * Shows a scrolling list of point tasks, banners and a market card, together with the user's
 * integral and growth values and a floating integral badge. Data arrives as AssignmentEvent
 * messages on the main thread after requestData fills the adapter from cached values and
 * refreshData asks for fresh ones. Integral and growth come in separate events and are buffered in
 * tempIntegral and tempGrowth until both are present. After that, setIntegralAndGrowth either
 * writes them silently or runs the coin animation followed by a count-up. The badge and the effect
 * view are attached to the activity's decor view, so this fragment shows, hides and removes them
 * itself.
 */
package com.oplus.play.module.welfare.component.export.assignment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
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
import androidx.recyclerview.widget.RecyclerView;

import cf.DensityUtils;
import cf.NetworkUtils;
import com.oplus.play.middleware.comp.common.util.ScreenUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.instant.game.web.proto.coinMarket.CoinMarketDto;
import com.heytap.instant.game.web.proto.userGrowth.MyGrowthRsp;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto;
import com.heytap.instant.game.web.proto.userGrowth.UserLevelRsp;
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.nearme.play.app.BaseApp;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.common.stat.PageStatTracker;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.common.stat.StatManager;
import com.nearme.play.common.stat.StatReporter;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;
import com.oplus.play.module.welfare.R;

import g9.NetworkUtil;

import ic.LoginStateEvent;
import ic.LogoutEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kv.AssignmentEvent;
import kv.AssignmentGuideHelper;
import kv.GoldAssignmentController;

import nd.AssignmentPrefs;
import nd.EmptyStateView;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import log.Logger2;

public class IntegralTaskListFragment extends BaseQgFragment {

    private QgRecyclerView mRecyclerView;
    private GoldAssignmentAdapter mGoldAssignmentAdapter;
    private EmptyStateView mErrorStateView;
    private AssignmentDataManager mDataManager;
    private CustomLinearLayoutManager layoutManager;
    /**
     * mNeedAutoGrowthJump is set from the last reward's upgrade flag and decides whether level
     * updates run after the coin animation or on the daily check; mIsAllDataReady becomes true
     * only when a task list event succeeds.
     */
    private boolean mNeedAutoGrowthJump = false, mIsAllDataReady = false;
    private GoldAssignmentController mAssignmentController;
    private String mLevelName, mLevelNickName;
    /**
     * Running sum of every dy reported by the scroll listener, in pixels. It is never reset, so it
     * tracks the list offset only while onScrolled sees every movement.
     */
    private float scrollY;

    private View titleLayout;

    // 成长值&积分变化的上滑动画
    private LottieAnimationView addIntEffectView;
    // 积分本地自增动画
    private TextView localIntegralValue;
    private View localIntegralTopView, localIntegralImg;

    // （新）积分 变化动画
    private int newIntegral;
    // 首次请求数据时静默设置积分和成长值
    private boolean isLocalAuto = true;

    // 积分和成长值，-1 表示尚未获取
    private long tempIntegral = -1, tempGrowth = -1, totalGrowth = -1, totalIntegral = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_integral_task_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (AssignmentPrefs.isGuideNeeded(getContext())) {
            AssignmentGuideHelper.show(getActivity());
        }

        // 积分或得动画
        TranslateAnimation integralAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.78f);
        integralAnimation.setDuration(767);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            integralAnimation.setInterpolator(new PathInterpolator(0.21f, 0f, 0.35f, 1f));
        }
        AlphaAnimation colorAlphaAnimation = new AlphaAnimation(0f, 1f);
        colorAlphaAnimation.setDuration(333);
        AlphaAnimation grayAlphaAnimation = new AlphaAnimation(1f, 0f);
        grayAlphaAnimation.setDuration(267);
        grayAlphaAnimation.setStartOffset(500);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PathInterpolator pathInterpolator = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
            colorAlphaAnimation.setInterpolator(pathInterpolator);
            grayAlphaAnimation.setInterpolator(pathInterpolator);
        }
        // Must run before the scroll listener is attached, because the listener fades
        // localIntegralTopView, which this call creates; it does nothing if the fragment has no
        // activity.
        initIntegralEffectView();
        // The badge stays fully transparent for the first 40dp of scrolling and then fades in over
        // the next 60dp, so a scrollY of 70dp gives alpha 30/60 = 0.5.
        float floatHeightTransparentParamE = DensityUtils.dp2px(getResources(), 60);
        float floatHeight = DensityUtils.dp2px(getResources(), 40);
        mRecyclerView = (QgRecyclerView) findViewById(R.id.recycler_view);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                IntegralTaskListFragment.this.scrollY += dy;
                if (titleLayout != null) {
                    // The title layout is either hidden at the very top of the list or fully shown
                    // once the list has scrolled at all; there is no gradual fade.
                    int dyFirstVisiblePosition = IntegralTaskListFragment.this.scrollY > 0 ? 1 : 0;
                    titleLayout.setAlpha(dyFirstVisiblePosition);
                }

                if (localIntegralTopView != null) {
                    float transparent = IntegralTaskListFragment.this.scrollY - floatHeight;
                    if (transparent < 0) {
                        localIntegralTopView.setAlpha(0);
                    } else {
                        localIntegralTopView.setAlpha(Math.abs(transparent / floatHeightTransparentParamE));
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        // The retry action only reloads when a network is available; otherwise the click does
        // nothing.
        mErrorStateView = new EmptyStateView((ViewGroup) findViewById(R.id.common_error_view).getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    refreshData();
                }
            }
        });

        mGoldAssignmentAdapter = new GoldAssignmentAdapter(getContext());
        layoutManager = new CustomLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mGoldAssignmentAdapter);

        EventBusHelper.register(this);
        mDataManager = AssignmentDataManager.getInstance();
        // With a network, the loading state is shown only while the adapter has nothing to
        // display. Without one, the error state is shown at once. In both cases the list stays
        // invisible until onAssignmentEvent finds data.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            if (!mGoldAssignmentAdapter.hasData()) {
                mRecyclerView.setVisibility(View.INVISIBLE);
                mErrorStateView.showLoading();
            }

        } else {
            mRecyclerView.setVisibility(View.INVISIBLE);
            mErrorStateView.showError();
        }
        mAssignmentController = new GoldAssignmentController(getActivity(), 3);
        listenAssignLogin();
    }

    /**
     * Set from outside; until it is called, scrolling does not change any title alpha.
     */
    public void setTitleLayout(View view) {
        titleLayout = view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Runs on the main thread, so adapter and view updates here need no posting. The visibility
     * check at the end runs after every event type, including failed ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentEvent(AssignmentEvent event) {
        switch (event.getType()) {
            case 13: // 可用积分
                if (event.isSuccess()) {
                    MyVirtualPointDto myVirtualPointDto = (MyVirtualPointDto) event.getData();
                    // Pairs the new integral with whatever growth is already buffered; nothing is
                    // shown until the growth half has arrived as well.
                    setIntegralAndGrowth(myVirtualPointDto.getTotalAmount(), tempGrowth);
                }
                break;

            case 14: // 成长值
                if (event.isSuccess()) {
                    MyGrowthRsp myGrowthRsp = (MyGrowthRsp) event.getData();
                    setIntegralAndGrowth(tempIntegral, myGrowthRsp.getGrowth());
                }
                break;

            case 5: // 领取任务奖励
                TaskRewardDto taskRewardDto = null;
                if (event.isSuccess()) {
                    if (event.getData() instanceof TaskRewardDto) {
                        taskRewardDto = (TaskRewardDto) event.getData();
                    }
                    if (taskRewardDto != null) {
                        // The reward count and the upgrade data are stored before new data is
                        // requested, so they are already set when the resulting integral and
                        // growth values reach setIntegralAndGrowth.
                        newIntegral = taskRewardDto.getCount();
                        // 判断是否升级
                        boolean upgrade = taskRewardDto.isUpgrade();
                        mNeedAutoGrowthJump = upgrade;
                        String levelName = taskRewardDto.getLevelName();
                        mLevelName = levelName;
                        mLevelNickName = taskRewardDto.getLevelNickName();
                        Logger2.info("GoldAssignmentActivity", " upgrade level :  " + levelName + " TaskRewardDto : " + taskRewardDto.toString());

                        mDataManager.requestAll();
                        mDataManager.requestGrowth();
                    }

                } else if (!event.isSuccess()) {
                    Toast.makeText(getContext(), R.string.assignment_reward_failed, Toast.LENGTH_LONG).show();
                    // Redraws the list after a failed claim so the task items are rebound.
                    mGoldAssignmentAdapter.notifyDataSetChanged();
                }
                break;

            case 3: // 任务列表
                if (event.isSuccess() && event.getData() instanceof List) {
                    mIsAllDataReady = true;
                    mGoldAssignmentAdapter.setTaskCards((List) event.getData(), true);
                }

                break;
            case 9: // 积分商城
                if (event.isSuccess() && event.getData() instanceof CoinMarketDto) {
                    mGoldAssignmentAdapter.setMarketDto((CoinMarketDto) event.getData(), true);
                }

                break;
            case 7: // 滚动 banner
                if (event.isSuccess() && event.getData() instanceof CardDto) {
                    mGoldAssignmentAdapter.setScrollBannerCard((CardDto) event.getData(), true);
                }

                break;
            // Cards with a null or one-item resource list are logged and dropped, and the adapter
            // keeps its previous event banner.
            case 11: // 活动 banner，至少需要两个资源
                if (event.isSuccess() && event.getData() instanceof CardDto
                        && ((CardDto) event.getData()).getResourceDtoList() != null
                        && ((CardDto) event.getData()).getResourceDtoList().size() >= 2) {
                    mGoldAssignmentAdapter.setEventBannerCard((CardDto) event.getData(), true);
                } else {
                    Logger2.info("GoldAssignmentActivity", "TYPE_REQ_EVENT card date invalid");
                }

                break;

            case 10: // 去完成任务
                if (event.isSuccess()) {
                    UserTaskDto userTaskDto = null;
                    if (event.getData() instanceof UserTaskDto) {
                        userTaskDto = (UserTaskDto) event.getData();
                    }
                    if (userTaskDto != null) {
                        // If reading the amount throws, 0 is reported as the points value so the
                        // click statistic is still sent.
                        int amount;
                        try {
                            amount = userTaskDto.getAmount();
                        } catch (Exception e) {
                            e.printStackTrace();
                            amount = 0;
                        }

                        StatReporter.getInstance()
                                .report(StatEvent.COMMON_DIALOG_CLICK_COMMON, StatReporter.createParams(true))
                                .addParam("module_id", StatManager.getInstance().getModuleId())
                                .addParam("page_id", "5102")
                                .addParam("type", "0")
                                .addParam("kind", "29")
                                .addParam("action", "4")
                                .addParam("button_content", "去完成")
                                .addParam("task_id", "" + userTaskDto.getTaskId())
                                .addParam("points", "" + amount)
                                .send();
                        // Hands the task's jump target to the app, which checks the target install
                        // before opening it.
                        BaseApp.getInstance().checkAppInstalled(getContext(), userTaskDto.getJump(), "");
                    }
                }
                break;

            default:
                break;
        }
        // 检查空状态
        if (mGoldAssignmentAdapter.hasData() || mIsAllDataReady) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mErrorStateView.hide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemAccountLogout(LogoutEvent logoutEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginLsEvent(LoginStateEvent event) {
        // The event object carries its own handling, and this fragment only triggers it on the
        // main thread.
        event.process();
    }

    /**
     * The badge and the effect view live on the activity's decor view, not in this fragment's
     * layout, so they must be detached here or they would stay on screen after the fragment's
     * views are gone.
     */
    @Override
    public void onDestroyView() {
        if (addIntEffectView != null) {
            addIntEffectView.cancelAnimation();
        }
        removeFromParent(addIntEffectView);
        removeFromParent(localIntegralTopView);
        super.onDestroyView();
    }

    private void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Because the badge and the effect view sit outside the fragment layout, hiding the fragment
     * does not hide them, so they are switched off here. The null check skips reloading if this
     * runs before onViewCreated has set the data manager.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger2.info("GoldAssignmentActivity", "onHiddenChanged hidden=" + hidden);
        if (!hidden) {
            PageStatTracker.trackPageShow();
            if (mDataManager != null) {
                requestData();
            }
        }
        mRecyclerView.stopScroll();
        if (localIntegralTopView != null) {
            localIntegralTopView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        if (hidden && addIntEffectView != null) {
            addIntEffectView.setVisibility(View.GONE);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        Logger2.info("GoldAssignmentActivity", "onResume");
        // Re-arms silent mode so the first complete integral and growth pair after each resume is
        // written without an animation or count-up.
        isLocalAuto = true;
        requestData();
        if (BaseApp.getInstance().isFirstLaunch()) {
            checkDailyUpgrade();
        }

        super.onResume();
    }

    // 先用缓存数据填充列表，再重新请求
    private void requestData() {
        // Cached values are applied with a false flag and the refreshed data from events uses
        // true. The list is therefore filled right away, and server results later replace it.
        List list = mDataManager.getTaskCards();
        if (list != null) {
            mGoldAssignmentAdapter.setTaskCards(list, false);
        }
        CardDto scrollBannerCard = mDataManager.getScrollBannerCard();
        if (scrollBannerCard != null) {
            mGoldAssignmentAdapter.setScrollBannerCard(scrollBannerCard, false);
        }
        CoinMarketDto marketDto = mDataManager.getMarketDto();
        if (marketDto != null) {
            mGoldAssignmentAdapter.setMarketDto(marketDto, false);
        }
        CardDto eventBannerCard = mDataManager.getEventBannerCard();
        if (eventBannerCard != null) {
            mGoldAssignmentAdapter.setEventBannerCard(eventBannerCard, false);
        }
        mGoldAssignmentAdapter.refreshCards();
        refreshData();
    }

    // 每天只处理一次等级展示
    private void checkDailyUpgrade() {
        AssignmentDataManager.getInstance().addListener(new AssignmentDataManager.AssignmentDataListener() {
            @Override
            public void onLevelLoaded(UserLevelRsp levelDto) {
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    return;
                }
                if (levelDto != null && BaseApp.getInstance().isFirstLaunch()) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                    Date date = new Date(System.currentTimeMillis());
                    if (AssignmentPrefs.getLastSignDate(getContext()) != null
                            && !AssignmentPrefs.getLastSignDate(getContext()).isEmpty()) {
                        if (!AssignmentPrefs.getLastSignDate(getContext()).equals(format.format(date))) {
                            updateLevelOncePerDay();
                        }
                    } else {
                        updateLevelOncePerDay();
                    }
                }
            }
        });
    }

    /**
     * Applies the level names from the last reward only if that reward reported an upgrade.
     * Today's date is stored in every case, so the next check that day is skipped.
     */
    private void updateLevelOncePerDay() {
        if (mNeedAutoGrowthJump) {
            mAssignmentController.updateLevel(mLevelName, mLevelNickName);
            mAssignmentController.refreshProgress();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");

        Date date = new Date(System.currentTimeMillis());
        AssignmentPrefs.setLastSignDate(getContext(), format.format(date));

    }

    /**
     * Registers a level listener that, with a network and a non-null level on first launch, passes
     * the level name to the controller.
     */
    private void listenAssignLogin() {
        AssignmentDataManager.getInstance().addListener(new AssignmentDataManager.AssignmentDataListener() {
            @Override
            public void onLevelLoaded(UserLevelRsp levelDto) {
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    return;
                }
                if (levelDto == null) {
                    return;
                }
                boolean firstLaunch = BaseApp.getInstance().isFirstLaunch();

                if (firstLaunch) {
                    mAssignmentController.setLevelName(levelDto.getLevelName());
                }

            }
        });
    }

    private void initIntegralEffectView() {
        if (getActivity() == null) {
            return;
        }
        // The effect view and the top badge are added straight to the activity's decor view, which
        // places them above the fragment layout. onDestroyView removes them.
        addIntEffectView = new LottieAnimationView(getActivity());
        addIntEffectView.setImageAssetsFolder("images");
        addIntEffectView.setAnimation("get_coins_anim.json");
        addIntEffectView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The count-up starts one second into the coin animation, while the coins are
                // still moving.
                addIntEffectView.postDelayed(() -> addIntegralNum(), 1000);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                addIntEffectView.setVisibility(View.GONE);
                if (mNeedAutoGrowthJump) {
                    // On upgrade, the growth total captured by setIntegralAndGrowth is passed on
                    // to refresh the level display. Scrolling, turned off in
                    // playAddIntegralAnimation, is turned back on here.
                    handleUserGrade((int) totalGrowth);
                }
                if (layoutManager != null) {
                    layoutManager.setScrollEnabled(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        ViewGroup window = (ViewGroup) getActivity().getWindow().getDecorView();
        final View topView = LayoutInflater.from(getActivity()).inflate(R.layout.item_top_integral, window, false);

        window.addView(topView);

        localIntegralValue = topView.findViewById(R.id.tv_my_integral);
        localIntegralImg = topView.findViewById(R.id.v_integral_icon);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
        // The badge is placed 55dp from the top and 200dp in from the right edge of the screen,
        // and it starts fully transparent until the scroll listener fades it in.
        marginLayoutParams.topMargin = DensityUtils.dp2px(getResources(), 55);
        marginLayoutParams.leftMargin = ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getResources(), 200f);
        topView.setLayoutParams(marginLayoutParams);
        localIntegralTopView = topView;
        localIntegralTopView.setAlpha(0f);
        addIntEffectView.setVisibility(View.GONE);
        window.addView(addIntEffectView);

        ViewGroup.LayoutParams layoutParams = addIntEffectView.getLayoutParams();
        // Fixed size of the coin animation: 310dp high and 166.67dp wide. updateEffectViewPosition
        // later sets its margins.
        layoutParams.height = DensityUtils.dp2px(getResources(), 310);
        layoutParams.width = DensityUtils.dp2px(getResources(), 166.67f);
        addIntEffectView.setLayoutParams(layoutParams);
    }

    /**
     * Registers another level listener. When a level arrives, it logs a progress estimate for the
     * given growth and then applies the stored level names and refreshes the progress.
     */
    private void handleUserGrade(final int lastGrowth) {
        AssignmentDataManager.getInstance().addListener(new AssignmentDataManager.AssignmentDataListener() {
            @Override
            public void onLevelLoaded(UserLevelRsp levelDto) {
                if (levelDto == null) {
                    return;
                }

                // Pixels per growth point across a 120dp bar. At density 3 with 1000 growth
                // needed, 360/1000 = 0.36, so a lastGrowth of 500 maps to 180px.
                final double allProgress = (double) gf.DensityUtils.dp2px(getResources(), 120) / levelDto.getNextLevelNeedGrowth();
                int progress1Upgrade = (int) (lastGrowth * allProgress);

                Logger2.info("GoldAssignmentActivity", "handleUserGrade: " +
                        lastGrowth + " progress1Upgrade : " + progress1Upgrade + "  allProgress : " + allProgress + " dto : " + levelDto.toString());
                mAssignmentController.updateLevel(mLevelName, mLevelNickName);
                mAssignmentController.refreshProgress();


            }
        });
    }

    /**
     * Counts up to the final totals after the coin animation has started, or directly when nothing
     * was gained. It returns early until both totals are known.
     */
    private void addIntegralNum() {
        if (totalGrowth == -1 || totalIntegral == -1) {
            return;
        }
        // Chooses whichever display the user can see: when the badge is invisible or nearly so
        // (alpha at most 0.1), the list row animates its values; otherwise the badge text counts
        // up.
        if (localIntegralTopView == null || localIntegralTopView.getAlpha() <= .1) {
            Logger2.info("GoldAssignmentActivity", "addIntegralNum 右上角的积分不可见, 动画设置列表中成长值和积分");
            // 1. 右上角的积分不可见, 动画设置列表中成长值和积分
            mGoldAssignmentAdapter.setIntegralValues(totalGrowth, totalIntegral, true);
        } else {
            Logger2.info("GoldAssignmentActivity", "addIntegralNum 播放右上角积分动画");
            // 2. 右上角积分可见，播放右上角自动增长动画
            if (!TextUtils.isEmpty(localIntegralValue.getText())) {
                int present = 0;
                try {
                    // Starts from the number currently shown on the badge, or from 0 if that text
                    // is not a valid int. For example, if it shows 100 and totalIntegral is 120,
                    // the badge counts 100 to 120 over 500 ms.
                    present = Integer.parseInt(localIntegralValue.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ValueAnimator animator = ValueAnimator.ofInt(present, (int) totalIntegral);
                animator.addUpdateListener(animation -> onIntegralValueUpdate(animation));
                animator.setDuration(500);
                animator.start();
            } else {
                localIntegralValue.setText(String.valueOf(totalIntegral));
            }
        }
    }

    /**
     * Aligns the coin animation with the visible integral display, using the same 0.1 alpha
     * threshold as addIntegralNum. It uses the badge icon's screen position when the badge shows,
     * and the adapter's reported integral position otherwise, each with its own fixed dp offsets.
     */
    private void updateEffectViewPosition() {
        if (mGoldAssignmentAdapter == null || localIntegralTopView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) addIntEffectView.getLayoutParams();
        boolean notAlpha = localIntegralTopView.getAlpha() >= 0.1f;
        if (notAlpha) {
            int[] location = new int[2];
            localIntegralImg.getLocationOnScreen(location);
            params.leftMargin = location[0] - DensityUtils.dp2px(getResources(), 139);
            params.topMargin = location[1] - DensityUtils.dp2px(getResources(), 3.5f);
        } else {
            int[] measureIntegralLoc = mGoldAssignmentAdapter.getIntegralPoints();
            params.leftMargin = measureIntegralLoc[0] - DensityUtils.dp2px(getResources(), 173.3f);
            params.topMargin = measureIntegralLoc[1] + DensityUtils.dp2px(getResources(), 6.5f);
        }
        addIntEffectView.setLayoutParams(params);
    }

    /**
     * Locks list scrolling so the integral target does not move while the coins fly. The animator
     * listener unlocks it when the animation ends.
     */
    private void playAddIntegralAnimation() {
        layoutManager.setScrollEnabled(false);
        addIntEffectView.setVisibility(View.VISIBLE);
        updateEffectViewPosition();
        addIntEffectView.playAnimation();
    }

    /**
     * Requests tasks, the other data and growth; the results come back through onAssignmentEvent.
     */
    private void refreshData() {
        mDataManager.requestTasks();
        mDataManager.requestAll();
        mDataManager.requestGrowth();
    }

    private void onIntegralValueUpdate(ValueAnimator animation) {
        String numStr = animation.getAnimatedValue().toString();
        localIntegralValue.setText(numStr);
    }

    /**
     * Receives one fresh value and the buffered other one. It acts only when neither is -1 and
     * then resets both buffers, so each display update needs a new integral and a new growth
     * value.
     */
    private void setIntegralAndGrowth(long integral, long growth) {
        // 设置可用积分和成长值的动画
        this.tempGrowth = growth;
        this.tempIntegral = integral;

        if (tempGrowth != -1 && tempIntegral != -1) {
            Logger2.info("GoldAssignmentActivity", "setIntegralAndGrowth topView == null : " + (localIntegralTopView == null) + " tempIntegral=" + tempIntegral + " totalIntegral=" + totalIntegral);
            // 先取得数据，再播放动画
            this.totalGrowth = tempGrowth;
            if (isLocalAuto) {
                // 首次进来数据设置到列表中，静默增长
                totalIntegral = tempIntegral;
                Logger2.info("GoldAssignmentActivity", "setIntegralAndGrowth 首次请求数据，静默设置列表和右上角的积分和成长值；");
                isLocalAuto = false;
                mGoldAssignmentAdapter.setIntegralValues(tempGrowth, tempIntegral, false);
                if (localIntegralValue != null) {
                    localIntegralValue.setText(String.valueOf(tempIntegral));
                }
            } else {
                // The gain test runs before newIntegral is cleared. If the cached total is 100 and
                // a reward gave 20, a reading of 120 sets the total to 120, and a reading still at
                // 100 gives 100+20 = 120; both cases animate. A reading of 100 with no reward does
                // not animate.
                boolean gained = tempIntegral > totalIntegral || newIntegral > 0;
                if (tempIntegral > totalIntegral) {
                    totalIntegral = tempIntegral;
                } else {
                    Logger2.info("GoldAssignmentActivity", "setIntegralAndGrowth 接口请求完后，积分没有变化，需要做本地加积分处理");
                    totalIntegral += newIntegral;
                    newIntegral = 0;
                }
                newIntegral = 0;
                // The display the user cannot see is updated silently here; the visible one is
                // updated by the count-up in addIntegralNum.
                if (localIntegralTopView != null && localIntegralTopView.getAlpha() > .1) {
                    Logger2.info("GoldAssignmentActivity", "setIntegralAndGrowth 列表中的积分和成长值不可见，静默设置列表中成长值和积分");
                    // 1. 列表不可见，静默设置到列表里
                    mGoldAssignmentAdapter.setIntegralValues(tempGrowth, totalIntegral, false);
                } else {
                    // 2. 右上角不可见，静默设置右上角的积分
                    Logger2.info("GoldAssignmentActivity", "setIntegralAndGrowth 右上角的积分不可见，静默设置右上角的积分");
                    if (localIntegralValue != null) {
                        localIntegralValue.setText(String.valueOf(totalIntegral));
                    }
                }
                // 播放上滑积分动画
                if (gained) {
                    playAddIntegralAnimation();
                } else {
                    addIntegralNum();
                }
            }
            tempIntegral = -1;
            tempGrowth = -1;
        }
    }
}
