package com.nearme.play.commonui.component.dialog.userinfo;

import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.nearme.play.log.QGLog;

public class BattleUserHeadInfoDialog extends AlertDialog {

    private Button actionButton;

    protected BattleUserHeadInfoDialog() {
        super(null);
    }

    @Override
    public void show() {
        // Window attributes are adjusted only after super.show(), so the window already exists and
        // the layout params set here override what show() applied.
        super.show();
        int rotation = getWindow().getWindowManager().getDefaultDisplay().getRotation();
        QGLog.d("BattleUserHeadInfoDialog", "show rotation" + rotation);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        float density = getContext().getResources().getDisplayMetrics().density;
        // Width is 320dp converted to pixels, rounded to nearest; at density 3.0 this gives
        // (int)(960.5) = 960 px.
        lp.width = (int) (320.0f * density + 0.5f);
        lp.gravity = Gravity.BOTTOM;
        // In landscape the bottom offset depends on whether the action button takes space: 50dp
        // when it is gone, 25dp when shown.
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            if (actionButton.getVisibility() == View.GONE) {
                lp.y = (int) (density * 50.0f);
            } else {
                lp.y = (int) (density * 25.0f);
            }
        } else if (rotation == Surface.ROTATION_0) {
            lp.y = (int) (density * 264.0f);
        } else {
            lp.gravity = Gravity.CENTER;
        }
        getWindow().setAttributes(lp);
    }
}
