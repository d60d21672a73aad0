/*
 * Moves stored statistics records from the local database to the server, one record kind per
 * method. Each bulk method reads a batch from DBHandler, packs it into JSON with the matching
 * JsonProvider method, and sends it through NetExcuteHelper.uploadData with a fixed numeric code
 * for that kind. Only when the upload reports success are that many rows cleared; the method
 * returns the number uploaded, or 0 on an empty read or a failed upload. Special app starts are
 * sent one request per record, and common info is uploaded once per type string.
 */
package com.oppo.statistics.upload;

import android.content.Context;

import com.oppo.statistics.data.AppLogBean;
import com.oppo.statistics.data.BaseEventBean;
import com.oppo.statistics.data.CommonBean;
import com.oppo.statistics.data.ExceptionBean;
import com.oppo.statistics.data.PageVisitBean;
import com.oppo.statistics.data.SpecialAppStartBean;
import com.oppo.statistics.net.NetExcuteHelper;
import com.oppo.statistics.provider.JsonProvider;
import com.oppo.statistics.storage.DBHandler;
import com.oppo.statistics.util.LogUtil;

import java.util.LinkedList;
import java.util.List;

public class UploadModel {

    public final static String TAG = "UploadModel";

    /**
     * Rows are cleared only after a successful upload, passing the number read. A failed upload
     * returns 0 and leaves the rows stored, so 12 rows read with a false status gives 0 and all 12
     * remain.
     */
    public int uploadException(Context context) {
        LogUtil.d(TAG, "uploadException begin");
        int uploadcount = 0;
        LinkedList<ExceptionBean> list = DBHandler.readException(context);
        if (list != null && !list.isEmpty()) {
            uploadcount = list.size();
            boolean status = NetExcuteHelper.uploadData(context, JsonProvider.packException(context, list),
                    5, null, true);
            if (status) {
                DBHandler.clearUploadedInfoOfException(context, uploadcount);
                return uploadcount;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Same read, pack, upload and clear sequence as uploadException, with upload code 4 for
     * app-log records.
     */
    public int uploadAppLog(Context context) {
        LogUtil.d(TAG, "uploadAppLog begin");
        int uploadcount = 0;
        LinkedList<AppLogBean> list = DBHandler.readAppLog(context);
        if (list != null && !list.isEmpty()) {
            uploadcount = list.size();
            boolean status = NetExcuteHelper.uploadData(context, JsonProvider.packAppLog(context, list),
                    4, null, true);
            if (status) {
                DBHandler.clearUploadedInfoOfAppLog(context, uploadcount);
                return uploadcount;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Same sequence with upload code 9 for base events.
     */
    public int uploadBaseEvent(Context context) {
        LogUtil.d(TAG, "uploadBaseEvent begin");
        int count = 0;
        LinkedList<BaseEventBean> list = DBHandler.readBaseEvent(context);
        if (list != null && !list.isEmpty()) {
            count = list.size();
            boolean status = NetExcuteHelper.uploadData(context, JsonProvider.packBaseEvent(context, list),
                    9, null, true);
            if (status) {
                DBHandler.clearUploadedInfoOfBaseEvent(context, count);
                return count;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Same sequence with upload code 3 for page visits.
     */
    public int uploadPageVisit(Context context) {
        LogUtil.d(TAG, "uploadPageVisit begin");
        int count = 0;
        LinkedList<PageVisitBean> list = DBHandler.readPageVisit(context);
        if (list != null && !list.isEmpty()) {
            count = list.size();
            boolean status = NetExcuteHelper.uploadData(context, JsonProvider.packPageVisit(context, list),
                    3, null, true);
            if (status) {
                DBHandler.clearUploadedInfoOfPageVisit(context, count);
                return count;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Declares throws Exception, so checked exceptions from the calls it makes pass to the caller;
     * otherwise it follows the same sequence with code 1.
     */
    public int uploadAppStart(Context context) throws Exception {
        LogUtil.d(TAG, "uploadAppStart begin");
        int count = 0;
        List list = DBHandler.readAppStart(context);
        if (list != null && !list.isEmpty()) {
            count = list.size();
            boolean status = NetExcuteHelper.uploadData(context, JsonProvider.packAppStart(context, list),
                    1, null, true);
            if (status) {
                DBHandler.clearUploadedInfoOfAppStart(context, count);
                return count;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Same sequence as uploadAppStart with code 2, also letting checked exceptions through to the
     * caller.
     */
    public int uploadUserAction(Context context) throws Exception {
        LogUtil.d(TAG, "uploadUserAction begin");
        int count = 0;
        List list = DBHandler.readUserAction(context);
        if (list != null && !list.isEmpty()) {
            count = list.size();
            boolean status = NetExcuteHelper.uploadData(context, JsonProvider.packUserAction(context, list),
                    2, null, true);
            if (status) {
                DBHandler.clearUploadedInfoOfUserAction(context, count);
                return count;
            } else {
                return 0;
            }
        }
        return 0;

    }

    /**
     * Same sequence with code 8; unlike its neighbours it writes no begin log line.
     */
    public int uploadDownloadAction(Context context) throws Exception {
        int count = 0;
        List list = DBHandler.readDownloadAction(context);
        if (list != null && !list.isEmpty()) {
            count = list.size();
            boolean status = NetExcuteHelper.uploadData(context, JsonProvider.packDownloadAction(context, list),
                    8, null, true);
            if (status) {
                DBHandler.clearUploadedInfoOfDownloadAction(context, count);
                return count;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Sends each record in its own request with code 7 and calls
     * clearUploadedInfoOfSpecialAppStart after every success. The first failure stops the loop and
     * returns the successes so far, e.g. 5 records with the third failing returns 2.
     */
    public int uploadSpecialAppStart(Context context) {
        LogUtil.d(TAG, "uploadSpecialAppStart begin");
        List<SpecialAppStartBean> list = DBHandler.readSpecialAppStart(context);
        if (list != null && !list.isEmpty()) {
            int count = 0;
            for (SpecialAppStartBean specialAppStartBean : list) {
                boolean status = NetExcuteHelper.uploadData(context,
                        JsonProvider.packSpecialAppStart(context, specialAppStartBean),
                        7, null, true);
                if (status) {
                    DBHandler.clearUploadedInfoOfSpecialAppStart(context);
                    count++;
                } else {
                    return count;
                }

            }
            return count;

        }
        return 0;
    }

    /**
     * realtime selects which common-info types and rows DBHandler returns. Per-type results are
     * summed, and a failed type adds 0 without stopping the remaining types.
     */
    public int uploadCommonInfo(Context context, boolean realtime) {
        LogUtil.d(TAG, "uploadCommonInfo begin isRealtime: " + realtime);
        int totalCount = 0;
        List<String> typeList = DBHandler.getCommonTypeList(context, realtime);
        for (String type : typeList) {
            totalCount += uploadCommonInfoByType(context, type, realtime);
        }
        LogUtil.d(TAG, "uploadCommonInfo end isRealtime: " + realtime);
        return totalCount;
    }

    /**
     * The type string goes to both the upload (code 10) and the clear call, so each type's batch
     * is sent and cleared independently of the others.
     */
    private int uploadCommonInfoByType(Context context, String type, boolean realtime) {
        LogUtil.d(TAG, "uploadCommonInfoByType begin isRealtime: " + realtime + ", type: " + type);
        int count = 0;
        LinkedList<CommonBean> list = DBHandler.listCommonInfo(context, type, realtime);
        if (list != null && !list.isEmpty()) {
            count = list.size();
            boolean status = NetExcuteHelper.uploadData(context,
                    JsonProvider.packCommonInfo(context, list),
                    10, type, true);
            if (status) {
                DBHandler.clearUploadedCommonInfo(context, type, realtime, count);
                return count;
            } else {
                return 0;
            }
        }
        return 0;
    }
}
