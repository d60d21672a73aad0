package com.oppo.statistics.data;

import android.database.Cursor;

// Stand-in for the statistics SDK's record of a counted user action (data type 2), as stored in the local database.
public class UserActionBean extends StatisticBean {

    private int actionCode;
    private String actionDate;
    private int actionAmount;

    private UserActionBean() {
        super(2);
    }

    public int getActionCode() {
        return actionCode;
    }

    public String getActionDate() {
        return actionDate;
    }

    public int getActionAmount() {
        return actionAmount;
    }

    /**
     * Reads the row the cursor stands on.
     */
    public static UserActionBean switchCursor2Bean(Cursor cursor) {
        UserActionBean bean = new UserActionBean();
        bean.actionCode = cursor.getInt(cursor.getColumnIndex("action_id"));
        bean.actionDate = cursor.getString(cursor.getColumnIndex("action_date"));
        bean.actionAmount = cursor.getInt(cursor.getColumnIndex("action_amount"));
        return bean;
    }
}
