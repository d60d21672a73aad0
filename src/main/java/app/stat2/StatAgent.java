/*
 * Builds one statistics event as a string map and sends it. Fields are added through chainable
 * add-style calls. When engine fields are present, send or sendForced first asks BaseApp for
 * engine details and fills them in; doSend then applies the privacy, permission and
 * cached-exposure gates. In a secondary process the agent is relayed over IPC to the main process
 * via StatRelayService. In the main process it is posted to a network thread that calls
 * StatSender, optionally after first copying known fields into StatContext.
 */
package app.stat2;

import android.text.TextUtils;

import com.nearme.play.qgipc.core.QGIPCService;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.cloudconfig.core.CacheExposeGate;
import com.oplus.play.middleware.comp.common.util.AESUtil;
import com.oplus.play.middleware.comp.common.util.SessionInfoHolder;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.context.QgipcManager;
import app.ipc.registry.ServiceRegistrarExt;
import app.service.ServiceLocator;
import app.util.NetworkMonitor;
import app.util.ProcessInfo;
import app.util.ThreadUtils;
import app.host.StatContext;
import app.permission.PermissionChecker;
import log.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件封装
 */
public class StatAgent {

    /**
     * Collected fields, keyed by the trimmed name when set through addWithOption; addAll stores
     * keys exactly as given.
     */
    private final Map<String, String> params = new HashMap<>();

    private final String category;

    private final String eventName;

    /**
     * Passed unchanged to StatSender.send.
     */
    private final int sendType;

    private final boolean reportEnabled;

    /**
     * AES key handed to AESUtil.encryptWithKey for fields added with isEncrypt set.
     */
    private final String encryptKey = "ENCRYPT_KEY_PLACEHOLDER";

    /**
     * 构造函数
     *
     * @param category       类型
     * @param eventName      事件名
     * @param sendType       发送类型
     * @param reportingEnabled 是否上报
     */
    public StatAgent(String category, String eventName, int sendType,
                     boolean reportingEnabled) {
        this.category = category;
        this.eventName = eventName;
        this.sendType = sendType;
        this.reportEnabled = reportingEnabled;
    }

    /**
     * Copies one field into the matching StatContext slot on the useCache path; keys not listed
     * are ignored, and vou_id is stored through setExtraInfo rather than a same-named setter.
     */
    private void dispatchField(String key, String value) {
        switch (key) {
            case "page_id": // 页面id
                StatContext.setPageId(value);
                break;
            case "card_id": // 卡片id
                StatContext.setCardId(value);
                break;
            case "trace_id":
                StatContext.setTraceId(value);
                break;
            case "card_pos": // 卡片在页面的位置
                StatContext.setCardPos(value);
                break;
            case "pos": // 内容在卡片内的位置
                StatContext.setPos(value);
                break;
            case "cont_id": // 内容id
                StatContext.setContId(value);
                break;
            case "cont_type": // 内容类型
                StatContext.setContType(value);
                break;
            case "app_id": // 游戏id
                StatContext.setAppId(value);
                break;
            case "experiment_id": // 实验id
                StatContext.setExperientId(value);
                break;
            case "refresh_times": // 刷新次数
                StatContext.setRefreshTimes(value);
                break;
            case "user_input_word": // 用户输入内容
                StatContext.setUserInputWord(value);
                break;
            case "custom_key_word": // 自定义搜索词
                StatContext.setCustomKeyWord(value);
                break;
            case "module_id":
                StatContext.setModuleId(value);
                break;
            case "target_id": // 目标id
                StatContext.setTargetId(value);
                break;
            case "game_vid":
                StatContext.setGameVid(value);
                break;
            case "mod_id":
                StatContext.setModId(value);
                break;
            case "ods_id":
                StatContext.setOdsId(value);
                break;
            case "relative_cardid":
                StatContext.setRelativeCardId(value);
                break;
            case "relative_appid":
                StatContext.setRelativeAppId(value);
                break;
            case "video_tag_id": // 视频标签id
                StatContext.setVideoTagId(value);
                break;
            case "search_session_id":
                StatContext.setSearchSessionId(value);
                break;
            case "opt_obj":
                StatContext.setOptObj(value);
                break;
            case "vou_id":
                StatContext.setExtraInfo(value);
                break;
            case "ad_trace_id":
                StatContext.setAdTraceId(value);
                break;
            case "source_key":
                StatContext.setSourceKey(value);
                break;
            case "message_type":
                StatContext.setMessageType(value);
                break;
            case "user_group":
                StatContext.setUserGroup(value);
                break;
            case "video_id":
                StatContext.setVideoId(value);
                break;
            case "video_collect_id":
                StatContext.setVideoCollectId(value);
                break;
            case "card_code":
                StatContext.setCardCode(value);
                break;
            case "material_id":
                StatContext.setMaterialId(value);
                break;
        }
    }

