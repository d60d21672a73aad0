/*
 * Singleton that backs a welfare page: it sends sign-in, sign-in-record, task-reward,
 * point-balance, voucher and membership-grant requests, and turns fetched card responses into
 * listener callbacks or adapter updates. Results come back through the callback interfaces
 * declared here, through CardVisitor lambdas, or as TaskClaimResult events posted on the event
 * bus. Several fields are shared state across calls: a cached sign-in record that getSignInInfo
 * reuses until clearSignInCache runs, the page and card ids that loadMallCards reads and
 * fillMallCardData overwrites, a locked list of expired vouchers filled by a background filter and
 * drained by popExpiredVoucher, and the signInPending and loadingCards flags. Expired-voucher
 * state also persists in preferences as a JSON map from voucher id to "true" (already shown) or
 * "false" (known but not shown).
 */
package welfare.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.heytap.game.instant.platform.proto.activity.welfare.GrantAmberMemberWelfareReq;
import com.heytap.game.instant.platform.proto.request.QueryVoucherSummaryReq;
import com.heytap.game.instant.platform.proto.response.VoucherSummaryRsp;
import com.heytap.instant.game.web.proto.captcha.CaptchaReq;
import com.heytap.instant.game.web.proto.card.AmberMemberWelfareCardDto;
import com.heytap.instant.game.web.proto.card.CommodityDto;
import com.heytap.instant.game.web.proto.card.CommodityLableDto;
import com.heytap.instant.game.web.proto.card.MallCardDto;
import com.heytap.instant.game.web.proto.card.MallChannelDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.card.PromotionActivityDto;
import com.heytap.instant.game.web.proto.card.WelfareTaskCardDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.signin.SignInDto;
import com.heytap.instant.game.web.proto.signin.SignInRecordsQueryDto;
import com.heytap.instant.game.web.proto.signin.SignInReqDto;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointReq;
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.TaskRewardReq;
import com.heytap.instant.game.web.proto.voucher.rsp.KebiVoucherInfoDto;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.GameReportDto;
import com.nearme.play.model.data.LinkInfoDto;
import com.nearme.play.model.data.PageSectionDto;
import com.nearme.play.model.data.ResourceSpecDto;
import com.nearme.play.model.data.SectionGroupDto;
import com.nearme.play.model.data.TaskListDto;
import com.nearme.play.model.data.TextInfoDto;
import com.nearme.play.model.data.UserTaskDto2;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.CardRequester;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;
import com.oplus.play.middleware.comp.common.util.TopActivityProvider;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.AuthResColor;
import com.oplus.play.middleware.comp.common.util.BrandUtil;
import com.oplus.play.middleware.comp.common.util.CardListDataManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.platform.usercenter.tools.ApkInfoHelper;

import app.assets.UserAssetsManager;
import app.request.RequestUrlBuilder;
import app.net.request.ErrorInfo;
import app.net.request.InstantResponse;
import app.net.request.NetworkClientUtil;
import app.net.request.QgNetworkClientUtil;
import app.net.request.RequestCallback;
import app.net.request.ResponseHandler;
import app.render.TimeFormatter;
import app.stat2.DevStatUtil;
import app.util.JsonUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;
import app.util3.ToastHelper;
import app.welfare.WelfareStatReporter;
import account.UserServiceHelper;
import account.UserSession;
import banner.CardPage;
import banner.PageState;
import redpoint.RedPointManager;
import sn.CardListController;
import log.Logger2;
import com.nearme.play.R;
import callback.CardVisitor;

