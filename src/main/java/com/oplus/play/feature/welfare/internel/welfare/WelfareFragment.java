/*
 * Drives the welfare tab: a paged card list fetched through WelfareManager, a header showing the
 * light-coin balance, and a title bar that shrinks as the header scrolls off. Card pages arrive
 * through a callback held strongly here and passed to the manager only as a weak reference. The
 * manager reports task cards and the balance back through the listener methods. EventBus events
 * for login, logout, claims and assignments refresh the header, re-query pending task cards and
 * animate the balance. The sign-in flow runs through the guide dialog or a delayed prompt, then a
 * chain of gates in requestSignIn, then a fetch and a dialog.
 */
package com.oplus.play.feature.welfare.internel.welfare;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.card.AssignmentEvent;
import sn.CardListController;
import log.Logger2;
import com.nearme.play.R;
import signin.SignInDialog;
import theme.DarkModeHelper;
import app.ui.AlertDialogFactory;
import app.ui.PaddingHelper;
import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;
import app.stat2.StatCache;
import app.welfare.WelfareCardMapper;
import app.welfare.WelfareStatReporter;
import app.viewmodel.ViewModelProviders;
import app.webcache.key.CacheEntryKey;

import banner.CardPage;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.card.AmberMemberWelfareCardDto;
import com.heytap.instant.game.web.proto.card.WelfareTaskCardDto;
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto;
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.model.data.ResourceGroupDto;
import com.nearme.play.model.data.TaskListDto;
import com.oplus.play.feature.welfare.internel.welfare.guide.WelfareGuideManager;
import com.nearme.play.app.BaseApp;
import com.nearme.play.module.personalpolicy.PersonalPolicyHelper;
import com.oplus.play.middleware.comp.common.base.fragment.BaseCardsFragment;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.InputMethodUtil;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.module.welfare.databinding.FragmentWelfareBinding;
import com.oplus.play.module.welfare.databinding.FragmentWelfareHeaderLayoutBinding;
import com.nearme.play.window.QgAlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import payload.BadgeInfo;
import payload.LogoutEvent;

import redpoint.RedPointManager;

import account.UserServiceHelper;
import account.UserSession;

import welfare.api.TaskClaimResult;
import welfare.api.WelfareManager;

/**
 * Acts as the WelfareManager card listener, so task-card and light-coin results come back into
 * this instance. cardListController is created in bindListener and cleared in onDestroy, so most
 * paths check it for null first.
 */
public class WelfareFragment extends BaseCardsFragment implements WelfareManager.WelfareCardListener, BottomNavigationView.OnNavigationItemSelectedListener {
    //是不是第一次进入welfre页面
    private boolean firstShow = true;
    /**
     * Set by onFragmentVisible and onFragmentGone. Login events use it to decide whether to reload
     * data at once.
     */
    private boolean visible = false;
    /**
     * Starts true so the first visible pass requests the balance. Each light-coin callback sets it
     * back to true, so each later visit requests again once the previous request has answered.
     */
    private boolean needRefresh = true;
    /**
     * Set when a claim event arrives and cleared by the next non-null balance load. It lets
     * onLightCoinLoaded add pendingAdd when the server total has not moved yet.
     */
    private boolean rewarded = false;
    /**
     * While true, clickToSignIn does not start the automatic sign-in prompt.
     */
    private boolean guideShowing = false;
    /**
     * Last balance shown in the header. Zero counts as unknown: refreshHeader resets it on logout
     * or in policy level 1, and then the next load sets the text directly instead of animating.
     */
    private long lightCoin = 0;
    /**
     * Reward count from the last claim. animateLightCoin resets it to 0 so the same reward is not
     * added twice.
     */
    private long pendingAdd = 0;
    private CardListController cardListController;
    private FragmentWelfareBinding binding;
    private FragmentWelfareHeaderLayoutBinding headerBinding;
    /**
     * Mapped card resources keyed by card code, filled by onWelfareTask and onAmberMemberWelfare.
     * refreshTaskCards reuses them to redraw the cards without a network call.
     */
    private final Map<Long, ResourceDto> resourceMap = new HashMap<>();
    /**
     * Time of the last onFragmentVisible, used to report how long the page stayed visible.
     */
    private long resumeTime;
    /**
     * Page number and size from the last loader call. onFragmentVisible reuses them to refetch,
     * and both stay 0 until the first load.
     */
    private int lastPageNo;
    private int lastPageSize;
    private View headerView;
    /**
     * False on the first visible pass, so queryWelfareTasks runs only from the second visit on.
     */
    private boolean statCreated = false;
    /**
     * Scroll window for the collapsing title: 48dp and 72dp converted to pixels. updateTitleAlpha
     * measures the header offset against these values.
     */
    private final int stickyStartPx = DisplayUtils.dpToPxByResources(BaseApp.getInstance().getResources(), 48.0f);
    private final int stickyEndPx = DisplayUtils.dpToPxByResources(BaseApp.getInstance().getResources(), 72.0f);
    /**
     * The manager receives only this weak reference. The strong listCallback field keeps the
     * callback alive for as long as the fragment holds it, and onDestroy clears both.
     */
    private WeakReference<FutureCallback<CardPage>> listCallbackRef;
    private FutureCallback<CardPage> listCallback;
    /**
     * Request type from the last loader call, passed to renderView when the page arrives.
     */
    private CardListReqType reqType;
    private WelfareFragmentViewModel viewModel;


