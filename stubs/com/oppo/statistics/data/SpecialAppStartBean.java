package com.oppo.statistics.data;

import android.database.Cursor;

// Stand-in for the statistics SDK's record of an app start of another app id (data type 7), as stored in the local database.
public class SpecialAppStartBean extends StatisticBean {

    private String ssoid;
    private String time;
    private int appId;

    private SpecialAppStartBean() {
        super(7);
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getTime() {
        return time;
    }

    public int getAppId() {
        return appId;
    }

    /**
     * Reads the row the cursor stands on.
     */
    public static SpecialAppStartBean switchCursor2Bean(Cursor cursor) {
        SpecialAppStartBean bean = new SpecialAppStartBean();
        bean.ssoid = cursor.getString(cursor.getColumnIndex("special_app_start_ssoid"));
        bean.time = cursor.getString(cursor.getColumnIndex("special_app_start_time"));
        bean.appId = cursor.getInt(cursor.getColumnIndex("special_app_start_appId"));
        return bean;
    }
}
