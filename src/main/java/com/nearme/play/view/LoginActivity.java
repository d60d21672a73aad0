/*
 * Login screen that starts login through LoginViewModel and moves to the next screen when a result
 * or message arrives. Because the string literals compared in onCreate differ, the button stays
 * invisible and auto login starts right after the observers are attached. A login result goes to
 * the game result screen, to a quick game stacked on the main screen, or to the main screen,
 * depending on the Mode and Extra extras of the launching intent, and then the activity finishes.
 * A login message likewise opens the main screen and finishes.
 */
package com.nearme.play.view;

import app.viewmodel.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nearme.play.R;
import com.nearme.play.util.SdkConfig;
import com.nearme.play.viewmodel.LoginViewModel;

public class LoginActivity extends AppCompatActivity {

    private LoginViewModel viewModel;

    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_main);
        initLoginButton();
        // viewModel is assigned in observeViewModel, so this must run before startAutoLogin uses
        // it.
        observeViewModel();

        if (!"release".equals("cp")) {
            startAutoLogin();
        }
    }

    private void initLoginButton() {
        loginButton = (Button) findViewById(R.id.login_activity_btn);
        if ("release".equals("cp")) {
            loginButton.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.INVISIBLE);
        }
        loginButton.setOnClickListener(v -> doLogin());
    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.getActivityViewModel(this, LoginViewModel.class);

        viewModel.getLoginResult().observe(this, (type) -> {
            if ("release".equals("cp")) {
                if (type == 0) {
                    Intent intent = new Intent(LoginActivity.this, CPActivity.class);
                    intent.putExtra("pkgName", SdkConfig.getPkgName());
                    intent.putExtra("appKey", SdkConfig.getAppKey());
                    intent.putExtra("appSecret", SdkConfig.getAppSecret());
                    startActivity(intent);
                } else {
                    Toast.makeText(LoginActivity.this, "登陆失败,请安装\"OPPO会员\"并用正式账号登陆", Toast.LENGTH_SHORT).show();
                }
            }else {
                // Routing reads the Mode and Extra extras of the intent that started this
                // activity; for example, Mode GameResult with an Extra opens PreEndGameActivity
                // carrying that Extra.
                Intent intent = getIntent();
                String mode = intent.getStringExtra("Mode");
                String extra = intent.getStringExtra("Extra");
                if(mode != null && mode.equals("GameResult") && extra != null) {
                    Intent gameResultIntent = new Intent(LoginActivity.this, PreEndGameActivity.class);
                    gameResultIntent.putExtra("Extra", extra);
                    startActivity(gameResultIntent);
                } else if(mode != null && mode.equals("QuickGame") && extra != null) {
                    Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                    Intent quickGameIntent = new Intent(LoginActivity.this, QuickGameActivity.class);
                    quickGameIntent.putExtra("Extra", extra);
                    // Both are started together, so MainActivity sits beneath QuickGameActivity
                    // and Back from the quick game lands on the main screen.
                    startActivities(new Intent[]{mainIntent, quickGameIntent});
                } else if(mode != null && mode.equals("Normal")) {
                    Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                } else {
                    Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                }

                // Finishing after every routed case keeps the login screen out of the back stack.
                finish();
            }
        });

        viewModel.getLoginMessage().observe(this, (msg) -> {
            if ("release".equals("dev")) {
            }else {
                // Any login message, whatever its content, opens the main screen and finishes this
                // activity.
                if (!"release".equals("cp")) {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }

    private void startAutoLogin() {
        // Made unclickable so a click cannot start a second login while auto login runs.
        loginButton.setClickable(false);
        viewModel.autoLogin();
    }

    private void doLogin() {
        viewModel.login();
    }
}
