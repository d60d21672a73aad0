package com.oplus.play.feature.search.internel.util;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.nearme.play.model.data.LabelCountDto;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;

/**
 * Stores search lists (history keywords, hot words) in preferences as JSON text, and reads them
 * back.
 */
public class StringToListUtil {

    public static String stringListToString(List<String> list) {
        return JsonUtils.toJson(list);
    }

    /**
     * A list the caller may change; empty when nothing is stored or the text is no list.
     */
    public static List<String> stringToStringList(String json) {
        List<String> list = TextUtils.isEmpty(json) ? null
                : JsonUtils.<List<String>>fromJsonType(json, new TypeToken<List<String>>() {}.getType());
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static String dtoListToString(List<LabelCountDto> list) {
        return JsonUtils.toJson(list);
    }

    /**
     * Null when nothing is stored or the text is no list of words.
     */
    public static List<LabelCountDto> stringToDtoList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.fromJsonType(json, new TypeToken<List<LabelCountDto>>() {}.getType());
    }
}
