package app.hybridutils;

import android.os.Build;

import com.nearme.play.view.component.webview.HybridApp;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.imei.DeviceIds;
import app.util3.AppContext;
import app.util3.StdIdProvider;
import log.Logger2;
import statistic.DeviceInfoUtil;

/**
 * Turns the page's JavaScript calls into native api calls. A call goes out only when the page is
 * allowed to call native code; otherwise it answers null. The page's host answers the calls of
 * its page (native api JSON: "type" and the call's values); the device values are answered here.
 */
public class HybridUtils {

    private static final String TAG = "HybridUtils";

    /**
     * The highest hybrid page version ("v" of the page's url) the base page loader serves.
     */
    private static final int MAX_HYBRID_VERSION = 1;

    public static int getMaxHybridVersion() {
        return MAX_HYBRID_VERSION;
    }

    public static String handleJsonCall(HybridApp host, JSONObject json, boolean allowed) {
        if (!allowed || host == null) {
            return null;
        }
        return host.callNativeApi(json);
    }

    public static String call(HybridApp host, String type, boolean allowed) {
        return callWithArgs(host, type, null, null, null, null, null, allowed);
    }

    /**
     * The values go under the keys the native api reads: target, name, url, id and json; null
     * values are left out.
     */
    public static String callWithArgs(HybridApp host, String type, Object target, Object name,
                                      Object url, Object id, Object json, boolean allowed) {
        if (!allowed || host == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.putOpt("target", target);
            object.putOpt("name", name);
            object.putOpt("url", url);
            object.putOpt("id", id);
            object.putOpt("json", json);
        } catch (JSONException e) {
            Logger2.error(TAG, "callWithArgs " + type + ": " + e.getMessage());
            return null;
        }
        return host.callNativeApi(object);
    }

    public static String callWithoutHost(String type, boolean allowed) {
        if (!allowed) {
            return null;
        }
        if ("get_device_model".equals(type)) {
            return Build.MODEL;
        } else if ("get_phone_brand".equals(type)) {
            return Build.BRAND;
        } else if ("get_package_name".equals(type)) {
            return AppContext.get().getPackageName();
        } else if ("get_imei".equals(type)) {
            return DeviceIds.getDeviceImei(AppContext.get());
        } else if ("get_open_id".equals(type)) {
            return new StdIdProvider().getOaid(AppContext.get());
        } else if ("get_rom_version".equals(type)) {
            return Build.DISPLAY;
        } else if ("get_rom_version_code".equals(type)) {
            return String.valueOf(DeviceInfoUtil.getRomVersionCode());
        }
        return null;
    }
}
