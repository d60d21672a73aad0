/*
 * Process-wide entry point for recording statistics events. init stores the settings in the shared
 * StatisticConfig and creates a fixed pool of 10 threads. It starts the long-running
 * MessageDispatcher and UploadTask on that pool, plus a one-off database size check. recordEvent
 * builds an event bean from its arguments and device data. submitEvent passes that bean to an
 * EventSaveTask on the same pool, so an event submitted before init is logged and dropped. The two
 * queue fields are the channels between the save tasks, the dispatcher and the uploader.
 */
package statistic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.atlas.statistic.bean.EventCheckMessage;
import com.atlas.statistic.bean.StatisticsEventBean;
import com.atlas.statistic.bean.UploadMessage;
import com.atlas.statistic.util.DateUtils;
import com.atlas.statistic.util.SpUtils;

import callback2.ListCallback;
import callback.EventDbManager;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class StatisticUploadManager {
    private MessageDispatcher eventWorker;
    private UploadTask uploadWorker;
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile StatisticUploadManager instance;
    private StatisticConfig config = new StatisticConfig();
    private ExecutorService executor;
    private ConcurrentLinkedQueue<EventCheckMessage> eventQueue = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<UploadMessage> uploadQueue = new ConcurrentLinkedQueue<>();

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; a database file larger than this triggers
     * trimOverflow.
     */
    private static final Long maxDbSize = Long.valueOf(100 * 1024 * 1024);

    private void checkDbSize(final Context context) {
        // Runs at most once per calendar day, based on the time stored in shared preferences. That
        // time is saved before the file is checked, so the day counts as done even when the
        // database file is missing.
        if (DateUtils.isToday(SpUtils.getLastExecuteTime(context.getApplicationContext()))) {
            Log.i("StatisticUploadManager", " pay today is execute so return");
            return;
        } else {
            Log.i("StatisticUploadManager", "pay today is not execute so execute and write sp ");
            SpUtils.saveExecuteTime(context.getApplicationContext(), System.currentTimeMillis());
        }
        // The class lock serializes the size check and trim with other code that locks on this
        // class, including the first creation in getInstance.
        synchronized (StatisticUploadManager.class) {
            File file = context.getApplicationContext().getDatabasePath("SQLite_statistic_event.db");
            if (file == null || !file.exists()) {
                Log.i("StatisticUploadManager", " pay db size  < 200 ");
                return;
            }
            if (file.length() > maxDbSize) {
                EventDbManager.getInstance(context.getApplicationContext()).trimOverflow();
            }
        }
    }

    public static StatisticUploadManager getInstance() {

        if (null == instance) {
            synchronized (StatisticUploadManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (null == instance) {
                    instance = new StatisticUploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 记录埋点事件并提交保存
     *
     * @param region    国家码
     */
    public void recordEvent(Context context, String sysid, String ctype, String chan, String schan,
                            String eventid, String region, String label,
                            Map<String, String> panramMap) {
        StatisticsEventBean eventBean = new StatisticsEventBean();
        String bssid = null;
        eventBean.setEventid(eventid);
        eventBean.setSysid(sysid);
        bssid = DeviceInfoUtil.getBssid(context);
        // recordEvent stores the hash of whatever getBssid returns, never the raw value.
        bssid = DeviceInfoUtil.sha256(bssid);
        eventBean.setBssid(bssid);
        eventBean.setRegion(region);
        eventBean.setCountryCode(region);
        eventBean.setLabel(label);
        // cver and appver both receive the host app's version name.
        eventBean.setCver(DeviceInfoUtil.getAppVersion(context));
        eventBean.setCtype(ctype);
        eventBean.setChan(chan);
        eventBean.setSchan(schan);
        eventBean.setAppver(DeviceInfoUtil.getAppVersion(context));
        eventBean.setLng("");
        eventBean.setLbs("");
        eventBean.setLat("");
        eventBean.setSsoid("");
        // The timestamp is taken when the event is recorded, not when it is saved; the dispatcher
        // later sends it as the entity timestamp.
        eventBean.setClttime(System.currentTimeMillis());
        JSONObject params = null;
        params = DeviceInfoUtil.toJsonObject(panramMap);
        String content = "";
        // toJsonObject never returns null, so content is at least "{}".
        if (null != params) {
            content = params.toString();
        }
        try {
            if (!TextUtils.isEmpty(content)) {
                // Replaces the backslash-n, backslash-r and backslash-t escapes that
                // JSONObject.toString writes for control characters. A value "a\nb" is therefore
                // stored as "a b".
                content = content.replace("\\n", " ");
                content = content.replace("\\r", " ");
                content = content.replace("\\t", " ");
            }

        } catch (Exception e) {

        }
        StatisticLog.logInfo("detail:" + content);
        eventBean.setDetail(content);
        submitEvent(eventBean);
    }

    public void submitEvent(StatisticsEventBean event) {
        // Only init sets the app id, so an event recorded before init, or a null event, is logged
        // and ignored.
        if (config.getAppId() == null || event == null) {
            Log.e("StatisticUploadManager", "appId == null");
            return;
        }
        if (null != executor) {
            // Each event gets its own task on the pool. Saves may run on different threads, but
            // each one holds the event-queue lock while inserting.
            executor.execute(new EventSaveTask(config.getContext(), event, eventQueue));
        } else {
            Log.e("StatisticUploadManager", "please init firstly");
        }
    }

    public void addParam(String ip, String url) {
        // Both arguments must be non-empty. The first becomes the key that MessageDispatcher looks
        // up by event label; the second becomes the upload URL.
        if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(url)) {

            config.putParam(ip, url);
        }

    }

    public String getAppId() {
        return config.getAppId();
    }

    public void init(final Context context, String appId, ListCallback uploader) {
        config.setAppId(appId);
        config.setContext(context);
        config.setUploader(uploader);
        eventWorker = new MessageDispatcher(config, eventQueue, uploadQueue);
        uploadWorker = new UploadTask(config, uploadQueue);
        // The dispatcher and upload loops return only when interrupted, so they occupy two of the
        // 10 threads indefinitely. That leaves eight threads for save tasks and the size check.
        executor = Executors.newFixedThreadPool(10);
        executor.execute(eventWorker);//开启事件检查派发任务
        executor.execute(uploadWorker);//开启数据上传任务
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        // Captures the context passed to init. The check runs on a pool thread, so
                        // it does not block init.
                        checkDbSize(context);
                    }
                }
        );
    }

    public void setEventLimit(int amount) {
        config.setEventLimit(amount);
    }

    /**
     * 单次上报条数，默认10条，设置范围1~100
     *
     * @param amount
     */
    public void setUploadLimit(int amount) {
        config.setUploadLimit(amount);
    }

    public void setDebug(boolean debug) {
        StatisticLog.enabled = debug;
    }
}
