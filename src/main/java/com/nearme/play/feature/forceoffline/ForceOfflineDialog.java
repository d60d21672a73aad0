/*
 * A non-cancelable, centered two-button dialog, shown through a PriorityWindowHelper, that tells a
 * ForceOfflineListener which button was pressed. onCreate inflates the layout, wires both buttons
 * and turns off cancelling, so the back key cannot dismiss it. Each button closes the dialog
 * before calling the matching listener method.
 */
package com.nearme.play.feature.forceoffline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import priority.PriorityWindowHelper;

import com.nearme.play.app_common.R;
import com.nearme.play.window.QgAlertDialog;

public class ForceOfflineDialog extends QgAlertDialog {
    private Context context;
    private ForceOfflineListener listener;

    public ForceOfflineDialog(Context context, ForceOfflineListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        setPriorityWindowHelper(new PriorityWindowHelper());
    }

    private void onLeftButtonClick(View v) {
        // With a null listener the click does nothing and the dialog stays open; otherwise it is
        // dismissed before the callback runs.
        if (listener != null) {
            dismiss();
            listener.onLeftClick();
        }
    }

    private void onRightButtonClick(View v) {
        if (listener != null) {
            dismiss();
            listener.onRightClick();
        }
    }

    @SuppressLint("InflateParams")
    private void initView() {
      setContentView(R.layout.dialog_force_offline);
      if (getWindow() != null) {
        // A transparent window background lets only the layout's own shape show around the
        // centered content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);
      }
      findViewById(R.id.left_btn).setOnClickListener(v -> {
        onLeftButtonClick(v);
      });
      findViewById(R.id.right_btn).setOnClickListener(v -> {
        onRightButtonClick(v);
      });
    }

    /**
     * Button click callbacks
     */
    public interface ForceOfflineListener {
        void onLeftClick();

        void onRightClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setCancelable(false);
    }
}
