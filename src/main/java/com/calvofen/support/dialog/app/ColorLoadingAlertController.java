/*
 * Alert controller for loading dialogs: selectContentView records the loading layout in the
 * inherited alertDialogLayout field as well as returning it, and styleButton does nothing, so
 * buttons keep the styling from their layout.
 */
package com.calvofen.support.dialog.app;

import android.content.Context;
import android.view.Window;
import android.widget.Button;

import color.support.v7.app.AppCompatDialog;
import color.support.v7.appcompat.R;

public class ColorLoadingAlertController extends ColorAlertController {

    public ColorLoadingAlertController(Context context, AppCompatDialog di, Window window) {
        super(context, di, window);
    }

    @Override
    public int selectContentView() {
        alertDialogLayout = R.layout.color_alert_dialog_loading;
        return alertDialogLayout;
    }

    @Override
    protected void styleButton(Button mButton, boolean setStyle) {
    }
}