    /**
     * Shared by the sign-in button and the exchange button. The tab id looked up for page id 103
     * becomes the stats module, and its first entry is read without a length check.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InputMethodUtil.hideSoftInput(v);
            int [] tabIds = TabManager.Companion.getInstance().getTabIdsByPageId(103);
            String module = String.valueOf(tabIds[0]);

            int vId = v.getId();
            // A tap on the sign-in button counts as a click with source 3, so every gate in
            // requestSignIn may show UI.
            if (vId == R.id.sign_in_button) {
                requestSignIn(true, 3);
            } else if (vId == R.id.exchange_button) {
                if (cardListController == null) {
                    return;
                }
                // findCardPos returns -1 when card 33 is absent, and then nothing scrolls.
                // Otherwise the list scrolls two positions past the card and the title is forced
                // fully collapsed (alpha 1).
                int post = cardListController.getAdapter().findCardPos(33);
                if (post != -1) {
                    cardListController.getListView().smoothScrollToPosition(post + 2);
                    updateTitleLayout(1.0f);
                }
                WelfareStatReporter.reportNormalJumpButtonClick(module, "exchange_welfare");

            }
        }
    };
    /**
     * Requests the balance with a false flag. The first time ever, it records the flag and shows
     * the guide dialog, and closing the guide runs any pending sign-in. On later calls it
     * schedules the sign-in prompt 500 ms later.
     */
    private void checkSignInGuide() {
        WelfareManager.getInstance().requestLightCoin(this, false);
        Context context = getContext();
        if (!QuickGamePrefs.isWelfareGameCoinGuideShow(context)) {
            QuickGamePrefs.setWelfareGameCoinGuideShow(context, true);
            showGuideDialog();
        } else {
            scheduleSignInPrompt();
        }
    }

