// Stand-in for the game engine app's game screen: the activity that takes the oaps://instant/game/<pkg> links the program starts games with.
package com.nearme.play.engine;

import android.app.Activity;
import android.os.Bundle;

/**
 * Takes a game's link (VIEW oaps://instant/game/&lt;pkg&gt;, GameEngineProvider.gameLinks()) and
 * prints it; it runs no game.
 */
public class GameLaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("game engine: start " + getIntent().getDataString());
    }
}
