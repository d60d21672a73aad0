package com.nearme.play.view.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.stat2.StatManager;

import com.nearme.play.module.base.config.ModuleBaseConfig;

import java.util.HashMap;
import java.util.Set;

import gameres.LogMessage;
import app.util.JsonUtils;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

public class CheckWebView extends DefaultWebView {
    public CheckWebView(Context context) {
        super(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public CheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private void onRecvCmd(String cmd, String param){
        if(cmd.equals("WebViewReport")){
           try{
               WebViewInfo info = JsonUtils.fromJson(param, WebViewInfo.class);
               // A null parse result, or any webglSupport value other than 1, is reported as "0".
               boolean webGlInfo = info != null && info.webglSupport == 1;
               StatManager.getInstance().createRawEvent("10007", "713", StatManager.getEventType(true))
                       .put("webgl_support",webGlInfo ? "1" : "0")
                       .report();
               if(ModuleBaseConfig.isDebug()){
                   EventBusHelper.post(new LogMessage("support webGl=" + webGlInfo));
               }
           }catch (Exception e){
               e.printStackTrace();
           }
           // The view is removed after the try block, so it leaves the layout even when parsing or
           // reporting throws.
           ViewParent parent = getParent();
           setVisibility(GONE);
           if(parent instanceof ViewGroup){
               ((ViewGroup)parent).removeView(this);
           }
        }
    }
    @Override
    public boolean onRecvFromJs(String url) {
        Uri uri = Uri.parse(url);
        // Only URLs with scheme js and authority checkWebView are handled. The method returns true
        // whether or not a URL matches.
        if(uri.getScheme().equals("js") && uri.getAuthority().equals("checkWebView") ){
            HashMap<String,String> map = new HashMap<String,String>();
            Set<String> keys = uri.getQueryParameterNames();
            for(String key : keys){
                map.put(key, uri.getQueryParameter(key));
            }
            // If a key appears more than once, getQueryParameter gives its first value. A missing
            // param reaches onRecvCmd as null.
            String cmd = map.get("cmd");
            String param = map.get("param");
           if(cmd != null) onRecvCmd(cmd,param);
            return true;
        }
        return true;
    }
    public void sendCmd(String cmd,String param){
        StringBuffer buffer = new StringBuffer();
        buffer.append("javascript:checkWebView.onRecv(\"");
        buffer.append(cmd);
        buffer.append("\",\"");
        // A null param becomes an empty string argument in the JavaScript call.
        if(param !=null) buffer.append(Helper.escapeJson(param));
        buffer.append("\")");
        String url = buffer.toString();
        sendToJs(url);
    }
}
