/*
 * Mutable settings holder shared by the manager, the dispatcher and the upload task. It holds the
 * app id, context, upload callback, per-key parameters and numeric limits. The event and upload
 * limit setters clamp their input to the range 1 to 100.
 */
package statistic;

import android.content.Context;

import callback2.ListCallback;

import java.util.HashMap;
import java.util.Map;

public class StatisticConfig {

    private String appId;//标识请求的应用ID
    /**
     * MessageDispatcher.createChecker reads this to choose the check strategy; the default 3
     * selects the default strategy.
     */
    private int retryCount = 3;//检查策略类型
    /**
     * 12 hours, that is 12*60*60*1000 = 43,200,000 ms, which fits in an int.
     */
    private int uploadInterval = 12 * 60 * 60 * 1000;//上报检测时间间隔 ms
    private int eventLimit = 20;//事件在本地落地存储上限
    private int uploadLimit = 10;//事件上报上限

    private Context context;
    /**
     * MessageDispatcher looks up entries by event label and uses the value as that label's upload
     * URL.
     */
    private Map<String, String> params = new HashMap<>();
    private ListCallback uploader;
    private String oaid;
    private String imei;

    public void putParam(String item, String info) {
        params.put(item, info);
    }

    public String getAppId() {
        return appId;
    }

    public Context getContext() {
        return context;
    }

    public int getEventLimit() {
        return eventLimit;
    }

    public String getOaid() {
        return oaid;
    }

    public ListCallback getUploader() {
        return uploader;
    }

    public int getUploadInterval() {
        return uploadInterval;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getImei() {
        return imei;
    }

    public int getUploadLimit() {
        return uploadLimit;
    }

    public String getParam(String item) {
        return params.get(item);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setEventLimit(int eventLimit) {
        // Out-of-range values are clamped, not rejected: 0 becomes 1 and 250 becomes 100.
        if (eventLimit < 1) {
            this.eventLimit = 1;
        } else if (eventLimit > 100) {
            this.eventLimit = 100;
        } else {
            this.eventLimit = eventLimit;
        }
    }


    public void setUploader(ListCallback uploader) {
        this.uploader = uploader;
    }

    public void setUploadLimit(int uploadLimit) {
        // Same clamp as the event limit: -5 becomes 1 and 500 becomes 100.
        if (uploadLimit < 1) {
            this.uploadLimit = 1;
        } else if (uploadLimit > 100) {
            this.uploadLimit = 100;
        } else {
            this.uploadLimit = uploadLimit;
        }
    }


}
