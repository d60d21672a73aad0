/*
 * Shows a screen explaining that image access is missing, with a button that opens this app's
 * system settings page. Each time the activity resumes, including on return from settings, it
 * checks the media-read permission. If the permission is granted, it reports RESULT_OK to its
 * caller and closes, so the caller can go on picking images.
 */
package com.oplus.play.module.im.component.container;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.app.BaseApp;
import com.nearme.play.module.base.activity.BaseAppCompatActivity;
import com.nearme.play.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgToolbar;
import com.oplus.play.module.im.R;

public class ImagePickerNoPermissionActivity extends BaseAppCompatActivity {



    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_picker_no_permission);
        QgToolbar mToolbar = (QgToolbar) findViewById(R.id.toolbar);
        QgButton mButtonSettings = (QgButton) findViewById(R.id.btn_jump_settings);
        TextView mPermissionDescribe = (TextView) findViewById(R.id.permission_describe);
        mToolbar.setTitle(BaseApp.getInstance().getResources().getString(R.string.im_select_picture_title));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mPermissionDescribe.setText(BaseApp.getInstance().getResources().getString(R.string.im_image_picker_permission_content_cn_describe));
        mButtonSettings.setOnClickListener(this::onJumpSettingsClick);
        findViewById(R.id.common_back_btn).setOnClickListener(this::onBackClick);
        mButtonSettings.setTextAppearance(mButtonSettings.getContext(), R.style.QgImagePickerButton);
    }

    private void onJumpSettingsClick(View view) {
        openAppSettings(this);
    }

    private void onBackClick(View view) {
        finish();
    }

    public static void openAppSettings(Context context) {
        // Targets the application details screen through a package: URI built from this app's
        // package name, so the user lands on this app's own permission settings.
        Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.getPackageName()));
        settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets this static helper start the settings screen from any Context, including
        // one that is not an Activity.
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(settingsIntent);
    }

    @Override
    protected void onResume() {
        // The runtime permission check needs API 23; on older versions this screen stays open
        // until the user closes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permissionName = "android.permission.READ_EXTERNAL_STORAGE";
            // From Android 13, image access is governed by READ_MEDIA_IMAGES instead of
            // READ_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionName = "android.permission.READ_MEDIA_IMAGES";
            }
            if (checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED) {
                setResult(RESULT_OK);
                finish();
            }
        }
        super.onResume();
    }
}
