package com.oplus.nearx.track.internal.utils;

import org.json.JSONException;
import org.json.JSONObject;

import crash.CrashEntity;

// Stand-in for the tracking SDK's event parser: puts a crash's fields into event properties.
public class TrackParseUtil {

    public static final TrackParseUtil b = new TrackParseUtil();

    public void e(CrashEntity crash, JSONObject properties) {
        try {
            properties.put("moduleId", crash.moduleId);
            properties.put("exception", crash.exception);
            properties.put("time", crash.time);
        } catch (JSONException e) {
            // put only throws for non-finite numbers
        }
    }
}
