/*
 * Hosts the captcha page inside a fixed dialog layout for a caller that started this activity with
 * captcha extras. The base class reads the extras in onCreate and calls initView, which here sizes
 * the dialog and adds the captcha view to the layout's container. Close clicks report
 * cancellation, and the verification callbacks report failure or success, all through the base
 * class's result methods, which also finish the activity.
 */
package com.platform.usercenter.sdk.captcha;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.platform.usercenter.sdk.captcha.CaptchaPageResponse.DialogSize;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha.UCCaptchaVerifyLisenter;

@Deprecated
public class UCCaptchaDialogActivity extends UCCaptchaVerifyActivity  implements UCCaptchaVerifyLisenter  {

    private static final String KEY_SAVEINSTANCE_DIALOGSIZE = "SAVEINSTANCE_DIALOGSIZE";

    private DialogSize mDialogSize;

    /**
     * Sizes arrive in dp, so a height of 300 at density 2.0 becomes 600 px. Zero or a negative
     * value falls back to the default height resource, or to the full screen width for the width.
     */
    private void initData(){
        mDialogSize =(DialogSize)getIntent().getParcelableExtra("EXTRA_CAPTCHA_DIALOG_SIZE");
        if(mDialogSize == null){
            mDialogSize = new DialogSize();
        }
        if(mDialogSize.dialogHeight <= 0){
            mDialogSize.dialogHeight = getResources().getDimensionPixelOffset(R.dimen.captcha_dialog_height_default);
        }else{
            mDialogSize.dialogHeight = (int) (mDialogSize.dialogHeight * getResources().getDisplayMetrics().density);
        }
        if(mDialogSize.dialogWidth <= 0){
            mDialogSize.dialogWidth = getResources().getDisplayMetrics().widthPixels;
        }else{
            mDialogSize.dialogWidth = (int) (mDialogSize.dialogWidth * getResources().getDisplayMetrics().density);
        }
    }

    @Override
    protected void initView(String html,int dialogType) {
        setContentView(R.layout.widget_captcha_dialog_layout);
        // Must run after setContentView and before getCaptchaView, which reads the computed pixel
        // height.
        initData();
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCancelResult();
            }
        });
        RelativeLayout webContainer = findViewById(R.id.web_container);
        webContainer.addView(UCVerifyCaptcha.getVerifyCaptcha().getCaptchaView(this,html,mDialogSize.dialogHeight,this));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Holds the pixel values already converted by initData, so they are not multiplied by
            // density again.
            mDialogSize = savedInstanceState.getParcelable(KEY_SAVEINSTANCE_DIALOGSIZE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putParcelable(KEY_SAVEINSTANCE_DIALOGSIZE, mDialogSize);
        }
        super.onSaveInstanceState(outState);
    }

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
}
