package com.oplus.play.middleware.comp.common.base.activity;

import android.view.View;
import android.view.ViewGroup;

/**
 * 主界面Activity的父类
 */
public abstract class BaseMainActivity extends BaseStatActivity {

    /**
     * 主界面内容的根布局，闪屏与弹层加在这里
     */
    public abstract ViewGroup getRootLayout();

    /**
     * 底部导航栏，没有时为null
     */
    public View getBottomView() {
        return null;
    }

    /**
     * Gives the screen the back key first; true means it was handled and the activity stays.
     */
    public boolean handleBackKey() {
        return false;
    }

    /**
     * Told just before the app closes all of its screens, this one included.
     */
    public void requestExit() {
    }

    @Override
    public void onBackPressed() {
        if (handleBackKey()) {
            return;
        }
        super.onBackPressed();
    }
}
