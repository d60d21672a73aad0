package com.oplus.play.middleware.comp.common.base.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import color.support.v7.app.AppCompatActivity;

import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

/**
 * 应用内Activity的父类
 * 1. 使用onSafeCreate()代替onCreate()
 * 2. 统一窗口背景与状态栏
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before the device setup wizard has finished, screens that allow it close at once.
        if (finishWhenSystemNotSetup() && !isSystemSetup()) {
            finish();
            return;
        }
        setDecorBg();
        SystemBarUtil.applyStatusBarLayout(this, isStatusBarWhiteFont(), false);
        onSafeCreate(savedInstanceState);
    }

    private boolean isSystemSetup() {
        return Settings.Global.getInt(getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1) != 0;
    }

    /**
     * 系统开机向导未完成时是否关闭页面
     */
    protected boolean finishWhenSystemNotSetup() {
        return true;
    }

    /**
     * 子类在这里初始化界面，代替onCreate
     */
    protected void onSafeCreate(Bundle savedInstanceState) {

    }

    /**
     * 状态栏是否使用白色字体；默认深色字体
     */
    protected boolean isStatusBarWhiteFont() {
        return false;
    }

    /**
     * Paints the window background white; screens that draw their own background override this
     * with an empty body.
     */
    protected void setDecorBg() {
        getWindow().getDecorView().setBackgroundColor(0xFFFFFFFF);
    }

    /**
     * 页面中可滚动的View的id，没有时为0
     */
    protected int getScrollViewResId() {
        return 0;
    }

    /**
     * 页面中可滚动的View，默认按getScrollViewResId()查找
     */
    protected View getScrollView() {
        int id = getScrollViewResId();
        return id != 0 ? findViewById(id) : null;
    }
}
