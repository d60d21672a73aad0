package com.oppo.statistics.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.oppo.config.NetworkFlags;
import com.oppo.statistics.data.AppLogBean;
import com.oppo.statistics.data.AppStartBean;
import com.oppo.statistics.data.BaseEventBean;
import com.oppo.statistics.data.CommonBean;
import com.oppo.statistics.data.DownloadActionBean;
import com.oppo.statistics.data.ExceptionBean;
import com.oppo.statistics.data.NativeInfoBean;
import com.oppo.statistics.data.PageVisitBean;
import com.oppo.statistics.data.SpecialAppStartBean;
import com.oppo.statistics.data.UserActionBean;
import com.oppo.statistics.storage.PreferenceHandler;
import com.oppo.statistics.upload.StrategyManager;
import com.oppo.statistics.util.AccountUtil;
import com.oppo.statistics.util.ApkInfoUtil;
import com.oppo.statistics.util.LogUtil;
import com.oppo.statistics.util.NetInfoUtil;
import com.oppo.statistics.util.SystemInfoUtil;
import com.oppo.statistics.util.TimeInfoUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json数据封装类
 */
public class JsonProvider {
    private static final String TAG = "JsonProvider";
    // 公共字段
    private static final String MODEL = "model";
    private static final String BOARD = "board";
    private static final String INFO = "info";
    // 请求配置
    private static final String CHECKSUM = "checksum";
    // 请求OID
    private static final String OID = "id";
    private static final String TS = "ts";
    // 事件上传
    private static final String IMEI = "imei";
    private static final String CARRIER = "carrier";
    private static final String CONFIG_MD5 = "configMd5";
    private static final String APP_PACKAGE = "appPackage";
    private static final String APP_NAME = "appName";
    private static final String APP_VERSION = "appVersion";
    private static final String LOG_TAG = "logTag";
    private static final String LOG_MAP = "logMap";

    /*
     * 应用启动上传协议
     */
    private static final String HEAD = "head";
    private static final String BODY = "body";
    private static final String APP_ID = "appId";
    private static final String CHANNEL = "channel";
    private static final String SDK_VERSION = "sdkVersion";
    private static final String SSOID = "ssoid";
    private static final String EVENT_COUNT = "eventCount";
    private static final String EVENT_ID = "eventID";
    private static final String EVENT_TIME = "eventTime";
    private static final String ANDROID_VERSION = "androidVersion";
    private static final String ROM_VERSION = "romVersion";
    private static final String OS_VERSION = "osVersion";
    private static final String EVENT_TAG = "eventTag";
    private static final String DURATION = "duration";
    private static final String CLIENT_TIME = "clientTime";
    private static final String REGION = "region";

    /*
     * 欧盟变更上传OID
     */
    private static final String ACCESS = "access";

    private static final String CLIENT_ID = "clientID";
    private static final String NETWORK = "network";

