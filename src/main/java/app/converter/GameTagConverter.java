/*
 * Room type converters that store a GameTag list as one JSON string through GameTagJsonHelper and
 * read it back the same way.
 */
package app.converter;

import androidx.room.TypeConverter;

import com.nearme.play.model.data.entity.GameTag;

import java.util.List;

import json.GameTagJsonHelper;

public class GameTagConverter {
    @TypeConverter
    public static String fromGameTagList(List<GameTag> list) {
        try {
            return GameTagJsonHelper.toJson(list);
        } catch (Exception e) {
            e.printStackTrace();
            // Any serialization exception is printed and the column gets an empty string.
            return "";
        }
    }

    @TypeConverter
    public static List<GameTag> toGameTagList(String json) {
        return GameTagJsonHelper.fromJson(json);
    }
}
