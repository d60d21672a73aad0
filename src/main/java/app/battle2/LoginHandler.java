/*
 * Logs the current user in to the game platform over the websocket, or reconnects them, and hands
 * the platform's reply to a callback supplied by the caller. onLoginResult and onLoginStatus each
 * store their callback first. Each then builds a request from the stored user, the first known
 * address, and device and app version data, and sends it asynchronously. The reply comes back
 * through onLoginRsp or onReconnectRsp, which log it and invoke the stored callback. Each new call
 * replaces the earlier callback, so a reply that arrives later goes to the latest one.
 */
package app.battle2;

import android.annotation.SuppressLint;
import android.location.Address;

import com.heytap.game.instant.platform.proto.common.StatusCfgEnum;
import com.oppo.game.instant.platform.proto.request.LoginPlatReq;
import com.oppo.game.instant.platform.proto.request.ReConnectReq;
import com.heytap.game.instant.platform.proto.response.LoginPlatRsp;
import com.heytap.game.instant.platform.proto.response.ReConnectPlatRsp;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.nearme.common.util.DeviceUtil;

import app.api.LoginCallback;

import java.util.List;

import app.net.request.NetHeaderUtil;
import app.net.request.QgNetworkClientUtil;

import functional.Action1;
import functional.Action3;
import functional.Callbacks;

import core.ComponentContext;
import core.ComponentHost;

import log.Logger2;

import app.instance.ServiceLocator;

import account.UserService;

import ability.AbilityUtil;

import location.LocationHelper;

public class LoginHandler implements LoginCallback, ComponentHost {

    private Action1<LoginPlatRsp> loginCallback;
    private Action3<Boolean, String, String> reloginCallback;
    private ComponentContext connection;

    private void onLoginRsp(LoginPlatRsp loginPlatRsp) {
        notifyLogin(loginPlatRsp);
    }

    private void onReconnectRsp(ReConnectPlatRsp reConnectPlatRsp) {
        notifyReconnect(reConnectPlatRsp);
    }

    @SuppressLint({"CheckResult"})
    private void notifyLogin(LoginPlatRsp loginPlatRsp) {
        Logger2.info("app_user", "LoginModule.onLogin loginPlatRsp=" + loginPlatRsp);
        Callbacks.invokeWith1(loginCallback, loginPlatRsp);
    }

    private void notifyReconnect(ReConnectPlatRsp reConnectPlatRsp) {
        Logger2.info("app_user", "[LoginModule.onReconnectPlatform]" + reConnectPlatRsp.toString());
        // The reconnect callback receives the reply's result flag, error code and player status,
        // in that order.
        Callbacks.invokeWith3(reloginCallback,
                reConnectPlatRsp.getResult(),
                reConnectPlatRsp.getErrCode(),
                reConnectPlatRsp.getPlayerStatus());
    }

    @Override
    public void attach(ComponentContext connection) {
        this.connection = connection;
    }

    @Override
    public void onLoginResult(Action1<LoginPlatRsp> callback) {
        this.loginCallback = callback;
        Logger2.info("ConnectionManager", "LoginModule.websocketLogin");
        User user = ServiceLocator.getInstance(UserService.class).getUser();
        if (user != null) {
            LoginPlatReq loginPlatReq = new LoginPlatReq();
            // Only the first address is used, and only when the list is non-empty. Otherwise the
            // city and coordinates are left unset on the request. Latitude and longitude are sent
            // as strings.
            List<Address> addressList = LocationHelper.getInstance().getAddresses(false);
            if (addressList != null && addressList.size() > 0) {
                loginPlatReq.setCity(addressList.get(0).getLocality());
                loginPlatReq.setLatitude(String.valueOf(addressList.get(0).getLatitude()));
                loginPlatReq.setLongitude(String.valueOf(addressList.get(0).getLongitude()));
                Logger2.info("ConnectionManager", "address = " + addressList.get(0).toString());
            }
            // The device ID, the app version name and code, the user ID and both tokens are copied
            // from the device and the stored user.
            loginPlatReq.setDid(DeviceUtil.getDeviceIdentifier());
            loginPlatReq.setVersion(AbilityUtil.getVersion());
            loginPlatReq.setClientVersionCode(AbilityUtil.getVersionCode());
            loginPlatReq.setUid(user.getId());
            loginPlatReq.setToken(user.getPlatformToken());
            loginPlatReq.setOppoToken(user.getOppoToken());
            // The session is marked visible. The login headers are filled in only after every
            // other field has been set.
            loginPlatReq.setCfg(StatusCfgEnum.STATUS_VISIBLE.getCode());
            NetHeaderUtil.fillLoginHeaders(loginPlatReq);
            Logger2.info("ConnectionManager", "loginPlatReq");

            // Sent with request ID 10100 and reply ID 11100. The reply is parsed as LoginPlatRsp
            // and routed to onLoginRsp.
            QgNetworkClientUtil.sendWebSocketRequestAsync(
                    10100,
                    loginPlatReq,
                    11100,
                    LoginPlatRsp.class,
                    (LoginPlatRsp rsp) -> this.onLoginRsp(rsp));
        }
    }

    @Override
    public void onLoginStatus(Action3<Boolean, String, String> callback) {
        // Follows the same flow as onLoginResult, but builds a ReConnectReq, fills in the
        // reconnect headers, and waits on reply ID 11000 instead.
        this.reloginCallback = callback;
        Logger2.info("ConnectionManager", "LoginModule.websocketRelogin");
        User user = ServiceLocator.getInstance(UserService.class).getUser();
        if (user != null) {
            ReConnectReq reConnectReq = new ReConnectReq();
            List<Address> addressList = LocationHelper.getInstance().getAddresses(false);
            if (addressList != null && addressList.size() > 0) {
                reConnectReq.setCity(addressList.get(0).getLocality());
                reConnectReq.setLatitude(String.valueOf(addressList.get(0).getLatitude()));
                reConnectReq.setLongitude(String.valueOf(addressList.get(0).getLongitude()));
                Logger2.info("ConnectionManager", "address = " + addressList.get(0).toString());
            }
            reConnectReq.setDid(DeviceUtil.getDeviceIdentifier());
            reConnectReq.setVersion(AbilityUtil.getVersion());
            reConnectReq.setClientVersionCode(AbilityUtil.getVersionCode());
            reConnectReq.setUid(user.getId());
            reConnectReq.setToken(user.getPlatformToken());
            reConnectReq.setOppoToken(user.getOppoToken());
            reConnectReq.setCfg(StatusCfgEnum.STATUS_VISIBLE.getCode());
            NetHeaderUtil.fillReconnectHeaders(reConnectReq);
            Logger2.info("ConnectionManager", "loginPlatReq");
            QgNetworkClientUtil.sendWebSocketRequestAsync(
                    10099,
                    reConnectReq,
                    11000,
                    ReConnectPlatRsp.class,
                    (ReConnectPlatRsp rsp) -> this.onReconnectRsp(rsp));

        }
    }
}
