/*
 * Runs the home screen: a collapsing app bar with the user's avatar and name, a three-tab pager,
 * and a drawer of shortcut buttons that cannot be swiped open. onCreate sets things up in a fixed
 * order (views, drawer, fragments, tabs, then view-model observers), because the observers and the
 * tab callbacks write into views and into the fragments list that the earlier steps fill. LiveData
 * from MainActivityViewModel drives the header, the unread badge on the third tab, the invite
 * banner, and navigation to the matching and preparation screens. Tab selection, onResume and
 * header clicks share the page and module ids held in AppSetupManager, which the statistics events
 * read when they report.
 */
package com.nearme.play.view;

import android.annotation.SuppressLint;
import app.viewmodel.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nearme.play.R;
import com.nearme.play.event.EnterPreparationEvent;
import com.nearme.play.manager.AppManager;
import com.nearme.play.manager.AppSetupManager;
import com.nearme.play.manager.StatisticsManager;
import com.nearme.play.model.business.AccountBusiness;
import com.nearme.play.model.business.BusinessManager;
import com.nearme.play.model.business.GameInfoBusiness;
import com.nearme.play.model.data.entity.PlayerInfo;
import com.nearme.play.util.App;
import com.nearme.play.util.ActivityHelper;
import com.nearme.play.util.ActivityRouter;
import com.nearme.play.util.InstantEngineHelper;
import log.Logger2;
import app.imageloader.NetworkUtils;
import com.nearme.play.util.init.AppInitializer;
import com.nearme.play.view.base.BaseTabFragment;
import com.nearme.play.view.component.CanScrollViewPager;
import com.nearme.play.view.component.CheckWebView;
import com.nearme.play.view.component.shape.ShapeImageView;
import com.nearme.play.view.adapter.MainPagerAdapter;
import com.nearme.play.view.fragment.RecordFragmentFactory;
import com.nearme.play.view.fragment.TabFragmentFactory;
import com.nearme.play.viewmodel.MainActivityViewModel;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页activity。
 */
