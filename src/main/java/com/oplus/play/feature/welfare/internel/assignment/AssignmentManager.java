/*
 * Sends the welfare requests for sign-in, point balance, reward claim, task list and exchange
 * card, and reports each result by posting an AssignmentEvent on the event bus instead of
 * returning it. Each event carries a REQ_ kind, a success flag and either the response DTO or an
 * Object[]{code, message} pair. Callers reach the single shared instance through getInstance() and
 * listen on the bus for the matching kind. The getters for cached card, coin market and task list
 * data drop any entry whose date stamp is not from today. Only queryTaskList fills a cache with
 * data, via setTaskList.
 */
package com.oplus.play.feature.welfare.internel.assignment;

import app.card.AssignmentEvent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;

import com.heytap.instant.game.web.proto.card.WelfareTaskCardDto;
import com.heytap.instant.game.web.proto.coinMarket.CoinMarketDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.signin.SignInDto;
import com.heytap.instant.game.web.proto.signin.SignInReqDto;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointReq;
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.TaskRewardReq;
import com.heytap.instant.game.web.proto.userTask.UserTaskQueryReq;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.CardRequester;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import welfare.api.ApiUrls;
import welfare.api.WelfareManager;
import app.request.RequestUrlBuilder;
import app.net.request.InstantResponse;
import app.net.request.NetworkClientUtil;
import app.net.request.QgNetworkClientUtil;
import app.net.request.RequestCallback;
import app.net.request.ResponseHandler;
import app.net.request.ErrorInfo;
import app.util.NetworkMonitor;
import log.Logger2;
import schedulers.SchedulerProvider;
import account.UserServiceHelper;

import java.util.Date;
import java.util.List;

@SuppressLint("CheckResult")
public class AssignmentManager {

    /**
     * Request kinds passed as the first AssignmentEvent argument, so subscribers can tell which
     * call a result belongs to; TurnCardActivity also posts REQ_REWARD events with this value
     * directly.
     */
    public static final int REQ_SIGNIN = 2;
    public static final int REQ_TASK_LIST = 3;
    public static final int REQ_REWARD = 5;
    public static final int REQ_MY_INTEGRAL = 13;
    public static final int REQ_WELFARE_CARD = 15;

    private final Context context;

    /**
     * Created lazily by the synchronized getInstance(), so every caller shares these caches and
     * the autoSignIn flag.
     */
    private static AssignmentManager instance;
    /**
     * Each cache is paired with a date field that the getters compare against today; the getters
     * only ever write null to a cache, and setTaskList is the one place that stores real data and
     * stamps its date.
     */
    private CardDto cardCache = null;
    private final Date cardCacheDate = null;
    private List taskListCache = null;
    private final Date coinMarketDate = null;
    private CoinMarketDto coinMarketCache = null;
    private Date taskListDate = null;
    private CardDto secondCardCache = null;
    private Date secondCardDate = null;
    private boolean autoSignIn;

    private AssignmentManager() {
        // Taken from BaseApp rather than from a caller, so the private constructor needs no
        // arguments; it is used for the network checks and the reward request.
        context = BaseApp.getInstance();
    }

    /**
     * Maps a card fetch result onto a REQ_WELFARE_CARD event; success means the response code
     * equals ResponseCode.SUCCESS, and the data is forwarded even when the code differs, so
     * listeners must check the flag first.
     */
    private static void onWelfareCardResponse(InstantResponse<WelfareTaskCardDto> instantResponse) throws Exception {
        boolean isSuccess = false;
        String code = instantResponse.getCode();
        if (ResponseCode.SUCCESS.getCode().equals(code)) {
            isSuccess = true;
        }
        WelfareTaskCardDto taskCardDto = instantResponse.getData();
        AssignmentEvent event = new AssignmentEvent(REQ_WELFARE_CARD, isSuccess, taskCardDto);
        EventBusHelper.post(event);
    }

    /**
     * Compares year, month and day of month of the stamp with the current local date, ignoring the
     * time; a stamp from 23:50 yesterday checked at 00:10 today gives false, so the cache expires
     * at local midnight, not after 24 hours.
     */
    private boolean isSameDay(Date date) {
        Date now = new Date(System.currentTimeMillis());
        return now.getYear() == date.getYear() && now.getMonth() == date.getMonth()
                && now.getDate() == date.getDate();
    }

    /**
     * Stores the list together with the current time, which is what lets getTaskList keep
     * returning it for the rest of the calendar day.
     */
    private void setTaskList(List info) {
        taskListCache = info;
        taskListDate = new Date(System.currentTimeMillis());
    }

