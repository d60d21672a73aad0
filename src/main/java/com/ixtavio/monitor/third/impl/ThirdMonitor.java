/*
 * Sends third-party click, exposure, video-exposure and stop events to one of two trackers,
 * sdkTracker or mzTracker. Every call is wrapped in a Runnable posted to the handler from
 * MonitorHandler.getHandler(), so the trackers are never called on the caller's thread. init posts
 * the loading of both trackers' remote configuration. Each event method first calls
 * ensureInitialized, then the posted task picks a tracker: sdkType 1 or 2 goes to mzTracker, 3
 * goes to sdkTracker, and any other value, such as the default 10000, is settled by
 * UrlUtils.isMzUrl.
 */
package com.ixtavio.monitor.third.impl;

import android.content.Context;
import android.view.View;

import app.monitor2.MonitorFacade;
import com.ixtavio.monitor.third.util.MonitorHandler;
import com.ixtavio.monitor.third.util.UrlUtils;
import httplog.Logger2;
import sdktrack.SdkTracker;

public class ThirdMonitor implements ThirdMonitorApi {
    /**
     * Set to true only inside the posted init task, not at the moment init is called.
     */
    private volatile boolean initialized = false;


    private SdkTracker sdkTracker = SdkTracker.getInstance();

    private MonitorFacade mzTracker = MonitorFacade.getInstance();



    public ThirdMonitor(){

    }

    @Override
    public void init(final Context context) {
        MonitorHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                sdkTracker.init(context,"https://monitor-config.example/common/track/sdkconfig.xml");
                mzTracker.track(context,"https://monitor-config.example/common/track/mzsdkconfig.xml");
                // Runs on the handler's thread, after both trackers have been given their config
                // URLs.
                initialized = true;
            }
        });
    }

    @Override
    public void openDebugLog(){
        sdkTracker.openDebugLog();
        mzTracker.openDebugLog();
    }

    @Override
    public void setLogBuriedPointSwitch(boolean switchOpen){
        Logger2.setDebugEnabled(switchOpen);
    }

    @Override
    public void stop(Context context,final String monitorUrl) {
        ensureInitialized(context);
        MonitorHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // stop takes no sdkType, so the URL alone decides, and mzTracker receives report
                // rather than a stop call.
                if(UrlUtils.isMzUrl(monitorUrl)){
                    mzTracker.report(monitorUrl);
                } else {
                    sdkTracker.stop(monitorUrl);
                }
            }
        });
    }

    @Override
    public void onClick(Context context, final String monitorUrl) {
        onClick(context,monitorUrl,10000);
    }

    @Override
    public void onClick(Context context, final String monitorUrl, final int sdkType) {
        ensureInitialized(context);
        MonitorHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // 按监测类型分发，其他类型按url判断
                if(2 ==  sdkType){
                    // Types 1 and 2 make the same click call; they differ only for exposures.
                    mzTracker.click(monitorUrl);
                } else if(1 == sdkType ){
                    mzTracker.click(monitorUrl);
                } else if(3 ==  sdkType){
                    sdkTracker.click(monitorUrl);
                } else {
                    if(UrlUtils.isMzUrl(monitorUrl)){
                        mzTracker.click(monitorUrl);
                    } else {
                        sdkTracker.click(monitorUrl);
                    }
                }
            }
        });
    }

    @Override
    public void onExpose(Context context, final String monitorUrl, final View view) {
        onExpose(context,monitorUrl,view,10000);
    }

    @Override
    public void onExpose(Context context, final String monitorUrl, final View view, final int sdkType) {
        ensureInitialized(context);
        MonitorHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if(2 ==  sdkType){
                    // Type 2 passes implementation type 1 and type 1 passes 0, so the sdkType
                    // value is not forwarded as it stands.
                    mzTracker.exposeByImplType(monitorUrl,view,1);

                } else if(1 == sdkType ){
                    mzTracker.exposeByImplType(monitorUrl,view,0);
                } else if(3 ==  sdkType){
                    sdkTracker.expose(monitorUrl, view);
                } else {
                    if(UrlUtils.isMzUrl(monitorUrl)){
                        mzTracker.expose(monitorUrl, view);
                    } else {
                        sdkTracker.expose(monitorUrl, view);
                    }
                }
            }
        });
    }

    @Override
    public void onVideoExpose(Context context, final String monitorUrl, final View displayView, final int duringMillis) {
        onVideoExpose(context,monitorUrl,displayView,duringMillis,10000);
    }

    @Override
    public void onVideoExpose(Context context, final String monitorUrl, final View displayView, final int duringMillis, final int sdkType) {
        ensureInitialized(context);
        MonitorHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if(2 ==  sdkType){
                    mzTracker.exposeVideoByImplType(monitorUrl,displayView,duringMillis,1);

                } else if(1 == sdkType ){
                    mzTracker.exposeVideoByImplType(monitorUrl,displayView,duringMillis,0);
                } else if(3 ==  sdkType){
                    sdkTracker.exposeVideo(monitorUrl,displayView,duringMillis);
                } else {
                    if(UrlUtils.isMzUrl(monitorUrl)){
                        // The URL-decided branch uses exposeByType, not the ImplType variant used
                        // for types 1 and 2.
                        mzTracker.exposeByType(monitorUrl,displayView,duringMillis);
                    } else {
                        sdkTracker.exposeVideo(monitorUrl,displayView,duringMillis);
                    }
                }
            }
        });
    }

    private void ensureInitialized(Context context){
        // Until the first posted init task runs, each event call finds the flag false and posts
        // init again. That init task is posted before the event task the caller posts next.
        if(!initialized){
            init(context);
        }
    }


}
