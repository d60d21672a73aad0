package com.oppo.statistics.data;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the statistics SDK's record of an app log entry (data type 4), as stored in the local database.
public class AppLogBean extends StatisticBean {

    private String type;
    private long eventTime;
    private JSONObject body;

    private AppLogBean() {
        super(4);
    }

    public String getType() {
        return type;
    }

    public long getEventTime() {
        return eventTime;
    }

    public JSONObject getBody() {
        return body;
    }

    /**
     * Reads the row the cursor stands on.
     */
    public static AppLogBean switchCursor2Bean(Cursor cursor) {
        AppLogBean bean = new AppLogBean();
        bean.type = cursor.getString(cursor.getColumnIndex("app_log_type"));
        bean.eventTime = cursor.getLong(cursor.getColumnIndex("app_log_event_time"));
        bean.body = toJson(cursor.getString(cursor.getColumnIndex("app_log_body")));
        return bean;
    }

    private static JSONObject toJson(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