    /**
     * Reports the click, then fetches the current sign-in turn asynchronously. handleSignInResult
     * decides whether the dialog opens.
     */
    private void sendSignIn(boolean isClick,int fromType){
        WelfareStatReporter.reportNormalJumpIconClick("sign_in");
        Logger2.debug("WelfareFragment", "per form sign in isClick : " + isClick);
        WelfareManager.getInstance().getSignInInfo(currentTurnSignInDto -> handleSignInResult(isClick, fromType, currentTurnSignInDto));
    }
    /**
     * Pending rewards map page ids to card codes. The first card's page id selects the list, and
     * each code is queried again. Results come back through onWelfareTask or onAmberMemberWelfare,
     * which update resourceMap and the adapter.
     */
    private void queryWelfareTasks() {
        Map<Long, List<Long>> rewards = WelfareManager.getInstance().getPendingRewards();
        if (rewards == null) {
            return;
        }
        // The first card's page id is the key for the pending rewards. A missing or empty card
        // list is skipped.
        if (cardListController == null || cardListController.getCardDtos() == null
                || cardListController.getCardDtos().isEmpty()
                || cardListController.getCardDtos().get(0) == null)
            return;
        long pageId = cardListController.getCardDtos().get(0).getPageId();
        List<Long> cards = rewards.get(pageId);
        if (cards == null || cards.size() == 0) {

            return;
        }
        for (Long card : cards) {
            WelfareManager.getInstance().queryWelfareTask(this, pageId, card);
        }
    }
    /**
     * Clears pendingAdd at once so a balance load arriving before the animation starts does not
     * add the reward again. Then it waits 1133 ms before the 383 ms count animation.
     */
    private void animateLightCoin(long from, long to) {
        pendingAdd = 0;
        headerBinding.titleText.postDelayed(() -> runLightCoinAnimation(from, to), 1133L);
    }
    /**
     * Uses the same page and card lookup as queryWelfareTasks but makes no request. It re-notifies
     * the adapter from resourceMap with a false flag. Codes with no cached entry, or with another
     * resource type, are skipped.
     */
    private void refreshTaskCards() {
        Map<Long, List<Long>> rewards = WelfareManager.getInstance().getPendingRewards();
        if (rewards == null) {
            return;
        }
        if (cardListController == null || cardListController.getCardDtos() == null
                || cardListController.getCardDtos().isEmpty()
                || cardListController.getCardDtos().get(0) == null)
            return;
        long pageId = cardListController.getCardDtos().get(0).getPageId();
        List<Long> cards = rewards.get(pageId);
        if (cards == null || cards.size() == 0) {

            return;
        }
        for (Long card : cards) {
            ResourceDto dto = resourceMap.get(card);
            if (dto instanceof TaskListDto) {
                cardListController.getAdapter().notifyWelfareTaskCard((TaskListDto) dto, false, card);
            } else if (dto instanceof ResourceGroupDto) {
                cardListController.getAdapter().notifyAmberMemberWelfareCard((ResourceGroupDto) dto, false, card);
            }
        }
    }
    /**
     * The pending flag is cleared first, so a pending automatic prompt is used up even when a gate
     * below stops it. The gates run in order: switch, network, session, policy level, then the
     * switch-off click dialog. Only a request that passes every gate reaches sendSignIn.
     */
    private void requestSignIn(boolean isClick, int fromType) {
        WelfareManager.getInstance().setSignInPending(false);
        // With the new sign-in switch off, automatic requests end here silently. That means the
        // switch-off dialog further down is reached only for clicks.
        if (!CommonConfigUtil.getNewWelfareSignInSwitch() && !isClick) {
            Logger2.debug("WelfareFragment", "requestSignIn: " + CommonConfigUtil.getNewWelfareSignInSwitch() + " isClick " + false);
            return;
        }
        // The network toast appears for automatic prompts as well as clicks.
        if (!NetworkMonitor.isNetworkAvailable(getContext())) {

            ToastHelper.show(R.string.welfare_network_error_toast);
            return;
        }

        // Without a ready session, only a click starts the login; automatic prompts just return.
        if (!UserSession.isReady()) {
            Logger2.debug("WelfareFragment", "isPlatformLogined: " + false);
            if (isClick) {
                UserServiceHelper.login();
            }
            return;
        }
        // In policy level 1, a click calls isDownloadAllowed(true) and an automatic prompt does
        // nothing.
        if (PersonalPolicyHelper.INSTANCE.getPolicyLevel() == 1) {
            Logger2.debug("WelfareFragment", "isBasicMode: " + (PersonalPolicyHelper.INSTANCE.getPolicyLevel() == 1));
            if (isClick) {
                UserSession.isDownloadAllowed(true);
            }
            return;
        }


        if (!CommonConfigUtil.getNewWelfareSignInSwitch() && isClick) {
            Logger2.debug("WelfareFragment", "isBasicMode: " + (PersonalPolicyHelper.INSTANCE.getPolicyLevel() == 1));
            if (getContext() == null)
                return;
            // Shows a one-button dialog whose button only dismisses it; no sign-in request is
            // sent.
            AlertDialogFactory.INSTANCE.createDialog(
                    getContext(),
                    getContext().getResources().getString(R.string.dialog_title),
                    getContext().getResources().getString(R.string.dialog_message),
                    new AlertDialogFactory.ButtonSpec(
                            getContext().getResources().getString(R.string.welfare_dialog_confirm), WelfareFragment::onDismissDialog),
                    R.style.WelfareDialog,
                    true
            );
            return;
        }
        sendSignIn(isClick,fromType);

    }
    /**
     * Does nothing without data or once detached from a context. On dismiss, the balance is
     * refreshed if the dialog reports a response, and sign-in records always reload.
     */
    private void showSignInDialog(CurrentTurnSignInDto signInDto, int fromType) {
        if (signInDto == null || getContext() == null) {

            return;
        }
        SignInDialog signInDialog = new SignInDialog(getContext(), signInDto);
        signInDialog.setSource(fromType);
        signInDialog.show();
        signInDialog.setOnDismissListener((dialog -> onSignInDialogDismiss(signInDialog, dialog)));
        signInDialog.setActionCallback(WelfareFragment::refreshSignInRecords);
    }
    /**
     * Chooses one of three header layouts: logged out, policy level 1, or logged in. The first two
     * show fixed text at 20sp and 38dp top margin and reset lightCoin to 0. The logged-in layout
     * sets no text; the balance is written later by onLightCoinLoaded or onAssignmentEvent.
     */
    private void refreshHeader() {
        viewModel.setAssetsLoading(UserSession.isReady());
        TextView titleView = headerBinding.titleText;
        TextView subTitleView = headerBinding.subtitleText;
        ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        if (!UserSession.isReady()) {
            // 未登录
            lightCoin = 0;
            titleView.setText(R.string.welfare_login_prompt);
            titleView.setTextSize(20.0f);
            subTitleView.setVisibility(View.GONE);
            titleParams.topMargin = DisplayUtils.dpToPxByResources(BaseApp.getInstance().getResources(), 38.0f);
            PaddingHelper.setPadding(titleView, DisplayUtils.dpToPxByResources(titleView.getResources(), 16.0f), 12, 4, 12, 4);
        } else if (PersonalPolicyHelper.INSTANCE.getPolicyLevel() == 1) {
            // 基础模式
            lightCoin = 0;
            titleView.setText(R.string.welfare_basic_mode_text);
            titleView.setTextSize(20.0f);
            subTitleView.setVisibility(View.GONE);
            titleParams.topMargin = DisplayUtils.dpToPxByResources(BaseApp.getInstance().getResources(), 38.0f);
            PaddingHelper.setPadding(titleView, DisplayUtils.dpToPxByResources(titleView.getResources(), 16.0f), 12, 4, 12, 4);
        } else {
            // 登录
            titleView.setTextSize(24.0f);
            subTitleView.setVisibility(View.VISIBLE);
            titleParams.topMargin = DisplayUtils.dpToPxByResources(BaseApp.getInstance().getResources(), 36.0f);
            PaddingHelper.setPadding(titleView, DisplayUtils.dpToPxByResources(titleView.getResources(), 16.0f), 12, 0, 12, 1);
        }
        titleView.setLayoutParams(titleParams);
    }

