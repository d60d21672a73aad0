/*
 * Stores statistics records in SQLite tables, hands the oldest rows back in capped batches for
 * upload, and deletes rows once they are uploaded or have aged out. Add methods insert one row per
 * call, except user actions and exceptions: those are merged into an existing row with the same
 * key by adding to its stored count. Read methods walk a table in ascending _id order and stop at
 * a per-table cap. The matching clearUploaded methods delete every row up to the _id of the Nth
 * oldest row, so reading and then clearing with the same N removes the batch that was read. The
 * clearInvalid methods drop rows whose stored time is more than seven days before the current
 * System.currentTimeMillis value. Most methods catch and log their own exceptions rather than
 * passing them to the caller.
 */
package com.oppo.statistics.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.oppo.statistics.data.AppLogBean;
import com.oppo.statistics.data.AppStartBean;
import com.oppo.statistics.data.BaseEventBean;
import com.oppo.statistics.data.CommonBean;
import com.oppo.statistics.data.DownloadActionBean;
import com.oppo.statistics.data.ExceptionBean;
import com.oppo.statistics.data.PageVisitBean;
import com.oppo.statistics.data.SpecialAppStartBean;
import com.oppo.statistics.data.UserActionBean;
import com.oppo.statistics.upload.StrategyManager;
import com.oppo.statistics.util.LogUtil;
import com.oppo.statistics.util.MD5Util;
import com.oppo.statistics.util.TimeInfoUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * All members are static and the class keeps no in-memory state; apart from closeCursor, every
 * method works on the database object returned by DatabaseHelper.getSQLiteDatabase.
 */
public class DBHandler {
    /**
     * Used as the log tag only by the common_info methods and the table-wipe methods; the other
     * methods log under a fixed literal string.
     */
    private static final String TAG = "DBHandler";
    /**
     * Per-table row caps for one upload batch; each read method stops its cursor loop when it
     * reaches its cap, so a table with 700 app-start rows yields the oldest 500.
     */
    private static final int MAXIMUM_APP_START_IN_HTTP_PACKAGE = 500;
    private static final int MAXIMUM_USER_ACTION_IN_HTTP_PACKAGE = 500;
    /**
     * Exception rows carry full exception text, and only 5 of them go into one batch.
     */
    private static final int MAXIMUM_EXCEPTION_IN_HTTP_PACKAGE = 5;
    private static final int MAXIMUM_APP_LOG_IN_HTTP_PACKAGE = 100;
    private static final int MAXIMUM_PAGE_VISIT_IN_HTTP_PACKAGE = 100;
    private static final int MAXIMUM_BASE_EVENT_IN_HTTP_PACKAGE = 100;

    /**
     * Cap used by readSpecialAppStart; it has the same value as the ordinary app-start cap.
     */
    private static final int MAXIMUM_SPECIAL_APP_START_IN_HTTP_PACKAGE = 500;

    // 应用启动、页面访问等超过这个时间没有上报就被删除
    private static final long DEADLINE_OF_APP_START_TIME = 7 * 24 * 60 * 60 * 1000L;
    /**
     * Seven days in milliseconds: 7 * 24 * 60 * 60 * 1000 = 604,800,000. clearInvalidPageVisit
     * subtracts it from System.currentTimeMillis() to get its cutoff.
     */
    private static final long DEADLINE_OF_PAGE_VISTE = 7 * 24 * 60 * 60 * 1000L;

    /**
     * Same seven-day window, used by clearInvalidSpecialAppStart, which also deletes rows stamped
     * later than the current time.
     */
    private static final long DEADLINE_OF_SPECIAL_APP_START = 7 * 24 * 60 * 60 * 1000L;

    // 用户行为超过这个时间没有上报就被删除
    private static final long DEADLINE_OF_ACTION = 7 * 24 * 60 * 60 * 1000L;
    // 日志、异常等超过这个时间没有上报就被删除
    private static final long DEADLINE_OF_APP_LOG = 7 * 24 * 60 * 60 * 1000L;
    /**
     * Compared against exception_event_time. addExcepiton rewrites that column each time the same
     * exception recurs, so an exception that keeps happening stays in the table.
     */
    private static final long DEADLINE_OF_EXCEPTION = 7 * 24 * 60 * 60 * 1000L;