    /**
     * Returns the cached card only when both the card and its stamp are present and the stamp is
     * from today; otherwise it clears the field and returns null, so a null result means callers
     * must fetch again.
     */
    public CardDto getCard() {
        if (cardCache == null || cardCacheDate == null || !isSameDay(cardCacheDate)) {
            cardCache = null;
        }
        return cardCache;
    }

    public CardDto getSecondCard() {
        if (secondCardCache == null || secondCardDate == null || !isSameDay(secondCardDate)) {
            secondCardCache = null;
        }
        return secondCardCache;
    }

    /**
     * Same day-expiry rule as getCard, but it returns null explicitly in the expired branch; the
     * result is the same.
     */
    public CoinMarketDto getCoinMarket() {
        if (coinMarketCache == null || coinMarketDate == null || !isSameDay(coinMarketDate)) {
            coinMarketCache = null;
            return null;
        }
        return coinMarketCache;
    }

    /**
     * Yields the list stored by the last successful queryTaskList only if that happened today; a
     * list from a previous day is dropped here on the next read.
     */
    public List getTaskList() {
        if (taskListCache == null || taskListDate == null || !isSameDay(taskListDate)) {
            taskListCache = null;
        }
        return taskListCache;
    }

    /**
     * Fetches the exchange card on the SchedulerProvider scheduler. If there is no CardRequester
     * instance or no network, nothing is sent and no event is posted, so listeners get no result
     * for that call. A stream error posts a failed REQ_WELFARE_CARD event with null data.
     */
    public void reqExchange(Long pointMax, Long pointMin) {
        if (CardRequester.getInstance() != null && NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
            CardRequester.getInstance().fetchCard(pointMax, pointMin).subscribeOn(SchedulerProvider.get()).subscribe(AssignmentManager::onWelfareCardResponse, throwable -> {
                Logger2.error("AssignmentManager", "reqExchange error" + throwable);
                EventBusHelper.post(new AssignmentEvent(REQ_WELFARE_CARD, false, null));
            });
        }
    }

    /**
     * 执行签到
     */
    public void doSignIn() {
        // 网络不可用，活动状态的网络，返回
        if (!NetworkMonitor.isNetworkAvailable(context)) {
            // Error codes in the Object[] payloads follow one pattern across this class: "-3"
            // means no network before sending, "-2" a transport error, "-1" a success code without
            // usable data; server failures pass the server's own code and message through.
            EventBusHelper.post(new AssignmentEvent(REQ_SIGNIN, false, new Object[]{"-3", "网络错误"}));
            return;
        }
        // The sign-in request carries only the platform token and travels as the params builder's
        // tag; the URL comes from ApiUrls.TaskUrls.
        SignInReqDto reqDto = new SignInReqDto();
        reqDto.setToken(UserServiceHelper.platformToken());
        String params = reqDto.toString();
        Logger2.debug("AssignmentManager", "reqDoSignIn req=" + params);
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.setTag(reqDto);

        // 发送签到请求
        QgNetworkClientUtil.sendPostRequest(ApiUrls.TaskUrls.getSigninUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {

            @Override
            public void onError(ResponseError responseError) {
                Logger2.error("AssignmentManager", "reqDoSignIn error" + responseError);
                AssignmentEvent event = new AssignmentEvent(REQ_SIGNIN, false, new Object[]{"-2", "网络错误"});
                EventBusHelper.post(event);
            }

            @Override
            public void onSuccess(Response response) {
                // A null response only logs and returns without posting, so REQ_SIGNIN listeners
                // receive no event for that call.
                if (response == null) {
                    Logger2.error("AssignmentManager", "reqDoSignIn response null");
                    return;
                }
                String code = response.getCode();
                String msg = response.getMsg();
                SignInDto signDto = null;
                // The payload type is checked rather than cast blindly; any other type leaves
                // signDto null, which on a success code ends in the "-1" failure below.
                if (response.getData() instanceof SignInDto) {
                    signDto = (SignInDto) response.getData();
                }
                Logger2.debug("AssignmentManager", "reqDoSignIn code=" + code + ", msg=" + msg + ", ret=" + signDto);

                if (ResponseCode.SUCCESS.getCode().equals(code)) {
                    if (signDto != null) {
                        EventBusHelper.post(new AssignmentEvent(REQ_SIGNIN, true, signDto));
                    } else {
                        EventBusHelper.post(new AssignmentEvent(REQ_SIGNIN, false, new Object[]{"-1", "网络错误"}));
                    }
                } else {
                    // A non-success code forwards the server's code and message unchanged, so the
                    // UI can show the server's text.
                    EventBusHelper.post(new AssignmentEvent(REQ_SIGNIN, false, new Object[]{code, msg}));
                }
            }
        });
    }

