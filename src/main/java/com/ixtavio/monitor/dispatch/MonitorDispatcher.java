/*
 * Routes ad monitoring calls either to the own-monitoring singleton AdMonitor or to the
 * third-party viewability singleton AdVAMonitor. init must succeed first, because it stores the
 * app id and channel in the device-info stores and initializes both singletons once. Click and
 * exposure calls, single or list, all end in one of the three sdkType-taking methods. There, type
 * 0 picks AdMonitor, types 1 to 3 pick AdVAMonitor with the type passed on, and any other type
 * lets UrlUtils.checkViewabilityUrl decide from the URL. Exceptions during dispatch are logged and
 * swallowed, so callers never see them.
 */
package com.ixtavio.monitor.dispatch;

import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.monitor.api.params.InitParams;
import com.ixtavio.monitor.dispatch.url.UrlUtils;
import com.ixtavio.monitor.own.api.AdMonitor;
import com.ixtavio.monitor.third.api.AdVAMonitor;

import java.util.List;

import deviceinfo.DeviceInfo;
import deviceinfo.DeviceInfo2;
import httplog.Logger2;

public class MonitorDispatcher implements MonitorApi {

    /**
     * Set only after a successful init, so a call with a null context leaves it false and a later
     * call can still initialize.
     */
    private volatile boolean initialized = false;

    public MonitorDispatcher() {

    }


    @Override
    public void init(Context context, String appId, String advertisingId, InitParams params) {
        if(context == null){
            Logger2.info("ContentValues","init monitor failed, context can not be null");
            return;
        }
        if(initialized){
            return;
        }
        // The advertising id is stored as the channel, and both values are set before either
        // monitor is initialized.
        DeviceInfo.setAppId(context,appId);
        DeviceInfo2.setChannel(context,advertisingId);
        AdMonitor.getInstance().init(context);
        AdVAMonitor.getInstance().init(context);
        initialized = true;
    }

    @Override
    public void onClick(Context context, String monitorUrl) {
        // 10000 matches none of 0 to 3, so routing falls through to the URL check, with no event.
        reportMonitor(context,monitorUrl,null,10000);
    }

    @Override
    public void onViewabilityExpose(Context context, String monitorUrl, View view) {
        onViewabilityExpose(context,monitorUrl,view,null,10000);
    }

    @Override
    public void onVideoViewabilityExpose(Context context, String monitorUrl, View view, int duration) {
        onVideoViewabilityExpose(context,monitorUrl,view,duration,null,10000);
    }

    @Override
    public void openDebugLog(){
        AdMonitor.getInstance().openDebugLog();
        AdVAMonitor.getInstance().openDebugLog();
    }

    @Override
    public void setLogBuriedPointSwitch(boolean switchOpen) {
        Logger2.setDebugEnabled(switchOpen);
    }

    @Override
    public void setTouristModeSwitch(Context context, boolean switchOpen) {
        Logger2.setEnabled(context, switchOpen);
    }

    @Override
    public void onClick(Context context, List<String> urls) {
        // A null or empty list does nothing. Each URL is dispatched on its own, so one URL's
        // failure, caught inside the single-URL path, does not stop the others.
        if(urls != null && urls.size() > 0){
            for (String s : urls) {
                onClick(context,s);
            }
        }
    }

    @Override
    public void onVideoViewabilityExpose(Context context, List<String> urls, View view, int duration) {
        if(urls != null && urls.size() > 0){
            for (String url : urls) {
                onVideoViewabilityExpose(context,url,view,duration);
            }
        }
    }

    @Override
    public void onViewabilityExpose(Context context, List<String> urls, View view) {
        if(urls != null && urls.size() > 0){
            for (String url : urls) {
                onViewabilityExpose(context,url,view);
            }
        }
    }

    @Override
    public void reportMonitor(Context context, String urlStr, MonitorEvent event, int sdkType) {
        try{
            // A null context throws here and lands in the catch block. The monitors are always
            // given the application context rather than the caller's.
            Context appContext = context.getApplicationContext();
            // 0: 自有监测；1、2、3: 第三方监测；其他按url判断
            if(sdkType == 0){
                AdMonitor.getInstance().reportMonitor(appContext, urlStr, event);
            } else if(2 == sdkType || 1 == sdkType || 3 == sdkType){
                // The event is dropped on this path, and only the URL and type reach AdVAMonitor.
                AdVAMonitor.getInstance().onClick(appContext,urlStr, sdkType);
            } else {
                // Example: "h/p?a=1&heyad_opos_viewability=1" is flagged, and AdVAMonitor gets
                // "h/p?a=1" with the parameter removed. An unflagged URL goes to AdMonitor
                // unchanged, together with the event.
                UrlUtils.UrlResult result = UrlUtils.checkViewabilityUrl(urlStr);
                if(result.getViewability()){
                    AdVAMonitor.getInstance().onClick(appContext, result.getUrl());
                } else {
                    AdMonitor.getInstance().reportMonitor(appContext, urlStr,event);
                }
            }
        } catch (Exception e){
            Logger2.warn("ContentValues","",e);
        }
    }

    @Override
    public void onVideoViewabilityExpose(Context context, String urlStr, View view, int duration, MonitorEvent event, int sdkType) {
        try{
            Context appContext = context.getApplicationContext();
            if(sdkType == 0){
                AdMonitor.getInstance().reportMonitor(appContext, urlStr, event);
            } else if(2 == sdkType || 1 == sdkType || 3 == sdkType){
                AdVAMonitor.getInstance().onVideoExpose(appContext,urlStr,view,duration,sdkType);
            } else {
                UrlUtils.UrlResult result = UrlUtils.checkViewabilityUrl(urlStr);
                if(result.getViewability()){
                    AdVAMonitor.getInstance().onVideoExpose(appContext,result.getUrl(),view,duration);
                } else {
                    // When the URL is not flagged, result.getUrl() is still the input URL, since
                    // checkViewabilityUrl only rewrites it on a parameter match.
                    AdMonitor.getInstance().reportMonitor(appContext, result.getUrl(),event);
                }
            }
        } catch (Exception e){
            Logger2.warn("ContentValues","",e);
        }
    }

    @Override
    public void onViewabilityExpose(Context context, String urlStr, View view, MonitorEvent event, int sdkType) {
        try{
            Context appContext = context.getApplicationContext();
            if(sdkType == 0){
                AdMonitor.getInstance().reportMonitor(appContext, urlStr, event);
            } else if(2 == sdkType || 1 == sdkType || 3 == sdkType){
                AdVAMonitor.getInstance().onExpose(appContext,urlStr,view, sdkType);
            } else {
                UrlUtils.UrlResult result = UrlUtils.checkViewabilityUrl(urlStr);
                if(result.getViewability()){
                    AdVAMonitor.getInstance().onExpose(appContext,result.getUrl(),view);
                } else {
                    AdMonitor.getInstance().reportMonitor(appContext, result.getUrl(),event);
                }
            }
        } catch (Exception e){
            Logger2.warn("ContentValues","",e);
        }
    }
}