public class MainActivity extends AppCompatActivity
        implements AppBarLayout.OnOffsetChangedListener,
        TabLayout.OnTabSelectedListener,
        View.OnClickListener {

    /**
     * Locked closed in initMainViews, so a swipe cannot open it; the fifth menu button's handler
     * closes it with closeDrawers.
     */
    private DrawerLayout drawerLayout;
    /**
     * Each of the six drawer buttons sends its clicks to onClick; the third has no case there, so
     * its clicks reach the default branch and do nothing.
     */
    private Button drawerMenuButton1;
    private Button drawerMenuButton2;
    private Button drawerMenuButton3;
    private Button drawerMenuButton4;
    private Button drawerMenuButton5;
    private Button drawerMenuButton6;
    private TabLayout tabLayout;
    /**
     * Pages change only through tab selection, without the slide animation.
     */
    private CanScrollViewPager viewPager;
    private AppBarLayout appBarLayout;
    /**
     * Its height is subtracted from the app bar height in onOffsetChanged to get the range over
     * which the header shrinks.
     */
    private View toolView;
    private ShapeImageView userIconImageView;
    private TextView usernameText;
    /**
     * Fades from opaque to transparent as the app bar collapses.
     */
    private ImageView ribbonImageView;
    // 是否点击过返回键
    private boolean backKeyPressed = false;
    /**
     * Indexed by tab position: onTabSelected and onTabUnselected call fragments.get(position), so
     * it must hold one entry per tab, in tab order.
     */
    private List<BaseTabFragment> fragments;
    /**
     * Badge views that live inside the third tab's custom view; they are looked up in initTabs, so
     * the badge observer depends on initTabs running first.
     */
    private RelativeLayout redPointContainer;
    private TextView redPointText;
    /**
     * Invite banner; hidden at start, and hidden again when the third tab is selected or left or
     * the close button is tapped.
     */
    private LinearLayout newMsgContainer;
    private ImageButton closeButton;
    private TextView newMessageText;
    private TextView usernameView;
    private TextView userIdText;
    /**
     * Shown when a login event carries a non-zero code; hidden when user info arrives.
     */
    private View loginDescriptionContainer;
    private TextView loginDescriptionAbove;
    private TextView loginDescriptionBelow;
    private MainActivityViewModel viewModel;
    /**
     * True only when the app bar offset is exactly 0, that is, fully expanded.
     */
    private boolean appBarExpanded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When App reports it is not initialized, hand off to LauncherActivity and return before
        // setContentView, so none of the view lookups below run.
        if (!App.isInitialized()) {
            Intent intent = new Intent(this, LauncherActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // The init order matters: observeViewModel writes into views found by initMainViews and
        // initTabs, and the tab callbacks index the list built by initFragments.
        setContentView(R.layout.activity_main);
        initStatusBar();
        initMainViews();
        initDrawerMenu();
        initFragments();
        initTabs();
        observeViewModel();
        initServices();
    }

    @Override
    protected void onDestroy() {
        // backKeyPressed is set by onKeyDown. When destruction follows a back press, AppManager is
        // released before super.onDestroy, and the process is ended after it.
        if (backKeyPressed) {
            AppManager.release();
        }
        super.onDestroy();
        if (backKeyPressed) {
            System.exit(0);
        }
    }

    /**
     * 监听系统按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backKeyPressed = true;
        }
        // The key still goes to super, so the default back handling still runs; the flag only
        // records that back was pressed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // tabLayout is null when onCreate returned early for an uninitialized app, so there is no
        // tab to report on.
        if (tabLayout == null) {
            return;
        }
        // Re-applies the ids for the visible tab, so returning to this screen restores them in the
        // shared AppSetupManager.
        setPageStatistics(tabLayout.getSelectedTabPosition());
    }

    /**
     * 初始化菜单
     */
    private void initDrawerMenu() {
        drawerMenuButton1 = findViewById(R.id.drawer_menu_btn01);
        drawerMenuButton2 = findViewById(R.id.drawer_menu_btn02);
        drawerMenuButton3 = findViewById(R.id.drawer_menu_btn03);
        drawerMenuButton4 = findViewById(R.id.drawer_menu_btn04);
        drawerMenuButton5 = findViewById(R.id.drawer_menu_btn05);
        drawerMenuButton6 = findViewById(R.id.drawer_menu_btn06);
        drawerMenuButton1.setOnClickListener(this);
        drawerMenuButton2.setOnClickListener(this);
        drawerMenuButton3.setOnClickListener(this);
        drawerMenuButton4.setOnClickListener(this);
        drawerMenuButton5.setOnClickListener(this);
        drawerMenuButton6.setOnClickListener(this);
        // The static flag is set before the load, so the check page loads at most once while the
        // flag stays set, even across new instances of this activity.
        if (!App.webViewChecked) {
            App.webViewChecked = true;
            ((CheckWebView) findViewById(R.id.drawer_menu_check_webView))
                    .load("file:///android_asset/check_webview.html");
        }
    }

    /**
     * 初始化主视图
     */
    private void initMainViews() {
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.main_viewpager);
        appBarLayout = findViewById(R.id.main_activity_appbar);
        appBarLayout.addOnOffsetChangedListener(this);
        toolView = findViewById(R.id.main_activity_tool);
        userIconImageView = findViewById(R.id.main_activity_usericon_imageview);
        usernameText = findViewById(R.id.main_activity_username_text);
        ribbonImageView = findViewById(R.id.main_activity_ribbon_iamgeview);
        drawerLayout = findViewById(R.id.main_activity_drawerlayout);
        // 禁用滑动打开菜单
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The icon, the login description and the username text all share one click case in
        // onClick, which either logs in or opens the account center.
        userIconImageView.setOnClickListener(this);
        userIconImageView.setImageResource(R.drawable.color_ic_contact_picture);
        findViewById(R.id.main_activity_login_description_container).setOnClickListener(this);
        findViewById(R.id.main_activity_username_text).setOnClickListener(this);

        usernameView = findViewById(R.id.main_activity_username);
        userIdText = findViewById(R.id.main_activity_id);


        loginDescriptionContainer = findViewById(R.id.main_activity_login_description_container);
        loginDescriptionAbove = findViewById(R.id.main_activity_login_description_above);
        loginDescriptionBelow = findViewById(R.id.main_activity_login_description_below);

        newMsgContainer = findViewById(R.id.main_activity_new_msg_container);
        // Kept invisible until the invite observer shows it.
        newMsgContainer.setVisibility(View.INVISIBLE);
        newMessageText = findViewById(R.id.main_activity_new_message);
        closeButton = findViewById(R.id.main_activity_close_btn);
        closeButton.setOnClickListener(this);
    }

    /**
     * 初始化页卡
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        // After a recreation, the FragmentManager hands back the fragments it restored; reusing
        // them when there are exactly three keeps those instances instead of building a second
        // set.
        List<Fragment> srotedFragments = getSupportFragmentManager().getFragments();
        if (srotedFragments == null || srotedFragments.size() != 3) {
            // The order must match the tabs: positions 0 and 1 come from the tab factory
            // (arguments 1 and 2), and position 2 is the record fragment.
            fragments.add(TabFragmentFactory.newInstance(1));
            fragments.add(TabFragmentFactory.newInstance(2));
            fragments.add(RecordFragmentFactory.newInstance());
        } else {
            // Only BaseTabFragment instances are kept, in the order the FragmentManager returns
            // them.
            for (Fragment fragment : srotedFragments) {
                if (fragment instanceof BaseTabFragment) {
                    fragments.add((BaseTabFragment) fragment);
                }
            }
        }

        // viewpager设置适配器
        MainPagerAdapter mainPagerAdaoter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mainPagerAdaoter);
        // A limit of 3 is more than the two neighbours of any page, so all three pages stay alive
        // while switching.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * 初始化tab及相应事件
     */
    private void initTabs() {
        // TabLayout selects the first tab added, before any listener is attached; the three tabs
        // line up with the three fragments.
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.tab_item));
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.tab_item));
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.tab_item));
        TextView tab1 = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_item_textview);
        TextView tab2 = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_item_textview);
        TextView tab3 = tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tab_item_textview);
        tab1.setText(R.string.Hall_tab_01);
        tab2.setText(R.string.Hall_tab_02);
        tab3.setText(R.string.Hall_tab_03);
        // The first tab's selected colour and every icon are set here by hand, because the startup
        // selection never reaches onTabSelected.
        tab1.setTextColor(getResources().getColor(R.color.tabSelectedTextColor));
        ImageView imageView1 = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_item_imageview);
        ImageView imageView2 = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_item_imageview);
        ImageView imageView3 = tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tab_item_imageview);
        redPointContainer = tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tab_item_red_point_container);
        redPointText = tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tab_item_red_point_text);
        tabLayout.addOnTabSelectedListener(this);
        // Tab 0 is already selected, so this select() goes to the empty onTabReselected rather
        // than onTabSelected; fragment 0's onSelected is therefore not called at startup.
        tabLayout.getTabAt(0).select();
        imageView1.setImageResource(R.drawable.drawable_main_activity_tag_location_first_selected);
        imageView2.setImageResource(R.drawable.drawable_main_activity_tag_location_second_normal);
        imageView3.setImageResource(R.drawable.drawable_main_activity_tag_record_normal);
    }

    /**
     * 设置状态栏
     */
    private void initStatusBar() {
        // From Lollipop on, content is laid out under a transparent status bar, with the
        // light-status-bar flag (which takes effect from API 23). Older versions only get the
        // translucent status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transparent status bar
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams winParam = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParam.flags |= bits;
            window.setAttributes(winParam);
        }
    }

    /**
     * 监听ViewModel数据变化
     */
    private void observeViewModel() {
        // Activity-scoped, so the same instance outlives configuration changes and is shared with
        // anything else that asks for it with this activity.
        viewModel = ViewModelProviders.getActivityViewModel(this, MainActivityViewModel.class);
        // A user info update switches the header to the logged-in state: the login prompt is
        // hidden, and the name, id and avatar are filled in.
        viewModel.getUserInfo().observe(this, it -> {
            // 显示用户信息
            loginDescriptionContainer.setVisibility(View.INVISIBLE);
            usernameText.setVisibility(View.VISIBLE);
            // 昵称
            usernameView.setText(it.getNickName());
            // ID
            userIdText.setText(it.getId());
            // 用户名
            usernameText.setText(it.getNickName());

            // 用户头像
            Picasso.get()
                    .load(it.getAvatarUrl())
                    .into(userIconImageView);
        });

        // Null, zero or negative hides the badge; 1 to 99 shows the number, for example "42";
        // anything larger, for example 150, shows the more_than_99 string.
        viewModel.getUnreadCount().observe(this, it -> {
            if (it != null && it > 0) {
                if (it <= 99) {
                    redPointContainer.setVisibility(View.VISIBLE);
                    redPointText.setText(String.valueOf(it));
                } else {
                    redPointContainer.setVisibility(View.VISIBLE);
                    redPointText.setText(R.string.more_than_99);
                }
            } else {
                redPointContainer.setVisibility(View.INVISIBLE);
            }
        });

        // The banner is only shown when the third tab is not selected, since selecting that tab
        // hides it anyway.
        viewModel.getInviteMessage().observe(this, it -> {
            if (tabLayout.getSelectedTabPosition() != 2) {
                newMsgContainer.setVisibility(View.VISIBLE);
                newMessageText.setText(it.getSenderName() + "约你一起玩游戏");
            }
        });

        // 监听游戏状态
        viewModel.getGameStatus().observe(this, it -> {
            // 状态为0时刷新用户信息
            if (it.getStatus() == 0) {
                // The refreshed info comes back through the getUserInfo observer above, which
                // repaints the header.
                viewModel.refreshUserInfo();
            }
        });

        // 进入匹配界面
        viewModel.getMatchingGameId().observe(this, it -> {
            // Each new game id opens the matching screen for that game.
            MatchingGameActivity.start(this, it);
        });

        // 准备开始游戏，进入准备页面
        viewModel.getEnterPreparation().observe(this, it -> startPreparingGame(it));

        // A code of 0 leaves the header alone until user info arrives; any other code shows the
        // logged-out state and the default avatar.
        viewModel.getLoginEvent().observe(this, it -> {
            // 结果码不为0时，显示未登录状态
            if (it.getCode() != 0) {
                // 显示登录提示，隐藏用户名
                loginDescriptionContainer.setVisibility(View.VISIBLE);
                usernameText.setVisibility(View.INVISIBLE);
                // 显示默认头像
                userIconImageView.setImageResource(R.drawable.drawable_default_user_icon);
            }
        });

        // 触发用户信息数据更新操作
        viewModel.refreshUserInfo();
    }

    /**
     * Flattens both players into Bundles under the keys id, nickName, sex and avatarUrl, plus
     * gameId and isFirstEnterGame, so PreparingGameActivity must read the same keys.
     */
    private void startPreparingGame(EnterPreparationEvent event) {
        Intent intent = new Intent(this, PreparingGameActivity.class);
        PlayerInfo player1 = event.getPlayer1();
        PlayerInfo player2 = event.getPlayer2();
        String gameId = event.getGameId();
        boolean isFirstEnterGame = event.isFirstEnterGame();
        Bundle player1Data = new Bundle();
        player1Data.putString("id", player1.getId());
        player1Data.putString("nickName", player1.getNickName());
        player1Data.putString("sex", player1.getSex());
        player1Data.putString("avatarUrl", player1.getAvatarUrl());
        Bundle player2Data = new Bundle();
        player2Data.putString("id", player2.getId());
        player2Data.putString("nickName", player2.getNickName());
        player2Data.putString("sex", player2.getSex());
        player2Data.putString("avatarUrl", player2.getAvatarUrl());
        intent.putExtra("player1", player1Data);
        intent.putExtra("player2", player2Data);
        intent.putExtra("gameId", gameId);
        intent.putExtra("isFirstEnterGame", isFirstEnterGame);
        startActivity(intent);
        // Both values are 0, which turns off the enter and exit animations for this switch.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        TextView tabTextView = tabView.findViewById(R.id.tab_item_textview);
        tabTextView.setTextColor(getResources().getColor(R.color.tabSelectedTextColor));
        ImageView tabImageView = tabView.findViewById(R.id.tab_item_imageview);

        int position = tab.getPosition();
        // position indexes the fragments list directly, so a tab beyond the list's size would
        // throw.
        fragments.get(position).onSelected();
        // 切换页面时不使用滑动效果
        viewPager.setCurrentItem(position, false);
        // Runs before the report below, so the event carries the new tab's ids; selecting tab 1,
        // for example, sets "20" and "200", and those go into page_id and module_id.
        setPageStatistics(position);
        switch (position) {
            case 0:
                tabImageView.setImageResource(R.drawable.drawable_main_activity_tag_location_first_selected);
                break;
            case 1:
                tabImageView.setImageResource(R.drawable.drawable_main_activity_tag_location_second_selected);
                break;
            case 2:
                tabImageView.setImageResource(R.drawable.drawable_main_activity_tag_record_selected);
                // Opening the third tab dismisses any pending invite banner.
                newMsgContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Reads the page and module ids that setPageStatistics has just stored.
        StatisticsManager.getInstance().createEvent(
                "2032",
                "204",
                StatisticsManager.getCommonParams(true)
        )
                .put("page_id", AppSetupManager.getInstance().getPageId())
                .put("module_id", AppSetupManager.getInstance().getModuleId())
                .report();
    }

    /**
     * Left empty; it is also where the startup select() in initTabs ends up.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        TextView tabTextView = tabView.findViewById(R.id.tab_item_textview);
        tabTextView.setTextColor(getResources().getColor(R.color.tabUnSelectedTextColor));
        ImageView tabImageView = tabView.findViewById(R.id.tab_item_imageview);
        int position = tab.getPosition();
        // Tells the outgoing fragment, then restores its normal icon.
        fragments.get(position).onUnselected();
        switch (position) {
            case 0:
                tabImageView.setImageResource(R.drawable.drawable_main_activity_tag_location_first_normal);
                break;
            case 1:
                tabImageView.setImageResource(R.drawable.drawable_main_activity_tag_location_second_normal);
                break;
            case 2:
                tabImageView.setImageResource(R.drawable.drawable_main_activity_tag_record_normal);
                // Leaving the third tab also hides the banner.
                newMsgContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * verticalOffset runs from 0 (expanded) to minus the scroll range, and moveRate is its size
     * divided by appBar height minus tool height. The header scale is 1 - 0.2827 × moveRate: 0.5
     * gives about 0.859, and 1 gives about 0.717. The icon slides up to 31.5 px left, the texts up
     * to 51 px, and the ribbon alpha goes from 255 down to 0.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 需要缩放的总高度
        int totalToolHeight = appBarLayout.getHeight() - toolView.getHeight();
        // 滑动的比例，0为完全展开
        double moveRate = Math.abs(verticalOffset) / (double) totalToolHeight;
        // 头像和文字的缩放比例
        double scale = 1.0 - 0.28269999999999995 * moveRate;
        userIconImageView.setScaleX((float) scale);
        userIconImageView.setScaleY((float) scale);
        // The pivot is set at the left edge and the vertical middle, so the text shrinks toward
        // its start and keeps its baseline row.
        usernameText.setPivotX(0);
        usernameText.setPivotY(usernameText.getHeight() / 2);
        usernameText.setScaleX((float) scale);
        usernameText.setScaleY((float) scale);

        loginDescriptionAbove.setPivotX(0);
        // Both description lines use usernameText's height for their pivot, so all three texts
        // scale about the same vertical point.
        loginDescriptionAbove.setPivotY(usernameText.getHeight() / 2);
        loginDescriptionAbove.setScaleX((float) scale);
        loginDescriptionAbove.setScaleY((float) scale);

        loginDescriptionBelow.setPivotX(0);
        loginDescriptionBelow.setPivotY(usernameText.getHeight() / 2);
        loginDescriptionBelow.setScaleX((float) scale);
        loginDescriptionBelow.setScaleY((float) scale);

        // Translation is in pixels and grows linearly with moveRate, so at full collapse the icon
        // sits at -31.5.
        userIconImageView.setTranslationX((float) (-moveRate * 31.5));
        usernameText.setTranslationX((float) (-moveRate * 51.0));
        loginDescriptionAbove.setTranslationX((float) (-moveRate * 51.0));
        loginDescriptionBelow.setTranslationX((float) (-moveRate * 51.0));
        // 逐渐透明
        ribbonImageView.setAlpha((int) (255 * (1 - moveRate)));
        // Exact equality means even a 1 px scroll counts as not expanded.
        appBarExpanded = verticalOffset == 0;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Queries game info for a fixed package name, then only logs the result or the error
            // on the main thread.
            case R.id.drawer_menu_btn01: {
                BusinessManager.get(GameInfoBusiness.class)
                        .queryGameInfo("com.qilexiaoqiang.oppo")
                        .a(AndroidSchedulers.mainThread())
                        .a(it -> {
                            Logger2.info("APP_PLAY", "onClick: 最终得到了gameInfo:" + it);
                        }, it -> {
                            it.printStackTrace();
                            Logger2.error("APP_PLAY", "onClick:error ");
                        });
                break;
            }
            case R.id.drawer_menu_btn02:
                // Starts the instant engine helper with this activity.
                Logger2.info("ccc", "MainActivity :InstantEngineDownloadHelper.start(this)");
                InstantEngineHelper.start(MainActivity.this);
                break;
            case R.id.drawer_menu_btn04:
                startActivity(new Intent(MainActivity.this, TestActivity.class));
                break;
            case R.id.drawer_menu_btn05:
                // The listener removes itself on the first close, so the ActivityRouter jump runs
                // once per tap; TestActivity2 starts right away, without waiting for the drawer to
                // close.
                drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                    @Override
                    public void onDrawerClosed(View drawerView) {
                        super.onDrawerClosed(drawerView);
                        drawerLayout.removeDrawerListener(this);
                        ActivityRouter.jump(
                                ActivityHelper.from(MainActivity.this),
                                4,
                                10,
                                MainActivity.this
                        );
                    }
                });
                drawerLayout.closeDrawers();
                startActivity(new Intent(MainActivity.this, TestActivity2.class));
                break;
            case R.id.drawer_menu_btn06: {
                Intent intent = new Intent(MainActivity.this, RelaxationActivity.class);
                // The relaxation screen is opened with gameId "0".
                intent.putExtra("gameId", "0");
                startActivity(intent);
                break;
            }
            case R.id.main_activity_login_description_container:
            case R.id.main_activity_usericon_imageview:
            case R.id.main_activity_username_text:
                // Reports the header click, then clears the source page and module ids before
                // logging in or opening the account center.
                StatisticsManager.getInstance().createEvent(
                        "2032",
                        "205",
                        StatisticsManager.getCommonParams(true)
                ).report();
                // 重置来源页面和模块ID
                AppSetupManager.getInstance().setSourcePageId(null);
                AppSetupManager.getInstance().setSourceModuleId(null);
                // Not logged in: a toast warns when there is no network, but login is still
                // attempted. Logged in: the account center opens instead.
                if (!viewModel.isLoggedIn()) {
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        Toast.makeText(this, R.string.tip_app_network_disabled, Toast.LENGTH_SHORT).show();
                    }
                    viewModel.login();
                } else {
                    BusinessManager.get(AccountBusiness.class)
                            .openAccountCenter(this);
                }
                break;
            case R.id.main_activity_close_btn:
                // GONE rather than INVISIBLE, so the banner gives up its space until the next
                // invite shows it.
                newMsgContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void initServices() {
        // Runs last in onCreate, after the observers are registered.
        AppInitializer.init(getApplicationContext());
    }

    /**
     * Maps the tab position to page and module ids: 0 to "10"/"100", 1 to "20"/"200", 2 to
     * "30"/"300"; any other position leaves the previous values in place.
     */
    private void setPageStatistics(int position) {
        switch (position) {
            case 0:
                AppSetupManager.getInstance().setPageId("10");
                AppSetupManager.getInstance().setModuleId("100");
                break;
            case 1:
                AppSetupManager.getInstance().setPageId("20");
                AppSetupManager.getInstance().setModuleId("200");
                break;
            case 2:
                AppSetupManager.getInstance().setPageId("30");
                AppSetupManager.getInstance().setModuleId("300");
                break;
            default:
                break;
        }
    }
}
