package callback;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.atlas.statistic.bean.StatisticsEventBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps recorded statistics events in a local database until they are uploaded. Each row holds
 * the event's label, whether it has been handed to the uploader, and the event as JSON.
 */
public class EventDbManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "SQLite_statistic_event.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "event";

    private static volatile EventDbManager instance;

    private final Gson gson = new Gson();

    private EventDbManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static EventDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDbManager.class) {
                if (instance == null) {
                    instance = new EventDbManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, label TEXT, "
                + "uploaded INTEGER NOT NULL DEFAULT 0, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(StatisticsEventBean event) {
        ContentValues values = new ContentValues();
        values.put("label", event.getLabel());
        values.put("data", gson.toJson(event));
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * How many events of the label wait for upload.
     */
    public synchronized int countPending(String label) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + TABLE + " WHERE label = ? AND uploaded = 0", new String[]{label});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * The oldest events of the label that wait for upload, at most limit of them.
     */
    public synchronized List<StatisticsEventBean> queryEvents(String label, String limit) {
        List<StatisticsEventBean> events = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"data"}, "label = ? AND uploaded = 0",
                new String[]{label}, null, null, "_id", limit);
        try {
            while (cursor.moveToNext()) {
                events.add(gson.fromJson(cursor.getString(0), StatisticsEventBean.class));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /**
     * Marks the oldest count waiting events of the label as handed to the uploader.
     */
    public synchronized void markUploaded(String label, int count) {
        getWritableDatabase().execSQL("UPDATE " + TABLE + " SET uploaded = 1 WHERE _id IN (SELECT _id FROM "
                + TABLE + " WHERE label = ? AND uploaded = 0 ORDER BY _id LIMIT ?)",
                new Object[]{label, count});
    }

    /**
     * Frees the database once it has grown too big: uploaded events go, and of the waiting ones
     * the older half.
     */
    public synchronized void trimOverflow() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE, "uploaded = 1", null);
        db.execSQL("DELETE FROM " + TABLE + " WHERE _id IN (SELECT _id FROM " + TABLE
                + " ORDER BY _id LIMIT (SELECT COUNT(*) / 2 FROM " + TABLE + "))");
    }
}