    /**
     * Engine details are fetched only when engine_version or engine_pkg_name already holds a
     * non-empty value and p_k names the engine; otherwise sending continues straight away with the
     * fields as they are.
     */
    private void sendWithEngine(boolean useCache) {
        if (!TextUtils.isEmpty(params.get("engine_version")) || !TextUtils.isEmpty(params.get("engine_pkg_name"))) {
            String engineId = params.get("p_k");
            // Sending resumes only in the callback, through onEngineInfo, which overwrites both
            // engine fields with the values BaseApp reports.
            if (!TextUtils.isEmpty(engineId)) {
                // 获取引擎信息后再发送
                BaseApp.getInstance().onStatEvent(engineId, (isEngineOpened, engineVersion, enginePkgName) -> onEngineInfo(useCache, isEngineOpened, engineVersion, enginePkgName));
                return;
            }
        }
        doSend(useCache, false);
    }

    /**
     * 增加引擎信息
     *
     * @param isEngineOpened 是否引擎开启
     * @param engineVersion  引擎版本
     * @param enginePkgName  引擎包名
     */
    private void onEngineInfo(boolean useCache, boolean isEngineOpened, String engineVersion, String enginePkgName) {
        // These overwrite the values that triggered the lookup, and the resumed doSend passes
        // withEngine false, so the lookup is not repeated.
        params.put("engine_version", engineVersion);
        params.put("engine_pkg_name", enginePkgName);

        doSend(useCache, false);
    }

    private void sendNow() {
        StatSender.send(BaseApp.getInstance(), category, eventName, params, sendType);
    }

    private void addAdpInfo(Map<String, String> params) {
        // adp is added only when the session holds a non-empty tag value.
        String adp = SessionInfoHolder.INSTANCE.getTagValue();
        if (!TextUtils.isEmpty(adp)) {
            params.put("adp", adp);
        }
    }

    /**
     * withEngine true diverts once through sendWithEngine, which calls back in with false; every
     * gate below runs only on that second pass.
     */
    private void doSend(boolean useCache, boolean withEngine) {
        if (withEngine) {
            sendWithEngine(useCache);
            return;
        }

        // Without privacy consent or internet permission the event is dropped without any log.
        if (!BaseApp.getInstance().isPrivacyAgreed()) {
            return;
        }
        if (!PermissionChecker.hasInternetPermission()) {
            return;
        }
        String traceId = params.get("trace_id");
        // Cached-content exposures are dropped only when all four conditions hold: the
        // cache-expose switch is off, trace_id starts with cache or opt_obj contains cache, the
        // network is up, and the category is an expose category. For example, trace_id cache_17 on
        // an EXPOSE event with the network up is not sent.
        String operationObject = params.get("opt_obj");
        // 缓存数据的曝光在有网络时不上报
        if (!CacheExposeGate.INSTANCE.isCacheExposeEnabled()
                && ((!TextUtils.isEmpty(traceId) && traceId.startsWith("cache"))
                || (!TextUtils.isEmpty(operationObject) && operationObject.contains("cache")))
                && NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())
                && isExposeCategory()) {
            Logger2.info("StatAgent.send", "return cache");
            return;
        }

        // Added after the gates and before the process split, so relayed events carry adp too.
        addAdpInfo(params);

