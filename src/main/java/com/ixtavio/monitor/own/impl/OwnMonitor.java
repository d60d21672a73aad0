/*
 * Wraps the shared MonitorManager singleton for the own-monitoring path and configures Logger2 for
 * it. init starts logging setup on ThreadPool and then initializes the manager on the calling
 * thread, so the manager can start before logging is configured. Single-URL reports and macro
 * replacement go straight to the manager. The list report runs all its URLs in one pool task.
 */
package com.ixtavio.monitor.own.impl;

import android.content.Context;

import app.upload.LogSettings;
import app.upload.UploadCallback;
import app.upload.UploadParams;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.cmn.biz.monitor.MonitorManager;
import httplog.Logger2;
import threadpool.ThreadPool;

import java.util.List;

public class OwnMonitor implements OwnMonitorApi {

    private MonitorManager monitor = MonitorManager.getInstance();

    private void initLog(final Context context){
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Logs under the "ad_monitor" name at level 3 for both file and console, then
                    // requests an upload restricted to Wi-Fi. The three callbacks only log the
                    // outcome.
                    Logger2.init(new LogSettings.Builder().setName("ad_monitor").setLogLevel(3).setConsoleLevel(3).build(context));
                    UploadParams params = new UploadParams.Builder().setOnlyWifi(true).setBusinessType("ad_monitor").build();
                    Logger2.report(params, new UploadCallback() {
                        @Override
                        public void onDontNeedUpload(String s) {
                            Logger2.verbose("ad_monitor","onDontNeedUpload: "+s);
                        }

                        @Override
                        public void onUploaderFailed(String s) {
                            Logger2.verbose("ad_monitor","onUploaderFailed: "+s);
                        }

                        @Override
                        public void onUploaderSuccess() {
                            Logger2.verbose("ad_monitor","onUploaderSuccess: ");
                        }
                    });
                }catch (Exception e){
                    // Any failure during setup is logged here, so init itself never fails because
                    // of logging.
                    Logger2.warn("ad_monitor","initLog",e);
                }
            }
        });
    }


    @Override
    public void init(Context context) {
        // 初始化log模块
        initLog(context);
        // 初始化监测
        monitor.init(context);

    }

    @Override
    public String macroReplaceUrl(Context context, String monitorUrl) {
        return monitor.macroReplaceUrl(context,monitorUrl);
    }

    @Override
    public void openDebugLog(){
        // Only flushes buffered Logger2 output; no log level is changed.
        Logger2.flush();
    }

    @Override
    public void reportMonitor(Context context, String url) {
        // Passes a null event, so the manager gets no event data.
        reportMonitor(context,url,null);
    }

    @Override
    public void resendCacheMonitorIfneed() {
        monitor.resendCacheMonitorIfNeed();
    }

    @Override
    public void setLogBuriedPointSwitch(boolean switchOpen) {
        Logger2.setDebugEnabled(switchOpen);
    }

    @Override
    public String macroReplaceUrl(Context context, String monitorUrl, MonitorEvent event) {
        return monitor.macroReplaceUrl(context,monitorUrl,event);
    }

    @Override
    public void reportMonitor(final Context context, final List<String> urls) {
        if(urls != null && urls.size() > 0){
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // URLs are reported in list order on the pool thread, and a failing URL is
                    // logged while the loop goes on. A null or empty list posts no task at all.
                    for (String s : urls) {
                        try{
                            reportMonitor(context,s,null);
                        } catch (Exception e){
                            Logger2.warn("ad_monitor","reportMonitor",e);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void reportMonitor(Context context, String url, MonitorEvent event) {
        monitor.reportMonitor(context,url,event);
    }
}
