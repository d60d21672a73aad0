/*
 * Debug screen for launching a game under test. It reads the package name, key and secret from the
 * intent, initialises GameDataService, and writes a timestamped log into a scrolling text view.
 * Event-bus subscribers react to game-list results, resource-load results and debug log messages.
 * The battle button stays disabled until a game-list event reports code 0. A single-game launch
 * branches on GameRuntime.current.resourceType, and type 2 finishes later in onGameResEvent. The
 * screen registers with the event bus on create and unregisters on destroy.
 */
package com.nearme.play.module.cp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nearme.play.app_common.R;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.view.component.CheckWebView;

import cpevent.CpGameListEvent;

import gamedata.GameDataService;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.game.load.GameResManager;
import app.game.load.GameResEvent;
import gameres.LogMessage;

import app.webcache.key.CacheEntryKey;

import app.instance.ServiceLocator;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import helper.GameInfoHelper;
import helper.GameResInfo;
import helper.GameRuntime;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.nearme.play.model.data.entity.GameInfo;
import app.battle.bridge.StartGameHelper;
import game.view.GameDataSource;

public class CPActivity extends BaseStatActivity {

    /**
     * Used only from the main thread: creation, click handlers and MAIN-mode subscribers.
     * SimpleDateFormat is not safe to share across threads.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private ScrollView scrollView;
    private TextView logView;

    private Button battleButton;
    private Button singleButton;
    private String pkgName;
    private String appKey;
    private String appSecret;
    /**
     * 1 means single-game mode and 2 means battle mode. onGameResEvent auto-launches only in mode
     * 1, so once a battle launch sets 2, later load completions start nothing.
     */
    private int gameMode;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cp_activity_main);

        // Paired with the unregister call in onDestroy. The subscribers below use views that
        // initViews assigns.
        EventBusHelper.register(this);

        initViews();

        loadCheckWebView();

        logWebViewUserAgent();
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Returns no stat key for this page.
        return null;
    }

    private void startBattleGame() {
        appendLog("\n--------启动对战游戏--------");
        logConfig();
        gameMode = 2;
        // The game is looked up by the package name from the intent extras, not by
        // GameRuntime.current.
        StartGameHelper.launchGame(this, ServiceLocator.get(GameDataSource.class).getGameByPackage(pkgName));
    }

    private void startSingleGame() {
        appendLog("\n--------启动单机游戏--------");
        logConfig();
        gameMode = 1;
        // Builds the launch info from GameRuntime.current with play type 1 and version code 0,
        // after GameInfoHelper.fill sets the defaults.
        GameInfo info = new GameInfo();
        GameInfoHelper.fill(info);
        info.setPkgName(GameRuntime.current.pkgName);
        info.setPlayType(1);
        info.setResourceType(GameRuntime.current.resourceType);
        info.setGameUrl(GameRuntime.current.gameRes);
        info.setVersionCode(0);

        // Saved before branching, so the info is stored whatever the resource type is.
        GameDataService.getInstance().saveGameInfo(info);

        GameResInfo current = GameRuntime.current;
        int resourceType = current.resourceType;
        // Type 2 only starts an asynchronous load, and the launch waits for a matching
        // GameResEvent. Type 1 launches at once, and type 3 starts an external activity. Any other
        // value launches nothing beyond the log lines.
        if (resourceType == 2) {
            GameResManager.getInstance().startLoad(info);
        } else if (resourceType == 1) {
            info.setPkgName(current.pkgName);
            StartGameHelper.launchGame(this, info);
        } else if (resourceType == 3) {
            Intent intent = new Intent("com.nearme.instant.action.AUTOTEST");
            // Unlike the other branches, this one passes the intent's pkgName, not
            // GameRuntime.current.pkgName.
            intent.putExtra("appId", pkgName);
            intent.putExtra("type", 2);
            intent.putExtra("extra_from_type_0", true);
            startActivity(intent);
        }
    }

    private void appendLog(final String log) {
        // Rebuilds the whole text each time, so each entry looks like "\n2024-01-01
        // 10:00:00-->msg\n" appended to the previous text.
        logView.setText(logView.getText().toString() + "\n" + dateFormat.format(new Date()) + "-->" + log + "\n");

        // Posted so that the scroll runs after the new text has been laid out. Scrolling
        // immediately could stop short of the last line.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private void loadCheckWebView() {
        CheckWebView checkWebView = (CheckWebView) findViewById(R.id.drawer_menu_check_webView);
        checkWebView.load("file:///android_asset/check_webview.html");
    }

    private void logWebViewUserAgent() {
        try {
            // A throwaway WebView is created only to read the default user agent and is destroyed
            // right away. Any failure is logged instead of crashing the screen.
            WebView webView = new WebView(this);
            String agent = webView.getSettings().getUserAgentString();
            webView.getSettings().setSavePassword(false);
            webView.destroy();
            appendLog("webkit=" + agent);
        } catch (Exception e) {
            appendLog(e.getMessage());
        }
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        logView = (TextView) findViewById(R.id.cp_activity_bool);

        battleButton = (Button) findViewById(R.id.cp_activity_startgame_battle);
        battleButton.setOnClickListener(this::onBattleClick);
        // Stays disabled until onCpGameListEvent receives code 0.
        battleButton.setEnabled(false);

        singleButton = (Button) findViewById(R.id.cp_activity_startgame_single);
        singleButton.setOnClickListener(this::onSingleClick);
        pkgName = getIntent().getStringExtra("pkgName");
        appKey = getIntent().getStringExtra("appKey");
        appSecret = getIntent().getStringExtra("appSecret");

        // If any of the three extras is missing, both buttons are hidden and GameDataService is
        // never initialised.
        if (pkgName == null || appKey == null || appSecret == null) {
            appendLog("配置错误，请检查配置文件 /sdcard/Android/data/com.nearme.play/files/debug_config.json");
            battleButton.setVisibility(View.INVISIBLE);
            singleButton.setVisibility(View.INVISIBLE);
        } else {
            battleButton.setVisibility(View.VISIBLE);
            singleButton.setVisibility(View.VISIBLE);
            GameDataService.getInstance().init(pkgName, appKey, appSecret);
        }
    }

    private void onBattleClick(View v) {
        //执行打开对战游戏
        startBattleGame();
    }

    private void onSingleClick(View v) {
        //执行打开单机游戏
        startSingleGame();
    }

    private void logConfig() {
        // Logs the runtime config from GameRuntime.current, which can differ from the intent
        // extras.
        appendLog(">pkgName=" + GameRuntime.current.pkgName
                + "\n>resourceType=" + GameRuntime.current.resourceType
                + "\n>gameRes=" + GameRuntime.current.gameRes
                + "\n>gpkMd5=" + GameRuntime.current.gpkMd5
                + "\n>gpkVerify=" + GameRuntime.current.gpkVerify);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCpGameListEvent(CpGameListEvent gameListEvent) {
        // Only code 0 counts as success. Any other code disables the battle button again, even
        // after an earlier success.
        if (gameListEvent.getCode() == 0) {
            appendLog("资源数据拉取成功" + gameListEvent.getCode() + "(只针对对战游戏，单机游戏忽略)");
            battleButton.setEnabled(true);
        } else {
            appendLog("资源数据拉取失败" + gameListEvent.getCode() + "(只针对对战游戏，单机游戏忽略)");
            battleButton.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // A failing unregister is caught so that super.onDestroy still runs.
        try {
            EventBusHelper.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameResEvent(GameResEvent gameResEvent) {
        // Launches only when state is 0, error code is 0, the package matches the current runtime
        // and the mode is single. State 2 logs the error, and any other state is ignored.
        if (gameResEvent.getState() == 0 && gameResEvent.getErrorCode() == 0 && gameResEvent.getPkgName().equals(GameRuntime.current.pkgName) && gameMode == 1) {
            GameInfo info = new GameInfo();
            info.setPkgName(gameResEvent.getPkgName());
            StartGameHelper.launchGame(this, info);
        } else if (gameResEvent.getState() == 2) {
            appendLog("资源加载错误, error=" + gameResEvent.getErrorCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDebugInfo(LogMessage message) {
        // Debug messages posted on the bus are appended to the on-screen log.
        appendLog(message.getMessage());
    }

}
