/*
 * Profile screen that shows the signed-in user's nickname, age, avatar and gender styling, taken
 * from the GameSession returned by AccountService. onSafeCreate inflates the layout, registers on
 * the event bus and sets up the status bar. It then loads the user before binding views, since
 * binding reads that data. A CountEvent with a non-zero count closes the screen, and the bus
 * registration is dropped in onDestroy. Taps on the buttons and entry rows all go to onClick,
 * which dispatches by view id.
 */
package com.nearme.play.module.ucenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.nearme.play.app_common.R;
import com.nearme.play.uiwidget.imageview.CircleImageView;
import com.nearme.play.uiwidget.imageview.ShapeImageView;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

import utils.ExposureUtils;

import imageloader.ImageLoader2;

import app.event.CountEvent;

import app.webcache.key.CacheEntryKey;

import app.instance.ServiceLocator;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

import account.AccountService;

import navigation.ActivityHelper;

import model.GameSession;

import viewutils.ViewPositionUtils;

public class InformationActivity extends BaseStatActivity implements View.OnClickListener {

    private CircleImageView avatarView;
    private TextView ageView;
    private TextView nameView;
    private GameSession userInfo;
    private View genderBackground;
    private RelativeLayout settingsLayout;
    private RelativeLayout accountLayout;
    private ImageView genderIcon;
    private ImageButton backButton;
    private ImageButton helpButton;
    private View tipView;
    private ImageButton closeTipButton;
    private NearToolbar toolbar;

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("90", "902");
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        ViewPositionUtils.reset();
        setContentView(R.layout.information_new_activity_main);
        registerEventBus();
        setupStatusBar();
        // initData must run before initViews, because initViews reads userInfo to fill the header.
        initData();
        initViews();
    }

    private void initData() {
        AccountService accountService = ServiceLocator.get(AccountService.class);
        userInfo = accountService.getUserInfo();
    }

    private void setupStatusBar() {
        // When an immersive status bar is supported, content is laid out under a transparent
        // status bar. Otherwise the window falls back to the translucent-status flag.
        if (ExposureUtils.supportsImmersiveStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // OR-ing the flag keeps the window's other existing flags.
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(layoutParams);
        }
    }

    private void initViews() {
        genderBackground = findViewById(R.id.information_new_gender_icon_background);
        tipView = findViewById(R.id.information_new_tip);
        toolbar = findViewById(R.id.information_new_toolbar);

        closeTipButton = findViewById(R.id.information_new_tip_close);
        backButton = findViewById(R.id.information_new_back_button);
        helpButton = findViewById(R.id.information_new_help_entry);
        accountLayout = findViewById(R.id.information_new_account_entry);
        settingsLayout = findViewById(R.id.information_new_settings_layout);
        avatarView = findViewById(R.id.information_new_avatar);
        nameView = findViewById(R.id.information_new_name);
        ageView = findViewById(R.id.information_new_age);
        genderIcon = findViewById(R.id.information_new_gender);

        backButton.setOnClickListener(this);
        closeTipButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        // With no user info, the name, age, avatar and gender views keep their layout defaults.
        if (userInfo != null) {
            nameView.setText(userInfo.getNickName());
            // The age is shown with the 岁 suffix; for example, 18 becomes "18岁".
            ageView.setText(userInfo.getAge() + "岁");
            ImageLoader2.loadImage(avatarView, userInfo.getAvatar(), R.drawable.user_icon_default_head_portrait);
            // Only the value "M" selects the male styling; any other value gets the female
            // background, icon and avatar stroke colour.
            if (userInfo.getSex().equals("M")) {
                genderBackground.setBackgroundResource(R.drawable.information_new_male_background);
                genderIcon.setImageResource(R.drawable.information_new_male_icon);
                avatarView.setOutsideStrokeColor(ShapeImageView.MALE_COLOR);
            } else {
                genderBackground.setBackgroundResource(R.drawable.information_new_female_background);
                genderIcon.setImageResource(R.drawable.information_new_female_icon);
                avatarView.setOutsideStrokeColor(ShapeImageView.FEMALE_COLOR);
            }
        }
    }

    private void registerEventBus() {
        EventBusHelper.register(this);
    }

    private void unregisterEventBus() {
        // An exception from unregistering is caught and printed, so onDestroy still completes.
        try {
            EventBusHelper.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onSystemAccountLoginEvent(CountEvent event) {
        // A count of zero is ignored; any other count closes this screen.
        if (event.getCount() != 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.information_new_back_button) {
            this.finish();
        } else if (id == R.id.information_new_help_entry) {
            ActivityHelper.openHelp(this);
        } else if (id == R.id.information_new_account_entry) {
        } else if (id == R.id.information_new_settings_layout) {
            Intent intent = new Intent(this, NewSettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.information_new_tip_close) {
            // INVISIBLE hides the tip but keeps its space in the layout.
            tipView.setVisibility(View.INVISIBLE);
        }
    }
}