    /**
     * offsetPx is stickyStartPx minus the header's top on screen. With a density of 1 and the
     * header top at -12, the offset is 48 + 12 = 60, and the alpha is 60 / 72 ≈ 0.83. When the
     * offset is zero or below and the header is the first laid-out child, the title stays expanded
     * (0). Otherwise it collapses (1). Nothing changes while the adapter is empty.
     */
    private void updateTitleAlpha() {
        int[] ints = new int[2];
        if (headerView == null) {
            return;
        }
        headerView.getLocationOnScreen(ints);
        int offsetPx = -ints[1] + stickyStartPx;
        if (switchView != null && switchView.getAdapter() != null && switchView.getAdapter().getItemCount() > 0) {
            View child = switchView.getChildAt(0);
            if (offsetPx > 0 && offsetPx <= stickyEndPx && headerView.equals(child)) {
                float alpha = Math.min(1.0f, offsetPx * 1.0f / stickyEndPx);
                updateTitleLayout(alpha);

                return;
            }
            // Reached when the header is not the first child or the offset is outside (0,
            // stickyEndPx]. The header counts as near the top only when it is still child 0 and
            // the offset is below the end.
            if (offsetPx < stickyEndPx && headerView.equals(child)) {
                updateTitleLayout(0.0f);
            } else {
                updateTitleLayout(1.0f);
            }
        }
    }
    /**
     * The 500 ms delay runs on the main thread. clickToSignIn checks guideShowing again when it
     * fires.
     */
    private void scheduleSignInPrompt() {
        ThreadUtils.postToMainThreadDelayed(() -> clickToSignIn(), 500L);
    }
    /**
     * guideShowing is set before the dialog shows, so a prompt scheduled earlier cannot open on
     * top of it. The button asks the guide manager to dismiss, and the manager's callback runs
     * onGuideDismissed, which closes this dialog and runs any pending sign-in.
     */
    private void showGuideDialog() {
        View guidView = LayoutInflater.from(BaseApp.getInstance()).inflate(R.layout.welfare_guide_layout, null);
        guideShowing = true;
        WelfareGuideManager.Companion.getInstance().attachView(guidView);
        QgAlertDialog dialogProxy = AlertDialogFactory.INSTANCE.createViewButtonBuilder(
                ActivityTracker.getMainActivity(),
                guidView,
                new AlertDialogFactory.ButtonSpec(
                        BaseApp.getInstance().getResources().getString(R.string.welfare_guide_confirm),
                        WelfareFragment::onGuideConfirm)
        ).build();
        dialogProxy.show();
        WelfareGuideManager.Companion.getInstance().setCallBack(() -> onGuideDismissed(dialogProxy));
    }

