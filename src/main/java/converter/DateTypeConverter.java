package converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.oplus.play.middleware.comp.common.module.data.entity.UserTags;

import java.util.Date;

/**
 * Room conversions of dates to and from their millisecond timestamps, and of a user's tags to and
 * from JSON text.
 */
public class DateTypeConverter {

    private static final Gson GSON = new Gson();

    @TypeConverter
    public static long toTimestamp(Date date) {
        return date == null ? 0L : date.getTime();
    }

    @TypeConverter
    public static Date fromTimestamp(long timestamp) {
        return timestamp == 0L ? null : new Date(timestamp);
    }

    @TypeConverter
    public static String fromUserTags(UserTags userTags) {
        return GSON.toJson(userTags);
    }

    @TypeConverter
    public static UserTags toUserTags(String json) {
        return GSON.fromJson(json, UserTags.class);
    }
}
