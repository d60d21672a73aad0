/*
 * Lists game introductions in a vertical recycler. On create it inflates the layout, subscribes to
 * the event bus, sets up the status bar, builds the adapter and then fills it from
 * IntroductionBusiness. An item tap arrives in onItemClicked, which passes the game's URL on to
 * onJumpUrl. The back button, or any CountEvent with a nonzero count, finishes the screen, and the
 * bus subscription is released in onDestroy.
 */
package com.nearme.play.module.others.introduction;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.heytap.nearx.theme1.androidx.recyclerview.widget.NearLinearLayoutManager;
import com.heytap.nearx.theme1.androidx.recyclerview.widget.NearRecyclerView;
import com.nearme.play.R;
import app.event.CountEvent;
import com.nearme.play.common.model.business.impl.IntroductionBusiness;
import app.instance.ServiceLocator;
import app.webcache.key.CacheEntryKey;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.nearme.play.data.model.entity.GameEntity;
import com.nearme.play.framework.util.StatusBarUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

import org.greenrobot.eventbus.Subscribe;

public class GameIntroductionListActivity extends BaseStatActivity {
    private ImageButton navigationButton;
    private NearRecyclerView recyclerView;

    private IntroductionListAdapter adapter;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.game_introduction_list_activity_main);
        registerEventBus();
        initWindow();
        initViews();
        // Must follow initViews, because it calls setData on the adapter created there; run
        // earlier, adapter would still be null.
        loadIntroductions();
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("90", "903");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    private void initWindow() {
        // Unlike the profile screen, the layout stays below the status bar. LIGHT_STATUS_BAR asks
        // for dark status icons over the bar colour 0, which is fully transparent.
        if (StatusBarUtils.isTransparentStatusBarSupported()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(0);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Fallback ORs the translucent-status flag into the existing window flags, keeping the
            // others.
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(params);
        }
    }

    private void initViews() {
        navigationButton = findViewById(R.id.game_introduction_list_activity_navigation);
        navigationButton.setOnClickListener(this::onBackClicked);

        recyclerView = findViewById(R.id.game_introduction_list_activity_main_recyclerview);
        recyclerView.setLayoutManager(new NearLinearLayoutManager(this));
        // onItemClicked is handed over as a method reference whose shape fits a callback taking
        // the tapped View and its GameEntity.
        adapter = new IntroductionListAdapter(recyclerView, this::onItemClicked);
        recyclerView.setAdapter(adapter);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onItemClicked(View itemView, GameEntity game) {
        // Hands on only the game's URL; the item view is not used.
        onJumpUrl(game.getUrl());
    }

    private void loadIntroductions() {
        IntroductionBusiness introductionBusiness = ServiceLocator.get(IntroductionBusiness.class);
        adapter.setData(introductionBusiness.getIntroductions());
    }

    @Subscribe
    public void onSystemAccountLoginEvent(CountEvent event) {
        int result = event.getCount();
        // Same rule as the profile screen: a zero count keeps the list open, and any other count
        // finishes it.
        if (result != 0) {
            finish();
        }
    }

    private void registerEventBus() {
        EventBusHelper.register(this);
    }

    private void unregisterEventBus() {
        try {
			// Exceptions from unregistering are printed and swallowed so that onDestroy can go on.
			EventBusHelper.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onJumpUrl(String url) {
    }
}
