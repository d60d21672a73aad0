/*
 * Runs the welfare tab: a card list whose header shows the coin total, user level, sign-in entry
 * and ad-free ticket state, plus a title bar that fades in as the header scrolls away.
 * onCreateView inflates the layout, registers on the event bus and wires the list. initData builds
 * the load callbacks and the CardListHelper. onViewCreated builds the header, which
 * updateLoginState needs first. Each onFragmentVisible requests the list, level, coins and, when
 * dataDirty is set, the voucher summary. handleLoginResult drives the credits upgrade, the
 * first-run guide and the delayed auto sign-in. Fields such as integralNum, pendingAddNum,
 * dataDirty and adFreeTicketState carry state between WelfareManager callbacks, event-bus handlers
 * and the header views.
 */
package com.oplus.play.module.welfare.component.export.welfare;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.AssignmentDataManager;

import cf.NetworkUtils2;
import cf.NightModeUtils;
import cf.StatusBarUtils;

import cg.GameListPage;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.game.instant.platform.proto.response.VoucherSummaryRsp;
import com.heytap.instant.game.web.proto.card.WelfareTaskCardDto;
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.signin.SignInDto;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto;
import com.heytap.instant.game.web.proto.userGrowth.UserLevelRsp;
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.nearx.uikit.widget.NearBottomNavigationView;
import com.nearme.play.app.BaseApp;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.common.stat.StatManager;
import com.nearme.play.module.base.cards.BaseCardsFragment;
import com.nearme.play.uiwidget.QgFooterLoadingView;
import com.nearme.play.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.view.component.RecyclerListSwitchView;
import com.oplus.play.module.welfare.R$color;
import com.oplus.play.module.welfare.R$dimen;
import com.oplus.play.module.welfare.R$drawable;
import com.oplus.play.module.welfare.R$id;
import com.oplus.play.module.welfare.R$layout;
import com.oplus.play.module.welfare.R$string;
import com.oplus.play.module.welfare.component.export.assignment.CreditsTaskActivity;
import com.oplus.play.module.welfare.component.export.welfare.dialog.WelfareSignInDialog;
import com.oplus.play.module.welfare.component.export.welfare.guide.WelfareGuideManager;

import dg.PageLoadState;

import gf.DensityUtils;
import gf.ImageLoader2;

import gg.PageIdManager;

import ic.AdFreeTicketSummaryUpdateEvent;
import ic.LogoutEvent;
import ic.LoginStateEvent;
import ic.WebRefreshPageEvent;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jz.CallbackResult;

import kd.PageType;

import kv.AssignmentEvent;

import lv.CreditsService;

import ld.StatPageInfo;

import nd.AppConfig;
import nd.AssignmentPrefs;
import nd.ClickUtils;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import nd.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import log.Logger2;

import rf.WelfareTaskCardData;

import tv.WelfareStatHelper;
import tv.WelfareUtils;

import uv.LevelUpgradeHelper;

import we.RedDotManager;

import wv.WelfareBgEvent;
import wv.WelfareManager;
import wv.WelfareReceiveEvent;

import ac.ViewHelper;

