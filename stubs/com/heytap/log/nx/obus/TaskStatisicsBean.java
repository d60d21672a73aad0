package com.heytap.log.nx.obus;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

// Stand-in for the log SDK's task statistics record: one log-upload task's ids, versions, size and outcome.
public class TaskStatisicsBean {

    public String track_id;
    public String h_business;
    public String taskType;
    public String task_channel;
    public String track_pkg;
    public String track_pkg_ver;
    public String kit_ver;
    public String msp_ver;
    public String hlog_sdk_ver;
    public long h_file_size;
    public long free_space;
    public String h_status;
    public String h_error_code;
    public String h_error_msg;

    /**
     * Fills in the app's package and version and the free space of the data partition.
     */
    public static void fillExtraData(Context context, TaskStatisicsBean bean) {
        bean.track_pkg = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            bean.track_pkg_ver = info.versionName;
        } catch (Exception e) {
            bean.track_pkg_ver = "";
        }
        bean.free_space = Environment.getDataDirectory().getUsableSpace();
    }
}
