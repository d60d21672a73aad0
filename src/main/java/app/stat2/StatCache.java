/*
 * Holds the current stat context, such as page, previous page, module, app id and per-page
 * experiment ids, as string pairs. In the main process the pairs live in this singleton's
 * concurrent map. In any other process every get and put goes through the CrossProcessCache from
 * ServiceLocator, and the process check is made on each call. get never returns null, because a
 * missing key reads as "". Experiment ids are stored per page; when one is absent it is looked up
 * from the tab manager and cached.
 */
package app.stat2;

import android.text.TextUtils;

import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.PageKeyUtil;

import java.util.concurrent.ConcurrentHashMap;

import app.cache.CrossProcessCache;
import log.Logger2;
import app.service.ServiceLocator;
import app.util.ProcessInfo;

public class StatCache {
    private static final String UID2 = "uid2";
    private static final String OPPONENT = "opponent";
    private static final String APPID = "appid";
    private static final String PAGE = "page"; // 模块所在的页面
    private static final String OPT_OBJ = "optObj";// 操作对象
    private static final String PRE_PAGE = "pre_page"; // 前一个模块所在的页面
    private static final String MODULE = "module";// 当前模块模块ID
    private static final String PRE_MODULE = "pre_module";// 前一个模块ID
    private static final String EXPERIMENT_ID = "experiment_id";
    private static final String P_K = "p_k";
    private static final String TAB_STAT_NAME = "tab_stat_name"; // 当前标签页的统计名

    /**
     * ConcurrentHashMap rejects null keys and values, which is why put drops null keys and maps
     * null values to "".
     */
    private final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

    private static final StatCache instance = new StatCache();

    public static StatCache getInstance() {
        return instance;
    }

    public void setPrePage(String pre_page) {
        put(PRE_PAGE, pre_page);
    }

    public void setPage(String page) {
        // Stores "" as this page's experiment id, so the next getExperimentId for the page asks
        // the tab manager again.
        putExperimentId(null, page);
        put(PAGE, page);

    }

    /**
     * The key is "experiment_id" followed by the page, e.g. page "12" gives "experiment_id12" and
     * a null page gives "experiment_idnull".
     */
    public void putExperimentId(String experimentId, String page) {
        put(EXPERIMENT_ID + page, experimentId);
    }

    /**
     * Uses the current page, which reads as "" when unset and then gives the bare key
     * "experiment_id".
     */
    public void setExperimentId(String experimentId) {
        putExperimentId(experimentId, getPage());
    }

    /**
     * An empty page yields null rather than "". A non-empty page is parsed to an int and passed to
     * the tab manager, and only a non-empty answer is cached, so an empty answer is looked up
     * again on the next call.
     */
    public String getExperimentId(String page) {
        String experimentId = get(EXPERIMENT_ID + page);
        if (TextUtils.isEmpty(experimentId)) {
            if(TextUtils.isEmpty(page)){
                experimentId = null;
            } else {
                experimentId = TabManager.Companion.getInstance().getExpItemId(PageKeyUtil.parseIntOrDefault(page));
            }
            if(!TextUtils.isEmpty(experimentId)){
                putExperimentId(experimentId, page);
            }
        }
        return experimentId;
    }

    public void setModule(String module) {
        put(MODULE, module);
    }

    public void setPreModule(String pre_module) {
        put(PRE_MODULE, pre_module);
    }

    public void setUid2(String uid2) {
        put(UID2, uid2);
    }

    public void setAppId(long appkey) {
        put(APPID, String.valueOf(appkey));
    }

    public void setOpponent(String opponent) {
        put(OPPONENT, opponent);
    }

    public void setPKey(String page) {
        put(P_K, page);
    }

    public void setTabStatName(String tabStatName) {
        put(TAB_STAT_NAME, tabStatName);
    }

    public void setOptObj(String optObj) {
        put(OPT_OBJ, optObj);
    }

    public String getAppId() {
        return get(APPID);
    }

    public String getPkg() {
        return get(OPPONENT);
    }

    public String getPKey() {
        return get(P_K);
    }

    public String getPage() {
        return get(PAGE);
    }

    public String getPrePage() {
        return get(PRE_PAGE);
    }

    public String getModule() {
        return get(MODULE);
    }

    /**
     * Returns the same value as getModule.
     */
    public String getModuleId() {
        return getModule();
    }

    public String getPreModule() {
        return get(PRE_MODULE);
    }

    public String getUid2() {
        return get(UID2);
    }

    public String getOptObj() {
        return get(OPT_OBJ);
    }

    public String get(String k) {
        String value;
        if (ProcessInfo.isMainProcess()) {
            value = cache.get(k);
        } else {
            value = ServiceLocator.getSingleton(CrossProcessCache.class).get(k);
        }
        return value == null ? "" : value;
    }

    public void put(String k, String v) {
        // The log line comes before the null-key check, so ignored puts are logged too.
        Logger2.debug("StatCache", "set k=" + k + ", v=" + v);
        if (null != k) {
            if (null == v) {
                v = "";
            }
            if (ProcessInfo.isMainProcess()) {
                cache.put(k, v);
            } else {
                ServiceLocator.getSingleton(CrossProcessCache.class).put(k, v);
            }
        }
    }

}
