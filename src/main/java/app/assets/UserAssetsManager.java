/*
 * Caches the signed-in user's assets in one shared UserAssets object and publishes it through a
 * LiveData. refresh throttles calls and checks the network, then hands doRefresh to
 * ThreadUtils.executeWork. If BaseApp reports a login, doRefresh sends two independent POST
 * requests: a voucher query and a light coin balance query. Each success callback writes into the
 * same UserAssets instance and calls updateUserAssets, so observers may get two posts per refresh,
 * in whatever order the responses arrive. Login changes, red point refreshes and saveAssets also
 * change that object in place and republish it.
 */
package app.assets;

import androidx.lifecycle.MutableLiveData;

import com.heytap.game.instant.platform.proto.request.VoucherDisplayReq;
import com.heytap.game.instant.platform.proto.response.VoucherDisplayRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointReq;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.feature.welfare.internel.userassets.UserAssets;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import account.AccountHelper;
import account.UserSession;

import log.Logger2;
import payload.VoucherRefreshEvent;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;

import welfare.api.ApiUrls;

import java.util.List;

/**
 * 用户资产（光币、可币券、免广告券）的缓存与刷新
 */
public class UserAssetsManager {




    /**
     * Created eagerly; getInstance and get both return this one instance.
     */
    private static final UserAssetsManager INSTANCE = new UserAssetsManager();

    public static UserAssetsManager getInstance() {
        return INSTANCE;
    }

    /**
     * The statistics' name for getInstance.
     */
    public static UserAssetsManager get() {
        return getInstance();
    }

    public static String TAG = "c";

    /**
     * Always receives the same UserAssets reference, so observers see in-place edits; a value is
     * set only through postValue in updateUserAssets.
     */
    private final MutableLiveData<UserAssets> assetsLiveData = new MutableLiveData<>();


    /**
     * Starts as a fresh UserAssets from the constructor and is replaced only in updateUserAssets,
     * by whatever object the caller passes.
     */
    private UserAssets userAssets;

    private UserAssetsManager(){
        userAssets = new UserAssets();
    }

    public UserAssets getUserAssets(){
        return userAssets;
    }

    public MutableLiveData<UserAssets> getUserAssetsLiveData(){
        return assetsLiveData;
    }


    /**
     * Sets isLogin without posting to the LiveData, so observers see the flag only on the next
     * update.
     */
    public void syncLoginState() {
        boolean isSignedIn = AccountHelper.isSignedIn();
        userAssets.isLogin = isSignedIn;
    }


    private long lastRefreshTime = 0L;
    /**
     * Stamps the current time on every call, including rejected ones, so calls keep being rejected
     * while each comes within 300 ms of the one before. Example: calls at 1000, 1200 and 1600 ms
     * give 1200 rejected (200 < 300) and 1600 accepted (400 ≥ 300). Since lastRefreshTime starts
     * at 0, the first call passes.
     */
    private boolean isRefreshTooFrequent(){
        long currentTimeMillis = System.currentTimeMillis();
        boolean isTooFrequent = (currentTimeMillis - lastRefreshTime) < 300;
        lastRefreshTime = currentTimeMillis;
        return isTooFrequent;
    }

    /**
     * 从服务端获取用户资产并通知更新
     */
    public void refresh() {
        Logger2.debug(TAG, "refresh");
        // The throttle is checked first and always stamps the time, so a call turned away for lack
        // of network still counts toward the 300 ms window. Both cases log the same message.
        if(isRefreshTooFrequent() || !NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())){
            Logger2.error(TAG, "quick query");
            return;
        }

