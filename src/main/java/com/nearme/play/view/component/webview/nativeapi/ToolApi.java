/*
 * Utility actions a page can request: playing a video url in an external player through an
 * ACTION_VIEW intent, collecting a statistic's id, name and string parameters, and answering
 * whether the status bar may be translucent with the string false.
 */
package com.nearme.play.view.component.webview.nativeapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ToolApi {

    /**
     * Weak Activity reference with the application context as fallback, as in JumpApi.
     */
    final WeakReference<Activity> mActivityRef;
    final Context mAppContext;

    public ToolApi(Activity activity) {
        this.mActivityRef = new WeakReference<>(activity);
        this.mAppContext = activity.getApplicationContext();
    }

    private Context getContext() {
        final Context context = this.mActivityRef.get();
        return context == null ? mAppContext : context;
    }

    /**
     * 支持播放视频
     *
     * @param jsonObject 包含要播放的视频的地址
     */
    public void playVideo(JSONObject jsonObject) {
        String urlStr = JSONHelper.getUrlStr(jsonObject);
        // An empty or missing url does nothing.
        if (!TextUtils.isEmpty(urlStr)) {
            final Context context = getContext();
            try {
                Uri uri = Uri.parse(urlStr);
                // Create the intent
                Intent mIntent = new Intent();
                // Set the action
                mIntent.setAction(Intent.ACTION_VIEW);
                // Set the data and MIME type
                mIntent.setDataAndType(uri, "video/*");
                // set category
                mIntent.addCategory("android.intent.category.DEFAULT");
                // The fallback application context cannot start an activity without
                // FLAG_ACTIVITY_NEW_TASK, so the flag is set when the Activity is gone.
                if (!(context instanceof Activity)) {
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(mIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 统计
     *
     * @param jsonObject
     */
    public void statistic(JSONObject jsonObject) {
        String id = JSONHelper.getIDStr(jsonObject);
        String name = JSONHelper.getName(jsonObject);
        // Both id and name must be non-empty.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
            return;
        }
        JSONHelper.getIsPlatformStat(jsonObject);
        // Parameters come from the json field, either as a nested object or as JSON text; each
        // non-empty key maps to its value via optString.
        JSONObject paramJson = JSONHelper.getJSONObject(jsonObject);
        final Map<String, String> pararms = new HashMap<String, String>();
        if (paramJson != null) {
            Iterator<?> keys = paramJson.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                if (!TextUtils.isEmpty(key)) {
                    pararms.put(key, paramJson.optString(key));
                }
            }
        }
    }

    public void statException() {

    }

    public String supportStatusbarTranslucent() {
        return "false";
    }

}
