/*
 * Debug screen that reads pkgName, appKey and appSecret from the launching intent and passes them
 * to GameInfoBusiness.a. The start button stays disabled until a CpGameListEvent with code 0
 * arrives on the main thread. If any value is missing, a config error is shown, the button is
 * hidden and no request is made. Pressing start calls ActivityRouter, opens MatchingGameActivity
 * and passes pkgName to CpBusiness.a.
 */
package com.nearme.play.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nearme.play.R;
import com.nearme.play.event.CpGameListEvent;
import com.nearme.play.model.business.BusinessManager;
import com.nearme.play.model.business.GameInfoBusiness;
import com.nearme.play.model.business.CpBusiness;
import com.nearme.play.util.ActivityHelper;
import com.nearme.play.util.ActivityRouter;
import com.nearme.play.view.base.BaseAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CPActivity extends BaseAppCompatActivity {

    private CpBusiness cpBusiness;
    private TextView statusText;
    private Button startButton;
    private String pkgName;
    private String appKey;
    private String appSecret;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_activity_main);
        // Registered before initTitleView sends the request, so the subscriber is in place first;
        // it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initTitleView();
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCpGameListEvent(CpGameListEvent event) {
        // Any non-zero code disables the button and shows the code in the toast.
        if (event.a() == 0) {
            Toast.makeText(this, "cp gamelist ,ok :", Toast.LENGTH_SHORT).show();
            startButton.setEnabled(true);
        } else {
            Toast.makeText(this, "cp gamelist ,error :" + event.a(), Toast.LENGTH_SHORT).show();
            startButton.setEnabled(false);
        }
    }

    private void initTitleView() {
        statusText = (TextView) findViewById(R.id.cp_activity_bool);

        startButton = (Button) findViewById(R.id.cp_activity_startgame);
        startButton.setOnClickListener((view) -> {
            ActivityRouter.a(ActivityHelper.a(CPActivity.this), this);
            startActivity(new Intent(CPActivity.this, MatchingGameActivity.class));
            cpBusiness = BusinessManager.a(CpBusiness.class);
            cpBusiness.a(pkgName);
        });
        // Stays disabled until the event reports code 0.
        startButton.setEnabled(false);

        pkgName = getIntent().getStringExtra("pkgName");
        appKey = getIntent().getStringExtra("appKey");
        appSecret = getIntent().getStringExtra("appSecret");

        // All three extras must be present; any null hides the button and skips the request.
        if (pkgName == null || appKey == null || appSecret == null) {
            statusText.setText("配置错误，请检查配置文件 /sdcard/Android/data/com.nearme.play/files/debug_config.json");
            startButton.setVisibility(View.INVISIBLE);
        } else {
            statusText.setText("");
            startButton.setVisibility(View.VISIBLE);
            GameInfoBusiness business = BusinessManager.a(GameInfoBusiness.class);

            business.a(pkgName, appKey, appSecret);
        }
    }

}
