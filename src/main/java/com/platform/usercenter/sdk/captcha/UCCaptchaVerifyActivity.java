/*
 * Receives a captcha request through intent extras, shows the captcha page and returns one result
 * to the caller through a Messenger. onCreate reads the callback Messenger, page html and dialog
 * type, and rejects a missing Messenger or empty html with a parameter error. Otherwise it calls
 * initView, which subclasses override to change the layout. Back, the action bar home item and,
 * when requested, the Home key report cancellation. Every result goes through sendResult, which
 * sends the message and finishes the activity.
 */
package com.platform.usercenter.sdk.captcha;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.usercenter.sdk.captcha.HomeKeyDispacherHelper.HomeKeyDispatcherListener;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha.UCCaptchaVerifyLisenter;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha.UCCaptchaVerifyResult;

/**
 * 用于处理Home事件，进行打开关闭webview，给据用户UI要求不同而自定义相应的样式
 *
 */
public class UCCaptchaVerifyActivity extends AppCompatActivity  implements HomeKeyDispatcherListener  {
    private static final String TAG = "UCCaptchaVerifyActivity";

    /**
     * ORed into the decor view's system UI visibility flags in onCreate.
     */
    public static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x10;

    private HomeKeyDispacherHelper mHomeKeyDispatcherHelper;

    private Messenger mRemoteMessenger;

    protected void initView(String html,int dialogType) {
        RelativeLayout webContainer = new RelativeLayout(this);
        // Full width, with height following the content; this container is the whole content view
        // of the default layout.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        webContainer.setLayoutParams(params);
        webContainer.addView(UCVerifyCaptcha.getVerifyCaptcha().getCaptchaView(this,html,1920,new UCCaptchaVerifyLisenter() {
            /**
             * 验证码    验证失败
             */
            @Override
            public void onVerifyFail() {
                sendFailResult();
            }

            /**
             * 验证码    验证成功
             */
            @Override
            public void onVerifySuccess(String result) {
                sendSuccessResult(result);
            }
        }));
        setContentView(webContainer);
    }

    @Override
    public void onBackPressed() {
        // super handles the back press first; the cancel result then reaches the caller and
        // finishes the activity.
        super.onBackPressed();
        sendCancelResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {// home事件
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT);
        }
        // Any exception while reading extras or building the view is logged and reported as a
        // check failure, which also finishes the activity.
        try {
            Intent intent = getIntent();
            // Home key listening is opt-in; without this extra the helper stays null and onStart
            // and onStop skip it.
            if(intent.getBooleanExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH",false)){
                mHomeKeyDispatcherHelper = new HomeKeyDispacherHelper(this);
            }
            mRemoteMessenger = intent.getParcelableExtra("EXTRA_CALLBACK_MESSENGER");
            String html = intent.getStringExtra("EXTRA_CAPTCHA_HTML");
            int dialogType = intent.getIntExtra("dialog_type",0);
            // With no Messenger the result cannot be delivered, and sendResult only finishes the
            // activity.
            if(mRemoteMessenger == null || TextUtils.isEmpty(html)){
                UCVerifyCaptcha.UCCaptchaVerifyResult result = new UCVerifyCaptcha.UCCaptchaVerifyResult();
                result.success = false;
                result.failReson = "CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR";
                sendResult(result);
                return;
            }
            initView(html,dialogType);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            sendFailResult();
        }

    }

    @Override
    protected void onDestroy() {
        UCVerifyCaptcha.onDestory();
        // Cleared on destruction so a later result call sends nothing.
        mRemoteMessenger = null;
        super.onDestroy();
    }

    /**
     * Home事件
     */
    @Override
    public void onHomeKeyPress() {
        sendCancelResult();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            sendCancelResult();
        }
        // Still passes the item to super, so the default handling runs after the cancel result is
        // sent.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {// home事件
        super.onStart();
        if(mHomeKeyDispatcherHelper != null){
            // Registered in onStart and removed in onStop, so Home presses are heard only while
            // the activity is visible.
            mHomeKeyDispatcherHelper.registerHomeKeyPress(this);
        }
    }

    @Override
    protected void onStop() {// home事件
        super.onStop();
        if(mHomeKeyDispatcherHelper != null){
            mHomeKeyDispatcherHelper.unRegisterHomeKeyPress(this);
        }
    }

    protected void sendCancelResult(){
        UCCaptchaVerifyResult result = new UCCaptchaVerifyResult();
        result.success = false;
        result.failReson = "CAPTCHA_VERIFY_FAIL_REASON_CANCLE";
        sendResult(result);
    }

    protected void sendFailResult(){
             UCCaptchaVerifyResult result = new UCCaptchaVerifyResult();
        result.success = false;
        result.failReson = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";
        sendResult(result);
    }

    protected void sendResult(final UCCaptchaVerifyResult result){
        // Message.obtain takes a message from the global pool. The what value is the same for
        // every result, and the result object travels in obj.
        final Message msg = Message.obtain();
        msg.what = 111;
        msg.obj = result;
        try {
            if (mRemoteMessenger != null) {
                mRemoteMessenger.send(msg);
            }
        } catch (RemoteException e) {
            Log.e(TAG,String.valueOf(e.getMessage()));
        }
        // finish runs whether or not a Messenger exists or sending succeeded, so each result ends
        // the activity.
        finish();
    }

    protected void sendSuccessResult(String result){
        UCCaptchaVerifyResult verifyResult = new UCCaptchaVerifyResult();
        // Success carries the captcha output in result and does not set failReson.
        verifyResult.success = true;
        verifyResult.result = result;
        sendResult(verifyResult);
    }


}
