/*
 * Shows the signed-in user's profile card. On create it applies the theme, inflates the layout,
 * subscribes to the event bus, sets up the status bar, reads the user record from UserInfoBusiness
 * and then fills the views from that record. The user record has to be loaded before initViews,
 * because initViews reads the userInfo field to set the name, age, avatar and sex-dependent
 * styling. Clicks go through onClick, and any CountEvent with a nonzero count closes the screen.
 * The bus subscription made on create is released in onDestroy.
 */
package com.nearme.play.module.others;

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

import com.heytap.nearx.theme1.color.support.v7.widget.Toolbar;
import com.nearme.play.R;
import app.event.CountEvent;
import app.webcache.key.CacheEntryKey;
import com.nearme.play.common.model.business.impl.UserInfoBusiness;
import app.instance.ServiceLocator;
import com.nearme.play.common.model.data.entity.AdEntity;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.nearme.play.uiwidget.imageview.CircleImageView;
import com.nearme.play.uiwidget.imageview.ShapeImageView;
import com.nearme.play.framework.util.StatusBarUtils;
import app.image.ImageLoader;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.module.ucenter.SettingActivity;
import com.nearme.play.module.ucenter.edit.ProfileEditNavigator;
import com.nearme.play.view.component.ThemeHelper;

import org.greenrobot.eventbus.Subscribe;

public class InformationActivity extends BaseStatActivity implements View.OnClickListener {
    private View background;
    private Toolbar toolbar;
    private ImageButton navigationButton;
    private View bubbleContainer;
    private ImageButton closeButton;
    private ImageButton editButton;
    private RelativeLayout gameInfoContainer;
    private RelativeLayout settingContainer;
    private CircleImageView icon;
    private TextView usernameText;
    private TextView ageText;
    private ImageView sexView;

    /**
     * User record fetched once by loadUserInfo; it may be null, and then the profile views keep
     * whatever the layout gives them.
     */
    private AdEntity userInfo;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Runs before setContentView, so whatever it changes is already in place when the layout
        // inflates.
        ThemeHelper.applyTheme();
        setContentView(R.layout.infomation_activity_main);
        registerEventBus();
        initWindow();
        // Must come before initViews, which reads userInfo; if the two calls were swapped, the
        // card would always stay unfilled.
        loadUserInfo();
        initViews();
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Page identifier pair this screen reports for statistics; the other screens here share
        // the first value and differ only in the second.
        return new CacheEntryKey("90", "902");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering runs after the base teardown, and unregisterEventBus catches its failures
        // so destruction still completes.
        unregisterEventBus();
    }

    private void initWindow() {
        // With transparent status bar support, the layout extends behind the status bar
        // (LAYOUT_STABLE plus LAYOUT_FULLSCREEN) and the bar is painted transparent. Otherwise the
        // translucent-status flag is ORed into the existing window flags, so the other flags are
        // kept.
        if (StatusBarUtils.isTransparentStatusBarSupported()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(params);
        }
    }

    private void loadUserInfo() {
        UserInfoBusiness userInfoBusiness = ServiceLocator.get(UserInfoBusiness.class);
        userInfo = userInfoBusiness.getUserInfo();
    }

    private void initViews() {
        background = findViewById(R.id.infomation_activity_bakcground);
        bubbleContainer = findViewById(R.id.infomation_activity_bubble_container);
        toolbar = findViewById(R.id.infomation_activity_toolbar);
        closeButton = findViewById(R.id.infomation_activity_close);
        navigationButton = findViewById(R.id.infomation_activity_navigation);
        editButton = findViewById(R.id.infomation_activity_edit);
        gameInfoContainer = findViewById(R.id.infomation_activity_gameinfomation_container);
        settingContainer = findViewById(R.id.infomation_activity_setting_container);
        icon = findViewById(R.id.infomation_activity_icon);
        usernameText = findViewById(R.id.infomation_activity_username);
        ageText = findViewById(R.id.infomation_activity_age);
        sexView = findViewById(R.id.infomation_activity_sex);

        navigationButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        gameInfoContainer.setOnClickListener(this);
        settingContainer.setOnClickListener(this);

        // With no user record, none of the text, avatar or sex styling is applied.
        if (userInfo != null) {
            usernameText.setText(userInfo.getNickName());
            // Age gets the 岁 suffix appended, so an age of 25 shows as "25岁".
            ageText.setText(userInfo.getAge() + "岁");
            ImageLoader.load(icon, userInfo.getAvatarUrl(), R.drawable.user_default);
            // Only the exact string "M" selects the male background, icon and stroke colour. Any
            // other value, such as "m" or "F", gets the female styling.
            if (userInfo.getSex().equals("M")) {
                background.setBackgroundResource(R.drawable.drawable_infomation_activity_man_background);
                sexView.setImageResource(R.drawable.drawable_infomation_activity_sex_male);
                icon.setOutsideStrokeColor(ShapeImageView.MALE_COLOR);
            } else {
                background.setBackgroundResource(R.drawable.drawable_infomation_activity_woman_background);
                sexView.setImageResource(R.drawable.drawable_infomation_activity_sex_female);
                icon.setOutsideStrokeColor(ShapeImageView.FEMALE_COLOR);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id with no matching case does nothing.
        switch (v.getId()) {
            case R.id.infomation_activity_navigation: {
                finish();
                break;
            }
            case R.id.infomation_activity_close: {
                // INVISIBLE hides the bubble but keeps the space it takes in the layout.
                bubbleContainer.setVisibility(View.INVISIBLE);
                break;
            }
            case R.id.infomation_activity_setting_container: {
                startActivity(new Intent(this, SettingActivity.class));
                break;
            }
            case R.id.infomation_activity_edit: {
                ProfileEditNavigator.open(this);
                break;
            }
        }
    }

    @Subscribe
    public void onSystemAccountLoginEvent(CountEvent event) {
        // A zero count leaves the screen open; any other value, negative included, finishes it.
        int result = event.getCount();
        if (result != 0) {
            finish();
        }
    }

    private void registerEventBus() {
        EventBusHelper.register(this);
    }

    private void unregisterEventBus() {
        // Exceptions from unregistering are printed and swallowed so that onDestroy is not
        // interrupted.
        try {
            EventBusHelper.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
