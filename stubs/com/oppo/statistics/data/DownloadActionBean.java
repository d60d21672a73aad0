/*
 * Builds one download-action record from the database row a cursor stands on. switchCursor2Bean is
 * the only way to make one, since the constructor is private. It copies twenty download_action_
 * columns into the fields, which the getters then hand out unchanged, and it passes data type 8 to
 * the base class.
 */
package com.oppo.statistics.data;

import android.database.Cursor;

// Stand-in for the statistics SDK's record of a download action (data type 8), as stored in the local database.
public class DownloadActionBean extends StatisticBean {

    private String network;
    private int appVersion;
    private int eventId;
    private long eventTime;
    private String downSeqId;
    private int downStatus;
    private int preDownStatus;
    private int downType;
    private int vipOpen;
    private String sourceName;
    private int sourceVersion;
    private String fileUrl;
    private long fileSize;
    private String fileType;
    private long downTime;
    private long downSize;
    private long duration;
    private int reason;
    private String fileName;
    private int isStart;

    private DownloadActionBean() {
        super(8);
    }

    public String getNetwork() {
        return network;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public int getEventId() {
        return eventId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getDownSeqId() {
        return downSeqId;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public int getPreDownStatus() {
        return preDownStatus;
    }

    public int getDownType() {
        return downType;
    }

    public int getVipOpen() {
        return vipOpen;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getSourceVersion() {
        return sourceVersion;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public long getDownTime() {
        return downTime;
    }

    public long getDownSize() {
        return downSize;
    }

    public long getDuration() {
        return duration;
    }

    public int getReason() {
        return reason;
    }

    public String getFileName() {
        return fileName;
    }

    public int getIsStart() {
        return isStart;
    }

    /**
     * Reads the row the cursor stands on.
     */
    public static DownloadActionBean switchCursor2Bean(Cursor cursor) {
        DownloadActionBean bean = new DownloadActionBean();
        bean.network = cursor.getString(cursor.getColumnIndex("download_action_network"));
        bean.appVersion = cursor.getInt(cursor.getColumnIndex("download_action_appversion"));
        bean.eventId = cursor.getInt(cursor.getColumnIndex("download_action_eventid"));
        bean.eventTime = cursor.getLong(cursor.getColumnIndex("download_action_eventtime"));
        bean.downSeqId = cursor.getString(cursor.getColumnIndex("download_action_downseqid"));
        bean.downStatus = cursor.getInt(cursor.getColumnIndex("download_action_downstatus"));
        bean.preDownStatus = cursor.getInt(cursor.getColumnIndex("download_action_predownstatus"));
        bean.downType = cursor.getInt(cursor.getColumnIndex("download_action_downtype"));
        bean.vipOpen = cursor.getInt(cursor.getColumnIndex("download_action_vipopen"));
        bean.sourceName = cursor.getString(cursor.getColumnIndex("download_action_sourcename"));
        bean.sourceVersion = cursor.getInt(cursor.getColumnIndex("download_action_sourceversion"));
        bean.fileUrl = cursor.getString(cursor.getColumnIndex("download_action_fileurl"));
        bean.fileSize = cursor.getLong(cursor.getColumnIndex("download_action_filesize"));
        bean.fileType = cursor.getString(cursor.getColumnIndex("download_action_filetype"));
        bean.downTime = cursor.getLong(cursor.getColumnIndex("download_action_downtime"));
        bean.downSize = cursor.getLong(cursor.getColumnIndex("download_action_downsize"));
        bean.duration = cursor.getLong(cursor.getColumnIndex("download_action_duration"));
        bean.reason = cursor.getInt(cursor.getColumnIndex("download_action_reason"));
        bean.fileName = cursor.getString(cursor.getColumnIndex("download_action_filename"));
        bean.isStart = cursor.getInt(cursor.getColumnIndex("download_action_isstart"));
        return bean;
    }
}
