package com.oppo.statistics.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Stand-in for the statistics SDK's database helper: the local SQLite database that DBHandler reads and writes.
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "nearme_statistics.db";
    private static final int DB_VERSION = 1;

    private static DatabaseHelper sInstance;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized SQLiteDatabase getSQLiteDatabase(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS table_action (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " action_id INTEGER, action_date TEXT, action_amount INTEGER, action_record_time INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_app_start (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " app_start_ssoid TEXT, app_start_time TEXT, app_start_record_time INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_app_log (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " app_log_type TEXT, app_log_event_time INTEGER, app_log_body TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_base_event (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " base_event_type TEXT, base_event_event_time INTEGER, base_event_body TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_page_visit (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " page_visit_type TEXT, page_visit_event_time INTEGER, page_visit_body TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_exception (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " exception_body TEXT, exception_event_time INTEGER, exception_md5 TEXT,"
                + " exception_app_version TEXT, exception_count INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_special_app_start (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " special_app_start_ssoid TEXT, special_app_start_time TEXT,"
                + " special_app_start_record_time INTEGER, special_app_start_appId INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_download_action_app (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " download_action_network TEXT, download_action_appversion INTEGER,"
                + " download_action_eventid INTEGER, download_action_eventtime INTEGER,"
                + " download_action_downseqid TEXT, download_action_downstatus INTEGER,"
                + " download_action_predownstatus INTEGER, download_action_downtype INTEGER,"
                + " download_action_vipopen INTEGER, download_action_sourcename TEXT,"
                + " download_action_sourceversion INTEGER, download_action_fileurl TEXT,"
                + " download_action_filesize INTEGER, download_action_filetype TEXT,"
                + " download_action_downtime INTEGER, download_action_downsize INTEGER,"
                + " download_action_duration INTEGER, download_action_reason INTEGER,"
                + " download_action_filename TEXT, download_action_isstart INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS common_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " common_type TEXT, common_body TEXT, record_time INTEGER, is_realtime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