        ThreadUtils.executeWork(this::doRefresh);
    }

    private void doRefresh(){
        Logger2.debug(TAG, "个人资产刷新 阻塞 等待 refresh" );
        Logger2.debug(TAG, "个人资产刷新 阻塞 等待 结束 refresh" );

        // Without a login both queries are skipped and the cached assets stay as they were.
        if(!BaseApp.getInstance().isLoggedIn()){
            return;
        }

        // Both requests go out back to back without waiting on each other; their callbacks run
        // independently.
        queryMyVoucher();
        queryMyGold();
    }


    public void refreshAdFreeRedPoint() {
        userAssets.refreshAdFreeRedPoint();
        updateUserAssets(userAssets);
    }

    public void refreshMeldaTorRedPoint() {
        userAssets.refreshMeldaTorRedPoint();
        updateUserAssets(userAssets);
    }



    /**
     * postValue hands the value to the main thread, so network callbacks can call this. Without
     * observers the field is still replaced but the LiveData keeps its earlier value;
     * getUserAssets returns the current object either way.
     */
    public void updateUserAssets(UserAssets userAssets) {
        this.userAssets = userAssets;
        if(assetsLiveData.hasObservers()){
            Logger2.debug(TAG, "save hasObservers");
            assetsLiveData.postValue(this.userAssets);
        }
    }


    public void saveAssets(String data, int type) {
        // The arguments are passed to saveUserAssets in the order type, then data.
        userAssets.saveUserAssets(type,data);
        updateUserAssets(userAssets);
    }

    /**
     * true starts a refresh, which is still subject to the throttle, the network check and the
     * BaseApp login check. false clears the cached values and publishes them at once.
     */
    public void setLogin(boolean isLogin){
        userAssets.isLogin = isLogin;
        if(isLogin){
            refresh();
        }else{
            userAssets.reset();
            updateUserAssets(userAssets);
        }
    }

    /**
     * 查询光币余额
     */
    private void queryMyGold() {
        MyVirtualPointReq req = new MyVirtualPointReq();
        req.setToken(UserSession.getPlatformToken2());
        req.setVirtualPointType(1);

        Logger2.debug(TAG, "reqMyGold req = " + req);

        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder();
        paramsBuilder.setTag(req);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.InstantGameUrls.getPointQueryUrl(), paramsBuilder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onError(ResponseError error) {
                // A failed request writes nothing, so the previous balance stays.
                Logger2.error(TAG, "reqMyGold error" + error);
            }

            @Override
            public void onSuccess(Response response) {

                // A null response also keeps the previous balance and posts nothing.
                if (response == null) {
                    Logger2.error(TAG, "reqMyGold response null");
                    return;
                }
                // Data of any other type, or no data, is treated as a zero balance, and that zero
                // is published.
                MyVirtualPointDto myVirtualPointDto = (response.getData() instanceof MyVirtualPointDto) ? (MyVirtualPointDto) response.getData() : null;
                if (myVirtualPointDto != null) {
                    userAssets.saveLightCoin(String.valueOf(myVirtualPointDto.getTotalAmount()));
                } else {
                    userAssets.saveLightCoin("0");
                }
                updateUserAssets(userAssets);
            }
        });
    }


    /**
     * 查询我的可兑
     */
    private void queryMyVoucher() {
        VoucherDisplayReq request = new VoucherDisplayReq();
        request.setToken(UserSession.getPlatformToken2());

        Logger2.debug(TAG, "reqMyVoucher req = " + request);

        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder().setTag(request);
        // The fully qualified name is needed because the simple name ApiUrls refers to the
        // welfare.api class imported for the gold query.
        QgNetworkClientUtil.sendPostRequest(app.net.request.ApiUrls.UserVoucherUrls.getDisplayInfoUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onError(ResponseError error) {
                Logger2.error(TAG, "reqMyVoucher error " + error);
            }

            @Override
            public void onSuccess(Response response) {

                if (response == null) {
                    Logger2.error(TAG, "reqMyVoucher response null");
                    return;
                }

                VoucherDisplayRsp voucherDisplayRsp = (response.getData() instanceof VoucherDisplayRsp) ? (VoucherDisplayRsp) response.getData() : null;
                if (voucherDisplayRsp != null) {
                    userAssets.saveMeldaTorTicket(String.valueOf(voucherDisplayRsp.getVoucherNum()));
                    userAssets.saveAdFreeTicket(String.valueOf(voucherDisplayRsp.getAdVoucherTotalNum()));

                    // 保存新获得的可币券
                    List<Integer> newVoucherIds = voucherDisplayRsp.getNewVoucherIds();
                    // The new-voucher lists and the ad voucher start time come straight from the
                    // response; a null list is passed on unchanged.
                    userAssets.convertMeldaTorList(newVoucherIds);
                    userAssets.convertHourlyAdList(voucherDisplayRsp.getNewAdVoucherIds());
                    userAssets.saveAdVoucherStartTime(voucherDisplayRsp.getAdVoucherStartTime());

                    // 保存即将过期的可币券
                    List<Integer> soonExpireVouIds = voucherDisplayRsp.getSoonExpireVouIds();
                    userAssets.convertSoonExpireList(soonExpireVouIds);
                    userAssets.convertHourlyAdSoonExpireList(voucherDisplayRsp.getSoonExpireAdVouIds());


                    // 无限时券即将过期的数量缓存
                    if (soonExpireVouIds == null || soonExpireVouIds.isEmpty()) {
                        userAssets.saveMeldaTorTicketExpireNum(0);
                    } else {
                        userAssets.saveMeldaTorTicketExpireNum(soonExpireVouIds.size());
                    }


                    // 限时赠送券即将过期的数量缓存
                    if (voucherDisplayRsp.getSoonExpireAdVoucherNum() == 0) {
                        userAssets.saveAdFreeTicketExpireNum(0);
                    } else {
                        userAssets.saveAdFreeTicketExpireNum(voucherDisplayRsp.getSoonExpireAdVoucherNum());
                    }


                    Logger2.debug(TAG, "可币券 请求成功 值为 " + userAssets.getMeldaTorTicketTips() + " 可币券明细为 " + voucherDisplayRsp);
                } else {
                    // 当 vouchers为null时 认为可币券已清零 同时清空缓存
                    Logger2.error(TAG, "可币券 vouchers is null");
                    // Only the two totals are zeroed. Lists, start time and expiry counts from an
                    // earlier response stay in the object.
                    userAssets.saveMeldaTorTicket("0");
                    userAssets.saveAdFreeTicket("0");
                }

                // Posted for typed and untyped data alike, but not on error or a null response,
                // and always before the LiveData update.
                EventBusHelper.post(new VoucherRefreshEvent());

                updateUserAssets(userAssets);
            }
        });
    }
}