    /**
     * 关闭游标
     */
    public static void closeCursor(Cursor cursor) {
        // Accepts null or an already closed cursor and swallows any error from close. Callers run
        // it in their finally blocks, and because it cannot throw, the endTransaction call that
        // follows still runs.
        try {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加用户行为信息到数据库中，只需要存储actionId和当天发生的次数
     */
    public static void addUserAction(Context context, int actionId, String dateTime, int actionCount) {
        // Keeps one row per action_id and action_date. A repeat of the same pair adds actionCount
        // to the stored total instead of inserting a second row.
        LogUtil.d("com.android.statistics", "addUserAction start.");
        LogUtil.i("com.android.statistics", "actionId,dateTime,actionCount is: \n" + actionId + " " + dateTime + " " + actionCount);
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            ContentValues cv = new ContentValues();
            cv.put("action_id", actionId);
            cv.put("action_date", dateTime);
            // The record time goes into both the insert and the update. Adding to an existing row
            // therefore restarts its seven-day retention window in clearInvalidUserAction.
            cv.put("action_record_time", TimeInfoUtil.getCurrentTime());
            String where = "action_id = ? AND action_date = ? ";
            // Both key parts are bound as strings. dateTime is compared exactly as passed, so two
            // differently formatted strings for the same day produce separate rows.
            String[] values = new String[] { String.valueOf(actionId), String.valueOf(dateTime) };
            // 开启事务
            db.beginTransaction();
            // 查询某种事件当天是否已经发生过
            cursor = db.query("table_action", null, where, values, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {// 已经存在该事件
                // Worked example: the stored action_amount is 3 and actionCount is 2, so the row
                // is updated to 5. A first occurrence instead inserts a row with action_amount 2.
                int oldCount = cursor.getInt(cursor.getColumnIndex("action_amount"));
                int result = oldCount + actionCount;
                cv.put("action_amount", result);
                db.update("table_action", cv, where, values);
            } else {// 事件不存在
                cv.put("action_amount", actionCount);
                db.insert("table_action", null, cv);
            }
            // 设置事务处理成功，不设置会自动回滚不提交
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            // 关闭游标
            closeCursor(cursor);
            // db is still null if getSQLiteDatabase threw. endTransaction then raises
            // NullPointerException, which this inner catch absorbs, so the method returns
            // normally.
            try {
                // 结束事务
                db.endTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtil.d("com.android.statistics", "addUserAciton is finish.");
        }
    }

    /**
     * 清除超过预设时间期限的商业分析信息
     */
    public static void clearInvalidUserAction(Context context) throws Exception {
        // Removes user-action rows whose record time is either older than the seven-day cutoff or
        // later than now. A row stamped in the future, for example after the device clock moved
        // back, is treated as invalid too.
        LogUtil.d("com.android.statistics", "clearInvalidUserAction start.");
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            long now = System.currentTimeMillis();
            // Worked example: now = 1,000,000,000 gives deadline 395,200,000. Only rows with a
            // record time between 395,200,000 and 1,000,000,000 inclusive survive.
            long deadline = now - DEADLINE_OF_ACTION;
            String where = "action_record_time < ? OR action_record_time > ?";
            String[] values = new String[] { String.valueOf(deadline), String.valueOf(now) };
            db.beginTransaction();
            db.delete("table_action", where, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            try {
                db.endTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtil.d("com.android.statistics", "clearInvalidUserAction finish.");
        }
    }

    /**
     * 添加应用启动到数据库中
     */
    public static void addAppStart(Context context, String ssoid, String appStartTime) throws Exception {
        // Inserts one row per start with no merging. The stored record time, not appStartTime, is
        // what clearInvalidAppStart later compares against its cutoff.
        LogUtil.d("com.android.statistics", "addAppStart start.");
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            ContentValues cv = new ContentValues();
            cv.put("app_start_ssoid", ssoid);
            cv.put("app_start_time", appStartTime);
            cv.put("app_start_record_time", TimeInfoUtil.getCurrentTime());
            db.beginTransaction();
            db.insert("table_app_start", null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            try {
                db.endTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtil.d("com.android.statistics", "addAppStart finish.");
        }
    }

    /**
     * 清楚超过预设时间期限的应用启动信息
     */
    public static void clearInvalidAppStart(Context context) throws Exception {
        LogUtil.d("com.android.statistics", "clearInvalidAppStart start.");
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            // Only rows older than the cutoff are removed here; unlike the user-action and
            // special-app-start cleanups, future-stamped rows are kept.
            long deadline = System.currentTimeMillis() - DEADLINE_OF_APP_START_TIME;
            String where = "app_start_record_time < ? ";
            String[] values = new String[] { String.valueOf(deadline) };
            db.beginTransaction();
            db.delete("table_app_start", where, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            try {
                db.endTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtil.d("com.android.statistics", "clearInvalidAppStart finish.");
        }
    }

    /**
     * 存储应用相关的日志
     */
    public static void addAppLog(Context context, AppLogBean appLogBean) {

        // The body is stored as its toString() text. A null bean or null body throws inside the
        // try, and the error is only logged, so nothing is inserted.
        LogUtil.d("com.android.statistics", "addAppLog begin");
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            ContentValues cv = new ContentValues();
            cv.put("app_log_type", appLogBean.getType());
            cv.put("app_log_event_time", appLogBean.getEventTime());
            cv.put("app_log_body", appLogBean.getBody().toString());
            db.beginTransaction();
            db.insert("table_app_log", null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            try {
                db.endTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtil.d("com.android.statistics", "addAppLog finish.");
        }
    }

    /**
     * Same insert pattern as addAppLog, writing to the base-event table. This table has no
     * age-based cleanup method in this class.
     */
    public static void addBaseEvent(Context context, BaseEventBean baseEventBean) {
        LogUtil.d("com.android.statistics", "addBaseEvent begin");
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            ContentValues cv = new ContentValues();
            cv.put("base_event_type", baseEventBean.getType());
            cv.put("base_event_event_time", baseEventBean.getEventTime());
            cv.put("base_event_body", baseEventBean.getBody().toString());
            db.beginTransaction();
            db.insert("table_base_event", null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            // Unlike most finally blocks here, this endTransaction call is not wrapped in its own
            // try, so an exception it raises reaches the caller.
            db.endTransaction();
            LogUtil.d("com.android.statistics", "addBaseEvent finish.");
        }
    }

    /**
     * 清楚超过预设时间期限的日志
     */
    public static void clearInvalidAppLog(Context context) {
        LogUtil.d("com.android.statistics", "clearInvalidAppLog start.");
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            // Age is measured from the bean's event time rather than from when the row was
            // written. A log with an old event time can therefore be removed on the first cleanup
            // after it is stored.
            long deadline = System.currentTimeMillis() - DEADLINE_OF_APP_LOG;
            String where = "app_log_event_time < ? ";
            String[] values = new String[] { String.valueOf(deadline) };
            db.beginTransaction();
            db.delete("table_app_log", where, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            try {
                db.endTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtil.d("com.android.statistics", "clearInvalidAppLog finish.");
        }
    }

    /**
     * 存储页面访问相关的信息
     */
    public static void addPageVisit(Context context, PageVisitBean pageVisitBean) {
        // The start log line reads pageVisitBean before the try, so a null bean or body throws to
        // the caller instead of being caught.
        LogUtil.i("com.android.statistics", "addPageVisit start type,body is: \n " + pageVisitBean.getType() + " " + pageVisitBean.getBody().toString());
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            ContentValues cv = new ContentValues();
            cv.put("page_visit_type", pageVisitBean.getType());
            cv.put("page_visit_event_time", pageVisitBean.getEventTime());
            cv.put("page_visit_body", pageVisitBean.getBody().toString());
            db.beginTransaction();
            db.insert("table_page_visit", null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            try {
                db.endTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtil.d("com.android.statistics", "addPageVisit finish.");
        }
    }

    /**
     * 清楚超过预设时间期限的页面访问信息
     */
    public static void clearInvalidPageVisit(Context context) {
        LogUtil.d("com.android.statistics", "clearInvalidPageVisit start.");
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            // As with app logs, the cutoff is applied to the event time carried by the bean.
            long deadline = System.currentTimeMillis() - DEADLINE_OF_PAGE_VISTE;
            String where = "page_visit_event_time < ? ";
            String[] values = new String[] { String.valueOf(deadline) };
            db.beginTransaction();
            db.delete("table_page_visit", where, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            try {
                db.endTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtil.d("com.android.statistics", "clearInvalidPageVisit finish.");
        }
    }

    /**
     * 存储异常，若异常已存在则更新异常计数和事件，否则插入一条新的记录
     */
    public static void addExcepiton(Context context, ExceptionBean exceptionBean) {
        LogUtil.d("com.android.statistics", "addException start.");
        LogUtil.i("com.android.statistics", "exception is: \n" + exceptionBean.getException());
        String exception = exceptionBean.getException();
        // Identical exception text hashes to the same MD5 value. Together with the app version,
        // that hash forms the merge key, so the same crash in two app versions is kept in two
        // rows.
        String md5Exception = MD5Util.getMD5String(exception);
        long eventTime = exceptionBean.getEventTime();
        String appVersionCode = exceptionBean.getAppVersion();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            ContentValues cv = new ContentValues();
            cv.put("exception_body", exception);
            cv.put("exception_event_time", eventTime);
            cv.put("exception_md5", md5Exception);
            cv.put("exception_app_version", appVersionCode);
            // The update rewrites body, event time, hash and version as well as the count, so a
            // merged row always shows the latest occurrence's event time.
            String where = "exception_md5 =? AND exception_app_version =? ";
            String[] values = new String[] { md5Exception, appVersionCode };
            db.beginTransaction();
            cursor = db.query("table_exception", null, where, values, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {// 已经存在
                // Worked example: a stored exception_count of 4 becomes 5. A first occurrence is
                // inserted with count 1.
                int oldCount = cursor.getInt(cursor.getColumnIndex("exception_count"));
                int result = oldCount + 1;
                cv.put("exception_count", result);
                db.update("table_exception", cv, where, values);
            } else {// 不存在
                cv.put("exception_count", 1);
                db.insert("table_exception", null, cv);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            // The cursor is closed before the transaction ends; endTransaction commits only if
            // setTransactionSuccessful was reached.
            LogUtil.d("com.android.statistics", "addException finish.");
            closeCursor(cursor);
            try {
                db.endTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 清楚超过预设时间期限的异常信息
     */
    public static void clearInvalidException(Context context) {
        LogUtil.d("com.android.statistics", "clearInvalidException start.");
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            // Because addExcepiton refreshes the event time on each repeat, only exceptions that
            // have not recurred for seven days are removed.
            long deadline = System.currentTimeMillis() - DEADLINE_OF_EXCEPTION;
            String where = "exception_event_time < ? ";
            String[] values = new String[] { String.valueOf(deadline) };
            db.beginTransaction();
            db.delete("table_exception", where, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            db.endTransaction();
            LogUtil.d("com.android.statistics", "clearInvalidException finish.");
        }
    }

    /**
     * 从数据库中获取到一定数量的exception，返回一个List
     */
    public static LinkedList<ExceptionBean> readException(Context context) {
        SQLiteDatabase db = null;
        LinkedList<ExceptionBean> ins = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            // The read runs inside a transaction that is marked successful and then ended; no rows
            // change, but the cursor is filled under it.
            db.beginTransaction();
            // 按照插入的顺序读取，需要将时间早的先上传
            cursor = db.query("table_exception", null, null, null, null, null, "_id asc");
            if (null != cursor && cursor.moveToFirst()) {
                ins = new LinkedList<ExceptionBean>();
                // The do-while adds the current row before it checks the cap. With 7 rows and a
                // cap of 5, rows 1 to 5 in _id order are returned and the cursor stops at row 6.
                int count = 0;
                do {
                    ExceptionBean bean = ExceptionBean.switchCursor2Bean(cursor);
                    ins.add(bean);
                    // 最多只找出MAXIMUM_EXCEPTION_IN_HTTP_PACKAGE个异常
                    count ++;
                } while (cursor.moveToNext() && count < MAXIMUM_EXCEPTION_IN_HTTP_PACKAGE);
            }
            // 设置事务处理成功，不设置会自动回滚不提交
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            // 关闭游标
            closeCursor(cursor);
            try {
                // 结束事务
                db.endTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Returns null if the table is empty or if an error happens before the first row is read.
        // An error in the middle of the loop leaves the partly filled list, which is still
        // returned.
        return ins;
    }

    /**
     * 从数据库中获取一定数量的用户行为信息
     */
    public static LinkedList<UserActionBean> readUserAction(Context context) {
        SQLiteDatabase db = null;
        LinkedList<UserActionBean> ins = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            db.beginTransaction();
            // 按照插入的顺序读取，需要将时间早的先上传
            cursor = db.query("table_action", null, null, null, null, null, "_id asc");
            if (null != cursor && cursor.moveToFirst()) {
                ins = new LinkedList<UserActionBean>();
                int count = 0;
                do {
                    UserActionBean bean = UserActionBean.switchCursor2Bean(cursor);
                    ins.add(bean);
                    // 最多只找出MAXIMUM_USER_ACTION_IN_HTTP_PACKAGE个用户行为
                    count ++;
                } while (cursor.moveToNext() && count < MAXIMUM_USER_ACTION_IN_HTTP_PACKAGE);
            }
            // 设置事务处理成功，不设置会自动回滚不提交
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            // 关闭游标
            closeCursor(cursor);
            try {
                // 结束事务
                db.endTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ins;
    }

    /**
     * 从数据库中获取一定数量的下载行为信息
     */
    public static LinkedList<DownloadActionBean> readDownloadAction(Context context) {
        SQLiteDatabase db = null;
        LinkedList<DownloadActionBean> ins = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            db.beginTransaction();
            // 按照插入的顺序读取，需要将时间早的先上传
            cursor = db.query("table_download_action_app", null, null, null, null, null, "_id asc");
            if (null != cursor && cursor.moveToFirst()) {
                ins = new LinkedList<DownloadActionBean>();
                int count = 0;
                do {
                    DownloadActionBean bean = DownloadActionBean.switchCursor2Bean(cursor);
                    ins.add(bean);
                    // 最多只找出MAXIMUM_USER_ACTION_IN_HTTP_PACKAGE个下载行为
                    count ++;
                } while (cursor.moveToNext() && count < MAXIMUM_USER_ACTION_IN_HTTP_PACKAGE);
            }
            // 设置事务处理成功，不设置会自动回滚不提交
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            // 关闭游标
            closeCursor(cursor);
            try {
                // 结束事务
                db.endTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ins;
    }

    /**
     * 从数据库中获取一定数量的应用启动信息
     */
    public static LinkedList<AppStartBean> readAppStart(Context context) {
        SQLiteDatabase db = null;
        LinkedList<AppStartBean> ins = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            db.beginTransaction();
            // 按照插入的顺序读取，需要将时间早的先上传
            cursor = db.query("table_app_start", null, null, null, null, null, "_id asc");
            // Pairs with clearUploadedInfoOfAppStart. Calling the clear method with this list's
            // size deletes exactly the rows read here, as long as no lower _id was added in
            // between.
            if (null != cursor && cursor.moveToFirst()) {
                ins = new LinkedList<AppStartBean>();
                int count = 0;
                do {
                    AppStartBean bean = AppStartBean.switchCursor2Bean(cursor);
                    ins.add(bean);
                    // 最多只找出MAXIMUM_APP_START_IN_HTTP_PACKAGE个应用启动
                    count ++;
                } while (cursor.moveToNext() && count < MAXIMUM_APP_START_IN_HTTP_PACKAGE);
            }
            // 设置事务处理成功，不设置会自动回滚不提交
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            // 关闭游标
            closeCursor(cursor);
            // 结束事务
            db.endTransaction();
        }
        return ins;
    }

    /**
     * 从数据库中获取一定数量的日志信息
     */
    public static LinkedList<AppLogBean> readAppLog(Context context) {
        SQLiteDatabase db = null;
        LinkedList<AppLogBean> ins = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            db.beginTransaction();
            // 按照插入的顺序读取，需要将时间早的先上传
            cursor = db.query("table_app_log", null, null, null, null, null, "_id asc");
            if (null != cursor && cursor.moveToFirst()) {
                ins = new LinkedList<AppLogBean>();
                int count = 0;
                do {
                    AppLogBean bean = AppLogBean.switchCursor2Bean(cursor);
                    ins.add(bean);
                    // 最多只找出MAXIMUM_APP_LOG_IN_HTTP_PACKAGE条日志
                    count ++;
                } while (cursor.moveToNext() && count < MAXIMUM_APP_LOG_IN_HTTP_PACKAGE);
            }
            // 设置事务处理成功，不设置会自动回滚不提交
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            // 关闭游标
            closeCursor(cursor);
            // 结束事务
            try {
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ins;
    }

    public static LinkedList<BaseEventBean> readBaseEvent(Context context) {
        SQLiteDatabase db = null;
        LinkedList<BaseEventBean> ins = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            db.beginTransaction();
            // Oldest first by _id, capped at MAXIMUM_BASE_EVENT_IN_HTTP_PACKAGE (100).
            cursor = db.query("table_base_event", null, null, null, null, null, "_id asc");
            if (null != cursor && cursor.moveToFirst()) {
                ins = new LinkedList<BaseEventBean>();
                int count = 0;
                do {
                    BaseEventBean bean = BaseEventBean.switchCursor2Bean(cursor);
                    ins.add(bean);
                    count ++;
                } while (cursor.moveToNext() && count < MAXIMUM_BASE_EVENT_IN_HTTP_PACKAGE);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            closeCursor(cursor);
            try {
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ins;
    }
    public static LinkedList<PageVisitBean> readPageVisit(Context context) {
        SQLiteDatabase db = null;
        LinkedList<PageVisitBean> ins = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            db.beginTransaction();
            // 按照插入的顺序读取，需要将时间早的先上传
            cursor = db.query("table_page_visit", null, null, null, null, null, "_id asc");
            if (null != cursor && cursor.moveToFirst()) {
                ins = new LinkedList<PageVisitBean>();
                int count = 0;
                do {
                    PageVisitBean bean = PageVisitBean.switchCursor2Bean(cursor);
                    ins.add(bean);
                    // 最多只找出MAXIMUM_PAGE_VISIT_IN_HTTP_PACKAGE个页面访问
                    count ++;
                } while (cursor.moveToNext() && count < MAXIMUM_PAGE_VISIT_IN_HTTP_PACKAGE);
            }
            // 设置事务处理成功，不设置会自动回滚不提交
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            // 关闭游标
            closeCursor(cursor);
            // 结束事务
            db.endTransaction();
        }
        return ins;
    }
    /**
     * Finds the _id of the Nth oldest row and deletes every row with an _id at or below it. Worked
     * example: ids 3, 4, 9, 12 with maximum 3 gives maxId 9, so ids 3, 4 and 9 go and 12 stays.
     */
    public static void clearUploadedInfoOfTable(Context context, String tableName, int maximum) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            String[] columns = { "_id" };
            db = DatabaseHelper.getSQLiteDatabase(context);
            db.beginTransaction();
            cursor = db.query(tableName, columns, null, null, null, null, "_id asc");
            // If the table is empty, maxId stays 0 and the delete removes only rows with an _id of
            // 0 or less.
            int maxId = 0;
            if (null != cursor && cursor.moveToFirst()) {
                int count = 0;// 最多删除对应的数据个数，保证本次发送在http包中的数据与本次清除的数据相等
                do {
                    // The count goes up before the cap check, so maximum 0 or a negative value
                    // still visits the first row and deletes it.
                    count ++;
                    maxId = cursor.getInt(cursor.getColumnIndex("_id"));
                } while (cursor.moveToNext() && count < maximum);
            }
            String where = "_id <= ? ";
            String[] values = new String[] { String.valueOf(maxId) };
            // The scan and the delete share one transaction, so the _id range chosen is the one
            // deleted on this connection.
            db.delete(tableName, where, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            closeCursor(cursor);
            try {
                db.endTransaction();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清除数据库中已上传的应用启动数据，需要与readAppStart一起使用，以保证数据不重复不遗漏
     */
    public static void clearUploadedInfoOfAppStart(Context context, int maximum) {
        LogUtil.d("com.android.statistics", "clear uploaded info of AppStart. start");
        // Pass the size of the list returned by readAppStart, not the cap. If fewer rows were sent
        // than the cap allows, a larger maximum would delete rows added after the read.
        clearUploadedInfoOfTable(context, "table_app_start", maximum);
        LogUtil.d("com.android.statistics", "clear uploaded info of AppStart. end");
    }

    /**
     * 清除数据库中已上传的用户行为信息，需要与readUserAction一起使用，以保证数据不重复不遗漏
     */
    public static void clearUploadedInfoOfUserAction(Context context, int maximum) {
        LogUtil.d("com.android.statistics", "clear uploaded info of UserAction. start");
        // Use the size of the list that readUserAction returned for this upload.
        clearUploadedInfoOfTable(context, "table_action", maximum);
        LogUtil.d("com.android.statistics", "clear uploaded info of UserAction. end");
    }

    public static void clearUploadedInfoOfDownloadAction(Context context, int maximum) {
        LogUtil.d("com.android.statistics", "clear uploaded info of DownloadAction. start");
        // Pairs with readDownloadAction, which reads up to 500 rows.
        clearUploadedInfoOfTable(context, "table_download_action_app", maximum);
        LogUtil.d("com.android.statistics", "clear uploaded info of DownloadAction. end");
    }

    /**
     * 清除数据库中已上传的日志数据，需要与readAppLog一起使用，以保证数据不重复不遗漏
     */
    public static void clearUploadedInfoOfAppLog(Context context, int maximum) {
        LogUtil.d("com.android.statistics", "clear uploaded info of AppLog. start");
        // Pairs with readAppLog, which reads up to 100 rows.
        clearUploadedInfoOfTable(context, "table_app_log", maximum);
        LogUtil.d("com.android.statistics", "clear uploaded info of AppLog. end");
    }

    public static void clearUploadedInfoOfBaseEvent(Context context, int maximum) {
        LogUtil.d("com.android.statistics", "clear uploaded info of BaseEvent. start");
        // Pairs with readBaseEvent, which reads up to 100 rows.
        clearUploadedInfoOfTable(context, "table_base_event", maximum);
        LogUtil.d("com.android.statistics", "clear uploaded info of BaseEvent. end");
    }

    public static void clearUploadedInfoOfPageVisit(Context context, int maximum) {
        LogUtil.d("com.android.statistics", "clear uploaded info of PageVisit. start");
        // Pairs with readPageVisit, which reads up to 100 rows.
        clearUploadedInfoOfTable(context, "table_page_visit", maximum);
        LogUtil.d("com.android.statistics", "clear uploaded info of PageVisit. end");
    }

    public static void clearUploadedInfoOfException(Context context, int maximum) {
        LogUtil.d("com.android.statistics", "clear uploaded info of Exception. start");
        // Pairs with readException, which reads up to 5 rows.
        clearUploadedInfoOfTable(context, "table_exception", maximum);
        LogUtil.d("com.android.statistics", "clear uploaded info of Exception. end");
    }

    /**
     * 存储应用分身的应用启动到数据库中
     */
    public static void addSpecialAppStart(Context context, SpecialAppStartBean specialAppStartBean) {
        // The bean fields are read before the try, so a null bean throws to the caller instead of
        // being logged.
        String ssoid = specialAppStartBean.getSsoid();
        String appStartTime = specialAppStartBean.getTime();
        int appId = specialAppStartBean.getAppId();
        LogUtil.d("com.android.statistics", "addSpecialAppStart start.");
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            ContentValues cv = new ContentValues();
            cv.put("special_app_start_ssoid", ssoid);
            cv.put("special_app_start_time", appStartTime);
            cv.put("special_app_start_record_time", TimeInfoUtil.getCurrentTime());
            // The app id is stored with each start, so starts of different apps that share the
            // table can be told apart.
            cv.put("special_app_start_appId", appId);
            db.beginTransaction();
            db.insert("table_special_app_start", null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            try {
                db.endTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtil.d("com.android.statistics", "addSpecialAppStart finish.");
        }
    }

    public static void addDownloadAction(Context context, DownloadActionBean downloadActionBean) {
        // All twenty fields are read up front and copied into columns one to one. A null bean
        // throws here, before the try.
        String network = downloadActionBean.getNetwork();
        int appVersion = downloadActionBean.getAppVersion();
        int eventId = downloadActionBean.getEventId();
        long eventTime = downloadActionBean.getEventTime();
        String downSeqId = downloadActionBean.getDownSeqId();
        int downStatus = downloadActionBean.getDownStatus();
        int preDownStatus = downloadActionBean.getPreDownStatus();
        int downType = downloadActionBean.getDownType();
        int vipOpen = downloadActionBean.getVipOpen();
        String sourceName = downloadActionBean.getSourceName();
        int sourceVersion = downloadActionBean.getSourceVersion();
        String fileUrl = downloadActionBean.getFileUrl();
        long fileSize = downloadActionBean.getFileSize();
        String fileType = downloadActionBean.getFileType();
        long downTime = downloadActionBean.getDownTime();
        long downSize = downloadActionBean.getDownSize();
        long duration = downloadActionBean.getDuration();
        int reason = downloadActionBean.getReason();
        String fileName = downloadActionBean.getFileName();
        int isStart = downloadActionBean.getIsStart();
        LogUtil.d("com.android.statistics", "addSpecialAppStart start.");
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            ContentValues cv = new ContentValues();
            cv.put("download_action_network", network);
            cv.put("download_action_appversion", appVersion);
            cv.put("download_action_eventid", eventId);
            cv.put("download_action_eventtime", eventTime);
            cv.put("download_action_downseqid", downSeqId);
            cv.put("download_action_downstatus", downStatus);
            cv.put("download_action_predownstatus", preDownStatus);
            cv.put("download_action_downtype", downType);
            cv.put("download_action_vipopen", vipOpen);
            cv.put("download_action_sourcename", sourceName);
            cv.put("download_action_sourceversion", sourceVersion);
            cv.put("download_action_fileurl", fileUrl);
            cv.put("download_action_filesize", fileSize);
            cv.put("download_action_filetype", fileType);
            cv.put("download_action_downtime", downTime);
            cv.put("download_action_downsize", downSize);
            cv.put("download_action_duration", duration);
            cv.put("download_action_reason", reason);
            cv.put("download_action_filename", fileName);
            cv.put("download_action_isstart", isStart);
            // A single plain insert; download rows are never merged, even when downSeqId repeats.
            db.beginTransaction();
            db.insert("table_download_action_app", null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            try {
                db.endTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtil.d("com.android.statistics", "addSpecialAppStart finish.");
        }
    }

    /**
     * 清除超过预设时间期限的应用分身的应用启动信息
     */
    public static void clearInvalidSpecialAppStart(Context context) {
        LogUtil.d("com.android.statistics", "clearInvalidSpecialAppStart start.");
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            // Like the user-action cleanup, this removes rows older than seven days and rows
            // stamped after now.
            long now = System.currentTimeMillis();
            long deadline = now - DEADLINE_OF_SPECIAL_APP_START;
            String where = "special_app_start_record_time < ? OR special_app_start_record_time > ?";
            String[] values = new String[] { String.valueOf(deadline), String.valueOf(now) };
            db.beginTransaction();
            db.delete("table_special_app_start", where, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            try {
                db.endTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtil.d("com.android.statistics", "clearInvalidSpecialAppStart finish.");
        }
    }

    /**
     * 从数据库中获取一定数量的应用分身的应用启动信息
     */
    public static List<SpecialAppStartBean> readSpecialAppStart(Context context) {
        SQLiteDatabase db = null;
        LinkedList<SpecialAppStartBean> ins = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            db.beginTransaction();
            // 按照插入的顺序读取，需要将时间早的先上传
            cursor = db.query("table_special_app_start", null, null, null, null, null, "_id asc");
            if (null != cursor && cursor.moveToFirst()) {
                ins = new LinkedList<SpecialAppStartBean>();
                int count = 0;
                do {
                    SpecialAppStartBean bean = SpecialAppStartBean.switchCursor2Bean(cursor);
                    ins.add(bean);
                    // 最多只找出MAXIMUM_SPECIAL_APP_START_IN_HTTP_PACKAGE个应用启动
                    count ++;
                } while (cursor.moveToNext() && count < MAXIMUM_SPECIAL_APP_START_IN_HTTP_PACKAGE);
            }
            // 设置事务处理成功，不设置会自动回滚不提交
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            // 关闭游标
            closeCursor(cursor);
            // 结束事务
            try {
                db.endTransaction();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return ins;
    }

    /**
     * 清除数据库中已上传的应用分身的应用启动信息，需要与readSpecialAppStart一起使用
     */
    public static void clearUploadedInfoOfSpecialAppStart(Context context) {
        LogUtil.d("com.android.statistics", "clear uploaded info of SpecialAppStart. start");
        // The maximum here is fixed at 1, so each call deletes only the oldest special-app-start
        // row, whatever size the batch read by readSpecialAppStart had.
        clearUploadedInfoOfTable(context, "table_special_app_start", 1);
        LogUtil.d("com.android.statistics", "clear uploaded info of SpecialAppStart. end");
    }

    /**
     * Stores the body and type as given, plus a record time from System.currentTimeMillis(). The
     * realtime flag separates rows meant for immediate upload from rows meant for periodic upload.
     */
    public static void addCommonInfo(Context context, CommonBean commonBean, boolean isRealtime) {
        LogUtil.d(TAG, "addCommonInfo start-bean:" + commonBean.getBody());
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            ContentValues cv = new ContentValues();
            cv.put("common_body", commonBean.getBody());
            cv.put("record_time", System.currentTimeMillis());
            cv.put("common_type", commonBean.getType());
            // The flag is stored as the string "1" or "0", the same form that getCommonTypeList,
            // listCommonInfo and clearUploadedCommonInfo bind in their queries.
            cv.put("is_realtime", String.valueOf(isRealtime ? 1 : 0)); // 1是实时上传，0是周期上传
            db.beginTransaction();
            db.insert("common_info", null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e(TAG, "addCommonInfo Exception: " + e);
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                LogUtil.e(TAG, "addCommonInfo Exception: " + e);
            }
            LogUtil.d(TAG, "addCommonInfo finish.");
        }
    }

    /**
     * 获取列表中所有commontype类型
     * @param context 上下文
     * @param isRealtime 是否实时
     */
    public static List<String> getCommonTypeList(Context context, boolean isRealtime) {
        // Returns one entry per distinct common_type among rows with the given realtime flag. It
        // never returns null: no rows or an error both give an empty list.
        LogUtil.d(TAG, "getCommonTypeList begin");
        List<String> typeList = new LinkedList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            String[] colums = {"common_type"};
            String where = "is_realtime =? ";
            String[] values = new String[] { String.valueOf(isRealtime ? 1 : 0) }; // 1是实时上传，0是周期上传
            db.beginTransaction();
            // 多条数据，多种类型，只选一种类型，根据类型分组。
            cursor = db.query("common_info", colums, where, values, "common_type", null, null);
            // The transaction is marked successful before the cursor is read. The cursor rows are
            // then walked while the transaction is still open, until endTransaction runs in
            // finally.
            db.setTransactionSuccessful();
            // Iteration starts at the last row and moves back, so the list comes out in the
            // reverse of the cursor's group order.
            if (null != cursor && cursor.moveToLast()) {
                do {
                    String commonType = cursor.getString(0);// 下标对应colum的类型
                    typeList.add(commonType);
                } while (cursor.moveToPrevious());
            }
        } catch (Exception exception) {
            LogUtil.e(TAG, exception);
        } finally {
            // The null check skips endTransaction when getSQLiteDatabase threw, so this finally
            // block does not throw for that case.
            if (db != null) {
                db.endTransaction();
            }
            closeCursor(cursor);
            LogUtil.d(TAG, "getCommonTypeList finish. typeList: " + typeList);
        }
        return typeList;
    }

    /***
     * 获取指定类型的上报数据
     * @param context 上下文
     * @param commonType commonInfo类型
     * @param isRealtime 是否实时上传
     */
    public static LinkedList<CommonBean> listCommonInfo(Context context, String commonType, boolean isRealtime) {
        LogUtil.d(TAG, "listCommonInfo begin. commonType:" + commonType + ", isRealtime: " + isRealtime);
        // Returns the oldest rows of one type and flag, in _id order. An empty list means no
        // matching rows, and null means the query failed.
        LinkedList<CommonBean> commonBeanList = new LinkedList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getSQLiteDatabase(context);
            String where = "common_type=? AND is_realtime =? ";
            String[] values = new String[] { commonType, String.valueOf(isRealtime ? 1 : 0) }; // 1是实时上传，0是周期上传
            db.beginTransaction();
            cursor = db.query("common_info", null, where, values, null, null, "_id asc");
            db.setTransactionSuccessful();
            if (null != cursor && cursor.moveToFirst()) {
                int count = 0;
                do {
                    commonBeanList.add(CommonBean.getBeanByCursor(cursor));
                    // 一个包中的数据条数不超过策略中的上限
                    count++;
                } while (cursor.moveToNext() && count < StrategyManager.getInstance(context).getInfoNumLimit());
            }
        } catch (Exception exception) {
            LogUtil.e(TAG, exception);
            // Setting null here lets the caller tell a failure apart from an empty result.
            commonBeanList = null;
        } finally {
            LogUtil.d(TAG, "listCommonInfo finish. commonBeanList size: "
                    + (commonBeanList == null ? 0 : commonBeanList.size()));
            if (db != null) {
                db.endTransaction();
            }
            closeCursor(cursor);
        }
        return commonBeanList;
    }

    /**
     * 清除暂时不用的数据库数据，需要与listCommonInfo一起使用，以保证数据不重复不遗漏
     * @param commonType commonInfo的类型
     * @param isRealtime 是否是实时数据
     * @param maximum 每次最多清除的条数
     */
    public static void clearUploadedCommonInfo(Context context, String commonType, boolean isRealtime, int maximum) {
        // Pairs with listCommonInfo for the same type and flag. Pass the number of beans that were
        // sent, so the deleted _id range ends at the last row uploaded.
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            String[] columns = { "_id" };
            db = DatabaseHelper.getSQLiteDatabase(context);
            db.beginTransaction();
            cursor = db.query("common_info", columns, "common_type = ? AND is_realtime =? ",
                    new String[] { commonType, String.valueOf(isRealtime ? 1 : 0) }, null, null, "_id asc");
            // Stays 0 when no row matches, in which case the delete removes only rows of this type
            // and flag with an _id of 0 or less.
            int maxId = 0; // 要删除数据的最大_id

            // 取第maximum条（或最后一条）记录的_id
            if (null != cursor && cursor.moveToFirst()) {
                // As in clearUploadedInfoOfTable, the count goes up before the cap check, so a
                // maximum of 0 still deletes the oldest matching row.
                int count = 0;
                do {
                    count++;
                    maxId = cursor.getInt(cursor.getColumnIndex("_id"));
                } while (cursor.moveToNext() && count < maximum);
            }

            // The delete filters by _id, common_type and is_realtime. Rows of other types with an
            // _id at or below maxId are kept. Worked number: type A ids 2 and
            // 6, type B id 4, maximum 2 gives maxId 6, which removes ids 2 and 6.
            String where = "_id <= ? AND common_type = ? AND is_realtime =? ";
            String[] values = new String[] { String.valueOf(maxId), commonType, String.valueOf(isRealtime ? 1 : 0) };
            db.delete("common_info", where, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        } finally {
            closeCursor(cursor);
            try {
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 删除数据库相关联的所有表内容
     */
    public static synchronized void delAllTables(Context context) {
        // Goes through every name in DBConstants.tables. Because delAllInfoOfTable catches its own
        // errors, a failure on one table does not stop the later ones.
        LogUtil.d(TAG, "delAllTables start.");
        try {
            for(int i = 0; i < DBConstants.tables.length; i++){
                delAllInfoOfTable(context, DBConstants.tables[i]);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "delAllTables: " + e.toString());
        }
        LogUtil.d(TAG, "delAllTables end.");
    }

    private static synchronized void delAllInfoOfTable(Context context, String table) {
        SQLiteDatabase db = null;
        try {
            // Deletes all rows without a transaction and then closes the database object. Each
            // table in delAllTables therefore gets the database again through
            // DatabaseHelper.getSQLiteDatabase.
            db = DatabaseHelper.getSQLiteDatabase(context);
            db.delete(table, null, null);
        } catch(Exception e) {
            LogUtil.e(TAG, "delAllInfoOfTable: " + e.toString());
        } finally{
            if (db != null) {
                db.close() ;
            }
        }
    }
}
