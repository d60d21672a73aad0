/*
 * Wraps a tracking SDK behind static helpers: init configures the SDK and fills StatConfig, and
 * flush, setUserId and trackEvent go through the SDK instance fetched with the same fixed id that
 * init configures. onEvent adds the package name and tag to the caller's map and hands it to
 * trackEvent, which copies it into a JSONObject for the SDK; it also logs a debug line when init
 * enabled debugging. The device id is fetched lazily and cached in a static field.
 */
package app.stat6;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.nearme.common.util.DeviceUtil;
import com.oplus.nearx.track.TrackApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import log.Logger2;

/**
 * 统计帮助类
 */
public class StatHelper {

    private static String deviceId;

    private static boolean debugEnabled = false;

    private static void addPackageInfo(Context context, Map<String,String> resultMap) {
        resultMap.put("pkg", context.getPackageName());
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId(){
        // TextUtils.isEmpty covers both null and empty, so an empty result is fetched again on the
        // next call instead of being cached.
        if(TextUtils.isEmpty(deviceId)){
            deviceId = DeviceUtil.t(null);
        }
        return deviceId;
    }

    /**
     * 初始化统计模块
     */
    public static void init(final Context mContext, boolean debug, int appCode, int channel, String appKey, boolean enabled) {
        // debugEnabled set here gates onEvent's debug log; the StatConfig channel stored here
        // feeds the app config below.
        debugEnabled = debug;
        StatConfig.appKey = appKey;
        StatConfig.appCode = appCode;
        StatConfig.channel = channel;
        Logger2.debug("StatHelper3.0", "appCode---->"+appCode+", channel = "+channel);
        com.oplus.nearx.track.internal.utils.b_2.b(20162L);
        TrackApi.c_2 trackConfig = new TrackApi.c_2.a_2("CN")
                .c(false)
                .m(new TrackLoggerAdapter())
                .d(true)
                .a();
        // The context is cast to Application, so passing any other Context throws
        // ClassCastException.
        TrackApi.J((Application) mContext, trackConfig);
        TrackApi.j(enabled);

        // The stored channel goes in as its decimal string, e.g. 3 becomes "3".
        TrackApi.b_2 appConfig = new TrackApi.b_2.a_2(
                "YOUR_APP_ID",
                "YOUR_APP_KEY"
        )
                .f(String.valueOf(StatConfig.channel))
                .g(67108864L)
                .a();
        TrackApi.t(20162L)
                .D(appConfig);
    }

    private static void trackEvent(Context context, String event, String name, Map<String, String> data) {
        // Exceptions, such as JSONException from put, are printed and not rethrown.
        try {
            // A null map becomes empty, so the event is still sent with an empty JSONObject.
            if (data == null) {
                data = new HashMap<String, String>();
            }
            TrackApi trackApi = TrackApi.t(20162L);
            JSONObject object = new JSONObject();
            Set<String> keys = data.keySet();
            if(null != keys && keys.size() > 0){
                Iterator<String> iterator = keys.iterator();
                String key;
                String value;

                while(iterator.hasNext()){
                    key = iterator.next();
                    value = data.get(key);
                    object.put(key,value);
                }

            }
            trackApi.L(event, name, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void flush(Context mContext) {
        TrackApi.t(20162L).i();
    }

    public static void setUserId(Context context, String userId) {
        TrackApi.t(20162L).H(userId);
    }

    /**
     * 采集接口
     * 携带自定义参数＆KV组合
     *
     *            事件名称
     *            事件参数
     *            例如：new HashMap<String,String>(){
     *            {
     *            put("click_type","video");
     *            put("size","240x489");
     *            }
     *            };
     */
    public static void onEvent(final Context context, final String id,final String tag,Map<String,String> variable, int itemType) {
        Map<String, String> variableMap = null;
        if (null == variable) {
            // variable为空时，初始化一个空的HashMap。
            variableMap = new HashMap<String, String>();
        } else {
            variableMap = variable;
        }
        // The caller's map is modified in place: pkg is added when context is non-null, and name
        // is always set to tag.
        if (context != null) {
            addPackageInfo(context, variableMap);
        }

        variableMap.put("name",tag);
         trackEvent(context, id, tag, variableMap);
        // Example debug line: with a null context, id click, tag btn and itemType 2 produce
        // click-btn-2-[ name=btn ]; itemType is used only here.
        if (debugEnabled) {
            StringBuilder sb = new StringBuilder();
            sb.append(id);
            sb.append("-");
            sb.append(tag);
            sb.append("-");
            sb.append(itemType);
            sb.append("-");
            sb.append("[");
            sb.append(" ");
            Set<Map.Entry<String, String>> entrySet = variableMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                sb.append(entry.toString());
                sb.append(" ");
            }
            sb.append("]");
            Logger2.debug("StatHelper3.0", sb.toString());
        }
    }

    /**
     * Unlike the other calls, this targets the SDK instance for the caller's appId rather than the
     * fixed one.
     */
    public static void trackForApp(final long appId, String code, String key, Map<String,String>map) {
        TrackApi.t(appId).K(code, key, map);
    }
}