public class WelfareFragment extends BaseCardsFragment implements WelfareManager.UserInfoListener,
        NearBottomNavigationView.OnNavigationItemSelectedListener, AbsListView.OnScrollListener, WelfareManager.TaskCardListener{

    /**
     * Set by setSource and nulled after each automatic sign-in attempt in autoSignIn and
     * resumeSignIn.
     */
    private String source;

    /**
     * Stamped in onFragmentVisible; onFragmentGone reports the difference from the current time as
     * the stay time in milliseconds.
     */
    private long visibleStartTime;

    /**
     * The list request gets only this weak reference, and the strong field below keeps the
     * callback reachable while the fragment lives. onDestroy clears both, so a response arriving
     * later finds no callback to run.
     */
    private WeakReference<FutureCallback<GameListPage>> weakListCallback;
    private FutureCallback<GameListPage> listCallback;
    /**
     * pageNo, pageSize and pageState are recorded by onLoadPage. onFragmentVisible reuses pageNo
     * and pageSize to re-request the list, and pageState goes back into onLoadSuccess. Before the
     * first onLoadPage, both numbers are still 0.
     */
    private int pageNo;
    private int pageSize;
    private PageLoadState pageState;
    /**
     * Created in initData; the list, footer, retry and task-card updates all go through it. Most
     * callers check it for null because events can arrive before initData or after onDestroy.
     */
    private eg.CardListHelper cardAdapter;
    /**
     * 是否需要登录刷新
     */
    private boolean needLoginRefresh = false;

    /**
     * page visible?
     */
    private boolean isVisibleToUser = false;

    /**
     * True while the collapsed title bar is showing. onFragmentVisible reads it to choose the
     * status bar text colour when the tab comes back.
     */
    private boolean titleShown = false;

    private QgTextView levelNumView;
    private QgImageView levelIconView;

    /**
     * 广告券信息是否需要重新拉取
     */
    private boolean dataDirty = false;


    /**
     * The last task card converted in onWelfareTaskCard. notifyTaskCards reuses it on logout to
     * redraw pending tasks in the logged-out state.
     */
    private WelfareTaskCardData taskCardData;
    /**
     * 积分信息是否更新
     */
    private boolean needRefreshInfo = true;

    /**
     * Set by a reward event so that the next onIntegralUpdate can still animate when the server
     * total has not changed yet. It is cleared after every non-null update.
     */
    private boolean pendingAddCoins = false;

    /**
     * Snapshot of the credits service state taken in onCreateView. When it is false, onViewCreated
     * marks the upgrade as pending in preferences.
     */
    private boolean creditsUpgraded = true;

    /**
     * Background header placed outside the list. updateTitleBarState shifts its top margin so it
     * follows the list scroll.
     */
    private RelativeLayout headerContainer;

    /**
     * The row added to the list as its header. updateTitleBarState compares it with the list's
     * first child to tell whether the header has scrolled out.
     */
    private View headerView;

    private QgImageView headerImage;

    private LinearLayout levelContainer;

    private TextView doMoreView;

    private TextView getCoinsView;

    private TextView coinTotalView;

    private TextView coinDetailView;

    private ImageView explainIcon;

    private ImageView ordersIcon;

    private ImageView signInIcon;

    /**
     * The collapsed title bar. Its visibility and alpha are driven by updateTitleBarState and by
     * the jump to the ad-free card.
     */
    private RelativeLayout otherTitleContainer;

    /**
     * True while the first-run guide is on screen. It blocks autoSignIn until the guide callback
     * runs resumeSignIn.
     */
    private boolean guideShowing = false;

    /**
     * Title row inside the list header. Its on-screen y position is the scroll offset used by
     * updateTitleBarState.
     */
    private RelativeLayout titleContainer;

    /**
     * guideTarget and guideTargetView come only from setGuideViews. showGuide hides them without a
     * null check, so the host must call setGuideViews before the guide can show.
     */
    private RelativeLayout guideTarget;

    private View guideTargetView;

    private FrameLayout guideContainer;

    private QgImageView levelArrowView;

    /**
     * The coin total currently displayed. The value 0 means no known total (for example after
     * login or logout), which makes onIntegralUpdate set the text directly without animating.
     */
    private long integralNum = 0L;

    /**
     * Coin count from the last reward event. animateIntegral resets it to 0 once the increase has
     * been animated.
     */
    private long pendingAddNum = 0L;

    /**
     * Cached sign-in data. requestSignIn shows the dialog from it without a network round trip,
     * and clearSignInData forces the next request to fetch fresh data.
     */
    private CurrentTurnSignInDto signInData = null;

    private boolean pendingRecheck = false;

    /**
     * False until the first onFragmentVisible completes, so pending task cards are refreshed only
     * when the tab is shown again.
     */
    private boolean firstVisibleDone = false;

    /**
     * A single listener for every clickable header view, dispatched by view id. Most targets check
     * the network and login first, and each one reports a click statistic except sign-in and
     * level, which report inside the methods they call.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickUtils.trackClick(v);
            int i = v.getId();
            if (i == R$id.welfare_title_sign_in) {
                // A user click always shows the dialog. The value 3 is passed through as the
                // dialog's alert-shown status.
                trySignIn(true, 3);
            } else if (i == R$id.tv_coin_total || i == R$id.tv_coin_detail) {
                WelfareStatHelper.reportClick("qgame_coins");
                BaseApp.getInstance().openCoinsPage(WelfareFragment.this.getContext());

            } else if (i == R$id.welfare_title_level_container) {
                openLevelPage();
            } else if (i == R$id.welfare_title_orders) {
                WelfareStatHelper.reportClick("order");
                BaseApp.getInstance().openOrdersPage(WelfareFragment.this.getContext());
            } else if (i == R$id.welfare_title_explain) {
                WelfareStatHelper.reportClick("tips");
                // The rule page opens only with network and a usable login, and only when a rule
                // URL is configured.
                if (!checkNetworkAndLogin()) {
                    return;
                }
                String url = WelfareUtils.getRuleUrl();
                if (!TextUtils.isEmpty(url)) {
                    BaseApp.getInstance().openWebView(WelfareFragment.this.getContext(), url, "");
                }
            } else if (i == R$id.tv_get_coins) {
                goToCreditsTask();
            } else if (i == R$id.rl_ad_free_card) {
                WelfareStatHelper.reportAdFreeClick(WelfareFragment.this.adFreeTicketState, "bar", "ad_free_word");
                if (!checkNetworkAndLogin()) return;
                WelfareFragment.this.openJumpPage();
            } else if (i == R$id.tv_do_more || i == R$id.v_do_more) {
                WelfareStatHelper.reportAdFreeClick(WelfareFragment.this.adFreeTicketState, "icon", "ad_free_button");
                // Dispatches on the state set by showTicketStateWithCount. States 3 and 4 break
                // out and reach openJumpPage after the switch. State 1 opens the ticket page.
                // State 2 shows a tip while a ticket is active. Any other state, including 0,
                // scrolls to card type 45 instead of opening a page.
                switch (WelfareFragment.this.adFreeTicketState) {
                    case 3:
                    case 4:
                        break;
                    case 1:
                        WelfareFragment.this.openJumpPage();
                        return;
                    case 2:
                        // If the active-ticket check throws, the stack trace is printed and
                        // control falls through to opening the ticket page.
                        try {
                            if (BaseApp.getInstance().isAdFreeTicketActive()) {
                                BaseApp.getInstance().showAdFreeTicketTip(v);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        WelfareFragment.this.openJumpPage();
                        return;
                    default:
                        if (!checkNetworkAndLogin()) return;
                        // tabIndex is the card's position in the full list, and targetCardIdx is
                        // its position among visible cards (-1 when off screen). When tabIndex is
                        // -1, the method returns and nothing happens.
                        int tabIndex = cardAdapter.getCardAdapter().findCardPos(45);
                        int targetCardIdx = cardAdapter.getCardAdapter().findVisibleCardPos(45);
                        if (tabIndex != -1) {
                            // Suppresses updateTitleBarState while the list jumps, so the title
                            // bar is not faded from intermediate positions. The delayed runnable
                            // clears it.
                            scrollingToCard = true;
                            cardAdapter.getListView().setSelection(tabIndex + 1);
                            // After 80 ms the list is nudged back so the card is not left under
                            // the title bar. An off-screen card moves 1.6 title heights (for
                            // example, a 100 px title gives a -160 px scroll); a visible one moves
                            // 10 px. The title bar is then forced fully visible.
                            adTicketDescView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (targetCardIdx == -1) {
                                        cardAdapter.getListView().smoothScrollBy((int) (-BaseApp.getInstance().getResources()
                                                .getDimensionPixelSize(R$dimen.tab_welfare_title_height) * 1.6), 0);
                                    } else {
                                        cardAdapter.getListView().smoothScrollBy(-10, 0);
                                    }
                                    otherTitleContainer.setVisibility(View.VISIBLE);
                                    otherTitleContainer.setAlpha(1f);
                                    titleShown = true;
                                    scrollingToCard = false;
                                }
                            }, 80);
                            return;
                        }
                        return;

                }
                // Reached only for states 3 and 4, which break out of the switch.
                WelfareFragment.this.openJumpPage();
            }

        }
    };

    /**
     * Uses views found in initHeaderView, so it must run after that method, as onViewCreated does.
     */
    private void setupHeaderIcons() {
        levelContainer.setBackgroundResource(R$drawable.welfare_title_level_view_bg);
        levelIconView.setImageResource(R$drawable.welfare_title_level_icon);
        levelArrowView.setImageResource(R$drawable.welfare_title_level_arrow);
        explainIcon.setImageResource(R$drawable.welfare_title_explain_icon);
        signInIcon.setImageResource(R$drawable.welfare_title_sign_in_icon);
    }

    /**
     * A click always shows the dialog. An automatic call shows it unless the last entry in the
     * sign-in list falls on the same calendar day as the current time. The current time comes from
     * the server, or from the device clock when the server sends none. With an empty or null
     * sign-in list, currentTime stays null and the dialog is shown.
     */
    private void showSignInDialog(CurrentTurnSignInDto responseData, boolean isClick, int alertShowedStatus) {
        if (responseData != null) {
            WelfareSignInDialog signinDialog = new WelfareSignInDialog(getContext(), responseData);
            List<SignInDto> signInData = responseData.getSignIns();

            Date currentTime = null;
            Date lastSignTime = null;
            //与最后一次签到时间比较，同一天则不自动弹出
            if (signInData != null && signInData.size() > 0) {
                currentTime = responseData.getCurrentTime();
                if (currentTime == null) {
                    currentTime = new Date(System.currentTimeMillis());
                }
                // The last element of the sign-in list is treated as the most recent sign-in.
                lastSignTime = new Date(signInData.get(signInData.size() - 1).getSigninTime());
            }

            signinDialog.setAlertShowedStatus(alertShowedStatus);
            if (isClick) {
                signinDialog.show();
            } else if (currentTime != null && (currentTime.getYear() == lastSignTime.getYear() &&
                    currentTime.getMonth() == lastSignTime.getMonth() && currentTime.getDate() == lastSignTime.getDate())) {
                Logger2.debug("WelfareFragment", "per form sign in now : " + currentTime);
            } else {
                Logger2.debug("WelfareFragment", "per form sign in now dialog show  ");
                signinDialog.show();
            }
            // On dismiss, a successful sign-in refreshes the coin total and notifies this
            // fragment. Either way, the cached sign-in data is re-fetched so the next dialog
            // reflects the new state.
            signinDialog.setOnDismissListener((dialog) -> {
                if (signinDialog.isSignInSuccess()) {
                    WelfareManager.getInstance().requestIntegral(this, true);
                    WelfareManager.getInstance().requestSignInInfo(this);
                }
                // 更新签到数据
                WelfareManager.getInstance().requestSignInInfo((rsp) -> {
                    this.signInData = rsp;
                });
            });
            signinDialog.setOnSignInListener(() -> {
                WelfareManager.getInstance().requestSignInInfo((rsp) -> {
                    this.signInData = rsp;
                });
            });
        }
    }

    /**
     * Needs network first, and only then reports the click. When login or mode checks fail, login
     * starts only if the platform is not logged in at all. The page id is parsed as a Long, so a
     * non-numeric id throws NumberFormatException, which is caught and the task page is not
     * opened.
     */
    private void goToCreditsTask() {
        if (!NetworkUtils2.isNetworkAvailable(this.getContext())) {
            ToastUtils.show(R$string.common_tips_no_internet);
        } else {
            WelfareStatHelper.reportClick("earn");
            if (!BaseApp.getInstance().checkLoginAndMode(true)) {
                if (!BaseApp.getInstance().isPlatformLogined()) {
                    BaseApp.getInstance().startLogin();
                }
                return;
            }
            try {
                Intent i = new Intent(getActivity(), CreditsTaskActivity.class);
                if (!TextUtils.isEmpty(WelfareManager.getInstance().getPageId())) {
                    i.putExtra("pageId", Long.valueOf(WelfareManager.getInstance().getPageId()));
                }
                startActivity(i);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void openJumpPage() {
        Bundle bundle = new Bundle();
        // A jump_from value of 1 tags the ticket page as opened from this header.
        bundle.putInt("jump_from", 1);
        BaseApp.getInstance().openAdFreeTicketPage(this.getContext(), bundle);
    }

    /**
     * Mapped in handleVoucherSummary: 0 no ticket, 1 unused tickets, 2 a ticket in use, 3 tickets
     * expiring soon, 4 new tickets.
     */
    private int adFreeTicketState = 0;

    private QgTextView adTicketDescView;

    /**
     * Both distances are computed from the app resources at construction. At density 3,
     * collapseThreshold is 216 px and fadeDistance is 210 px.
     */
    private final int collapseThreshold = DensityUtils.dp2px(BaseApp.getInstance().getResources(), 72.0F);
    private final int fadeDistance = DensityUtils.dp2px(BaseApp.getInstance().getResources(), 70.0F);
    private boolean scrollingToCard = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateTitleBarState();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * pos is the negated screen y of the title row, so it grows as the header scrolls up. testPos
     * subtracts collapseThreshold, and alpha is testPos / fadeDistance. At density 3, a title row
     * at y = -300 gives pos 300, testPos 84 and alpha 0.4; full opacity comes at pos 426. The
     * background header's top margin becomes -(status bar height + pos).
     */
    private void updateTitleBarState() {
        int[] location = new int[2];
        if (titleContainer != null && otherTitleContainer != null && headerContainer != null && !scrollingToCard) {
            titleContainer.getLocationOnScreen(location);
            int pos = -location[1];
            int testPos = pos - collapseThreshold;
            RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) headerContainer.getLayoutParams();
            int heightDif = StatusBarUtils.getStatusBarHeight(BaseApp.getInstance()) + pos;
            boolean isVisiableHeader = true;

            if (listView != null && listView.getCount() > 0) {
                View firstChild = listView.getChildAt(0);
                isVisiableHeader = firstChild == headerView;
                // With no laid-out child, the method returns before any layout change.
                if (firstChild == null) {
                    return;
                }
                // With pos at 0, testPos equals -collapseThreshold, so the third test always
                // holds. The list is at its top, so the title bar is hidden and the status bar
                // colour follows the dark-status-bar config.
                if (firstChild.getTop() == 0 && pos == 0 && testPos <= -collapseThreshold) {
                    otherTitleContainer.setVisibility(View.GONE);
                    otherTitleContainer.setAlpha(0f);
                    titleShown = false;
                    if (getActivity() != null) {
                        if (WelfareUtils.getDarkStatusBarConfig().equals("true")) {
                            StatusBarUtils.setStatusBarTextBlack(getActivity());
                        } else {
                            StatusBarUtils.setStatusBarTextWhite(getActivity());
                        }
                    }
                }
            }
            // The 360 dp shift applies only when pos is 0, because any nonzero pos overwrites the
            // margin below.
            if (!isVisiableHeader) {
                headerLayoutParams.topMargin = -gf.DensityUtils.dp2px(BaseApp.getInstance().getResources(), 360.0F);
            }
            if (pos != 0) {
                headerLayoutParams.topMargin = -heightDif;
            }

            headerContainer.setLayoutParams(headerLayoutParams);

            // Inside the fade band, the title bar is visible with partial alpha, and the status
            // bar text follows night mode so it contrasts with the bar.
            if (testPos > 0 && testPos <=  fadeDistance) {
                titleShown = true;
                otherTitleContainer.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    if (NightModeUtils.isNightMode(BaseApp.getInstance())) {
                        StatusBarUtils.setStatusBarTextWhite(getActivity());
                    } else {
                        StatusBarUtils.setStatusBarTextBlack(getActivity());
                    }
                }

                float fromBottom = Math.min(1.0f, (testPos * 1f / fadeDistance));
                otherTitleContainer.setAlpha(fromBottom);
            }
            if (testPos >= fadeDistance) {
                otherTitleContainer.setVisibility(View.VISIBLE);
                otherTitleContainer.setAlpha(1f);
                titleShown = true;
            }
            // Below its resting position (negative pos), the title bar is hidden again.
            if (testPos < -collapseThreshold) {
                otherTitleContainer.setVisibility(View.GONE);
                otherTitleContainer.setAlpha(0f);
            }
        }
    }

    /**
     * Returns false after a no-network toast or a failed login/mode check. When the platform is
     * logged in but the mode check fails, no login is started; the method only returns false.
     */
    private boolean checkNetworkAndLogin() {
        if (!NetworkUtils2.isNetworkAvailable(this.getContext())) {
            ToastUtils.show(R$string.common_tips_no_internet);
            return false;
        }
        if (!BaseApp.getInstance().checkLoginAndMode(true)) {
            if (!BaseApp.getInstance().isPlatformLogined()) {
                BaseApp.getInstance().startLogin();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onSignInData(CurrentTurnSignInDto result) {
        // A null result keeps the previously cached sign-in data.
        if (result != null) {
            signInData = result;
        }
    }

    /**
     * Waits 500 ms on the looper of the calling thread before running autoSignIn.
     */
    private void scheduleSignInCheck() {
        new Handler().postDelayed(
                () -> WelfareFragment.this.autoSignIn(), 500);
    }

    /**
     * The guide layout is inflated without a parent and added to guideContainer when that exists.
     * When the guide finishes, its callback calls resumeSignIn, which clears guideShowing and
     * retries the pending sign-in.
     */
    private void showGuide() {
        View view = LayoutInflater.from(BaseApp.getInstance()).inflate(R$layout.welfare_guide_layout, null, false);
        if (guideContainer != null) {
            guideContainer.addView(view);
        }
        guideTarget.setVisibility(View.GONE);
        guideTargetView.setVisibility(View.GONE);
        guideShowing = true;
        WelfareGuideManager.Companion.getInstance2().initialize(view, this.getActivity(), guideTarget, guideTargetView);
        WelfareGuideManager.Companion.getInstance2().setCallBack(() -> {
            resumeSignIn();
        });
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns silently on a null context, no network or no platform login. Otherwise it starts the
     * upgrade guide with data extra 0.
     */
    public void goToCreditUpgrade(Context context) {
        if (context == null) {
            return;
        }
        if (!NetworkUtils2.checkNetwork(context)) {
            return;
        }
        if (!BaseApp.getInstance().isPlatformLogined()) {
            return;
        }
        Intent intent = new Intent(context, CreditUpgradeGuideActivity.class);
        intent.putExtra("data", 0);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Fetches sign-in data early so a later sign-in click can use the cache.
        WelfareManager.getInstance().requestSignInInfo(this);

        listCallback = new FutureCallback<GameListPage>() {
            @Override
            public void onSuccess(@NonNull GameListPage result) {
                if (cardAdapter != null) {
                    cardAdapter.onLoadSuccess(result, pageState);
                    WelfareManager.getInstance().setCardListPage(result);
                }
                Logger2.debug("qg_card_list", "返回福利页数据 listId =, gameList=" + result.getCardDtos());
                Logger2.debug("qg_card_list", "返回福利页数据 listId =, isEnd=" + result.isEnd());

                // Overscroll is turned off 500 ms after each successful load.
                listView.postDelayed(() -> disableOverScroll(), 500);
            }

            @Override
            public void onFailure(@NonNull Throwable throwable) {
                if (cardAdapter != null) {
                    cardAdapter.onLoadFailed("");
                }
                Logger2.error("qg_card_list", "fetch menu game list onFailure " + throwable.getMessage());
            }

            private void disableOverScroll() {
                listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        };

        weakListCallback = new WeakReference<>(listCallback);

        // Pages are requested through the listener below, with a page size of twice the configured
        // size. Paged loading is switched off further down, so one request fills the list.
        cardAdapter = new eg.CardListHelper(this.getContext(), listView, null, errorView,
                new eg.CardListHelper.OnLoadPageListener() {
                    @Override
                    public void onLoadPage(int pageNo, int pageSize, PageLoadState state) {
                        Logger2.debug("qg_card_list", "开始请求福利页列表数据 listId =, pageNo =" + pageNo + ", pageSize=" + pageSize);
                        WelfareFragment.this.pageState = state;
                        WelfareFragment.this.pageNo = pageNo;
                        WelfareFragment.this.pageSize = pageSize;
                        // Records the page parameters for onFragmentVisible, then requests through
                        // the weak callback so a destroyed fragment is not held.
                        WelfareManager.getInstance().requestCardList(pageNo, pageSize, BaseApp.getInstance().getToken(), weakListCallback, cardAdapter.getRequestExtra(), false);
                    }
                }, AppConfig.getPageSize() * 2);

        cardAdapter.setCardConfig(je.CardHelper.getCardConfig());
        // The footer becomes a link to the app market, handled by onFooterClick.
        cardAdapter.getFooterHelper().setFooterText(BaseApp.getInstance().getResources().getString(R$string.welfare_go_to_market_text));
        cardAdapter.getFooterHelper().setFooterStyle(BaseApp.getInstance().getResources().getColor(R$color.qg_dark_mode_black_to_white_55),
                14, BaseApp.getInstance().getResources().getDrawable(R$drawable.welfare_footer_arrow), gf.DensityUtils.dp2px(BaseApp.getInstance().getResources(), 6.0F));
        QgFooterLoadingView footerView = cardAdapter.getFooterHelper().getFooterView();
        if (footerView != null) {
            footerView.setPadding(0, 0, 0, gf.DensityUtils.dp2px(BaseApp.getInstance().getResources(), 20.0f));
            footerView.setBackgroundResource(R$drawable.nx_color_text_ripple_bg);
            footerView.setOCL(v -> onFooterClick(v));
        }

        cardAdapter.setLoadMoreEnabled(false);

        cardAdapter.setOnRetryListener(this::refreshCardList);
    }

    private void refreshCardList() {
        NetworkUtils2.checkNetwork(this.getContext());
    }

    /**
     * Basic mode hides the number as "--"; otherwise the count is shown as plain digits.
     */
    public String formatCoin(long count) {
        return BaseApp.getInstance().isBasicMode() ? "--" : String.valueOf(count);
    }

    /**
     * Same gate order as the other header actions: network toast first, then the login or mode
     * check, and only then the click report and the market page.
     */
    private void onFooterClick(View v) {
        ClickUtils.trackClick(v);
        if (!NetworkUtils2.isNetworkAvailable(this.getContext())) {
            ToastUtils.show(R$string.common_tips_no_internet);
        } else {
            if (!BaseApp.getInstance().checkLoginAndMode(true)) {
                if (!BaseApp.getInstance().isPlatformLogined()) {
                    BaseApp.getInstance().startLogin();
                }
                return;
            }
            WelfareStatHelper.reportMarketClick(StatManager.getInstance().getPageId());
            rv.MarketHelper.openMarket(this.getContext(), null);
        }
    }

    @Override
    public void onUserLevelLoaded(UserLevelRsp result) {
        // Returns without change for a null result, a missing header view or an empty level name.
        if (result == null || levelNumView == null || TextUtils.isEmpty(result.getLevelName())) {
            return;
        }
        levelNumView.setText(result.getLevelName());
        // Passes the level name to LevelUpgradeHelper (with mode 3) after updating the text.
        new LevelUpgradeHelper(getActivity(), 3).checkLevel(result.getLevelName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdFreeTicketSummaryUpdateEvent(AdFreeTicketSummaryUpdateEvent event) {
        // Only marks the voucher summary stale; it is reloaded on the next onFragmentVisible.
        dataDirty = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentEvent(AssignmentEvent event) {
        // Only a successful type 13 event updates the total. Its data is cast to MyVirtualPointDto
        // and shown without animation.
        if (event.getType() == 13) {
            if (event.isSuccess()) {
                MyVirtualPointDto dto = (MyVirtualPointDto) event.getData();
                integralNum = dto.getTotalAmount();
                coinTotalView.setText(formatCoin(integralNum));
            }
        }
    }

    private boolean pendingNavSelect;

    @Override
    public void onAttach(@NonNull Context activity) {
        super.onAttach(activity);

        // Only a host implementing AssignmentDataManager is kept. Without it, navigation
        // selections stay pending until handleLoginResult can run.
        if (activity instanceof AssignmentDataManager) {
            hostCallback = (AssignmentDataManager) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        // The first page id for 103 becomes the page id for both statistics and WelfareManager. No
        // StatPageInfo is returned.
        int[] id = PageIdManager.Companion.getInstance().getPageIds(103);
        StatManager.getInstance().setPageId(String.valueOf(id[0]));
        WelfareManager.getInstance().setPageId(String.valueOf(id[0]));
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the credits service is absent, creditsUpgraded keeps its default true.
        CreditsService credits = BaseApp.getInstance().getServiceManager().getService(CreditsService.class);
        if (credits != null) {
            creditsUpgraded = credits.hasUpgraded();
        }
        View view = LayoutInflater.from(BaseApp.getInstance()).inflate(R$layout.fragment_welfare, container, false);
        // Registration here is paired with the unregistration in onDestroy.
        EventBusHelper.register(this);

        listView = (RecyclerListSwitchView) view.findViewById(R$id.recycler_view);
        listView.setup(this.getContext());
        listView.addOnScrollListener(this);
        // Returning false lets every touch continue to the list's own handling.
        listView.setOnTouchListener((lv, event) -> {
            return false;
        });
        errorView = view.findViewById(R$id.common_error_view);
        headerContainer = view.findViewById(R$id.welfare_header);
        headerImage = view.findViewById(R$id.welfare_header_img);
        otherTitleContainer = view.findViewById(R$id.welfare_other_title_container);
        RelativeLayout.LayoutParams titleContainerLayoutParams = (RelativeLayout.LayoutParams) otherTitleContainer.getLayoutParams();
        // Title bar height is 50 dp plus the status bar height, so the bar also covers the status
        // bar area.
        titleContainerLayoutParams.height = gf.DensityUtils.dp2px(BaseApp.getInstance().getResources(), 50.0f) + StatusBarUtils.getStatusBarHeight(BaseApp.getInstance());
        otherTitleContainer.setLayoutParams(titleContainerLayoutParams);
        guideContainer = view.findViewById(R$id.guide_container);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusHelper.unregister(this);

        if (cardAdapter != null) {
            cardAdapter.onDestroy();
        }

        // Clearing the reference and the strong field leaves nothing for a late list response to
        // call back into.
        if (weakListCallback != null) {
            weakListCallback.clear();
            weakListCallback = null;
            listCallback = null;
        }

        pageState = null;

        if (headerContainer != null) {
            headerContainer = null;
        }
        // Hides any guide and stops the ad-free countdown, so neither keeps running after the
        // fragment is gone.
        WelfareGuideManager.Companion.getInstance2().hide();
        WelfareManager.getInstance().cancelAdFreeCountdown();
    }

    @Override
    public void onFragmentGone() {
        super.onFragmentGone();
        isVisibleToUser = false;
        long resideTime = System.currentTimeMillis() - visibleStartTime;
        WelfareStatHelper.reportStayTime(String.valueOf(resideTime));
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        visibleStartTime = System.currentTimeMillis();
        if (cardAdapter != null) {
            cardAdapter.onResume();
        }
        isVisibleToUser = true;

        // Requests the list only when it is neither loading nor loaded, reusing the last recorded
        // pageNo and pageSize.
        if (!WelfareManager.getInstance().isCardListLoading()
                && !WelfareManager.getInstance().isCardListLoaded()) {
            WelfareManager.getInstance().requestCardList(pageNo,
                    pageSize, BaseApp.getInstance().getToken(), weakListCallback, cardAdapter.getRequestExtra(), false);
        }

        if (firstVisibleDone) {
            refreshPendingTasks();
        }
        firstVisibleDone = true;
        WelfareManager.getInstance().requestUserLevel(this);
        WelfareManager.getInstance().onWelfarePageShown();
        WelfareStatHelper.reportPageShow();
        WelfareStatHelper.reportPageExposure();
        // Completes a navigation selection that arrived before a host callback was attached.
        if (pendingNavSelect) {
            handleLoginResult();
        }
        if (titleShown) {
            if (getActivity() != null) {
                if (NightModeUtils.isNightMode(BaseApp.getInstance())) {
                    StatusBarUtils.setStatusBarTextWhite(getActivity());
                } else {
                    StatusBarUtils.setStatusBarTextBlack(getActivity());
                }
            }
        } else {
            if (getActivity() != null) {
                if (WelfareUtils.getDarkStatusBarConfig().equals("true")) {
                    StatusBarUtils.setStatusBarTextBlack(getActivity());
                } else {
                    StatusBarUtils.setStatusBarTextWhite(getActivity());
                }
            }
        }
        CreditsService creditsService = BaseApp.getInstance().getServiceManager().getService(CreditsService.class);
        if (creditsService != null && !creditsService.hasUpgraded()) {
            needLoginRefresh = true;
        }
        // The flag is cleared before the request. onIntegralUpdate and onIntegralFailed set it
        // true again, so each later visit refetches, but a visit while a request is outstanding
        // does not.
        if (needRefreshInfo) {
            needRefreshInfo = false;
            WelfareManager.getInstance().requestIntegral(this, true);
        }
        BaseApp.getInstance().refreshFloatView();

        WelfareManager.getInstance().attachCardList(cardAdapter);
        // Without a token, the ticket row resets to state 0 unless it is already there. With a
        // token, the summary reloads only when marked dirty.
        if (TextUtils.isEmpty(BaseApp.getInstance().getToken())) {
            if (adFreeTicketState != 0)
                showTicketState(0);
        } else {
            if (dataDirty) {
                loadVoucherSummary();
            }
        }

    }

    private AssignmentDataManager hostCallback;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Without a host callback, the selection is deferred and retried in onFragmentVisible. It
        // always returns false.
        if (hostCallback == null) {
            pendingNavSelect = true;
            return false;
        }
        handleLoginResult();
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cardAdapter != null) {
            cardAdapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug("WelfareFragment", "onResume: ");
        if (cardAdapter != null) {
            cardAdapter.onResume();
        }
    }

    /**
     * pendingNavSelect clears only when the platform is logged in, so a logged-out retry runs
     * again on the next visible. Host state 1 returns the credit state: 10 and 11 both run the
     * upgrade. Otherwise host state 0 decides between the upgrade with the first-run guide and an
     * upgrade check that opens the upgrade page.
     */
    private void handleLoginResult() {
        if (hostCallback == null) return;
        if (BaseApp.getInstance().isPlatformLogined()) {
            pendingNavSelect = false;
        }
        int creditState = (int) hostCallback.getState(1, this);
        if (creditState == 10) {
            handleCreditsUpgrade();
            needLoginRefresh = true;
        } else if (creditState == 11) {
            handleCreditsUpgrade();
            needLoginRefresh = true;
        } else {
            boolean result = (boolean) hostCallback.getState(0, this);
            CreditsService credits = BaseApp.getInstance().getServiceManager()
                    .getService(CreditsService.class);
            if (result) {
                needLoginRefresh = true;
                handleCreditsUpgrade();
                if (!AssignmentPrefs.isGuideShown(getContext())) {
                    AssignmentPrefs.setGuideShown(getContext(), true);
                    showGuide();
                }

            } else if (credits == null) {
                return;
            } else {
                // The upgrade page opens only if the user is still logged in when the check
                // returns and the upgrade state is still false.
                credits.checkCreditsUpgrade(getContext(), (result1) -> {
                    if (BaseApp.getInstance().isPlatformLogined()) {
                        if (!credits.getCreditsUpgradeState()) {
                            goToCreditUpgrade(getActivity());
                        }
                    }
                    return null;
                });
            }
        }
        updateHeaderVisibility();
    }

    private void refreshPendingTasks() {
        // Pending tasks are keyed by page id, taken from the first card in the list. The method
        // returns early when there is no map, no cards or no entry for that page, and requests one
        // task card per pending id.
        Map<Long, List<Long>> pendingTaskMap = WelfareManager.getInstance().getPendingTaskMap();
        if (pendingTaskMap == null) return;
        if (cardAdapter == null || cardAdapter.getCardList() == null
                || cardAdapter.getCardList().isEmpty()
                || cardAdapter.getCardList().get(0) == null) {
            return;
        }
        long pageId = ((CardDto) cardAdapter.getCardList().get(0)).getPageId();
        List<Long> taskIds = pendingTaskMap.get(pageId);
        if (taskIds == null || taskIds.size() == 0) return;
        for (Long taskId : taskIds) {
            WelfareManager.getInstance().requestTaskCard(this, pageId, taskId);
        }
    }

    /**
     * Gates run in order: disabled automatic calls, network, platform login, basic mode, disabled
     * clicked calls, then the credits upgrade state. For example, a click while sign-in is
     * disabled passes the first gate, but the dialog explaining that sign-in is closed appears
     * only after network, login and mode all pass.
     */
    private void trySignIn(boolean isClick, int alertShowedStatus) {
        if (!AppConfig.isSignInEnabled() && !isClick) {
            Logger2.debug("WelfareFragment", "requestSignIn: " + AppConfig.isSignInEnabled() + " isClick" + isClick);
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            ToastUtils.show(R$string.common_tips_no_internet);
            return;
        }
        if (!BaseApp.getInstance().isPlatformLogined()) {
            Logger2.debug("WelfareFragment", "isPlatformLogined: " + BaseApp.getInstance().isPlatformLogined());
            if (isClick) {
                BaseApp.getInstance().startLogin();
            }
            return;
        }
        if (BaseApp.getInstance().isBasicMode()) {
            Logger2.debug("WelfareFragment", "isBasicMode: " + BaseApp.getInstance().isBasicMode());
            if (isClick) {
                BaseApp.getInstance().checkLoginAndMode(true);
            }
            return;
        }

        if (!AppConfig.isSignInEnabled() && isClick) {
            Logger2.debug("WelfareFragment", "isBasicMode: " + BaseApp.getInstance().isBasicMode());
            if (getContext() == null) return;
            sv.DialogHelper.showDialog(getContext(),
                    getContext().getResources().getString(R$string.welfare_close_sign_in_dialog_title),
                    getContext().getResources().getString(R$string.welfare_close_sign_in_dialog_content),
                    new sv.DialogHelper.ButtonInfo(getContext().getResources().getString(R$string.welfare_sign_in_dialog_receive),
                            WelfareFragment::dismissDialog));
            return;
        }
        // When the credits upgrade state is false, the request stops here. An absent service lets
        // it continue.
        CreditsService credits_service = BaseApp.getInstance().getServiceManager().getService(CreditsService.class);
        if (credits_service != null) {
            if (!credits_service.getCreditsUpgradeState()) {
                Logger2.debug("WelfareFragment", "creditsUpgradeState: " + credits_service.getCreditsUpgradeState());
                return;
            }
        }
        requestSignIn(isClick, alertShowedStatus);

    }

    private static void dismissDialog(DialogInterface v, int i) {
        v.dismiss();
    }

    private void requestSignIn(boolean isClick, int alertShowedStatus) {
        // Reported for every request, including automatic ones.
        WelfareStatHelper.reportClick("sign_in");

        Logger2.debug("WelfareFragment", "per form sign in isClick : " + isClick);
        // A cached result is used directly. Otherwise the fetched result is shown first and then
        // cached.
        if (signInData != null) {
            showSignInDialog(signInData, isClick, alertShowedStatus);
        } else {
            WelfareManager.getInstance().requestSignInInfo((rsp) -> {
                showSignInDialog(rsp, isClick, alertShowedStatus);
                signInData = rsp;
            });
        }
    }

    /**
     * An upgraded account loads sign-in data and coins at once. Otherwise they load after
     * upgradeCredits succeeds, and its second callback refreshes the header. Both paths show the
     * guide once and schedule the auto sign-in check. A logged-out user never keeps
     * needLoginRefresh set.
     */
    private void handleCreditsUpgrade() {
        CreditsService credits = BaseApp.getInstance().getServiceManager().getService(CreditsService.class);
        // 进行 Credits 升级操作
        if (credits != null) {
            if (credits.getCreditsUpgradeState()) {
                WelfareManager.getInstance().requestSignInInfo(this);
                WelfareManager.getInstance().requestIntegral(this, false);
                if (!AssignmentPrefs.isGuideShown(getContext())) {
                    AssignmentPrefs.setGuideShown(getContext(), true);
                    showGuide();
                }
                scheduleSignInCheck();
            } else {
                credits.upgradeCredits(getContext(), () -> {
                    WelfareManager.getInstance().requestIntegral(this, false);
                    WelfareManager.getInstance().requestSignInInfo(this);
                    if (!AssignmentPrefs.isGuideShown(getContext())) {
                        AssignmentPrefs.setGuideShown(getContext(), true);
                        showGuide();

                    }
                    scheduleSignInCheck();
                    return null;
                }, true, () -> {
                    updateHeaderVisibility();
                    return null;
                });
            }
        }
        if (!BaseApp.getInstance().isPlatformLogined()) {
            needLoginRefresh = false;
        }
    }

    /**
     * Forces the next requestSignIn to fetch fresh data instead of showing the cache.
     */
    public void clearSignInData() {
        this.signInData = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemAccountLogout(LogoutEvent event) {
        updateLoginState();
        AssignmentPrefs.setAccountSynced(BaseApp.getInstance(), false);
        // Only redraws task cards when a card has been converted and the list exists.
        if (taskCardData != null && cardAdapter != null) {
            notifyTaskCards();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginLsEvent(LoginStateEvent event) {
        WelfareManager.getInstance().attachCardList(cardAdapter);
        // For state 7, the coin total resets to 0 so the next update is set without animation.
        // Refreshes run now when the tab is visible; otherwise the voucher summary is only marked
        // dirty. Any other state resets the ticket row to 0.
        if (event.getState() == 7) {
            integralNum = 0;
            if (isVisibleToUser) {
                refreshPendingTasks();
                WelfareManager.getInstance().requestUserLevel(this);
                WelfareManager.getInstance().requestIntegral(this, true);
                loadVoucherSummary();
            } else {
                dataDirty = true;
            }
            updateLoginState();
            AssignmentPrefs.setAccountSynced(BaseApp.getInstance(), false);
            CreditsService credits_service = BaseApp.getInstance().getServiceManager().getService(CreditsService.class);
            if (credits_service != null) {
                credits_service.checkCreditsUpgrade(getContext(), app -> {
                    // The upgrade page opens only if the tab is visible when the check returns and
                    // the upgrade state is still false.
                    if (isVisibleToUser) {
                        if (!credits_service.getCreditsUpgradeState()) {
                            goToCreditUpgrade(this.getActivity());
                        }
                    }

                    return null;
                });

            }
        } else {
            showTicketState(0);
        }
    }

    /**
     * Dereferences header views, so it must run after initHeaderView. Logged out, it hides the
     * level and detail views, shows login prompts at text size 24 and resets the total. Logged in,
     * it restores those views, while the total text waits for onIntegralUpdate.
     */
    private void updateLoginState() {
        if (!BaseApp.getInstance().isPlatformLogined()) {
            levelNumView.setText(BaseApp.getInstance().getResources().getString(R$string.mine_tab_login));
            LinearLayout.LayoutParams levelNumLayoutParams = (LinearLayout.LayoutParams) levelNumView.getLayoutParams();
            levelNumLayoutParams.leftMargin = gf.DensityUtils.dp2px(BaseApp.getInstance().getResources(), 10.0F);
            levelIconView.setVisibility(View.GONE);
            levelNumView.setLayoutParams(levelNumLayoutParams);
            levelContainer.setVisibility(View.GONE);

            integralNum = 0;
            coinTotalView.setText(R$string.welfare_login_login_account);
            getCoinsView.setText(R$string.welfare_login_text);
            coinTotalView.setTextSize(24);
            coinDetailView.setVisibility(View.GONE);

        } else {
            LinearLayout.LayoutParams levelNumLayoutParams = (LinearLayout.LayoutParams) levelNumView.getLayoutParams();
            levelNumLayoutParams.leftMargin = gf.DensityUtils.dp2px(BaseApp.getInstance().getResources(), 4.0F);
            levelIconView.setVisibility(View.VISIBLE);
            levelNumView.setLayoutParams(levelNumLayoutParams);
            levelContainer.setVisibility(View.VISIBLE);
            coinDetailView.setVisibility(View.VISIBLE);
            getCoinsView.setText(R$string.welfare_header_des1);
        }
        updateHeaderVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelfareReceiveEvent(WelfareReceiveEvent evt) {
        if (evt == null || !evt.isSuccess()) return;
        TaskRewardDto rewardDto = evt.getReward();
        if (rewardDto != null) {
            // The reward count is stored for onIntegralUpdate. The upgrade dialog needs both level
            // texts to be non-empty.
            pendingAddNum = rewardDto.getCount();
            if (rewardDto.isUpgrade()
                    && !TextUtils.isEmpty(rewardDto.getLevelName())
                    && !TextUtils.isEmpty(rewardDto.getLevelNickName())) {
                LevelUpgradeHelper levelUpgradeDialog = new LevelUpgradeHelper(getActivity(),
                        3);
                levelUpgradeDialog.setLevelInfo(rewardDto.getLevelName(), rewardDto.getLevelNickName());
                levelUpgradeDialog.showUpgradeDialog();
            }
        }
        // Always refreshes coins and the rewarded task card after a success, even when the event
        // has no reward.
        pendingAddCoins = true;
        WelfareManager.getInstance().requestIntegral(this, true);
        WelfareManager.getInstance().requestTaskCard(this, evt.getPageId(), evt.getTaskId());
        if (BaseApp.getInstance().isRedDotEnabled() == true) {
            RedDotManager.getInstance().clearRedDot(String.valueOf(14));
        }
    }

    /**
     * pendingAddNum is cleared immediately. The counter then starts after 1133 ms and runs for 383
     * ms.
     */
    private void animateIntegral(long integralBefore, long integral) {
        pendingAddNum = 0;
        coinTotalView.postDelayed(() ->
                        animateCoins(integralBefore, integral),
                1133);
    }

    private void animateCoins(long integralBefore, long integral) {
        // Totals are narrowed to int, so values above Integer.MAX_VALUE wrap before animating. Any
        // exception from starting the animator is printed and the text stays unchanged.
        int start = (int) integralBefore;
        int end = (int) integral;
        try {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
            valueAnimator.addUpdateListener((animator) -> {
                updateCoinText(animator);

            });
            valueAnimator.setDuration(383).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCoinText(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        coinTotalView.setText(formatCoin(value));
    }

    @Override
    public void onWelfareTaskCard(WelfareTaskCardDto dto, Long taskId) {
        // The card is converted and shown only when it has task items and the list exists. The red
        // dot for 14 is cleared in every case.
        if (dto != null && dto.getTaskItemDtos() != null && dto.getTaskItemDtos().size() > 0) {
            if (cardAdapter != null) {
                taskCardData = WelfareUtils.toTaskCardData(dto);
                cardAdapter.getCardAdapter().notifyWelfareTaskCard(taskCardData,
                        BaseApp.getInstance().isPlatformLogined(), taskId);
            }
        }
        RedDotManager.getInstance().clearRedDot(String.valueOf(14));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebRefreshPageByOaps(WebRefreshPageEvent refreshEvent) {
        // Only a refresh for the welfare page URL marks the voucher summary stale.
        if (refreshEvent != null && !TextUtils.isEmpty(refreshEvent.getPageUrl())) {
            if (BaseApp.getInstance().isPageMatched(PageType.WELFARE, refreshEvent.getPageUrl())) {
                this.dataDirty = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelfareBgEvent(WelfareBgEvent evt) {
        // The reported id is "0" when the event has no background and the bundled header image is
        // used.
        String bgId = "0";
        if (evt != null && evt.hasBackground()) {
            ImageLoader2.loadImage(headerImage, evt.getBackground().getBackgroundPic(), new ColorDrawable(0x0D000000));
            bgId = evt.getBackground().getId().toString();
        } else {
            headerImage.setImageResource(R$drawable.welfare_header_bg);
        }
        WelfareStatHelper.reportBackground(bgId);
    }

    /**
     * Uses the same lookup as refreshPendingTasks, but redraws each pending task locally in the
     * logged-out state from the cached card instead of requesting it.
     */
    private void notifyTaskCards() {
        Map<Long, List<Long>> pendingTaskMap = WelfareManager.getInstance().getPendingTaskMap();
        if (pendingTaskMap == null) return;
        if (cardAdapter == null || cardAdapter.getCardList() == null
                || cardAdapter.getCardList().isEmpty()
                || cardAdapter.getCardList().get(0) == null) {
            return;
        }
        long pageId = ((CardDto) cardAdapter.getCardList().get(0)).getPageId();
        List<Long> taskIds = pendingTaskMap.get(pageId);
        if (taskIds == null || taskIds.size() == 0) return;
        for (Long taskId : taskIds) {
            cardAdapter.getCardAdapter().notifyWelfareTaskCard(
                    taskCardData, false, taskId);
        }
    }

    public void setGuideViews(RelativeLayout target, View view) {
        this.guideTarget = target;
        this.guideTargetView = view;
    }

    private void loadVoucherSummary() {
        // Without a token there is no request, and the ticket row keeps its state.
        if (TextUtils.isEmpty(BaseApp.getInstance().getToken())) return;
        WelfareManager.getInstance().requestVoucherSummary(this::handleVoucherSummary);
    }

    /**
     * Clears the stale flag first. States are chosen in priority order: in use, expiring soon,
     * new, unused, none. For example, 0 in use, 2 expiring and 5 new gives state 3 with count 2.
     * State 2 starts a countdown that updates the text on the view's thread and reloads the
     * summary when it ends.
     */
    private Void handleVoucherSummary(VoucherSummaryRsp summary) {
        dataDirty = false;
        if (summary == null) {
            showTicketState(0);
            return null;
        }
        if (summary.getUsingNum() > 0) {
            long leftTime = summary.getLeftTime();
            showTicketState(2);
            WelfareManager.getInstance().subscribeAdFreeCountdown(leftTime,
                    (countDown) -> {
                        adTicketDescView.post(() -> showCountdown(countDown));
                        return null;
                    },
                    this::refreshTicketStatus);

        } else if (summary.getSoonExpireAdVoucherNum() > 0) {
            showTicketStateWithCount(3, summary.getSoonExpireAdVoucherNum());
        } else if (summary.getNewAdVoucherNum() > 0) {
            showTicketStateWithCount(4, summary.getNewAdVoucherNum());
        } else if (summary.getUnusedNum() > 0) {
            showTicketStateWithCount(1, summary.getUnusedNum().intValue());
        } else {
            showTicketState(0);
        }
        return null;
    }

    private void showCountdown(String countDown) {
        if (getContext() != null) {
            adTicketDescView.setText(getContext().getString(R$string.ad_free_ticket_countdown_, countDown));
        }
    }

    /**
     * Called when the ad-free countdown ends, so the row moves to whatever state the fresh summary
     * reports.
     */
    private Void refreshTicketStatus() {
        loadVoucherSummary();
        return null;
    }

    private void showTicketState(int state) {
        showTicketStateWithCount(state, 0);
    }


    /**
     * Stores the state read by the click listener. State 2 leaves the description for the
     * countdown and may change the button to "play" via checkAdFreeGame. Every other state cancels
     * the countdown.
     */
    private void showTicketStateWithCount(int state, int count) {
        adFreeTicketState = state;
        switch (state) {
            default:
                adTicketDescView.setText(R$string.no_had_ad_free_ticket);
                doMoreView.setText(R$string.welfare_to_exchange);
                break;
            case 1:
                adTicketDescView.setText(getString(R$string._use_ad_free_ticket, count));
                doMoreView.setText(R$string.welfare_to_use);
                break;
            case 2:
                doMoreView.setText(R$string.welfare_to_look);
                BaseApp.getInstance().checkAdFreeGame(true, this::setWelfareToPlay);
                break;
            case 3:
                adTicketDescView.setText(getString(R$string._expire_ad_free_ticket, count));
                doMoreView.setText(R$string.welfare_to_use);
                break;
            case 4:
                adTicketDescView.setText(getString(R$string._new_ad_free_ticket, count));
                doMoreView.setText(R$string.welfare_to_use);
                break;
        }
        if (state != 2) {
            WelfareManager.getInstance().cancelAdFreeCountdown();
        }
    }

    private CallbackResult setWelfareToPlay() {
        doMoreView.setText(R$string.welfare_to_play);
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the voucher summary stale so the first visible loads it. The header must be built
        // before updateLoginState and setupHeaderIcons touch its views.
        dataDirty = true;
        if (cardAdapter != null) {
            cardAdapter.onRestoreInstanceState(savedInstanceState);
        }
        initHeaderView();
        updateLoginState();
        setupHeaderIcons();

        if (!creditsUpgraded) {
            AssignmentPrefs.setCreditsUpgradePending(this.getContext(), true);
        }
    }

    /**
     * Needs listView from onCreateView. The title row's top margin equals the status bar height,
     * so it sits below the status bar. All header targets share clickListener, and the header is
     * then added as the list's header row.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(BaseApp.getInstance()).inflate(R$layout.fragment_welfare_integral_header_layout, null, false);
        levelNumView = headerView.findViewById(R$id.title_level_num);
        levelIconView = headerView.findViewById(R$id.title_level_icon);
        titleContainer = headerView.findViewById(R$id.welfare_title_container);
        RelativeLayout.LayoutParams titleContanerLayoutParams = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
        titleContanerLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight(BaseApp.getInstance());
        titleContainer.setLayoutParams(titleContanerLayoutParams);
        levelContainer = headerView.findViewById(R$id.welfare_title_level_container);
        explainIcon = headerView.findViewById(R$id.welfare_title_explain);
        ordersIcon = headerView.findViewById(R$id.welfare_title_orders);
        signInIcon = headerView.findViewById(R$id.welfare_title_sign_in);
        levelArrowView = headerView.findViewById(R$id.welfare_level_header_icon);
        //init click listener
        levelContainer.setOnClickListener(clickListener);
        explainIcon.setOnClickListener(clickListener);
        signInIcon.setOnClickListener(clickListener);
        ordersIcon.setOnClickListener(clickListener);

        adTicketDescView = (QgTextView) headerView.findViewById(R$id.welfare_advertisement_ticket_desc);

        coinTotalView = headerView.findViewById(R$id.tv_coin_total);
        coinTotalView.setOnClickListener(clickListener);
        coinDetailView = headerView.findViewById(R$id.tv_coin_detail);
        coinDetailView.setOnClickListener(clickListener);
        getCoinsView = headerView.findViewById(R$id.tv_get_coins);
        getCoinsView.setOnClickListener(clickListener);
        doMoreView = headerView.findViewById(R$id.tv_do_more);
        doMoreView.setOnClickListener(clickListener);

        View adFreeWordView = headerView.findViewById(R$id.rl_ad_free_card);
        adFreeWordView.setOnClickListener(clickListener);
        View adFreeButton = headerView.findViewById(R$id.v_do_more);
        adFreeButton.setOnClickListener(clickListener);

        ViewHelper.setPressFeedback(adFreeWordView, adFreeWordView, false);
        ViewHelper.setPressFeedback(getCoinsView, getCoinsView, false);

        listView.addHeaderView(headerView);
    }

    private void updateHeaderVisibility() {
        // Shows the level container only for a platform login; null-checked because it can run
        // before the header exists.
        if (BaseApp.getInstance().isPlatformLogined()) {
            if (levelContainer != null) {
                levelContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (levelContainer != null) {
                levelContainer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Same network and login gates as the other header actions before opening the level page.
     */
    private void openLevelPage() {
        if (!NetworkUtils2.isNetworkAvailable(this.getContext())) {
            ToastUtils.show(R$string.common_tips_no_internet);
        } else {
            WelfareStatHelper.reportClick("level");
            if (!BaseApp.getInstance().checkLoginAndMode(true)) {
                if (!BaseApp.getInstance().isPlatformLogined()) {
                    BaseApp.getInstance().startLogin();
                }
                return;
            }
            BaseApp.getInstance().openLevelPage(getContext());
        }
    }

    private void autoSignIn() {
        Logger2.debug("WelfareFragment", "clickToSignIn: "
                + WelfareManager.getInstance().isNeedSignIn()
                + " isShowGuide = " + guideShowing
                + " =========  source = " + WelfareManager.getInstance().getSource()
                + " RedPoint= " + RedDotManager.getInstance().hasRedDot("/welfare/sign_in")
        );
        // Proceeds when a sign-in is needed and no guide is showing. Otherwise it proceeds only
        // when the source is "tab", no guide shows and the sign-in red dot exists. For example, no
        // pending sign-in, source "tab" and a red dot give trySignIn(false, 1).
        if (!WelfareManager.getInstance().isNeedSignIn() || guideShowing) {
            if (!TextUtils.equals(WelfareManager.getInstance().getSource(), "tab")
                    || (guideShowing
                    || !RedDotManager.getInstance().hasRedDot("/welfare/sign_in"))) {
                return;
            }
        }
        trySignIn(false, WelfareManager.getInstance().isNeedSignIn() ? WelfareManager.getInstance().getSignInAlertStatus() : 1);
        // Clears the source and the need flag so the automatic attempt runs once per request.
        this.source = null;
        WelfareManager.getInstance().setNeedSignIn(false);
    }

    private void resumeSignIn() {
        // guideShowing is cleared first, so only the need-sign-in flag decides whether the
        // deferred sign-in runs.
        guideShowing = false;
        if (!WelfareManager.getInstance().isNeedSignIn() || guideShowing) {
            return;
        }
        trySignIn(false, WelfareManager.getInstance().getSignInAlertStatus());
        this.source = null;
        WelfareManager.getInstance().setNeedSignIn(false);
    }

    @Override
    public void onIntegralFailed() {
        // Re-arms the coin refresh for the next onFragmentVisible.
        needRefreshInfo = true;
    }

    @Override
    public void onIntegralUpdate(MyVirtualPointDto dto, boolean async) {
        // A total of 100 rising to 150 animates 100 to 150. An unchanged 150 with a pending reward
        // of 20 moves the total to 170 and animates 150 to 170. A stored 0 or a lower total is set
        // directly. The text size returns to 30 after the logged-out 24.
        needRefreshInfo = true;
        if (dto != null) {
            Logger2.debug("WelfareManager", " mIntegralNum = " + integralNum + " add mum = " + pendingAddNum);
            if (integralNum != 0 && integralNum < dto.getTotalAmount()) {
                animateIntegral(integralNum, dto.getTotalAmount());
                integralNum = dto.getTotalAmount();
            } else if (integralNum != 0 && integralNum == dto.getTotalAmount()
                    && pendingAddCoins) {
                if (pendingAddNum != 0) {
                    integralNum += pendingAddNum;
                    animateIntegral(integralNum - pendingAddNum, integralNum);
                }
            } else {
                coinTotalView.setText(formatCoin(dto.getTotalAmount()));
                integralNum = dto.getTotalAmount();
            }
            coinTotalView.setTextSize(30);
            pendingAddCoins = false;
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onTaskCardFailed() {
    }

}
