package com.oppo.statistics.data;

import android.database.Cursor;

// Stand-in for the statistics SDK's record of an app start (data type 1), as stored in the local database.
public class AppStartBean extends StatisticBean {

    private String ssoid;
    private String time;

    private AppStartBean() {
        super(1);
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getTime() {
        return time;
    }

    /**
     * Reads the row the cursor stands on.
     */
    public static AppStartBean switchCursor2Bean(Cursor cursor) {
        AppStartBean bean = new AppStartBean();
        bean.ssoid = cursor.getString(cursor.getColumnIndex("app_start_ssoid"));
        bean.time = cursor.getString(cursor.getColumnIndex("app_start_time"));
        return bean;
    }
}