    /**
     * Pads the status-bar spacer by the status-bar height and wires both buttons. If an adapter
     * already exists, the header view goes into it. The label container is hidden in dark mode and
     * shown otherwise; onCreateView also uses it as the empty view.
     */
    private void initHeaderViews() {
        View spaceView = binding.statusBarSpace;
        spaceView.setPadding(spaceView.getLeft(), SystemBarUtil.getStatusBarHeight(spaceView.getContext()),
                spaceView.getPaddingRight(), spaceView.getPaddingBottom());
        headerView = headerBinding.getRoot();
        binding.signInButton.setOnClickListener(clickListener);
        headerBinding.exchangeButton.setOnClickListener(clickListener);
        if (switchView.getAdapter() != null) {
            ((QgCardAdapter)switchView.getAdapter()).setHeaderView(headerView);
        }
        if (DarkModeHelper.isDarkMode(requireActivity())) {
            binding.labelContainer.setVisibility(View.GONE);
        } else {
            binding.labelContainer.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Uses the manager's stored source type when a sign-in is pending, else 1. The request counts
     * as automatic, so the first gate in requestSignIn can end it silently.
     */
    private void clickToSignIn() {
        Logger2.debug("WelfareFragment", "clickToSignIn: " + "isShowGuide = " + guideShowing
                + " isPlatformLogined " + UserSession.isReady()
                + " RedPoint= " + RedPointManager.getInstance().isHidden("/welfare/sign_in"));
        if (!guideShowing) {
            requestSignIn(false,
                    WelfareManager.getInstance().isSignInPending() ? WelfareManager.getInstance().getFromType() : 1);
        }
    }
    private static void onGuideConfirm(DialogInterface dialog, int which) {
        WelfareGuideManager.Companion.getInstance().dismiss();
    }
    /**
     * Clears guideShowing before the check, so a pending sign-in then always goes to
     * requestSignIn. The dialog is dismissed only if it is still showing.
     */
    private void onGuideDismissed(QgAlertDialog dialogProxy) {
        guideShowing = false;
        if (WelfareManager.getInstance().isSignInPending() && !guideShowing) {
            requestSignIn(false, WelfareManager.getInstance().getFromType());
        }
        if (dialogProxy.isShowing()) {
            dialogProxy.dismiss();
        }
    }

    /**
     * A null result is ignored. A click always opens the dialog; an automatic prompt opens it only
     * when today is not yet signed in.
     */
    private void handleSignInResult(boolean isClick, int fromType, CurrentTurnSignInDto currentTurnSignInDto) {
        if (currentTurnSignInDto != null) {
            boolean isSignWelfare = WelfareManager.getInstance().isSignedInToday(currentTurnSignInDto);
            Logger2.debug("WelfareFragment", "performSignIn isSignWelfare " + isSignWelfare);
            if (isClick || !isSignWelfare) {
                showSignInDialog(currentTurnSignInDto, fromType);
            }
        }
    }
    private void onLightCoinAnimate(ValueAnimator animation) {
        int val = (int) animation.getAnimatedValue();
        headerBinding.titleText.setText(formatLightCoin(val));
    }
    /**
     * Both ends are cast to int for ValueAnimator.ofInt. Any exception from building or starting
     * the animator is printed, and the header then keeps its current text.
     */
    private void runLightCoinAnimation(long from, long to) {
        try {
            ValueAnimator animator = ValueAnimator.ofInt((int) from, (int) to);
            animator.addUpdateListener(this::onLightCoinAnimate);
            animator.setDuration(383L).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onDismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    /**
     * A response from the dialog triggers a balance request with a true flag. Records reload
     * whether or not the user responded.
     */
    private void onSignInDialogDismiss(SignInDialog signInDialog, DialogInterface dialog) {
        if (signInDialog.hasResponded()) {
            WelfareManager.getInstance().requestLightCoin(WelfareFragment.this, true);
        }
        WelfareManager.getInstance().loadSignInRecords();
    }
    private static void refreshSignInRecords() {
        WelfareManager.getInstance().loadSignInRecords();
    }
    /**
     * alpha 0 is the expanded title and 1 the collapsed one. At 0: small title alpha 1, layout
     * margins 10dp, big text 24sp, height 34dp, top margin 10dp. At 1: small title alpha 0,
     * margins 0, 18sp, height 27dp, top margin 12.5dp. Values in between scale linearly.
     */
    private void updateTitleLayout(float alpha) {
        binding.titleSmallView.setAlpha(1 - alpha);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.titleLayout.getLayoutParams();
        params.topMargin = DisplayUtils.dpToPxByResources(BaseApp.getInstance().getResources(), 0 + 10 * (1 - alpha));
        params.bottomMargin = DisplayUtils.dpToPxByResources(BaseApp.getInstance().getResources(), 0 + 10 * (1 - alpha));
        binding.titleLayout.setLayoutParams(params);
        binding.titleBigText.setTextSize(18 + 6 * (1 - alpha));
        ConstraintLayout.LayoutParams paramsL = (ConstraintLayout.LayoutParams) binding.titleBigText.getLayoutParams();
        paramsL.height = DisplayUtils.dpToPxByResources(BaseApp.getInstance().getResources(), 27 + 7 * (1 - alpha));
        paramsL.topMargin = DisplayUtils.dpToPxByResources(BaseApp.getInstance().getResources(), 12.5f - 2.5f * (1 - alpha));
        binding.titleBigText.setLayoutParams(paramsL);
    }

    /**
     * An empty or missing task list leaves the cards unchanged, but the red point below is still
     * unregistered. Cards with server code 1043 and a matching card id get their first resource
     * replaced by the new one, or the resource is appended if the card has none. The list is then
     * set back on the adapter.
     */
    @Override
    public void onWelfareTask(WelfareTaskCardDto welfareTaskCardDto, Long cardCode) {
        if (welfareTaskCardDto != null && welfareTaskCardDto.getTaskItemDtos() != null && welfareTaskCardDto.getTaskItemDtos().size() > 0 && cardListController != null) {
            TaskListDto taskListDto = WelfareCardMapper.toWelfareTaskCard(welfareTaskCardDto);
            resourceMap.put(cardCode, taskListDto);
            cardListController.getAdapter().notifyWelfareTaskCard(taskListDto, UserSession.isReady(), cardCode);
            // Works on a copy of the adapter's list and passes it back through setDataList, so the
            // adapter receives a new list object.
            List<CardDto> cardModel = new ArrayList<>(cardListController.getAdapter().getDataList());
            if (cardModel.size() > 0) {
                for (int i = 0; i < cardModel.size(); i++) {
                    if (cardModel.get(i).getSvrCode() == 1043
                            && cardModel.get(i).getCardId() == taskListDto.getCardId()) {
                        CardDto model = cardModel.get(i);
                        if (model != null) {
                            List<ResourceDto> resourceDtos = model.getResourceDtoList();
                            if (!resourceDtos.isEmpty()) {
                                resourceDtos.remove(0);
                            }
                            resourceDtos.add(taskListDto);
                        }
                    }
                }
                cardListController.getAdapter().setDataList(cardModel);
            }
        }
        RedPointManager.getInstance().unregister(String.valueOf(14));
    }

    /**
     * Same replacement as onWelfareTask for server code 1062, and each matching card is marked
     * changed. No notify call is made here; only setDataList updates the adapter. The red point is
     * unregistered even when dto is null.
     */
    @Override
    public void onAmberMemberWelfare(AmberMemberWelfareCardDto dto, Long cardCode) {

        if (dto != null && cardListController != null) {

            ResourceDto resource = WelfareCardMapper.toAmberMemberWelfareCard(dto);
            resourceMap.put(cardCode, resource);
            List<CardDto> cardModel = new ArrayList<>(cardListController.getAdapter().getDataList());
            if (cardModel.size() > 0) {
                for (int i = 0; i < cardModel.size(); i++) {
                    if (cardModel.get(i).getSvrCode() == 1062
                            && cardModel.get(i).getCardId() == resource.getCardId()) {
                        CardDto model = cardModel.get(i);
                        if (model != null) {
                            model.setChanged(true);
                            List<ResourceDto> resourceDtos = model.getResourceDtoList();
                            if (!resourceDtos.isEmpty()) {
                                resourceDtos.remove(0);
                            }
                            resourceDtos.add(resource);
                        }
                    }
                }
                cardListController.getAdapter().setDataList(cardModel);
            }
        }
        RedPointManager.getInstance().unregister(String.valueOf(18));
    }

    /**
     * The success path renders the page with the last request type, scans it for the amber card,
     * and turns off list overscroll. Failure shows an error with an empty message. The loader
     * stores the page number, size and type before fetching, so onFragmentVisible can repeat the
     * same request. The last constructor argument is twice the configured card page size.
     */
    @Override
    protected void bindListener() {
        listCallback = new FutureCallback<CardPage>() {
            @Override
            public void onSuccess(@NonNull CardPage page) {
                if (cardListController != null) {
                    cardListController.renderView(page, reqType);
                    WelfareManager.getInstance().scanCardListForAmber(page);
                }
                Logger2.debug("qg_card_list", "返回福利页数据 listId =" + ", gameList=" + page.getCards());
                Logger2.debug("qg_card_list", "返回福利页数据 listId =" + ", isEnd=" + page.isEnd());
                switchView.setOverScrollEnable(false);

            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                if (cardListController != null) {
                    cardListController.showError("");
                }
                Logger2.error("qg_card_list", "fetch menu game list onFailure " + t.getMessage());
            }
        };
        // Only the weak reference goes to the manager. The strong field above is what keeps the
        // callback reachable.
        listCallbackRef = new WeakReference<>(listCallback);
        cardListController = new CardListController(getContext(), switchView, null, emptyView, new CardListController.CardLoader() {
            @Override
            public void onLoad(int pageNo, int pageSize, CardListReqType reqType) {
                Logger2.debug("qg_card_list", "开始请求福利页列表数据 listId =" + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                WelfareFragment.this.reqType = reqType;
                lastPageNo = pageNo;
                lastPageSize = pageSize;
                WelfareManager.getInstance().fetchWelfareCardList(pageNo, pageSize, UserServiceHelper.platformToken(),
                        listCallbackRef, cardListController.getRequestParams(), false);
            }
        }, CommonConfigUtil.getCardPageSize() * 2);
        cardListController.setActivity(ActivityTracker.getMainActivity());
        cardListController.setNeedsReload(false);
    }

    @Override
    protected void initData() {

    }

    public void clearSignInCache() {
        WelfareManager.getInstance().clearSignInCache();
    }

    /**
     * Policy level 1 replaces any number with the basic-mode text, both in the plain path and in
     * every animation frame.
     */
    public String formatLightCoin(long val) {
        if (PersonalPolicyHelper.INSTANCE.getPolicyLevel() == 1) {
            return headerBinding.titleText.getResources().getString(R.string.welfare_basic_mode_text);
        } else {
            return String.valueOf(val);
        }
    }

    /**
     * Only type 13 with success is handled. The data is cast to MyVirtualPointDto and shown at
     * once without animation, and lightCoin is updated so the next load compares against it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentEvent(AssignmentEvent event) {
        if (event.getType() == 13 && event.isSuccess()) {

            MyVirtualPointDto dto = (MyVirtualPointDto) event.getData();
            lightCoin = dto.getTotalAmount();
            headerBinding.titleText.setText(formatLightCoin(lightCoin));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the stats module and the manager's page name from the first tab id of page 103. It
     * returns null as the key.
     */
    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // 埋点
        int [] tabIds = TabManager.Companion.getInstance().getTabIdsByPageId(103);
        StatCache.getInstance().setModule(String.valueOf(tabIds[0]));
        WelfareManager.getInstance().setPageName(String.valueOf(tabIds[0]));
        return null;
    }

    /**
     * The view model comes from the activity, so it is shared with other fragments of that
     * activity. EventBus registration happens here and is undone in onDestroy. The header is
     * inflated against the list for its layout params but is not attached; initHeaderViews gives
     * it to the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewModel = ViewModelProviders.getActivityViewModel(requireActivity(), WelfareFragmentViewModel.class);
        binding = FragmentWelfareBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        EventBusHelper.register(this);
        switchView = binding.cardList;
        switchView.setup(getContext());
        switchView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateTitleAlpha();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        headerBinding = FragmentWelfareHeaderLayoutBinding.inflate(inflater, switchView, false);
        headerBinding.setLifecycleOwner(this);
        headerBinding.setViewModel(viewModel);
        emptyView = binding.getRoot().findViewById(R.id.label_container);
        return binding.getRoot();
    }

    /**
     * Releases the controller and clears the weak reference and strong callback, so a late page
     * result finds no callback to deliver to.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (cardListController != null) {
            cardListController.onDestroy3();
            cardListController = null;
        }
        if (listCallbackRef != null) {
            listCallbackRef.clear();
            listCallbackRef = null;
            listCallback = null;
        }
        reqType = null;
    }

    /**
     * Page-leave time is reported in milliseconds since the last onFragmentVisible.
     */
    @Override
    public void onFragmentGone() {
        super.onFragmentGone();

        if (cardListController != null) {
            cardListController.onPause3();
        }

        visible = false;
        WelfareStatReporter.reportPageLeave(String.valueOf(System.currentTimeMillis() - resumeTime));
    }

    /**
     * Steps in order: resume the list, request the balance if needRefresh allows, refetch the last
     * page unless the amber card is shown or cards are loading, and re-query task cards on later
     * visits. The first pending sign-in check runs once while logged in. Mall cards and user
     * assets reload on every visit. Before any load, the refetch uses page 0 and size 0.
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();

        resumeTime = System.currentTimeMillis();
        if (cardListController != null) {
            cardListController.onResume3();
        }

        visible = true;
        if (needRefresh) {
            needRefresh = false;
            WelfareManager.getInstance().requestLightCoin(this, true);
        }
        if (!WelfareManager.getInstance().isAmberCardShown() && !WelfareManager.getInstance().isLoadingCards() && cardListController != null) {
            WelfareManager.getInstance().fetchWelfareCardList(lastPageNo, lastPageSize, UserServiceHelper.platformToken(), listCallbackRef, cardListController.getRequestParams(), false);
        }

        if (statCreated) {
            queryWelfareTasks();
        }

        statCreated = true;
        WelfareStatReporter.reportPageShow();
        WelfareStatReporter.reportPageShowData();
            if (firstShow && WelfareManager.getInstance().isSignInPending() && UserSession.isReady()) {
                checkSignInGuide();
                firstShow = false;
            }
            WelfareManager.getInstance().loadMallCards(cardListController);
        viewModel.refreshUserAssets();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Runs the sign-in guide check only when the source tag is "tab" and the user is logged in. It
     * returns false.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if ("tab".equals(WelfareManager.getInstance().getSourceTag()) && UserSession.isReady()) {
            checkSignInGuide();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug("WelfareFragment", "onResume: ");
    }

    /**
     * Redraws the header for the logged-out state. Then it re-notifies cached task cards with the
     * logged-out flag, without a network request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemAccountLogout(LogoutEvent event) {
        refreshHeader();
        if (!resourceMap.isEmpty() && cardListController != null) {
            refreshTaskCards();
        }
    }

    /**
     * Mall cards reload for every event. Only badge count 7 resets the balance and header. While
     * visible, it re-queries tasks, the balance and assets at once. The first-show sign-in check
     * runs here without requiring a ready session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginLsEvent(BadgeInfo event) {
        WelfareManager.getInstance().loadMallCards(cardListController);
        if (event.getBadgeCount() == 7) {
            lightCoin = 0;
            if (visible) {
                queryWelfareTasks();
                WelfareManager.getInstance().requestLightCoin(this, true);
                viewModel.refreshUserAssets();
            }
            refreshHeader();
            if (firstShow && WelfareManager.getInstance().isSignInPending()) {
                checkSignInGuide();
                firstShow = false;
            }
        }
    }

    /**
     * The controller's onCreate2 runs before the header is set up. refreshHeader needs
     * headerBinding from onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (cardListController != null) {
            cardListController.onCreate2(savedInstanceState);
        }
        initHeaderViews();
        refreshHeader();

    }

    /**
     * A claim stores the reward count in pendingAdd; without a reward DTO the previous value
     * stays. It marks rewarded, requests the balance, and re-queries the task. The event's points
     * and coins values go in the page-id and card-code positions used by queryWelfareTasks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelfareReceiveEvent(TaskClaimResult event) {

        if (event != null) {
            if (event.isClaimed()) {
                TaskRewardDto dto = event.getReward();
                if (dto != null) {
                    pendingAdd = dto.getCount();
                }
                rewarded = true;
                WelfareManager.getInstance().requestLightCoin(this, true);
                WelfareManager.getInstance().queryWelfareTask(this, event.getPoints(), event.getCoins());
            }
        }
    }

    /**
     * Allows the next visible pass to request the balance again.
     */
    @Override
    public void onLightCoinFailed() {
        needRefresh = true;
    }

    @Override
    public void onLightCoinLoaded(MyVirtualPointDto amount, boolean isSuccess) {
        needRefresh = true;
        if (amount != null) {
            Logger2.debug("WelfareManager", " mLightCoinNum = " + lightCoin + " add mum = " + pendingAdd);
            // Server total above a known balance: the header animates from the old value, for
            // example 100 to 150, and lightCoin becomes 150.
            if (lightCoin != 0 && lightCoin < amount.getTotalAmount()) {
                animateLightCoin(lightCoin, amount.getTotalAmount());
                lightCoin = amount.getTotalAmount();
            } else if (lightCoin != 0 && lightCoin == amount.getTotalAmount() && rewarded) {
                if (pendingAdd != 0) {
                    lightCoin += pendingAdd;
                    animateLightCoin(lightCoin - pendingAdd, lightCoin);
                }
            } else {
                headerBinding.titleText.setText(formatLightCoin(amount.getTotalAmount()));
                lightCoin = amount.getTotalAmount();
            }
            // Cleared for every non-null result, so a pendingAdd left from a claim is added only
            // if that claim's first balance load shows no change.
            rewarded = false;
        }
    }

}