    /**
     * 查询我的金币金额
     */
    public void queryMyIntegral() {
        // Unlike doSignIn and requestReward, this query does not check the network first; a
        // missing connection surfaces through onError. The token and point type 1 are sent as the
        // builder's tag.
        MyVirtualPointReq reqDto = new MyVirtualPointReq();
        reqDto.setToken(UserServiceHelper.platformToken());
        reqDto.setVirtualPointType(1);
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.setTag(reqDto);

        // 发送积分查询请求
        QgNetworkClientUtil.sendPostRequest(ApiUrls.InstantGameUrls.getPointQueryUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {

            @Override
            public void onError(ResponseError responseError) {
                Logger2.error("AssignmentManager", "reqMyIntegral error" + responseError);
                // Failures of this request post a null payload rather than an Object[] code pair,
                // so listeners for REQ_MY_INTEGRAL cannot read an error code.
                EventBusHelper.post(new AssignmentEvent(REQ_MY_INTEGRAL, false, null));
            }

            @Override
            public void onSuccess(Response response) {
                if (response == null) {
                    Logger2.error("AssignmentManager", "reqMyIntegral response null");
                    return;
                }
                boolean isSuccess = false;
                String code = response.getCode();
                String msg = response.getMsg();
                MyVirtualPointDto retDto = null;
                // Success needs both the success code and a MyVirtualPointDto payload; a success
                // code with any other data is downgraded to a failure carrying null.
                if (ResponseCode.SUCCESS.getCode().equals(code)) {
                    isSuccess = true;
                    if (response.getData() instanceof MyVirtualPointDto) {
                        retDto = (MyVirtualPointDto) response.getData();
                    }
                    if (null == retDto) {
                        isSuccess = false;
                    }
                }
                AssignmentEvent event = new AssignmentEvent(REQ_MY_INTEGRAL, isSuccess, retDto);
                EventBusHelper.post(event);
                // The debug log is written only when a DTO was parsed, so failed responses leave
                // no debug line here.
                if (retDto != null) {
                    Logger2.debug("AssignmentManager", "reqMyIntegral code=" + code + ", msg=" + msg + ", ret=" + retDto);
                }
            }
        });
    }

    /**
     * 领奖
     */
    public void requestReward(final long taskId, String bizType, TaskRewardCallback callback) {
        // 网络不可用，活动状态的网络，返回
        if (!NetworkMonitor.isNetworkAvailable(context)) {
            EventBusHelper.post(new AssignmentEvent(REQ_REWARD, false, new Object[]{"-3", "网络错误"}));
            return;
        }

        // The claim names the task by id and business type, both taken from the UserTaskDto that
        // the caller holds, plus the current platform token.
        TaskRewardReq req = new TaskRewardReq();
        req.setToken(UserServiceHelper.platformToken());
        req.setTaskId(taskId);
        req.setBizType(bizType);

        String url = ApiUrls.TaskUrls.getTaskRewardUrl();
        Logger2.debug("AssignmentManager", "reqReward req=" + req.toString());

        // This request goes through NetworkClientUtil with a typed RequestCallback instead of
        // QgNetworkClientUtil, so the DTO arrives already typed in onData. The final flag is the
        // dev mode helper's readiness.
        NetworkClientUtil.request(context, url, req, new RequestCallback<TaskRewardDto>() {
            @Override
            public void onBizError(ErrorInfo errorInfo) {
                // A business error is reported with the generic "-2" pair, and the server's code
                // and message only go to the log.
                Logger2.error("AssignmentManager", "reqReward error =" + errorInfo.getCode() + " error msg = " + errorInfo.getMessage());
                AssignmentEvent event = new AssignmentEvent(REQ_REWARD, false, new Object[]{"-2", "网络错误"});
                EventBusHelper.post(event);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Unlike onBizError, this path hands the ErrorInfo code and message to listeners.
                AssignmentEvent event = new AssignmentEvent(REQ_REWARD, false, new Object[]{errorInfo.getCode(), errorInfo.getMessage()});
                EventBusHelper.post(event);
                Logger2.error("AssignmentManager", "reqReward Failure =" + errorInfo.getCode() + " error msg = " + errorInfo.getMessage());
            }

            @Override
            public void onData(TaskRewardDto ret) {
                // The callback runs before the REQ_REWARD event is posted, and only for a non-null
                // result, so a caller's UI update happens first; a null result skips the callback
                // and posts the "-1" failure.
                if (ret != null) {
                    // 提供回调
                    if (callback != null) {
                        Logger2.debug("AssignmentManager", "reqReward , ret=" + ret);
                        callback.onRewardReceived(ret);
                    }

                    AssignmentEvent event = new AssignmentEvent(REQ_REWARD, true, ret);
                    EventBusHelper.post(event);
                } else {
                    AssignmentEvent event = new AssignmentEvent(REQ_REWARD, false, new Object[]{"-1", "网络错误"});
                    EventBusHelper.post(event);
                }
            }

        }, AppBusinessFacade.INSTANCE.getDevModeHelper().isReady());
    }

