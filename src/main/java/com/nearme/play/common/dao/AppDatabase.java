/*
 * Room database with thirteen entity tables at schema version 13, with no schema export. Room
 * generates the bodies of the eight abstract DAO getters. getInstance lazily builds one shared
 * instance under a lock and hands construction to AppDatabaseProvider, so every caller gets the
 * same database object.
 */
package com.nearme.play.common.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.nearme.play.app.AppDatabaseProvider;
import com.nearme.play.common.model.data.entity.GameSubTypeInfo;
import com.nearme.play.common.model.data.entity.RecentPlayGame;
import com.nearme.play.common.model.data.entity.RecentPlayGameV2;
import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.oplus.play.middleware.comp.common.feature.apkdownload.dao.ApkGameInstallRecordInfo;
import com.oplus.play.middleware.comp.common.module.data.entity.User;

import app.message.store.ApplyInfoDao;

import app.im.entity.ApplyInfo;
import app.im.entity.FriendInfo;

import app.data.recent.GameInfoDao;
import video.dao.VideoInfoDao;

import app.data.GameInvitationEntity;

import app.download.store.ApkGameInstallRecordDao;
import app.download.store.GameLoadInfoDao;
import app.data.recent.RecentPlayDao;

import app.data.recent.GameInvitationDao;
import app.message.store.MessageDao;
import app.message.store.MessageInfo;
import app.message.store.MessageSummaryInfo;

/**
 * Room checks stored data against this entity list and version, so changing an entity's set or
 * columns needs the version raised along with it.
 */
@Database(entities = {
        GameInfo.class,
        GameSubTypeInfo.class,
        User.class,
        MessageInfo.class,
        MessageSummaryInfo.class,
        GameInvitationEntity.class,
        RecentPlayGame.class,
        RecentPlayGameV2.class,
        FriendInfo.class,
        QgVideoInfo.class,
        ApplyInfo.class,
        GameDownloadInfo.class,
        ApkGameInstallRecordInfo.class
}, version = 13, exportSchema = false)

public abstract class AppDatabase extends RoomDatabase {
    // The cached instance, read and written only while holding LOCK.
    private static AppDatabase sInstance;
    // A private monitor, so outside code synchronising on the class cannot block getInstance.
    private static final Object LOCK = new Object();

    public abstract GameInfoDao getRecordDao();

    public abstract RecentPlayDao getCacheDao();

    public abstract GameLoadInfoDao getRecentPlayDao();

    public abstract VideoInfoDao getMessageDao();

    public abstract MessageDao getUserDao();

    public abstract GameInvitationDao getInstallDao();

    public abstract ApplyInfoDao getVideoDao();

    public abstract ApkGameInstallRecordDao getGameDao();

    // Every call takes the lock, even after the instance exists. Only the first caller's context
    // reaches the provider; contexts passed later are ignored.
    public static AppDatabase getInstance(Context context) {
        synchronized (LOCK) {
            if (sInstance == null) {
                // The builder options come from the provider, not from this class.
                sInstance = new AppDatabaseProvider().buildDatabase(context);
            }
            return sInstance;
        }
    }
}
