/*
 * Gathers the shared header fields and writes them into login and reconnect requests. These fields
 * are the device id, the locale, a URL-encoded user agent and the platform code. Both fill methods
 * do the same steps in the same order, finish by stamping the package name through
 * PackageNameInjector, and do nothing for a null request.
 */
package app.net.request;

import android.os.Build;

import com.oppo.game.instant.platform.proto.request.LoginPlatReq;
import com.oppo.game.instant.platform.proto.request.ReConnectReq;
import com.nearme.common.util.DeviceUtil;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.SessionInfoHolder;
import app.util3.AppContext;
import log.Logger2;
import app.battle.engine.UaSegments;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NetHeaderUtil {
    /**
     * The device id is the extra value kept in SessionInfoHolder.
     */
    private static String getDeviceId() {
        return SessionInfoHolder.INSTANCE.getExtraValue();
    }

    public static String getPlatformCode() {
        return AppBusinessFacade.INSTANCE.getDataProvider().getInstPlatCode();
    }

    public static void fillLoginHeaders(LoginPlatReq req) {
        if (req != null) {
            req.setId(getDeviceId());
            req.setLocale(getLocale());
            req.setUa(getUserAgent());
            req.setInstPlatCode(getPlatformCode());
            PackageNameInjector.applyPackageNameToLogin(req);
        }
    }

    public static void fillReconnectHeaders(ReConnectReq req) {
        if (req != null) {
            req.setId(getDeviceId());
            req.setLocale(getLocale());
            req.setUa(getUserAgent());
            req.setInstPlatCode(getPlatformCode());
            PackageNameInjector.applyPackageNameToReconnect(req);
        }
    }

    public static String getLocale() {
        final AppBusinessFacade cardSettings = AppBusinessFacade.INSTANCE;
        // The source is read twice, once for the log line and once for the return value.
        Logger2.log("NetHeaderUtil", "getLocale()---------->" + cardSettings.getDevModeHelper().getSource());
        return cardSettings.getDevModeHelper().getSource();
    }

    /**
     * Joins eight segments with "/": four from DeviceUtil, the device model, the app and platform
     * segments from UaSegments, and the suffix from AppContext. The whole string is then
     * URL-encoded.
     */
    public static String getUserAgent() {
        int versionCode = DeviceUtil.p();
        String terminalVersion = DeviceUtil.q();
        String sb = DeviceUtil.v() + "/" + Build.MODEL + "/"
                + versionCode + "/" + terminalVersion + "/" + DeviceUtil.m() + "/"
                + UaSegments.appSegment;
        StringBuilder aStringBuilder = new StringBuilder(sb);
        aStringBuilder.append("/");
        aStringBuilder.append(UaSegments.platformSegment);
        aStringBuilder.append("/");
        aStringBuilder.append(AppContext.getUaSuffix(AppContext.getContext()));
        String userRequestUA = null;
        try {
            // Encoding turns each "/" into "%2F" and a space into "+", so "a b/c" becomes
            // "a+b%2Fc". The platform must support UTF-8, so the catch branch exists only for the
            // checked exception and would return the string unencoded.
            userRequestUA = URLEncoder.encode(aStringBuilder.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            userRequestUA = aStringBuilder.toString();
        }
        return userRequestUA;
    }
}
