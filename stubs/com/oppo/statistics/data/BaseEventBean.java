package com.oppo.statistics.data;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the statistics SDK's record of a base event (data type 9), as stored in the local database.
public class BaseEventBean extends StatisticBean {

    private String type;
    private long eventTime;
    private JSONObject body;

    private BaseEventBean() {
        super(9);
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
    public static BaseEventBean switchCursor2Bean(Cursor cursor) {
        BaseEventBean bean = new BaseEventBean();
        bean.type = cursor.getString(cursor.getColumnIndex("base_event_type"));
        bean.eventTime = cursor.getLong(cursor.getColumnIndex("base_event_event_time"));
        bean.body = toJson(cursor.getString(cursor.getColumnIndex("base_event_body")));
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
