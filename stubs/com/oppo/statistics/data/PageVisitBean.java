package com.oppo.statistics.data;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the statistics SDK's record of a page visit (data type 3), as stored in the local database.
public class PageVisitBean extends StatisticBean {

    private String type;
    private long eventTime;
    private JSONObject body;

    private PageVisitBean() {
        super(3);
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
    public static PageVisitBean switchCursor2Bean(Cursor cursor) {
        PageVisitBean bean = new PageVisitBean();
        bean.type = cursor.getString(cursor.getColumnIndex("page_visit_type"));
        bean.eventTime = cursor.getLong(cursor.getColumnIndex("page_visit_event_time"));
        bean.body = toJson(cursor.getString(cursor.getColumnIndex("page_visit_body")));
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
