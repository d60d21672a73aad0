package com.nearme.play.module.others;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONObject;

import app.convert.TransferUtil;
import app.util.JsonUtils;
import log.Logger2;

/**
 * Opened by another app with Mode=QuickGame: "Extra" names the game ({"gameId", "gameName"}),
 * whose page opens in its place.
 */
public class QuickGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String extra = getIntent().getStringExtra("Extra");
        Logger2.debug("DeepLink", "QuickGameActivity extra:" + extra);
        JSONObject json = JsonUtils.stringToJSONObject(extra);
        if (json != null && json.optString("gameId").length() > 0) {
            TransferUtil.openGameDetail(this, json.optString("gameId"), json.optString("gameName"));
        }
        finish();
    }
}
