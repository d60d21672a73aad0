/*
 * Declares the Room database with five DAO accessors and keeps one process-wide instance, created
 * on the first request under a static lock and held in a static field for every later caller.
 */
package com.nearme.play.model.data;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import android.content.Context;

import app.data.recent.GameInfoDao;
import com.nearme.play.model.data.dao.GameSubTypeInfoDao;
import com.nearme.play.model.data.dao.MessageDao;
import com.nearme.play.model.data.dao.RecentPlayGameDao;
import com.nearme.play.model.data.dao.UserDao;

public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;
    // singleton manner
    private static final Object lock = new Object();

    /**
     * Every call takes the lock, even after creation. Only the first call's context is used, and
     * only through its application context, so later context arguments are ignored.
     */
    public static AppDatabase getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = Room.databaseBuilder(context.getApplicationContext(),
                        AppDatabase.class, "InstantGame.db").a();
            }
            return instance;
        }
    }

    public abstract GameInfoDao getGameInfoDao();
    
    public abstract GameSubTypeInfoDao getGameSubTypeInfoDao();

    public abstract UserDao getUserDao();

    public abstract MessageDao getMessageDao();

    public abstract RecentPlayGameDao getRecentPlayGameDao();
}