    /**
     * 查询任务列表
     */
    public void queryTaskList() {
        // Requests the user's task list with only the token; on a success code with a List payload
        // the result is cached for the day and also posted as REQ_TASK_LIST.
        UserTaskQueryReq reqDto = new UserTaskQueryReq();
        reqDto.setToken(UserServiceHelper.platformToken());
        Logger2.debug("AssignmentManager", "reqTaskList req=" + reqDto);
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.setTag(reqDto);

        // 发送任务列表请求
        QgNetworkClientUtil.sendPostRequest(ApiUrls.TaskUrls.getTaskCardUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {

            @Override
            public void onError(ResponseError responseError) {
                Logger2.error("AssignmentManager", "reqTaskList error" + responseError);
                AssignmentEvent event = new AssignmentEvent(REQ_TASK_LIST, false, new Object[]{"-2", "网络错误"});
                EventBusHelper.post(event);
            }

            @Override
            public void onSuccess(Response response) {
                if (response == null) {
                    Logger2.error("AssignmentManager", "reqTaskList response null");
                    return;
                }
                String code = response.getCode();
                String msg = response.getMsg();
                List retDto = null;
                if (response.getData() instanceof List) {
                    retDto = (List) response.getData();
                }
                Logger2.debug("AssignmentManager", "reqTaskList code=" + code + ", msg=" + msg + ", ret=" + retDto);

                if (ResponseCode.SUCCESS.getCode().equals(code)) {
                    // Caching happens only on this path, so a failed refresh leaves any list
                    // cached earlier today readable through getTaskList.
                    if (retDto != null) {
                        // 将结果缓存
                        setTaskList(retDto);
                        EventBusHelper.post(new AssignmentEvent(REQ_TASK_LIST, true, retDto));
                    } else {
                        EventBusHelper.post(new AssignmentEvent(REQ_TASK_LIST, false, new Object[]{"-1", "网络错误"}));
                    }
                } else {
                    EventBusHelper.post(new AssignmentEvent(REQ_TASK_LIST, false, new Object[]{code, msg}));
                }
            }
        });
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance; the instance is
     * never replaced once made.
     */
    public synchronized static AssignmentManager getInstance() {
        if (instance == null) {
            instance = new AssignmentManager();
        }
        return instance;
    }

    /**
     * Whether the sign-in row signs in by itself when it is bound; the row clears it after that
     * one click.
     */
    public boolean isAutoSignIn() {
        return autoSignIn;
    }

    public void setAutoSignIn(boolean autoSignIn) {
        this.autoSignIn = autoSignIn;
    }

    /**
     * The day cell of the current turn (today's signed cell, or the next one to sign) and whether
     * today is signed in, so the row shows the signed days.
     */
    public Pair<Integer, Boolean> getSignInState(CurrentTurnSignInDto dto) {
        // The list size counts signed cells; if today is signed, the current cell is the last one
        // (size - 1), otherwise it is the next unsigned one (size). For example 3 entries signed
        // today gives (2, true), and 3 entries not yet signed gives (3, false).
        int signedDays = dto.getSignIns() == null ? 0 : dto.getSignIns().size();
        boolean signedToday = WelfareManager.getInstance().isSignedInToday(dto);
        return new Pair<>(signedToday ? signedDays - 1 : signedDays, signedToday);
    }

    /**
     * Package-private hook that lets a caller react to a claimed reward before the REQ_REWARD
     * event is posted.
     */
    interface TaskRewardCallback {
        void onRewardReceived(TaskRewardDto ret);
    }
}
