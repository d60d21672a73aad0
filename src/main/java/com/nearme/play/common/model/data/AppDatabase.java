/*
 * Room database over nine entity tables, stored in an encrypted WCDB file and exposed as one
 * lazily built instance per process. `getInstance` builds it once under a lock, from the
 * application context, with a cipher spec, write-ahead logging and asynchronous checkpoints. Room
 * generates the abstract DAO getters. The schema is at version 1 and no migrations are registered.
 */
package com.nearme.play.common.model.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.nearme.play.common.model.data.entity.AdEntity;
import com.nearme.play.common.model.data.entity.MessageEntity;
import com.nearme.play.common.model.data.entity.GameInfoEntity;
import com.nearme.play.common.model.data.entity.UserEntity;
import com.nearme.play.common.model.data.entity.RecentPlayEntity;
import com.nearme.play.common.model.data.entity.MessageSummaryEntity;
import com.nearme.play.common.model.data.entity.FriendInfoEntity;
import app.data.recent.GameInfoDao;
import app.data.recent.GameInvitationDao;
import com.nearme.play.common.model.data.dao.MessageDao;
import com.nearme.play.common.model.data.dao.GameInvitationDao2;
import com.nearme.play.common.model.data.dao.UserDao;
import com.nearme.play.data.game.entity.GameEntity;
import com.nearme.play.module.friends.dao.FriendDao;
import com.nearme.play.module.friends.entity.FriendEntity;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;

@Database(entities = {GameEntity.class, GameInfoEntity.class, AdEntity.class, UserEntity.class,
        RecentPlayEntity.class, MessageEntity.class, MessageSummaryEntity.class, FriendInfoEntity.class, FriendEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    /**
     * get GameInfoDao.
     *
     * @return GameInfoDao
     */
    public abstract GameInfoDao getGameInfoDao();

    /**
     * get UserDao.
     *
     * @return UserDao
     */
    public abstract UserDao getUserDao();

    /**
     * get getMessageDao.
     *
     * @return MessageDao
     */
    public abstract MessageDao getMessageDao();

    /**
     * get RecentPlayDao.
     *
     * @return GameInvitationDao
     */
    public abstract GameInvitationDao getRecentPlayDao();

    public abstract GameInvitationDao2 getMessageSummaryDao();

    public abstract FriendDao getFriendDao();

    // Guards the lazy creation of `instance`.
    private static final Object lock = new Object();

    private static AppDatabase instance;

    public static AppDatabase getInstance(Context context) {
        // The check and the build both sit inside the lock, so concurrent first calls create only
        // one database.
        synchronized (lock) {
            if (instance == null) {
                // 4096-byte pages and 64000 key-derivation iterations. These set how the file is
                // encrypted, so an existing file has to be opened with the same values.
                SQLiteCipherSpec cipherSpec = new SQLiteCipherSpec()
                        .setPageSize(4096)
                        .setKDFIteration(64000);

                WCDBOpenHelperFactory factory = new WCDBOpenHelperFactory()
                        .passphrase("DB_PASSPHRASE_PLACEHOLDER".getBytes())
                        .cipherSpec(cipherSpec)
                        .writeAheadLoggingEnabled(true)
                        .asyncCheckpointEnabled(true);

                // Using the application context keeps the singleton from holding an activity. Its
                // file name differs from `OldAppDatabase`'s, so the two files exist side by side.
                instance = Room.databaseBuilder(context.getApplicationContext(),
                        AppDatabase.class, "EnInstantGame.db").openHelperFactory(factory)
                        .build();
            }
            return instance;
        }
    }

}
