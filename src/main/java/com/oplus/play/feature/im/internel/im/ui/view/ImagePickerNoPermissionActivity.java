/*
 * Shows a screen explaining that image access is missing and offers a button that opens this app's
 * system settings page. onSafeCreate builds the toolbar, tip text and button. onResume checks the
 * image-read permission again every time the screen returns to the foreground. If the permission
 * is now granted, the activity finishes with RESULT_OK, so the caller learns the user granted
 * access in settings.
 */
package com.oplus.play.feature.im.internel.im.ui.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity;
import com.oplus.play.module.im.R;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgToolbar;

public class ImagePickerNoPermissionActivity extends BaseAppCompatActivity {


    /**
     * Method-reference target for the settings button, so it matches View.OnClickListener's
     * signature.
     */
    private void onSettingsButtonClick(View view) {
        openAppSettings(this);
    }

    /**
     * 打开本应用的设置页面
     */
    public void openAppSettings(Context context) {
        // The "package:" URI selects this app's own details page in system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK is needed when the given context is not an Activity; startActivity from a plain
        // context would otherwise throw.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Below API 23 permissions are granted at install time, so there is nothing to check and
        // the screen stays open.
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.M) {
            // From API 33 image access uses READ_MEDIA_IMAGES; older versions use
            // READ_EXTERNAL_STORAGE.
            String permission = version >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                    : Manifest.permission.READ_EXTERNAL_STORAGE;
            int result = this.checkSelfPermission(permission);
            if (result == PackageManager.PERMISSION_GRANTED) {
                setResult(RESULT_OK);
                finish();
            }
        }
        // super.onResume still runs after finish(), which keeps the base lifecycle call order
        // intact.
        super.onResume();
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_picker_no_permission);
        QgToolbar toolbar = findViewById(R.id.tool_bar);
        QgButton qgButton = findViewById(R.id.settings_button);
        TextView tipText = findViewById(R.id.tip_text);
        toolbar.setTitle(BaseApp.getInstance().getResources().getString(R.string.open_file_permission));
        setSupportActionBar(toolbar);
        // Shows the up arrow on the toolbar, which only works after setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tipText.setText(BaseApp.getInstance().getResources().getString(R.string.im_no_permission_tip));
        qgButton.setOnClickListener(this::onSettingsButtonClick);
        setBackBtn();
        qgButton.setTextAppearance(qgButton.getContext(), R.style.ImSettingsButtonText);
    }
}
