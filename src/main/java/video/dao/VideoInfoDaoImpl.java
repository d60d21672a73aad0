/*
 * Implements VideoInfoDao directly against Room's runtime classes for tbl_qg_video_info. The
 * constructor prepares an insert adapter that maps the nineteen fields of a QgVideoInfo to
 * positional parameters, and a shared statement that deletes every row. insert runs the adapter
 * inside a transaction. findByVideoId binds one argument, copies the first cursor row into a new
 * QgVideoInfo and then frees the cursor and the pooled query. The column order in the INSERT text,
 * the bind indices and the column names read back must stay aligned, or values land in the wrong
 * fields.
 */
package video.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nearme.play.model.data.entity.QgVideoInfo;

public final class VideoInfoDaoImpl implements VideoInfoDao {
    /**
     * Supplies transactions and queries; both statements below are compiled against it.
     */
    private final RoomDatabase db;

    /**
     * Its INSERT OR REPLACE overwrites an existing row that conflicts on a unique or primary key,
     * instead of failing.
     */
    private final EntityInsertionAdapter<QgVideoInfo> insertAdapter;

    /**
     * Its query has no WHERE clause, so it clears the whole table.
     */
    private final SharedSQLiteStatement deleteStatement;

    public VideoInfoDaoImpl(RoomDatabase database) {
        db = database;
        insertAdapter = new EntityInsertionAdapter<QgVideoInfo>(database) {
            @Override
            public String createQuery() {
                // The position in this column list is the parameter index. For example, pkgName is
                // 14th and is bound from getGamePkg.
                return "INSERT OR REPLACE INTO `tbl_qg_video_info`(`video_id`,`video_url`," + 
                       "`video_title`,`video_summary`,`video_duration`,`video_preview`," + 
                       "`play_times`,`like_times`,`source`,`is_liked`,`is_recent_play_game`," + 
                       "`width`,`height`,`pkgName`,`srcKey`,`traceId`,`sessionId`," + 
                       "`cropType`,`videoOffset`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, QgVideoInfo value) {
                if (value.getVideoId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getVideoId());
                }
                if (value.getVideoUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getVideoUrl());
                }
                if (value.getVideoTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getVideoTitle());
                }
                if (value.getVideoSummary() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getVideoSummary());
                }
                statement.bindLong(5, value.getVideoDuration());
                if (value.getVideoPreviewPicture() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getVideoPreviewPicture());
                }
                statement.bindLong(7, value.getPlayTimes());
                statement.bindLong(8, value.getLikedTimes());
                if (value.getSource() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getSource());
                }
                // Flags such as is_liked and is_recent_play_game are stored as integers.
                statement.bindLong(10, value.getIsLiked());
                statement.bindLong(11, value.getIsRecentPlayGame());
                statement.bindLong(12, value.getWidth());
                statement.bindLong(13, value.getHeight());
                if (value.getGamePkg() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getGamePkg());
                }
                if (value.getSrcKey() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getSrcKey());
                }
                if (value.getTraceId() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getTraceId());
                }
                if (value.getSessionId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getSessionId());
                }
                statement.bindLong(18, value.getCropType());
                statement.bindLong(19, value.getVideoOffset());
            }
        };

        deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM tbl_qg_video_info";
            }
        };
    }

    @Override
    public void insert(QgVideoInfo info) {
        // The commit happens only if setTransactionSuccessful is reached. If insert throws, that
        // call is skipped and endTransaction rolls the insert back.
        db.beginTransaction();
        try {
            insertAdapter.insert(info);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public QgVideoInfo findByVideoId(String videoId) {
        final String sql = "SELECT * FROM tbl_qg_video_info WHERE video_id = ? LIMIT 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        if (videoId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, videoId);
        }

        final Cursor cursor = db.query(statement);
        try {
            // Column indices are resolved once, before reading. getColumnIndexOrThrow throws
            // IllegalArgumentException if the table lacks a column.
            final int videoIdColIndex = cursor.getColumnIndexOrThrow("video_id");
            final int videoUrlColIndex = cursor.getColumnIndexOrThrow("video_url");
            final int videoTitleColIndex = cursor.getColumnIndexOrThrow("video_title");
            final int videoSummaryColIndex = cursor.getColumnIndexOrThrow("video_summary");
            final int videoDurationColIndex = cursor.getColumnIndexOrThrow("video_duration");
            final int videoPreviewColIndex = cursor.getColumnIndexOrThrow("video_preview");
            final int playTimesColIndex = cursor.getColumnIndexOrThrow("play_times");
            final int likeTimesColIndex = cursor.getColumnIndexOrThrow("like_times");
            final int sourceColIndex = cursor.getColumnIndexOrThrow("source");
            final int isLikedColIndex = cursor.getColumnIndexOrThrow("is_liked");
            final int isRecentColIndex = cursor.getColumnIndexOrThrow("is_recent_play_game");
            final int widthColIndex = cursor.getColumnIndexOrThrow("width");
            final int heightColIndex = cursor.getColumnIndexOrThrow("height");
            final int pkgNameColIndex = cursor.getColumnIndexOrThrow("pkgName");
            final int srcKeyColIndex = cursor.getColumnIndexOrThrow("srcKey");
            final int traceIdColIndex = cursor.getColumnIndexOrThrow("traceId");
            final int sessionIdColIndex = cursor.getColumnIndexOrThrow("sessionId");
            final int cropTypeColIndex = cursor.getColumnIndexOrThrow("cropType");
            final int videoOffsetColIndex = cursor.getColumnIndexOrThrow("videoOffset");

            // Stays null when the query returns no row.
            QgVideoInfo info = null;
            if (cursor.moveToFirst()) {
                info = new QgVideoInfo();
                info.setVideoId(cursor.getString(videoIdColIndex));
                info.setVideoUrl(cursor.getString(videoUrlColIndex));
                info.setVideoTitle(cursor.getString(videoTitleColIndex));
                info.setVideoSummary(cursor.getString(videoSummaryColIndex));
                info.setVideoDuration(cursor.getInt(videoDurationColIndex));
                info.setVideoPreviewPicture(cursor.getString(videoPreviewColIndex));
                info.setPlayTimes(cursor.getInt(playTimesColIndex));
                info.setLikedTimes(cursor.getInt(likeTimesColIndex));
                info.setSource(cursor.getString(sourceColIndex));
                info.setIsLiked(cursor.getInt(isLikedColIndex));
                info.setIsRecentPlayGame(cursor.getInt(isRecentColIndex));
                info.setWidth(cursor.getInt(widthColIndex));
                info.setHeight(cursor.getInt(heightColIndex));
                info.setGamePkg(cursor.getString(pkgNameColIndex));
                info.setSrcKey(cursor.getString(srcKeyColIndex));
                info.setTraceId(cursor.getString(traceIdColIndex));
                info.setSessionId(cursor.getString(sessionIdColIndex));
                info.setCropType(cursor.getInt(cropTypeColIndex));
                info.setVideoOffset(cursor.getInt(videoOffsetColIndex));
            }
            return info;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
