package com.oppo.statistics.data;

import android.database.Cursor;

// Stand-in for the statistics SDK's common record (data type 10, or 11 when uploaded at once), as stored in the local database.
public class CommonBean extends StatisticBean {

    private String type;
    private String body;

    private CommonBean(int dataType) {
        super(dataType);
    }

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    /**
     * Reads the row the cursor stands on.
     */
    public static CommonBean getBeanByCursor(Cursor cursor) {
        boolean realtime = "1".equals(cursor.getString(cursor.getColumnIndex("is_realtime")));
        CommonBean bean = new CommonBean(realtime ? 11 : 10);
        bean.type = cursor.getString(cursor.getColumnIndex("common_type"));
        bean.body = cursor.getString(cursor.getColumnIndex("common_body"));
        return bean;
    }
}