        // In a secondary process the whole agent is handed to StatRelayService, and this process
        // sends nothing itself.
        if (!ProcessInfo.isMainProcess()) {
            try {
                Logger2.info("StatAgent.send-sub", "in sub-process, c=" + category + ", n=" + eventName + " ipcConnect=" + QgipcManager.isChannelAlive());
                // If the IPC channel is down, a one-shot listener is registered; each of its
                // callbacks removes it, but only the unregister callback relays this agent.
                if (QgipcManager.isChannelAlive()) {
                    ServiceLocator.getSingleton(StatRelayService.class).relay(this);
                } else {
                    // 等待IPC连接后转发给主进程发送
                    QgipcManager.register(new ServiceRegistrarExt() {
                        @Override
                        public void register(Class<? extends QGIPCService> clz) {
                            QgipcManager.unregister(this);
                        }

                        @Override
                        public void unregister(Class<? extends QGIPCService> clz) {
                            QgipcManager.unregister(this);
                            ServiceLocator.getSingleton(StatRelayService.class).relay(StatAgent.this);
                        }

                        @Override
                        public void bindService(Class<? extends QGIPCService> clz) {
                            QgipcManager.unregister(this);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error("StatAgent.send-sub", "send sub-process error=" + e.getMessage());
            }
            return;
        }

        // Main-process events are dropped, not queued, while StatManager is not yet initialized.
        if (!StatManager.getInstance().isInitialized()) {
            return;
        }

        try {
            // useCache first calls StatContext.sendStat and then loads this event's fields into
            // StatContext through dispatchField, before the network send.
            if (useCache) {
                StatContext.sendStat();

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    dispatchField(entry.getKey(), entry.getValue());
                }
            }

            // The actual upload runs on the network-request executor via sendNow, which reads
            // params at that time.
            ThreadUtils.executeNetRequest(() -> {
                sendNow();
            });
        } catch (IllegalAccessError e) {
            // Only IllegalAccessError is caught here; other exceptions from this block propagate
            // to the caller of send.
            Logger2.warn("StatAgent.send", "send: " + e);
            e.printStackTrace();
        }
    }

    /**
     * 添加字段
     *
     * @param key   字段key
     * @param value 字段value
     * @return StatAgent
     */
    public StatAgent add(String key, String value) {
        return addWithOption(key, value, false);
    }

    /**
     * 添加字段
     *
     * @param key       字段key
     * @param value     字段value
     * @param isEncrypt 是否需要加密
     * @return StatAgent
     */
    public StatAgent addWithOption(String key, String value, boolean isEncrypt) {
        // A null key is logged and ignored; the value may be null and is stored as it is.
        if (key == null) {
            Logger2.info("StatAgent.add", "key is null");
            return this;
        }

        // 需要加密的字段
        if (isEncrypt) {
            // If encryption yields an empty or null result, the plaintext value is kept.
            String encryptV = AESUtil.encryptWithKey(encryptKey, value, null);
            if (!TextUtils.isEmpty(encryptV)) {
                value = encryptV;
            }
        }

        // Keys are trimmed, so add(" app_id ", v) stores the value under app_id.
        params.put(key.trim(), value);
        return this;
    }

    /**
     * 添加字段
     *
     * @param map 字段集
     * @return StatAgent
     */
    public StatAgent addAll(Map<String, String> map) {
        if (map == null) {
            Logger2.info("StatAgent.add", "map is null");
            return this;
        }

        // putAll bypasses trimming and encryption, and replaces existing keys.
        params.putAll(map);
        return this;
    }

    /**
     * 是否包含字段
     *
     * @param key 字段key
     * @return boolean
     */
    public boolean contains(String key) {
        if (key == null) {
            Logger2.info("StatAgent.add", "map is null");
            return false;
        }

        // True only for a non-empty value; the key is not trimmed, unlike in add.
        return !TextUtils.isEmpty(params.get(key));
    }

    /**
     * True when category equals the code of EXPOSE or CHINA_EXPOSE; used only by the
     * cached-exposure gate in doSend.
     */
    boolean isExposeCategory() {
        if (!TextUtils.isEmpty(category)) {
            if (category.equals(StatConstant.StatCategory.EXPOSE.categoryCode()) ||
                    category.equals(StatConstant.StatCategory.CHINA_EXPOSE.categoryCode()) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * 移除字段
     *
     * @param key 字段key
     * @return StatAgent
     */
    public StatAgent remove(String key) {
        try {
            if (key == null) {
                Logger2.info("StatAgent.remove", "key is null");
                return this;
            }
            params.remove(key);
        } catch (Exception e) {
            Logger2.error("StatAgent.remove", e.toString());
        }
        return this;
    }

    /**
     * 发送
     */
    public void send() {
        // Same as sendForced(false): engine lookup and all gates, without the StatContext copy.
        sendForced(false);
    }

    /**
     * 发送
     *
     * @param useCache 是否走缓存
     */
    public void sendForced(boolean useCache) {
        // Always enters doSend with withEngine true, so the engine lookup is considered first.
        doSend(useCache, true);
    }

    /**
     * put, addParam, putParam and param are plain aliases of add, without encryption.
     */
    public StatAgent put(String key, String value) {
        return add(key, value);
    }

    public StatAgent addParam(String key, String value) {
        return add(key, value);
    }

    public StatAgent putParam(String key, String value) {
        return add(key, value);
    }

    public StatAgent param(String key, String value) {
        return add(key, value);
    }

    public StatAgent putParams(Map<String, String> map) {
        return addAll(map);
    }

    /**
     * report, upload, commit and submit all call send; uploadNow and reportWithFlag call
     * sendForced with the given flag.
     */
    public void report() {
        send();
    }

    public void upload() {
        send();
    }

    public void commit() {
        send();
    }

    public void submit() {
        send();
    }

    public void uploadNow(boolean useCache) {
        sendForced(useCache);
    }

    public void reportWithFlag(boolean useCache) {
        sendForced(useCache);
    }
}
