package com.oppo.statistics.data;

import android.database.Cursor;

// Stand-in for the statistics SDK's record of a recorded exception (data type 5), as stored in the local database.
public class ExceptionBean extends StatisticBean {

    private String exception;
    private long eventTime;
    private String appVersion;
    private int count;

    private ExceptionBean() {
        super(5);
    }

    public String getException() {
        return exception;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getCount() {
        return count;
    }

    /**
     * Reads the row the cursor stands on.
     */
    public static ExceptionBean switchCursor2Bean(Cursor cursor) {
        ExceptionBean bean = new ExceptionBean();
        bean.exception = cursor.getString(cursor.getColumnIndex("exception_body"));
        bean.eventTime = cursor.getLong(cursor.getColumnIndex("exception_event_time"));
        bean.appVersion = cursor.getString(cursor.getColumnIndex("exception_app_version"));
        bean.count = cursor.getInt(cursor.getColumnIndex("exception_count"));
        return bean;
    }
}