import com.google.common.util.concurrent.FutureCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WelfareManager {
    /**
     * Created lazily by getInstance; the constructor is private, so this is the only way to get a
     * manager.
     */
    private static WelfareManager instance;
    /**
     * Every access locks on this list itself, because filterExpiredVouchers writes it on a worker
     * thread while isVoucherListEmpty and popExpiredVoucher read it from callers on other threads.
     */
    private List<KebiVoucherInfoDto> expiredVouchers = new ArrayList<KebiVoucherInfoDto>();
    private String pageName;
    private Context context;
    /**
     * Last sign-in record response; null means it was never fetched, was cleared, or the last
     * response had no usable data, and in each case getSignInInfo goes back to the network.
     */
    private CurrentTurnSignInDto currentSignIn = null;
    private String sourceTag;
    private UserTaskDto2 currentItem;
    /**
     * Together with cardId, this picks the card that loadMallCards fetches; both are set through
     * the setters and overwritten by fillMallCardData when the mall response carries ids.
     */
    private long pageId;
    private long cardId;
    /**
     * Stays 0 until a matching parseSignInUri call sets it to 4 or 5.
     */
    private int fromType;

    /**
     * 按页面id记录的卡片id列表
     */
    private final Map<Long, List<Long>> pendingRewards = new HashMap<>();
    /**
     * Set true only by parseSignInUri for a matching link, cleared by it for an empty or
     * unparsable link, and otherwise changed only through setSignInPending.
     */
    private boolean signInPending = false;

    /**
     * Holds the application context rather than an activity, so the singleton can keep it for the
     * life of the process.
     */
    private WelfareManager() {
        context = BaseApp.getInstance();
    }

    public static WelfareManager getInstance() {
        // The check and the creation both sit inside the class lock, so concurrent first callers
        // get the same instance; every call takes the lock.
        synchronized (WelfareManager.class) {
            if (null != instance) return instance;
            else {
                instance = new WelfareManager();
                return instance;
            }
        }
    }

    /**
     * 判断当前是否已签到
     */
    public boolean isSignedInToday(CurrentTurnSignInDto dto) {
        // dto must not be null, because it is dereferenced before any check.
        List<SignInDto> signInDtoList = dto.getSignIns();

        boolean isSignedInToday = false;
        // A missing or empty record list counts as not signed in today.
        if (signInDtoList != null && !signInDtoList.isEmpty()) {
            // The server's current time from the response is used when present; the device clock
            // is only the fallback.
            Date currentTime = dto.getCurrentTime();
            if (null == currentTime) {
                currentTime = new Date(System.currentTimeMillis());
            }
            // Only the last record in the list is compared with the current time.
            Date signedDate = new Date(signInDtoList.get(signInDtoList.size() - 1).getSigninTime());

            // Compares calendar year, month and day through the Date getters, which use the
            // device's default time zone; for example 23:50 on the 5th and 00:10 on the 6th are 20
            // minutes apart but give false.
            if (currentTime.getYear() == signedDate.getYear() &&
                    currentTime.getMonth() == signedDate.getMonth() &&
                    currentTime.getDate() == signedDate.getDate()) {
                isSignedInToday = true;
            }
        }

        return isSignedInToday;
    }

    /**
     * 根据页面id和卡片id请求相应的卡片内容
     */
    @SuppressLint("CheckResult")
    public void queryWelfareTask(WelfareCardListener listener, Long pageId, Long cardId) {
        // With no requester or no network, this returns without calling the listener at all.
        if (CardRequester.getInstance() == null || !NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
            return;
        }
        // The card response is handed to dispatchWelfareCard on the main thread.
        CardRequester.getInstance().fetchCard(pageId, cardId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cardRsp -> dispatchWelfareCard(listener, cardId, cardRsp));
    }

    /**
     * Routes by the runtime type of the response data: a welfare-task card goes to onWelfareTask
     * and a membership welfare card to onAmberMemberWelfare; any other type, null data or a null
     * listener leads to no call.
     */
    private static void dispatchWelfareCard(WelfareCardListener listener, Long cardId, InstantResponse cardRsp) throws Exception {
        if (cardRsp.getData() instanceof WelfareTaskCardDto) {
            WelfareTaskCardDto card = (WelfareTaskCardDto) cardRsp.getData();
            if (card != null && listener != null) {
                listener.onWelfareTask(card, cardId);
            }
        } else if (cardRsp.getData() instanceof AmberMemberWelfareCardDto) {
            AmberMemberWelfareCardDto card = (AmberMemberWelfareCardDto) cardRsp.getData();
            if (card != null && listener != null) {
                listener.onAmberMemberWelfare(card, cardId);
            }
        }
    }

    /**
     * The visitor receives the summary on success and null on a transport error, a null response
     * or an unsuccessful response, so callers must handle null.
     */
    public void queryVoucherSummary(CardVisitor<VoucherSummaryRsp, Void> voucherSumVisitor) {
        QueryVoucherSummaryReq voucherSummaryReq = new QueryVoucherSummaryReq();
        voucherSummaryReq.setToken(UserServiceHelper.platformToken());
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        // The request object travels as the builder's tag, the same pattern used for the other
        // POST calls in this class.
        builder.setTag(voucherSummaryReq);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.VipVoucherUrls.getVoucherSummaryUrl(), builder.build(), InstantResponse.class, new ResponseHandler<InstantResponse<VoucherSummaryRsp>>() {

            @Override
            public void onError(ResponseError error) {
                voucherSumVisitor.invoke(null);
            }

            @Override
            public void onSuccess(InstantResponse<VoucherSummaryRsp> data) {
                if (data == null || !data.isSuccess()) {
                    // Reuses the error path so both kinds of failure give the visitor the same
                    // null.
                    onError(null);
                    return;
                }

                voucherSumVisitor.invoke(data.getData());
            }
        });
    }

    public void requestExpiredCoupons() {

        // Day stamp written by filterExpiredVouchers when a filtered list still had entries to
        // show.
        long saveTime = QuickGamePrefs.getWelfareKepiExpireTime();
        // 如果本地保存的时间是当天，不再请求
        if (TimeFormatter.INSTANCE.isSameDay(System.currentTimeMillis(), saveTime)) {
            return;
        }
        String token = UserSession.getPlatformToken2();
        RequestUrlBuilder requestUrlBuilder = new RequestUrlBuilder.ParamsBuilder()
                .putString("token", token)
                .build();
        // Success hands the list to the background filter; failure only logs, leaving
        // expiredVouchers and the stored map as they were.
        QgNetworkClientUtil.sendGetRequest(ApiUrls.InstantGameUrls.getVoucherExpireUrl(), requestUrlBuilder, Response.class, new ResponseHandler<Response<List<KebiVoucherInfoDto>>>() {

            @Override
            protected void onError(ResponseError error) {
                Logger2.info("WelfareManager", "reqCouponsExpireInfo onFailure " + error.toString());
            }

            @Override
            protected void onSuccess(Response<List<KebiVoucherInfoDto>> result) {
                // 返回数据为null或空的时候，不作处理
                if (result == null || !result.isSuccess() || result.getData() == null || result.getData().isEmpty()) {
                    Logger2.info("WelfareManager", "reqCouponsExpireInfo onSuccess is not data");
                    return;
                }

                // Filtering reads and writes preferences, so it runs on a worker thread rather
                // than in the response callback.
                filterVouchersAsync(result.getData());

            }
        });
    }

    /**
     * Marks the stored vouchers as shown on a worker thread, off the caller of popExpiredVoucher.
     */
    private void markVouchersExpiredAsync() {
        ThreadUtils.executeWork(WelfareManager::markVouchersExpired);
    }

    /**
     * Sets every voucher id already in the stored map to "true", so the next filter pass drops
     * them; with no stored text, an empty map is written back.
     */
    private static void markVouchersExpired() {
        final String lightCoinText = QuickGamePrefs.getMessageBoxText(BaseApp.getInstance(), "expire_voucher");
        Map<String, String> expireVoucherMap = JsonUtils.jsonToMap(lightCoinText);

        if (expireVoucherMap == null) {
            expireVoucherMap = new HashMap<>();
        }

        // Only values of existing keys are replaced while iterating keySet, which does not change
        // the map's structure, so iteration stays valid.
        for (String voucherId : expireVoucherMap.keySet()) {
            expireVoucherMap.put(voucherId, "true");
        }
        QuickGamePrefs.saveMessageBoxText(BaseApp.getInstance(), JsonUtils.toJson(expireVoucherMap), "expire_voucher");
    }

    private void filterVouchersAsync(List<KebiVoucherInfoDto> vouList) {
        ThreadUtils.executeWork(() -> filterExpiredVouchers(vouList));
    }

    /**
     * Drops vouchers already marked "true", records the rest as "false" and publishes the
     * survivors; for example, stored {A:true} and a server list of A and B give list [B], map
     * {A:true, B:false}, a saved day stamp and expiredVouchers = [B].
     */
    private void filterExpiredVouchers(List<KebiVoucherInfoDto> vouList) {
        final String lightCoinText = QuickGamePrefs.getMessageBoxText(BaseApp.getInstance(), "expire_voucher");
        Map<String, String> expireVoucherMap = JsonUtils.jsonToMap(lightCoinText);

        if (expireVoucherMap == null) {
            expireVoucherMap = new HashMap<>();
        }

        // Removal through the iterator changes the passed list in place, which here is the list
        // inside the server response.
        for (Iterator<KebiVoucherInfoDto> iterator = vouList.iterator(); iterator.hasNext(); ) {
            KebiVoucherInfoDto voucherInfoDto = iterator.next();
            // 已经显示过提示过了的去除
            if ("true".equals(expireVoucherMap.get(voucherInfoDto.getVouId()))) {
                iterator.remove();
            } else {
                expireVoucherMap.put(voucherInfoDto.getVouId(), "false");
            }
        }

        // The day stamp is saved only when something is left to show, so if every voucher was
        // already shown, a later requestExpiredCoupons call on the same day still queries.
        if (!vouList.isEmpty()) {
            QuickGamePrefs.saveWelfareKepiExpireTime();
        }

        QuickGamePrefs.saveMessageBoxText(BaseApp.getInstance(), JsonUtils.toJson(expireVoucherMap), "expire_voucher");

        // Replaces rather than appends, so the in-memory list reflects only the most recent filter
        // pass.
        synchronized (expiredVouchers) {
            expiredVouchers.clear();
            expiredVouchers.addAll(vouList);
        }

    }

    public boolean isVoucherListEmpty() {
        synchronized (expiredVouchers) {
            return expiredVouchers.isEmpty();
        }
    }

    /**
     * Wraps the grant request so the red points are cleared on a successful grant right after the
     * visitor is told.
     */
    public void grantAmberMemberWelfare(int welfareId, CardVisitor<Boolean, Void> visitor) {
        requestGrantAmberWelfare(welfareId, (granted) -> handleAmberGrantResult(visitor, granted));
    }

    private void requestGrantAmberWelfare(int welfareId, CardVisitor<Boolean, Void> consumer) {
        GrantAmberMemberWelfareReq req = new GrantAmberMemberWelfareReq();
        req.setToken(UserServiceHelper.platformToken());
        req.setWelfareId(welfareId);
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.setTag(req);
        // The grant counts as successful only when the response data is a Boolean true; a
        // transport error, a null response or any other data gives false.
        QgNetworkClientUtil.sendPostRequest(ApiUrls.AmberWelfareUrls.getAmberWelfareGrantUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            protected void onError(ResponseError error) {
                consumer.invoke(false);
            }

            @Override
            protected void onSuccess(Response response) {
                if (response != null && response.getData() instanceof Boolean) {
                    boolean isSuccess = (boolean) response.getData();
                    if (isSuccess) {
                        consumer.invoke(true);
                        return;
                    }
                }
                consumer.invoke(false);
            }
        });
    }

    /**
     * 处理琥珀会员福利的领取结果
     */
    private static Void handleAmberGrantResult(CardVisitor<Boolean, Void> visitor, Boolean isGranted) {
        // Both null and false count as not granted and leave the red points untouched.
        if (isGranted != null && isGranted) {
            visitor.invoke(true);
            // 更新红点
            RedPointManager.getInstance().removePoint("/welfare/week_amber");
            RedPointManager.getInstance().unregister(String.valueOf(18));
        } else {
            visitor.invoke(false);
        }

        return null;
    }


    /**
     * 签到记录查询
     */
    public void loadSignInRecords() {
        // Refreshes the cached record with no callback, so only currentSignIn is updated.
        requestSignInRecords(null);
    }

    /**
     * 获取签到记录
     */
    public void getSignInInfo(CurrentTurnSignInCallback callback) {
        // A cached record is delivered at once without a request; with no cache, the callback is
        // called only if the server answers, since the error path only logs.
        if (currentSignIn == null) {
            requestSignInRecords(callback);
        } else if (callback != null) {
            callback.onSignInRecords(currentSignIn);
        }
    }

    /**
     * 签到信息的请求，并置入缓存
     */
    private void requestSignInRecords(CurrentTurnSignInCallback callback) {
        // 构造基本请求
        SignInRecordsQueryDto queryDto = new SignInRecordsQueryDto();
        // 请求token
        queryDto.setToken(UserServiceHelper.platformToken());
        // 打印log
        Logger2.info("WelfareManager", "reqSignInList req=" + queryDto);
        // Sends the query with only the platform token set.
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder().setTag(queryDto);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.InstantGameUrls.getSigninQueryUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onError(ResponseError error) {
                Logger2.error("WelfareManager", "reqSignInList error" + error);
            }

            @Override
            public void onSuccess(Response response) {
                if (response == null) {
                    Logger2.error("WelfareManager", "reqSignInList response null");
                    return;
                }
                String code = response.getCode();
                String msg = response.getMsg();
                CurrentTurnSignInDto ret = response.getData() instanceof CurrentTurnSignInDto ? (CurrentTurnSignInDto) response.getData() : null;
                // The cache is overwritten even for a non-success code; when the data is not a
                // CurrentTurnSignInDto it becomes null and the next getSignInInfo fetches again.
                currentSignIn = ret;
                // The result is logged only when a callback was supplied.
                if (callback != null) {
                    callback.onSignInRecords(currentSignIn);
                    Logger2.info("WelfareManager", "reqSignInList code=" + code + ", msg=" + msg + ", ret=" + currentSignIn);
                }
            }
        });
    }

    /**
     * 请求执行签到
     */
    public void doSignIn(SignInCallback callback, String ticket) {
        // Without a network the method returns and neither callback method runs.
        if (!NetworkMonitor.isNetworkAvailable(context)) {
            return;
        }
        // 构造基本请求
        SignInReqDto reqDto = new SignInReqDto();
        // 请求token
        reqDto.setToken(UserServiceHelper.platformToken());

        // The ticket from the captcha step is wrapped into the sign-in request.
        CaptchaReq captchaReq = new CaptchaReq();
        captchaReq.setTicket(ticket);

        reqDto.setCaptchaReq(captchaReq);

        Logger2.info("WelfareManager", "reqDoSignIn req=" + reqDto);
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.setTag(reqDto);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.InstantGameUrls.getSigninUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onError(ResponseError error) {
                Logger2.error("WelfareManager", "reqDoSignIn error" + error);
                if (callback != null) {
                    // Transport errors pass the error message, while business failures below pass
                    // the response code, so onSignInFailed may receive either kind of string.
                    callback.onSignInFailed(error.message);
                }
            }

            @Override
            public void onSuccess(Response response) {
                // A null response calls neither callback method.
                if (response == null) {
                    Logger2.error("WelfareManager", "reqDoSignIn response null");
                    return;
                }
                String code = response.getCode();
                String msg = response.getMsg();
                SignInDto ret = response.getData() instanceof SignInDto ? (SignInDto) response.getData() : null;
                Logger2.info("WelfareManager", "reqDoSignIn code=" + code + ", msg=" + msg + ", ret=" + ret);
                // Success needs a matching code and a SignInDto payload; a success code carrying
                // other data calls neither method.
                if (ResponseCode.SUCCESS.getCode().equals(code)) {
                    if (ret != null && callback != null) {
                        callback.onSignInSuccess(ret);
                    }
                } else {
                    if (callback != null) {
                        callback.onSignInFailed(code);
                    }
                }
            }
        });
    }

    /**
     * 清除签到记录缓存
     */
    public void clearSignInCache() {
        currentSignIn = null;
    }

    /**
     * Claims a task's reward; item must not be null, and the outcome is posted as a
     * TaskClaimResult event and reported to stats, with a toast on failure.
     */
    public void requestTaskReward(UserTaskDto2 item, final String fromTag) {
        if (!NetworkMonitor.isNetworkAvailable(context)) {
            return;
        }
        TaskRewardReq rewardReq = new TaskRewardReq();

        // 请求token
        String token = UserServiceHelper.platformToken();
        // 构造基本请求
        rewardReq.setToken(token);
        rewardReq.setTaskId(item.getTaskId());
        rewardReq.setBizType(item.getBizType());
        // 打印log
        Logger2.info("WelfareManager", "reqReward req=" + rewardReq);
        // Uses a different client from the other requests here, passing the top activity's request
        // context and the dev-mode request config.
        NetworkClientUtil.request(TopActivityProvider.getInstance().getRequestContext(), ApiUrls.InstantGameUrls.getTaskRewardUrl(), rewardReq, new RequestCallback<TaskRewardDto>() {

            @Override
            public void onData(TaskRewardDto taskRewardDto) {
                if (taskRewardDto != null) {
                    Logger2.info("WelfareManager", "reqReward success = TaskRewardDto = " + taskRewardDto);
                    // The success event carries the item's card and page ids so subscribers can
                    // find the card; failure events below carry 0 for both.
                    EventBusHelper.post(new TaskClaimResult(true, taskRewardDto, item.getCardId(), item.getPageId()));
                    // 更新任务红点
                    int count = RedPointManager.getInstance().getCount("/welfare/task");
                    // Lowers the task red-point count by one but never below zero: a count of 3
                    // becomes 2 and a count of 0 stays untouched.
                    if (count > 0) {
                        RedPointManager.getInstance().updateCount("/welfare/task", count - 1, RedPointCalculateType.REPLACE);
                    }
                    reportRewardResult(item, "success", fromTag, "", "");
                } else {
                    reportRewardResult(item, "fail", fromTag, "", "reward dto null");
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                EventBusHelper.post(new TaskClaimResult(false, null, 0L, 0L));
                ToastHelper.getInstance(context).showLong(context.getResources().getString(R.string.reward_failed_tip));
                Logger2.error("WelfareManager", "reqReward Failure =" + error.getCode() + " error msg = " + error.getMessage());
                // On errors the error message is passed in the fromTag position and the code and
                // message fill the error fields, so fromTag itself is not reported.
                reportRewardResult(item, "fail", error.getMessage(), error.getCode(), error.getMessage());
            }

            @Override
            public void onBizError(ErrorInfo error) {
                EventBusHelper.post(new TaskClaimResult(false, null, 0L, 0L));
                ToastHelper.getInstance(context).showLong(context.getResources().getString(R.string.reward_failed_tip));
                Logger2.error("WelfareManager", "reqReward error =" + error.getCode() + " error msg = " + error.getMessage());
                reportRewardResult(item, "fail", error.getMessage(), error.getCode(), error.getMessage());
            }
        },AppBusinessFacade.INSTANCE.getDevModeHelper().getRequestConfig());
    }

    /**
     * Converts each numeric field of the item to a string because the stat reporter takes only
     * strings.
     */
    private void reportRewardResult(UserTaskDto2 item, String taskStatus, String fromTag, String errorCode, String errorDesc) {
        WelfareStatReporter.reportDailyTaskClick(String.valueOf(item.getPageId()), String.valueOf(item.getCardId()), String.valueOf(item.getSvrCardCode()), String.valueOf(item.getCardPos()),
                fromTag, String.valueOf(item.getTaskId()), String.valueOf(item.getAmount()), taskStatus, errorCode, errorDesc);
    }

    /**
     * Fetches the mall card for the stored pageId and cardId; errors are only logged, and without
     * a requester or network nothing happens.
     */
    @SuppressLint("CheckResult")
    public void loadMallCards(CardListController adapter) {
        if (CardRequester.getInstance() == null || !NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
            return;
        }
        CardRequester.getInstance().fetchCard(pageId, cardId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cardRsp -> updateMallCard(adapter, cardRsp),
                        error -> Logger2.error("WelfareManager", "loadMallCards error " + error));
    }

    /**
     * Finds every adapter card with server code 1042 and, for each PageSectionDto resource inside
     * it, fills the section from the mall response and notifies the adapter along with whether the
     * session is ready.
     */
    private void updateMallCard(CardListController adapter, InstantResponse cardRsp) throws Exception {
        MallCardDto mallCard = (MallCardDto) cardRsp.getData();
        if (mallCard == null || adapter == null || adapter.getAdapter() == null) {
            return;
        }
        List<CardDto> cardItems = adapter.getAdapter().getDataList();
        for (int i = 0; i < cardItems.size(); i++) {
            CardDto dto = cardItems.get(i);
            if (dto.getSvrCode() != 1042) {
                continue;
            }
            List<ResourceDto> dtos = dto.getResourceDtoList();
            for (int j = 0; j < dtos.size(); j++) {
                if (dtos.get(j) instanceof PageSectionDto) {
                    PageSectionDto data = (PageSectionDto) dtos.get(j);
                    // Notification happens once per matching section, so two matching sections
                    // cause two notifications.
                    adapter.getAdapter().notifyWaresCard(fillMallCardData(data, mallCard), UserSession.isReady());
                }
            }
        }
    }

    /**
     * The section passed in is changed in place and also returned. The manager's stored card and
     * page ids are updated too when the response has them, so the next loadMallCards uses them.
     */
    private PageSectionDto fillMallCardData(PageSectionDto data, MallCardDto dto) {
        List<MallChannelDto> mallChannels = dto.getMallChannels();
        // A null id in the response keeps the current value, both for the section and for the
        // manager's stored ids.
        data.setCardId(dto.getCardId() == null ? data.getCardId() : dto.getCardId());
        setCardId(dto.getCardId() == null ? cardId : dto.getCardId());
        setPageId(dto.getPageId() == null ? pageId : dto.getPageId());
        // The section's position comes from the response's content type.
        data.setPosition(dto.getContentType());
        // With no channels, the section keeps its old groups and only its id and position change.
        if (mallChannels != null && mallChannels.size() > 0) {
            List<SectionGroupDto> sectionGroupList = new ArrayList<>();
            for (int i = 0; i < mallChannels.size(); i++) {
                MallChannelDto mallChannelDto = mallChannels.get(i);
                if (mallChannelDto != null) {
                    SectionGroupDto sectionGroupDto = new SectionGroupDto();
                    // Channel fields go into generic section slots: channel id as title, name as
                    // subtitle and tab name as the more-url, so readers of SectionGroupDto must
                    // use this mapping.
                    sectionGroupDto.setTitle(mallChannelDto.getChannelId());
                    sectionGroupDto.setSubtitle(mallChannelDto.getChannelName());
                    sectionGroupDto.setMoreUrl(mallChannelDto.getTabName());
                    List<CommodityDto> commodityList = mallChannelDto.getCommodities();
                    if (commodityList != null && commodityList.size() > 0) {
                        List<ResourceSpecDto> commodityDtoList = new ArrayList<>();
                        for (int j = 0; j < commodityList.size(); j++) {
                            // 商品视图
                            CommodityDto commodityDto = commodityList.get(j);
                            // 资源属性item
                            ResourceSpecDto spec = new ResourceSpecDto();
                            // Each commodity field lands in a generic ResourceSpecDto slot whose
                            // name does not match its content, such as commodity id in name and
                            // image URL in category; code reading these specs must follow this
                            // mapping.
                            spec.setName(commodityDto.getCommodityId());
                            spec.setBrand(commodityDto.getCommodityName());
                            spec.setModel(commodityDto.getCommodityType());
                            spec.setColor(commodityDto.getCommodityDetailType());
                            spec.setSize(commodityDto.getExchangeType());
                            spec.setMaterial(commodityDto.getExchangePriceType());
                            spec.setWeight(commodityDto.getCountry());
                            spec.setOrigin(commodityDto.getBrand());
                            spec.setQuantity(commodityDto.getExchangePrice());
                            spec.setPrice(commodityDto.getMarketPrice());
                            spec.setScore(commodityDto.getCashPrice());
                            spec.setReviewCount(commodityDto.getCashAmount());
                            spec.setLabel(commodityDto.getCurrency());
                            spec.setCategory(commodityDto.getCommodityImgUrl());
                            spec.setTag(commodityDto.getCommodityBannerUrl());
                            spec.setImages(commodityDto.getDetailImgUrlList());
                            spec.setSales(commodityDto.getCommodityInventory());
                            spec.setRank(commodityDto.getCommodityInventoryToday());
                            spec.setLikes(commodityDto.getCommodityInventoryDay());

                            // Null response ids become 0 here, unlike the section ids above, which
                            // keep their old value.
                            spec.setCardId(dto.getCardId() == null ? 0 : dto.getCardId());
                            spec.setSvrCardCode(dto.getCode());
                            spec.setPageId(dto.getPageId() == null ? 0 : dto.getPageId());

                            // j is the index inside the current channel, so positions restart at 0
                            // for each channel.
                            spec.setComments(j);// 记录该资源属性的位置
                            spec.setVideoUrl(mallChannelDto.getChannelId());
                            spec.setViews(commodityDto.getRedeemLimitCycle());
                            spec.setFavorites(commodityDto.getRedeemLimit());

                            spec.setDescription(commodityDto.getRedeemLimitString());
                            spec.setTags(commodityDto.getCornerMarkerList());

                            spec.setWidth(commodityDto.getMaxRedeemCount());
                            spec.setHeight(commodityDto.getIssueAmount());
                            spec.setDepth(commodityDto.getRedeemedAmount());

                            PromotionActivityDto promotionActivityDto = commodityDto.getPromotionActivity();
                            TextInfoDto textInfo;
                            GameReportDto promotionInfo = new GameReportDto();
                            if (promotionActivityDto != null) {
                                promotionInfo.setReportPkg(promotionActivityDto.getEndDate());
                                promotionInfo.setReportReason(promotionActivityDto.getEndTime());
                                promotionInfo.setReportId(promotionActivityDto.getId());
                                promotionInfo.setReportType(promotionActivityDto.getPromotionDiscount());
                                promotionInfo.setReportLevel(promotionActivityDto.getPromotionBenchmarkPricing());
                                promotionInfo.setReportCount(promotionActivityDto.getPromotionCashAmount());
                                promotionInfo.setReportLimit(promotionActivityDto.getPromotionMaxCredits());
                                promotionInfo.setReportScore(promotionActivityDto.getPromotionMinCredits());
                                promotionInfo.setReportStatus(promotionActivityDto.getPromotionPrice());
                                promotionInfo.setReportMessage(promotionActivityDto.getPromotionStateEnum());
                                promotionInfo.setReportTitle(promotionActivityDto.getPromotionTitle());
                                promotionInfo.setReportUrl(promotionActivityDto.getStartDate());
                                promotionInfo.setReportSource(promotionActivityDto.getStartTime());

                                textInfo = new TextInfoDto();
                                // 商品标签
                                CommodityLableDto commodityLableDto = promotionActivityDto.getCommodityLableDto();
                                if (commodityLableDto != null) {
                                    textInfo.setHint(commodityLableDto.getLableColor());
                                    textInfo.setTitle(commodityLableDto.getLableType());
                                    textInfo.setSubtitle(commodityLableDto.getLableWord());
                                }
                            }

                            // Each commodity label becomes a LinkInfoDto with color as link, type
                            // as name and word as title; with no labels, the spec items stay
                            // unset.
                            List<CommodityLableDto> commodityLableDtoList = commodityDto.getCommodityLableList();
                            if (commodityLableDtoList != null && commodityLableDtoList.size() > 0) {
                                List<LinkInfoDto> linkInfoDtoList = new ArrayList<>();
                                for (int k = 0; k < commodityLableDtoList.size(); k++) {
                                    LinkInfoDto linkInfoDto = new LinkInfoDto();
                                    // 商品标签
                                    CommodityLableDto commodityLableDto = commodityLableDtoList.get(k);
                                    linkInfoDto.setLink(commodityLableDto.getLableColor());
                                    linkInfoDto.setName(commodityLableDto.getLableType());
                                    linkInfoDto.setTitle(commodityLableDto.getLableWord());
                                    linkInfoDtoList.add(linkInfoDto);
                                }
                                spec.setSpecItems(linkInfoDtoList);
                            }

                            spec.setUrl(commodityDto.getCommodityDetailJumpURL());
                            // Null channels are skipped entirely, while a channel without
                            // commodities still adds a group that has no specs.
                            commodityDtoList.add(spec);
                        }
                        sectionGroupDto.setSpecs(commodityDtoList);
                    }
                    sectionGroupList.add(sectionGroupDto);
                }
            }
            data.setSections(sectionGroupList);
        }

        return data;
    }

    /**
     * True from the start of fetchWelfareCardList until either of its response callbacks runs.
     */
    public boolean isLoadingCards() {
        return loadingCards;
    }

    public boolean isSignInPending() {
        return signInPending;
    }

    public void setSignInPending(boolean signInPending) {
        this.signInPending = signInPending;
    }

    /**
     * 解析福利页跳转链接，判断是否需要签到并记录来源
     */
    public void parseSignInUri(String url, String source) {
        // An empty or unparsable link clears the pending flag, while a parsable link that does not
        // match leaves the flag as it was.
        if (TextUtils.isEmpty(url)) {
            signInPending = false;
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            signInPending = false;
            return;
        }
        // Both the path "/welfare" and the signIn value "true" must match exactly, with case
        // significant.
        if ("/welfare".equals(uri.getPath()) && uri.getQueryParameter("signIn") != null
                && uri.getQueryParameter("signIn").equals("true")) {
            if (!TextUtils.isEmpty(source)) {
                // A non-empty source is reported and gives 4 for "client" and 5 for anything else,
                // so "push" gives 5; an empty source gives 5 and is not reported.
                fromType = source.equals("client") ? 4 : 5;
                WelfareStatReporter.reportSignInSource(source);
            } else {
                fromType = 5;
            }
            signInPending = true;
        }
    }

    /**
     * Queries the balance for point type 1, passes it to the callback and stores it in the user
     * asset store.
     */
    public void requestLightCoin(WelfareCardListener callback, boolean needNotify) {
        // 构造基本请求
        MyVirtualPointReq lightCoinReq = new MyVirtualPointReq();
        // 请求token
        lightCoinReq.setToken(UserServiceHelper.platformToken());
        lightCoinReq.setVirtualPointType(1);
        // 打印log
        Logger2.info("WelfareManager", "reqLightCoin req = " + lightCoinReq);
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.setTag(lightCoinReq);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.InstantGameUrls.getPointQueryUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onError(ResponseError error) {
                Logger2.error("WelfareManager", "reqLightCoin error" + error);
                if (callback != null) {
                    callback.onLightCoinFailed();
                }
            }

            @Override
            public void onSuccess(Response response) {
                if (response == null) {
                    Logger2.error("WelfareManager", "reqLightCoin response null");
                    // A null response calls no callback and leaves the stored asset unchanged.
                    return;
                }
                String code = response.getCode();
                String msg = response.getMsg();
                MyVirtualPointDto ret = response.getData() instanceof MyVirtualPointDto ? (MyVirtualPointDto) response.getData() : null;
                if (callback != null) {
                    // The callback runs even for a non-success code, receiving null when the data
                    // is not a MyVirtualPointDto.
                    callback.onLightCoinLoaded(ret, needNotify);
                    Logger2.info("WelfareManager", "reqLightCoin code=" + code + ", msg=" + msg + ", ret=" + ret);
                }
                // When no usable data came back, the stored balance is written as "0".
                UserAssetsManager.getInstance().saveAssets(ret == null ? "0" : String.valueOf(ret.getTotalAmount()), 1);
            }
        });
    }

    /**
     * Only ever set to true, and only by scanCardListForAmber.
     */
    private boolean isAmberCardShown;
    /**
     * Holds the pageId query parameter read from the amber card's action link, or null when none
     * was found.
     */
    private String pageIdParam = null;

    /**
     * Scans for cards with server code 1043, flags the amber card as shown and reads pageId from
     * the first resource's action link; it stops at the first card that yields a pageId, so a
     * later matching card can overwrite a null result.
     */
    public void scanCardListForAmber(CardPage cardPage) {
        if (cardPage == null) {
            return;
        }
        List<CardDto> cardList = cardPage.getCards();
        if (cardList == null) {
            return;
        }
        if (cardList.size() > 0) {
            for (int i = 0; i < cardList.size(); i++) {
                if (cardList.get(i).getSvrCode() == 1043) {
                    isAmberCardShown = true;
                    CardDto cardDto = cardList.get(i);
                    if (cardDto != null) {
                        List<ResourceDto> list = cardDto.getResourceDtoList();
                        if (list != null) {
                            TaskListDto dto = (TaskListDto) list.get(0);
                            if (dto != null) {
                                Uri uri = Uri.parse(dto.getActionParam());
                                pageIdParam = uri.getQueryParameter("pageId");
                                if (pageIdParam != null) {
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 取出第一条过期券，并把本地记录的券全部标记为已提示
     */
    public KebiVoucherInfoDto popExpiredVoucher() {
        KebiVoucherInfoDto dto;
        synchronized (expiredVouchers) {
            if (expiredVouchers.isEmpty()) {
                return null;
            }

            // Only the first voucher is returned and the rest are dropped from memory as well.
            dto = expiredVouchers.get(0);
            expiredVouchers.clear();
        }
        // Runs after the lock is released and marks every id in the stored map as shown, including
        // vouchers that were never returned.
        markVouchersExpiredAsync();
        return dto;
    }

    public boolean isAmberCardShown() {
        return isAmberCardShown;
    }

    /**
     * Appends cardId to the list for pageId, creating it on first use, and keeps duplicates;
     * add(1, 10) then add(1, 11) gives {1: [10, 11]}.
     */
    public void addPendingReward(long pageId, long cardId) {
        List<Long> cardIds = null;
        if (pendingRewards.containsKey(pageId)) {
            cardIds = pendingRewards.get(pageId);
            if (cardIds != null) {
                cardIds.add(cardId);
            }
            // The existing list is changed in place and then put back under the same key.
            pendingRewards.remove(pageId);
        } else {
            cardIds = new ArrayList<>();
            cardIds.add(cardId);
        }
        pendingRewards.put(pageId, cardIds);
    }

    /**
     * Returns the live map, so changes made by callers show up here; the map has no lock.
     */
    public Map<Long, List<Long>> getPendingRewards() {
        return pendingRewards;
    }

    /**
     * 构造页面中的卡片列表
     */
    public CardPage buildWelfareCardList(PageDto pageDto, int pageNo, int size, String code, String token, PageState pageState) {
        // All card page building is passed on to CardListDataManager with the given arguments
        // unchanged.
        return CardListDataManager.getInstance().toCardListResult(pageDto, pageNo, size, code, token, pageState);
    }

    /**
     * Written in the network callbacks of fetchWelfareCardList and read by isLoadingCards.
     */
    private boolean loadingCards = false;

    /**
     * onSignInSuccess gets the server's sign-in result; onSignInFailed gets either a response code
     * or a transport error message.
     */
    public interface SignInCallback {
        void onSignInSuccess(SignInDto signInDto);

        void onSignInFailed(String code);
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public UserTaskDto2 getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(UserTaskDto2 currentItem) {
        this.currentItem = currentItem;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    /**
     * Loads one page of welfare cards; the callback is held weakly, so when its target is gone the
     * result is dropped and reported as a missing callback.
     */
    public void fetchWelfareCardList(final int pageNo, final int size, final String token, final WeakReference<FutureCallback<CardPage>> callback, PageState pageState, boolean refresh) {
        int addDeskTop = 0;
        if (AppBusinessFacade.INSTANCE.isRecentPlayWidgetAdded()) {
            addDeskTop = 1;
        }
        Logger2.info("WelfareManager", "fetchWelfareCardListById \u662f\u5426\u6dfb\u52a0\u4e86\u6700\u8fd1\u5728\u73a9\u684c\u9762\u63d2\u4ef6=" + (addDeskTop != 0));
        // Marks a load in progress before sending; both response paths clear the flag.
        loadingCards = true;
        // 构造基本请求
        RequestUrlBuilder requestUrlBuilder = new RequestUrlBuilder.ParamsBuilder()
                .putInt("pageNo", pageNo)
                .putInt("size", size)
                .putString("token", token)
                .putString("refresh", refresh ? "1" : "0")
                .putString("myOPPOPackageName",
                        BrandUtil.isOppo() && AuthResColor.getMyOppoInfo() != null ? AuthResColor.getMyOppoInfo().first : "null")
                .putString("myOPPOVersion",
                        BrandUtil.isOppo() && AuthResColor.getMyOppoInfo() != null ? AuthResColor
                                .getMyOppoInfo().second.toString() : "null")
                .putString("bizPackageName", ApkInfoHelper.getPackageName(BaseApp.getInstance()))
                .putInt("addedDesktop", addDeskTop)
                .build();
        // The GET carries paging, the refresh flag as "1" or "0", the widget flag as 1 or 0, the
        // app's package name, and brand-specific app info that falls back to the literal string
        // "null" on other devices or when the info is missing.
        QgNetworkClientUtil.sendGetRequest(ApiUrls.InstantGameUrls.getWelfareCardUrl(), requestUrlBuilder, Response.class, new ResponseHandler<Response>() {

            @Override
            public void onSuccess(Response resp) {
                loadingCards = false;
                String retCode = resp.getCode();
                String retMsg = resp.getMsg();
                // The response data is cast to PageDto before the null check on the data.
                PageDto rspData = (PageDto) resp.getData();
                Logger2.info("qg_card_list", "fetchWelfareCardListById svr rsp retCode = " + retCode + " retMsg =" + retMsg);
                Logger2.info("qg_card_list", "fetchWelfareCardListById svr rsp isEnd = " + (rspData == null ? " null" : rspData.getEnd()));
                if (rspData != null) {
                    // The page state offset is reset to 0 before building, so each response starts
                    // from a fresh offset.
                    pageState.setOffset(0);
                    // The card page is built with the session's token, not the token argument.
                    CardPage cardPage = buildWelfareCardList(rspData, pageNo, size, retCode, getSession().getToken(), pageState);
                    if (callback != null && callback.get() != null) {
                        callback.get().onSuccess(cardPage);
                        WelfareStatReporter.reportWelfareRequestCardListResult(1, "", "");
                    } else {
                        WelfareStatReporter.reportWelfareRequestCardListResult(0, resp.getCode(), "call_back_null");
                    }
                } else {
                    WelfareStatReporter.reportWelfareRequestCardListResult(0, resp.getCode(), "data_rsp_null");
                }
                // The page-id stat is reported on every success path with the response code and an
                // error flag of false.
                DevStatUtil.reportGetPageId(resp.getCode(), false);
            }

            @Override
            public void onError(ResponseError error) {
                loadingCards = false;
                DevStatUtil.reportGetPageId(null, true);
                Logger2.error("qg_card_list", "\u81ea\u5b9a\u4e49\u5361\u7247\u5217\u8868\u8bf7\u6c42\u6570\u636e\u5931\u8d25:" + error.message);
                if (callback != null && callback.get() != null) {
                    Throwable t = new Throwable(error.message);
                    callback.get().onFailure(t);
                }
                WelfareStatReporter.reportWelfareRequestCardListResult(0, "-1", error.message);
            }
        });
    }

    /**
     * dispatchWelfareCard calls the two card methods and requestLightCoin calls the two
     * point-balance methods.
     */
    public interface WelfareCardListener {
        void onWelfareTask(WelfareTaskCardDto cardRsp, Long cardId);

        void onAmberMemberWelfare(AmberMemberWelfareCardDto cardRsp, Long cardId);

        void onLightCoinLoaded(MyVirtualPointDto lightCoin, boolean needNotify);

        void onLightCoinFailed();
    }

    /**
     * Receives the cached record or a freshly fetched one, which may be null when the response had
     * no usable data.
     */
    public interface CurrentTurnSignInCallback {
        void onSignInRecords(CurrentTurnSignInDto signInDto);
    }

    /**
     * Returns 4 or 5 after a matching parseSignInUri call, and 0 before one.
     */
    public int getFromType() {
        return fromType;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
