/*
 * Builds alert dialogs at the device's original density instead of the width-based density that
 * ScreenAdapterUtil applies, then restores the custom density for contexts that use it.
 */
package com.nearme.widget.dialog;

import android.content.Context;

import com.heytap.nearx.theme1.color.support.v7.app.AlertDialog;
import com.nearme.widget.util.ScreenAdapterUtil;
import com.brivozo.dialog.NearAlertDialog;

public class AdapterAlertDialogBuilder extends NearAlertDialog.Builder {

    private Context mContext;
    private int mDialogId = IGNORE_ID;

    /**
     * 用于适配dialog尺寸时，无需根据dialog具体的横屏界面，则传
     */
    public static final int IGNORE_ID = -1000000;

    public AdapterAlertDialogBuilder(Context context, int dialogId) {
        super(context);
        this.mContext = context ;
        this.mDialogId = dialogId;
    }

    /**
     * 自己设置主题（这里主题一般就是什么背景，圆角等）
     */
    public AdapterAlertDialogBuilder(Context context, int themeResId, int dialogId) {
        super(context, themeResId);
        this.mContext = context ;
        this.mDialogId = dialogId;
    }

    @Override
    public AlertDialog create() {
        boolean needAdapter = ScreenAdapterUtil.isNeedAdapt(mContext);
        // The density is reset when the context adapts or the id is IGNORE_ID, but reapplied only
        // when the context adapts. An IGNORE_ID builder on a non-adapting context therefore leaves
        // the original density in place after create.
        if (needAdapter || mDialogId == IGNORE_ID) {
            ScreenAdapterUtil.resetToDefaultDensity(mContext);
        }
        AlertDialog dlg = super.create();
        if (needAdapter) {
            ScreenAdapterUtil.setCustomDensity(mContext);
        }
        return dlg;
    }

}
