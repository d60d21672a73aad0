/*
 * Writes one tracking record to a fixed content provider table. insertLog checks that the JSON has
 * head and body objects and stores both as strings together with the sendToAI flag. It then
 * inserts through an unstable provider client and reports whether a row URI came back.
 */
package app.tracking;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

public class TrackLogWriter {
    private ContentResolver resolver;
    private Uri uri;

    public TrackLogWriter(Context context) {
        resolver = context.getContentResolver();
        uri = Uri.parse("content://com.oplus.dcc.provider.TrackContentProvider/dwd_sdk_log_inc_h");
    }

    /**
     * 向provider写日志数据
     * @param trackLog 待写入的日志，需包含head和body
     * @param sendToAI AI开关，true是输出到AI，false不输出到AI
     * @return 插入是否成功，true成功/false失败
     */
    public boolean insertLog(JSONObject trackLog, boolean sendToAI) {
        if (trackLog == null) {
            return false;
        }

        ContentValues trackContent = new ContentValues();
        JSONObject head = trackLog.optJSONObject("head");
        JSONObject body = trackLog.optJSONObject("body");
        // Both parts must be JSON objects; a missing key or a non-object value, such as a string,
        // gives false without touching the provider.
        if (head == null || body == null) {
            return false;
        }

        trackContent.put("head", head.toString());
        trackContent.put("body", body.toString());
        trackContent.put("sendToAI", Boolean.valueOf(sendToAI));

        ContentProviderClient client = null;
        Uri resultUri = null;
        try {
            // acquireUnstableContentProviderClient returns null when no provider matches. The
            // insert then throws, the catch returns false, and the finally block skips close.
            client = resolver.acquireUnstableContentProviderClient(uri);
            resultUri = client.insert(uri, trackContent);
        } catch (Exception e) {
            return false;
        } finally {
            if (client != null) {
                client.close();
            }
        }

        // Only a non-null URI returned by insert counts as success.
        if (resultUri != null) {
            return true;
        }

        return false;
    }


}
