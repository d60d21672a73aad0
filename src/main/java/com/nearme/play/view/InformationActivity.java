/*
 * Shows the signed-in user's profile (avatar, nickname, age and a sex-dependent background) and
 * handles clicks that close the bubble, edit the account, go back or open settings. onCreate
 * finishes at once when app setup is not done. Otherwise it registers on the default EventBus,
 * makes the status bar transparent or translucent, reads the user once from UserBusiness and then
 * binds the views. The views are filled only at creation, and nothing here refreshes them. An
 * account login event with a nonzero result closes the screen, and onDestroy removes the EventBus
 * registration.
 */
package com.nearme.play.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import color.support.v7.widget.Toolbar;

import com.nearme.play.R;
import com.nearme.play.event.SystemAccountLoginEvent;
import com.nearme.play.model.business.BusinessManager;
import com.nearme.play.common.model.business.impl.UserBusiness;
import com.nearme.play.model.data.entity.UserInfo;
import com.nearme.play.util.App;
import com.nearme.play.view.base.BaseAppCompatActivity;
import com.nearme.play.view.component.shape.CircleImageView;
import com.nearme.play.view.component.shape.ShapeImageView;
import com.oppo.usercenter.sdk.a_2;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InformationActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private ImageButton navigationButton;

    private ImageButton editButton;

    private Toolbar toolbar;

    private RelativeLayout gameInfoContainer;

    private RelativeLayout settingContainer;

    private UserInfo userInfo;

    private CircleImageView iconView;

    private TextView usernameView;

    private TextView ageView;

    private ImageView sexView;

    private ImageButton closeButton;

    private View bubbleContainer;

    private View backgroundView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so an unfinished setup closes the activity without
        // inflating the layout or registering on EventBus; onDestroy still runs afterwards.
        if (!App.isSetupFinished()) {
            finish();
            return;
        }
        setContentView(R.layout.infomation_activity_main);
        registerEventBus();
        initTitleView();
        // Must run before initViews, which reads userInfo to fill the profile views.
        loadUserInfo();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    private void initTitleView() {
        // On API 21 and above, the layout extends under a transparent status bar whose background
        // the window draws itself; older versions get a similar full-height layout through
        // FLAG_TRANSLUCENT_STATUS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // OR-ing keeps any flags already on the window, and setAttributes is needed to apply
            // the changed attributes.
            winParams.flags |= bits;
            window.setAttributes(winParams);
        }
    }

    private void loadUserInfo() {
        userInfo = BusinessManager.getBusiness(UserBusiness.class).getUserInfo();
    }

    private void initViews() {
        backgroundView = findViewById(R.id.infomation_activity_bakcground);
        bubbleContainer = findViewById(R.id.infomation_activity_bubble_container);

        toolbar = (Toolbar) findViewById(R.id.infomation_activity_toolbar);
        closeButton = (ImageButton) findViewById(R.id.infomation_activity_close);
        navigationButton = (ImageButton) findViewById(R.id.infomation_activity_navigation);
        editButton = (ImageButton) findViewById(R.id.infomation_activity_edit);
        gameInfoContainer = (RelativeLayout) findViewById(R.id.infomation_activity_gameinfomation_container);
        settingContainer = (RelativeLayout) findViewById(R.id.infomation_activity_setting_container);
        iconView = (CircleImageView) findViewById(R.id.infomation_activity_icon);
        usernameView = (TextView) findViewById(R.id.infomation_activity_username);
        ageView = (TextView) findViewById(R.id.infomation_activity_age);
        sexView = (ImageView) findViewById(R.id.infomation_activity_sex);
        // The activity itself is the listener for all five views, and onClick tells them apart by
        // view id.
        navigationButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        gameInfoContainer.setOnClickListener(this);
        settingContainer.setOnClickListener(this);

        // With no user info, the profile views keep their layout defaults and no avatar is loaded.
        if (userInfo != null) {
            usernameView.setText(userInfo.getNickName());
            // The age is joined with the 岁 suffix, e.g. an age of 25 shows as 25岁.
            ageView.setText(userInfo.getAge() + "岁");
            // Picasso fetches the avatar in the background and sets it on the circular icon when
            // it arrives.
            Picasso.get().load(userInfo.getAvatarUrl()).into(iconView);

            // Only the exact value M picks the male background, icon and stroke colour; every
            // other value gets the female set.
            if (userInfo.getSex().equals("M")) {
                backgroundView.setBackgroundResource(R.drawable.drawable_infomation_activity_man_background);
                sexView.setImageResource(R.drawable.drawable_infomation_activity_sex_male);
                iconView.setOutsideStrokeColor(ShapeImageView.MALE_COLOR);
            } else {
                backgroundView.setBackgroundResource(R.drawable.drawable_infomation_activity_woman_background);
                sexView.setImageResource(R.drawable.drawable_infomation_activity_sex_female);
                iconView.setOutsideStrokeColor(ShapeImageView.FEMALE_COLOR);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击关闭个人信息气泡框
            case R.id.infomation_activity_close:
                // INVISIBLE rather than GONE keeps the bubble's space in the layout, so
                // surrounding views do not shift.
                bubbleContainer.setVisibility(View.INVISIBLE);
                break;
            // 点击编辑按钮，进入OPPO账户管理界面，编辑个人信息
            case R.id.infomation_activity_edit:
                a_2.g(this, "com.nearme.play");
                break;
            // 点击返回按钮，退出当前界面
            case R.id.infomation_activity_navigation:
                finish();
                break;
            // 点击设置按钮，进入设置界面
            case R.id.infomation_activity_setting_container:
                startActivity(new Intent(InformationActivity.this, SettingActivity.class));
                break;
            default:
                break;
        }
    }

    // 监听账户的退出登录
    @Subscribe
    public void onSystemAccountLoginEvent(SystemAccountLoginEvent event) {
        // A zero result leaves the screen open; any other value finishes it.
        if (event.getResult() != 0) {
            finish();
        }
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        // This also runs when onCreate finished early and never registered, so any exception from
        // unregister is printed instead of escaping onDestroy.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
