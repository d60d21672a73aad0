/*
 * Shows a help dialog over a blank screen while the user signs in through UserService, and closes
 * the screen once the dialog is dismissed. The dialog opens on its first section, and tapping help
 * returns to that section with a waiting title and starts login. Login progress arrives as
 * BadgeInfo events on the main thread. A badge count of 7 switches to the success view and
 * dismisses the dialog one second later. Any other count shows the second section with a
 * not-logged-in title.
 */
package com.nearme.play.module.ucenter;

import com.nearme.play.R;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.ui.AlertDialogFactory;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.util.ThreadUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import payload.BadgeInfo;

import account.UserService;

import app.instance.ServiceLocator;

import app.webcache.key.CacheEntryKey;

public class LoginPlatformHelpActivity extends BaseStatActivity {


    private QgImageView imageView;
    private LinearLayout firstLayout;
    private LinearLayout secondLayout;
    private QgTextView helpButton;
    private QgTextView titleView;

    /**
     * Kept so that the delayed dismiss after a successful login can close it; that dismissal then
     * finishes the activity.
     */
    AlertDialog dialog;

    /**
     * 跳转说明弹窗
     */
    private void showHelpDialog() {
        // The section views are kept in fields because both the help click listener and the event
        // handler switch their visibility.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_layout_login_platform, null);
        firstLayout = (LinearLayout) v.findViewById(R.id.first_layout);

        firstLayout.setVisibility(View.VISIBLE);

        secondLayout = (LinearLayout) v.findViewById(R.id.second_layout);
        secondLayout.setVisibility(View.GONE);
        imageView = v.findViewById(R.id.not_login_image);
        imageView.setVisibility(View.GONE);
        titleView = v.findViewById(R.id.title_view);
        helpButton = v.findViewById(R.id.help_info);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstLayout.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                secondLayout.setVisibility(View.GONE);
                titleView.setText(getResources().getString(R.string.wait_login_platform));
                ServiceLocator.getInstance(UserService.class).login();
            }
        });
        // Every dismissal, whether by the user or by the success path, finishes the activity
        // through this listener.
        dialog = AlertDialogFactory.INSTANCE.showViewDialog(this, v, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Unregistered before super.onDestroy, so no event reaches these views once teardown
        // starts.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_platform_help);
        // Registered before the dialog is built. The event handler uses the views assigned in
        // showHelpDialog, so it depends on that method having run.
        EventBusHelper.register(this);
        showHelpDialog();
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginLsEvent(BadgeInfo userChangeEvent) {
        // Count 7 is the only value treated as success; every other count shows the not-logged-in
        // section.
        if (userChangeEvent.getBadgeCount() == 7) {
            firstLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
            titleView.setText(getResources().getString(R.string.login_success_wait_nearme));
            // The one-second delay keeps the success view on screen before the dialog closes and
            // the activity finishes.
            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }, 1000L);
        } else {
            firstLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
            titleView.setText(getResources().getString(R.string.no_login_wait));
        }
    }


}
