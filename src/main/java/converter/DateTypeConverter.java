package converter;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Room conversions of dates to and from their millisecond timestamps.
 */
public class DateTypeConverter {

    @TypeConverter
    public static long toTimestamp(Date date) {
        return date == null ? 0L : date.getTime();
    }

    @TypeConverter
    public static Date fromTimestamp(long timestamp) {
        return new Date(timestamp);
    }
}
