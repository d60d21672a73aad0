/*
 * Parses and writes JSON through one shared Gson that carries NoNetworkTypeAdapterFactory, so
 * values typed as ResourceDto are read as concrete banner or game subtypes.
 */
package com.oplus.play.middleware.comp.common.feature.nonetwork;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class NoNetworkJson {

    static Gson gson = new GsonBuilder()
             .registerTypeAdapterFactory(new NoNetworkTypeAdapterFactory())
             .create();

    /**
     * Returns null instead of throwing when parsing fails.
     */
    public static <T> T fromJson(String content, Type type) {
        T t = null;
        try {
            t = gson.fromJson(content, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> String toJson(T o) {
        return gson.toJson(o);
    }

}