    /**
     * 拼装头部信息
     * 
     * @param context
     * @return JSONObject
     */
    public static JSONObject getHeaderObject(Context context) {
        JSONObject header = new JSONObject();
        try {
            header.put(MODEL, SystemInfoUtil.getModel());
            // 欧盟区需要发送OID
            if (StrategyManager.getInstance(context).isEurope()) {
                header.put(CLIENT_ID, StrategyManager.getInstance(context).getOidModel().getOid());
            } else {
                header.put(IMEI, SystemInfoUtil.getImei(context));
            }
            header.put(CARRIER, SystemInfoUtil.getCarrierName(context));
            header.put(APP_ID, ApkInfoUtil.getAppCode(context));
            header.put(APP_VERSION, ApkInfoUtil.getVersionName(context));
            header.put(CHANNEL, ApkInfoUtil.getChannel(context));
            header.put(SDK_VERSION, 51300);
            header.put(SSOID, AccountUtil.getSsoId(context));
            header.put(CLIENT_TIME, String.valueOf(TimeInfoUtil.getCurrentTime()));
            header.put(ROM_VERSION, SystemInfoUtil.getRomVersion());
            header.put(OS_VERSION, SystemInfoUtil.getOsVersion());
            header.put(ANDROID_VERSION, SystemInfoUtil.getAndroidVersion());
            header.put(ACCESS, NetInfoUtil.getNetworkType(context));
            header.put(REGION, SystemInfoUtil.getRegion());
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return header;
    }

    /**
     * 拼装事件的体
     * 
     * @param context
     * @return JSONObject
     */
    public static JSONObject getEventObject(Context context, String eventId,
            String eventTag, int eventCount, String eventTime, long duration) {
        JSONObject body = new JSONObject();
        try {
            body.put(EVENT_ID, eventId);
            body.put(EVENT_COUNT, eventCount);
            body.put(EVENT_TIME, eventTime);
            body.put(APP_ID, ApkInfoUtil.getAppCode(context));
            body.put(APP_VERSION, ApkInfoUtil.getVersionName(context));
            if (!TextUtils.isEmpty(eventTag)) {
                body.put(EVENT_TAG, eventTag);
            }
            if (duration != 0) {
                body.put(DURATION, duration);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return body;
    }

    /**
     * 拼装基类事件的体
     * 
     * @param context
     * @return JSONObject
     */
    public static JSONObject getBaseEventObject(Context context, String eventId,
            String eventTag, int eventCount, String eventTime, long duration) {
        JSONObject body = new JSONObject();
        try {
            body.put(EVENT_ID, eventId);
            body.put(EVENT_COUNT, eventCount);
            body.put(EVENT_TIME, eventTime);
            body.put(APP_ID, ApkInfoUtil.getAppCode(context));
            body.put(APP_VERSION, ApkInfoUtil.getVersionName(context));
            if (!TextUtils.isEmpty(eventTag)) {
                body.put(EVENT_TAG, eventTag);
            }
            if (duration != 0) {
                body.put(DURATION, duration);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return body;
    }

    /**
     * 拼装KV事件的体
     * 
     * @param context
     * @return JSONObject
     */
    public static JSONObject getKVEventObject(Context context, String eventId,
            Map<String, String> map, String eventTime, long duration) {
        JSONObject body = new JSONObject();
        try {
            body.put(EVENT_ID, eventId);
            body.put(EVENT_TIME, eventTime);
            body.put(APP_ID, ApkInfoUtil.getAppCode(context));
            body.put(APP_VERSION, ApkInfoUtil.getVersionName(context));
            if (duration != 0) {
                body.put(DURATION, duration);
            }
            for (String key : map.keySet()) {
                body.put(key, map.get(key));
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return body;
    }

    /**
     * 拼装基类事件的体
     * 
     * @param context
     * @return JSONObject
     */
    public static JSONObject getBaseEventObject(Context context, String type, String eventId,
            Map<String, String> map, String currTime, long currthreadcount) {
        JSONObject body = new JSONObject();
        try {
            body.put(EVENT_ID, eventId);
            body.put(EVENT_TAG, type);
            body.put(EVENT_TIME, currTime);
            body.put(APP_ID, ApkInfoUtil.getAppCode(context));
            body.put(APP_VERSION, ApkInfoUtil.getVersionName(context));
            body.put(DURATION, currthreadcount);
            for (String key : map.keySet()) {
                body.put(key, map.get(key));
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return body;
    }

    /**
     * 组装原生程序升级统计
     * 
     * @param appContext
     * @param entity
     * @return String
     */
    public static String packNativeInfo(Context appContext, NativeInfoBean entity) {
        JSONObject mRoot = new JSONObject();
        try {
            mRoot.put(CONFIG_MD5, entity.getConfigMd5());
            mRoot.put(APP_PACKAGE, entity.getAppPackage());
            mRoot.put(APP_VERSION, entity.getAppVersion());
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, e);
        }
        return mRoot.toString();
    }

    /**
     * 拼装崩溃异常
     * 
     * @param context
     * @return String
     */
    public static String packException(Context context, LinkedList<ExceptionBean> exceptionList) {
        if (exceptionList == null || exceptionList.isEmpty()) {
            return null;
        }
        JSONObject exceptionRoot = new JSONObject();
        try {
            exceptionRoot.put(HEAD, getHeaderObject(context));
            exceptionRoot.put(BODY, getExceptionBody(context, exceptionList));
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return exceptionRoot.toString();
    }

    /**
     * 拼装异常上传协议体
     * 
     * @param context
     * @param exceptionBeanList
     * @return JSONArray
     */
    private static JSONArray getExceptionBody(Context context,
            LinkedList<ExceptionBean> exceptionBeanList) {
        JSONArray result = new JSONArray();
        try {
            for (ExceptionBean bean : exceptionBeanList) {
                JSONObject exceptionBody = new JSONObject();
                long currTime = bean.getEventTime();
                exceptionBody.put("exception", bean.getException());
                exceptionBody.put("count", bean.getCount());
                exceptionBody.put("time", TimeInfoUtil.getFormatTime(currTime));
                exceptionBody.put("appId", ApkInfoUtil.getAppCode(context));
                exceptionBody.put("app_version", bean.getAppVersion());
                result.put(exceptionBody);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return result;
    }

    /**
     * 拼装applog
     * 
     * @param context
     * @param appLogBeans
     * @return String
     */
    public static String packAppLog(Context context, LinkedList<AppLogBean> appLogBeans) {
        if (appLogBeans == null || appLogBeans.isEmpty()) {
            return null;
        }
        JSONObject applog = new JSONObject();
        try {
            applog.put(HEAD, getHeaderObject(context));
            applog.put(BODY, getApplogBody(appLogBeans));
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return applog.toString();
    }

    /**
     * 拼装base类型事件
     * 
     * @param context
     * @param baseEventBeans
     * @return String
     */
    public static String packBaseEvent(Context context, LinkedList<BaseEventBean> baseEventBeans) {
        if (baseEventBeans == null || baseEventBeans.isEmpty()) {
            return null;
        }
        JSONObject applog = new JSONObject();
        try {
            applog.put(HEAD, getHeaderObject(context));
            applog.put(BODY, getBaseEventBody(baseEventBeans));
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return applog.toString();
    }

    private static JSONObject getApplogBody(LinkedList<AppLogBean> appLogList) {
        JSONObject entireBody = new JSONObject();
        try {
            for (AppLogBean bean : appLogList) {
                String type = bean.getType();
                JSONObject body = bean.getBody();
                JSONArray typeInfo = null;
                if (entireBody.has(type)) {
                    typeInfo = entireBody.getJSONArray(type);
                    typeInfo.put(body);
                } else {
                    typeInfo = new JSONArray();
                    typeInfo.put(body);
                }
                entireBody.put(type, typeInfo);
            }
        } catch (Exception e) {
            entireBody = null;
            LogUtil.e(LOG_TAG, e);
        }
        return entireBody;
    }

    private static JSONObject getBaseEventBody(LinkedList<BaseEventBean> appLogList) {
        JSONObject entireBody = new JSONObject();
        try {
            for (BaseEventBean bean : appLogList) {
                String type = bean.getType();
                JSONObject body = bean.getBody();
                JSONArray typeInfo = null;
                if (entireBody.has(type)) {
                    typeInfo = entireBody.getJSONArray(type);
                    typeInfo.put(body);
                } else {
                    typeInfo = new JSONArray();
                    typeInfo.put(body);
                }
                entireBody.put(type, typeInfo);
            }
        } catch (Exception e) {
            entireBody = null;
            LogUtil.e(LOG_TAG, e);
        }
        return entireBody;
    }

    /**
     * 组装页面访问
     * 
     * @param context
     * @return String
     */
    public static String packPageVisit(Context context, LinkedList<PageVisitBean> pageVisitList) {
        if (pageVisitList == null
                || pageVisitList.isEmpty()) {
            return null;
        }
        JSONObject pageVisitRoot = new JSONObject();
        try {
            pageVisitRoot.put(HEAD, getHeaderObject(context));
            pageVisitRoot.put(BODY, getPageVisitBody(pageVisitList));
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return pageVisitRoot.toString();
    }

    /**
     * 拼装页面访问上传协议体
     * 
     * @param pageVisitList
     * @return JSONObject
     */
    private static JSONObject getPageVisitBody(LinkedList<PageVisitBean> pageVisitList) {
        JSONObject entireBody = new JSONObject();
        try {
            for (PageVisitBean bean : pageVisitList) {
                String type = bean.getType();
                JSONObject body = bean.getBody();
                JSONArray typeInfo = null;
                if (entireBody.has(type)) {
                    typeInfo = entireBody.getJSONArray(type);
                    typeInfo.put(body);
                } else {
                    typeInfo = new JSONArray();
                    typeInfo.put(body);
                }
                entireBody.put(type, typeInfo);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return entireBody;
    }

    /**
     * 拼装启动信息
     * 
     * @param context
     * @param appStartList
     * @return String
     */
    public static String packAppStart(Context context, List<AppStartBean> appStartList) {
        if (appStartList == null || appStartList.isEmpty()) {
            return null;
        }
        JSONObject startRoot = new JSONObject();
        try {
            startRoot.put(HEAD, getHeaderObject(context));
            startRoot.put(BODY, getAppStartBody(appStartList));
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return startRoot.toString();
    }

    private static JSONArray getAppStartBody(List<AppStartBean> appStartInfo) {
        JSONArray bodyWrapper = new JSONArray();
        try {
            for (AppStartBean bean : appStartInfo) {
                JSONObject accountBody = new JSONObject();
                accountBody.put("ssoid", bean.getSsoid());
                accountBody.put("loginTime", bean.getTime());
                bodyWrapper.put(accountBody);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return bodyWrapper;
    }

    /**
     * 拼装用户行为数据
     * 
     * @param context
     * @param userActionList
     * @return String
     */
    public static String packUserAction(Context context, List<UserActionBean> userActionList) {
        if (userActionList == null || userActionList.isEmpty()) {
            return null;
        }
        JSONObject dataRoot = new JSONObject();
        try {
            dataRoot.put(HEAD, getHeaderObject(context));
            dataRoot.put(BODY, getUserActionBody(userActionList));
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return dataRoot.toString();
    }
    
    public static String packDownloadAction(Context context, List<DownloadActionBean> downloadActionList ) {
        if (downloadActionList == null || downloadActionList.isEmpty()) {
            return null;
        }
        JSONObject dataRoot = new JSONObject();
        try {
            dataRoot.put(HEAD, getHeaderObject(context));
            dataRoot.put(BODY, getDownloadActionBody(downloadActionList));
            if(NetworkFlags.debug){
            	Log.e("XXXXXXX", "head__" +getHeaderObject(context).toString());
            	Log.e("XXXXXXX", "body__" +getDownloadActionBody(downloadActionList).toString());
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return dataRoot.toString();
    }

    private static JSONArray getUserActionBody(List<UserActionBean> userActionList) {
        JSONArray bodyWrapper = new JSONArray();
        try {
            for (UserActionBean bean : userActionList) {
                JSONObject accountBody = new JSONObject();
                accountBody.put("actionCode", bean.getActionCode());
                accountBody.put("actionAmount", bean.getActionAmount());
                accountBody.put("actionTime", bean.getActionDate());
                bodyWrapper.put(accountBody);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return bodyWrapper;
    }
    
    private static JSONArray getDownloadActionBody(List<DownloadActionBean> downloadActionList) {
        JSONArray bodyWrapper = new JSONArray();
        try {
            for (DownloadActionBean bean : downloadActionList) {
                JSONObject accountBody = new JSONObject();
                accountBody.put("network", bean.getNetwork());
                accountBody.put("appVersion", bean.getAppVersion());
                accountBody.put("eventID", bean.getEventId());
                accountBody.put("eventTime", bean.getEventTime());
                accountBody.put("downSeqId", bean.getDownSeqId());
                accountBody.put("preDownStatus", bean.getPreDownStatus());
                accountBody.put("downStatus", bean.getDownStatus());
                accountBody.put("downType", bean.getDownType());
                
                accountBody.put("vipOpen", bean.getVipOpen());
                accountBody.put("sourceName", bean.getSourceName());
                accountBody.put("sourceVersion", bean.getSourceVersion());
                
                accountBody.put("fileUrl", bean.getFileUrl());
                accountBody.put("fileSize", bean.getFileSize());
                accountBody.put("fileName", bean.getFileName());
                accountBody.put("fileType", bean.getFileType());
                accountBody.put("downTime", bean.getDownTime());
                accountBody.put("downSize", bean.getDownSize());
                accountBody.put("duration", bean.getDuration());
                accountBody.put("reason", bean.getReason());
                accountBody.put("isStart", bean.getIsStart());
                
                bodyWrapper.put(accountBody);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return bodyWrapper;
    }

    public static String packSpecialAppStart(Context context,
            SpecialAppStartBean appStartBean) {
        if (appStartBean == null) {
            return null;
        }
        JSONObject dataRoot = new JSONObject();
        try {
            dataRoot.put(HEAD, getSpecialAppStartHeaderObject(context, appStartBean));
            dataRoot.put(BODY, getSpecialAppStartBody(appStartBean));
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return dataRoot.toString();
    }

    private static Object getSpecialAppStartBody(
            SpecialAppStartBean appStartBean) {
        JSONArray bodyWrapper = new JSONArray();
        try {
            JSONObject  accountBody = new JSONObject();
            accountBody.put("ssoid",  appStartBean.getSsoid());
            accountBody.put("loginTime", appStartBean.getTime());
            bodyWrapper.put(accountBody);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return bodyWrapper;
    }

    private static Object getSpecialAppStartHeaderObject(Context context,
            SpecialAppStartBean appStartBean) {
        JSONObject header = new JSONObject();
        try {
            header.put(MODEL, SystemInfoUtil.getModel());
            if (StrategyManager.getInstance(context).isEurope()) {
                header.put(CLIENT_ID, StrategyManager.getInstance(context).getOidModel()
                        .getOid());
            } else {
                header.put(IMEI, SystemInfoUtil.getImei(context));
            }
            header.put(OS_VERSION, SystemInfoUtil.getOsVersion());
            header.put(CARRIER, SystemInfoUtil.getCarrierName(context));
            header.put(APP_ID, appStartBean.getAppId());
            header.put(APP_VERSION, ApkInfoUtil.getVersionName(context));
            header.put(CHANNEL, ApkInfoUtil.getChannel(context));
            header.put(SDK_VERSION, 51300);
            header.put(SSOID, AccountUtil.getSsoId(context));
            header.put(CLIENT_TIME, String.valueOf(TimeInfoUtil.getCurrentTime()));
            header.put(ROM_VERSION, "");
            header.put(REGION, SystemInfoUtil.getRegion());
            header.put(ACCESS, NetInfoUtil.getNetworkType(context));
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
        return header;
    }

    /**
     * 
     * <br>Description: 获取体外信息统计
     * @param context
     * @param list
     * @return
     */
    public static String packCommonInfo(Context context, LinkedList<CommonBean> list) {
        LogUtil.d(TAG, "packCommonInfo begin");
        JSONObject root = new JSONObject();
        JSONArray result;
        try {
            result = new JSONArray();
            for(CommonBean bean : list) {
                result.put(new JSONObject(bean.getBody()));
            }
            
            root.put(HEAD, getCommonHead(context));
            root.put(BODY, result);
        } catch (JSONException e) {
            LogUtil.e(TAG, e);
            return null;
        }
        return root.toString();
    }
    
    /**
     * 
     * <br>Description: 拼接公共头部
     * @param context
     * @return
     * @throws JSONException
     */
    public static JSONObject getCommonHead(Context context) throws JSONException {
        JSONObject head = new JSONObject();
        head.put(MODEL, SystemInfoUtil.getModel());
        if (StrategyManager.getInstance(context).isEurope()) {
            head.put(CLIENT_ID, StrategyManager.getInstance(context).getOidModel()
                    .getOid());
        } else {
            head.put(IMEI, SystemInfoUtil.getImei(context));
        }
        head.put(OS_VERSION, SystemInfoUtil.getOsVersion());
        head.put(ANDROID_VERSION, SystemInfoUtil.getAndroidVersion());
        head.put(CARRIER, SystemInfoUtil.getOperatorId(context));
        head.put(ROM_VERSION, SystemInfoUtil.getRomVersion());
        head.put(ACCESS, NetInfoUtil.getNetworkType(context));
        head.put(CHANNEL, ApkInfoUtil.getChannel(context));
        head.put(REGION, SystemInfoUtil.getRegion());
        head.put(SDK_VERSION, 51300);
        return head;
    }

    /**
     * 拼装配置更新请求数据
     * 
     * @param context
     * @return String
     */
    public static String packConfigRequest(Context context, int type) {
        JSONObject root = new JSONObject();
        try {
            root.put(CHECKSUM, PreferenceHandler.getString(context, CHECKSUM + type, ""));
        } catch (JSONException e) {
            LogUtil.e(TAG, "JSONException: " + e);
        }
        return root.toString();
    }

    /**
     * 拼装OID请求
     * 
     * @param context
     * @return String
     */
    public static String packOidRequest(Context context, int type) {
        JSONObject root = new JSONObject();
        try {
            // 15: 申请OID, 16: 上报已有OID
            if (type == 15) {
                root.put(IMEI, SystemInfoUtil.getImei(context));
                root.put(APP_ID, String.valueOf(ApkInfoUtil.getAppCode(context)));
                JSONObject info = new JSONObject();
                info.put(MODEL, SystemInfoUtil.getModel());
                info.put(BOARD, SystemInfoUtil.getBoard());
                root.put(INFO, info);
            } else if (type == 16) {
                root.put(OID, StrategyManager.getInstance(context).getOidModel().getOid());
                root.put(TS, StrategyManager.getInstance(context).getOidModel().getTs());
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "JSONException: " + e);
        }
        return root.toString();
    }

    /**
     * 拼装上传事件信息
     * 
     * @param context
     * @param logTag
     * @param eventID
     * @param logMap
     * @return String
     */
    public static String getCommonBody(Context context, String logTag, String eventID,
            Map<String, String> logMap) {
        String body = "";
        try {
            JSONObject child = new JSONObject();
            child.put(APP_PACKAGE, context.getPackageName());
            child.put(APP_NAME, ApkInfoUtil.getAppName(context));
            child.put(APP_VERSION, ApkInfoUtil.getVersionName(context));
            child.put(SSOID, AccountUtil.getSsoId(context));
            child.put(APP_ID, ApkInfoUtil.getAppCode(context));
            child.put(LOG_TAG, logTag);
            child.put(EVENT_ID, eventID);
            child.put(EVENT_TIME, TimeInfoUtil.getFormatTime());
            if (logMap != null && logMap.size() > 0) {
                // key与value以\u0002分隔，各键值对以\u0001分隔
                StringBuilder sb = new StringBuilder();
                for (String key : logMap.keySet()) {
                    sb.append(key).append("\u0002")
                            .append(logMap.get(key))
                            .append("\u0001");
                }
                sb.deleteCharAt(sb.length() - 1);
                child.put(LOG_MAP, sb.toString());
            }
            body = child.toString();
            LogUtil.d(TAG, "getCommonBody result: " + body);
        } catch (JSONException e) {
            LogUtil.e(TAG, "getCommonBody Exception: " + e);
        }
        return body;
    }

}
