/*
 * Shows a list of game introductions. When App.b() is true, it sets up a transparent status bar
 * and fills a RecyclerView once from GameInfoBusiness.a(). It finishes when a
 * SystemAccountLoginEvent arrives with a non-zero code. Item clicks reach onGameClicked, which
 * ignores them.
 */
package com.nearme.play.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.b.b.a.a.a.a.a_2;
import com.nearme.play.R;
import com.nearme.play.event.SystemAccountLoginEvent;
import com.nearme.play.model.business.BusinessManager;
import com.nearme.play.model.business.GameInfoBusiness;
import com.nearme.play.util.App;
import com.nearme.play.view.adapter.GameIntroAdapter;
import com.nearme.play.view.base.BaseAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GameIntroductionListActivity extends BaseAppCompatActivity {

    private ImageButton navigationButton;
    private RecyclerView recyclerView;
    private GameIntroAdapter gameAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes before any views or EventBus registration exist. onDestroy still calls
        // unregister for a subscriber that never registered, inside a try/catch.
        if (!App.b()) {
            finish();
            return;
        }

        setContentView(R.layout.game_introduction_list_activity_main);

        registerEventBus();
        initTitleView();
        initViews();

        loadGameList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }


    private void initTitleView() {
        // From Lollipop on, the status bar is transparent, and the light-status-bar flag darkens
        // its icons from API 23. Older versions only get a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |=
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

            window.setAttributes(attributes);
        }
    }

    private void initViews() {
        navigationButton = (ImageButton) findViewById(R.id.game_introduction_list_activity_navigation);
        navigationButton.setOnClickListener((view) -> finish());

        recyclerView = (RecyclerView) findViewById(R.id.game_introduction_list_activity_main_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The click lambda passes gameInfo.b() to onGameClicked.
        gameAdapter = new GameIntroAdapter(recyclerView, (gameInfo) -> onGameClicked(gameInfo.b()));
        recyclerView.setAdapter(gameAdapter);
    }

    private void loadGameList() {
        GameInfoBusiness business = BusinessManager.a(GameInfoBusiness.class);
        // Filled once with whatever business.a() returns at this point; nothing here refreshes it
        // later.
        gameAdapter.a(business.a());
    }

    private void onGameClicked(String gamePkg) {
        // 介绍页面不响应点击
    }

    /**
     * No threadMode is given, so EventBus's default POSTING mode runs this on the posting thread.
     */
    @Subscribe
    public void onSystemAccountLoginEvent(SystemAccountLoginEvent event) {
        if (event.a() != 0) {
            finish();
        }
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        // Any exception from unregister is caught and passed to a_2.a, so onDestroy completes.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            a_2.a(e);
        }
    }
}
