/*
 * Base activity for the image picker screens. It seals onCreate so every subclass runs the same
 * sequence: its own doOnCreate, then status-bar styling, then lookup of the shared back button and
 * check box, then relabelling of the send button from the intent. Subclasses assign countView,
 * sendButton and titleView themselves, and the setters here act only on views that are non-null.
 * The viewsInitialized flag makes initViews run once, so a subclass may call it early and change
 * the check box afterwards without the base hiding it again.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.oplus.play.standalone.uiwidget.QgButton;

import app.image.ImageLoader;

import log.Logger2;

import com.nearme.play.R;

public abstract class AbsImagePickerActivity extends AppCompatActivity {
    protected TextView backButton;
    protected TextView countView;
    protected QgButton sendButton;
    protected CheckBox checkBox;
    protected TextView titleView;
    protected View checkBoxContainer;
    protected boolean viewsInitialized = false;

    /**
     * set up the text of send button if exists.
     */
    private void initSendButtonText() {
        String text = null;
        Intent intent = getIntent();
        if (intent != null) {
            // The optional "send_but_str" extra replaces the layout's send label, and a missing or
            // empty value keeps the default.
            text = intent.getStringExtra("send_but_str");
        }
        if (!TextUtils.isEmpty(text)) {
            Logger2.info("AbsImagePickerActivity", "initView using send button text:" + text);
            // This runs after doOnCreate, so the subclass must have found sendButton by then.
            this.sendButton.setText(text);
        }
    }

    private void onBackClick(View v) {
        onBack();
    }

    protected void initViews() {
        // A second call, such as the one from onCreate after a subclass already called this,
        // returns here and keeps the check box visibility the subclass chose.
        if (viewsInitialized) {
            return;
        }
        viewsInitialized = true;
        this.backButton = findViewById(R.id.image_picker_back);
        if (backButton != null) {
            backButton.setOnClickListener(v -> onBackClick(v));
        }
        this.checkBox = findViewById(R.id.image_picker_check_box);
        if (checkBox != null) {
            // The check box and its container start hidden, and a subclass that wants them shows
            // them after calling this.
            checkBox.setVisibility(View.GONE);
        }

        checkBoxContainer = findViewById(R.id.image_picker_check_box_container);
        if (checkBoxContainer != null) {
            checkBoxContainer.setVisibility(View.GONE);
        }
    }

    public boolean isNightMode(Context context) {
        // uiMode packs several fields, so masking keeps only the night bits before the comparison
        // with UI_MODE_NIGHT_YES.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return Configuration.UI_MODE_NIGHT_YES == uiMode;
    }

    protected void onBack() {
        finish();
    }

    protected abstract void doOnCreate(@Nullable Bundle savedInstanceState);

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass sets its content view here, so every later step can find views in it.
        doOnCreate(savedInstanceState);
        setStatusBarStyle(this, false);
        initViews();
        initSendButtonText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.init(this);
    }

    /**
     * @param activity   activity
     * @param changeText when true, the light status bar style is not applied
     */
    public void setStatusBarStyle(Activity activity, boolean changeText) {
        // On Marshmallow and later the layout extends under a transparent status bar, with dark
        // icons only in day mode and when changeText is false. KitKat to Lollipop only get a
        // translucent status bar, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (!changeText && !isNightMode(activity)) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(visibility);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            window.setAttributes(localLayoutParams);
        }
    }

    public void setCountText(int selectedCount, int maxSelectable) {
        if (countView != null) {
            // This passes selectedCount and maxSelectable, in that order, as the format arguments,
            // and does nothing until a subclass has assigned countView.
            countView.setText(getResources().getString(R.string.image_picker_selected_count, selectedCount, maxSelectable));
        }
    }

    public void setSendEnabled(boolean enable) {
        if (sendButton == null) {
            return;
        }
        // The enabled state and the text colour always change together, so a disabled button also
        // looks disabled.
        if (enable) {
            sendButton.setEnabled(true);
            sendButton.setTextColor(getResources().getColor(R.color.image_picker_send_enabled));
        } else {
            sendButton.setEnabled(false);
            sendButton.setTextColor(getResources().getColor(R.color.image_picker_send_disabled));
        }
    }

    public void setCheckBoxChecked(boolean checked) {
        if (this.checkBox == null) {
            return;
        }
        checkBox.setChecked(checked);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getText(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleView == null) {
            // The title view is looked up lazily, so a call made before setContentView finds
            // nothing and the next call tries again.
            titleView = findViewById(R.id.title);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
