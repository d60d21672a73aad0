/*
 * Shows the current volume or brightness level as a titled bar with an icon. The view starts
 * hidden; showStatus fills it in and makes it visible, and hide removes it from layout again.
 */
package com.nearme.play.view.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nearme.play.R;

/**
 * 播放器滑动进度视图
 */

public class VideoSystemOverlay extends FrameLayout {

    /**
     * Chooses the title text and icon that showStatus sets.
     */
    public enum SystemType {
        VOLUME,
        BRIGHTNESS
    }

    private TextView titleText;
    private ProgressBar progressBar;
    private ImageView iconView;

    public VideoSystemOverlay(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public VideoSystemOverlay(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_system_overlay, this);
        titleText = findViewById(R.id.title_tv);
        iconView = findViewById(R.id.icon_iv);
        progressBar = findViewById(R.id.overlay_progress);
        // Hidden from construction, so it appears only once showStatus is called.
        hide();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * max and progress go straight to the bar, so progress is read on 0..max. For volume a
     * progress of 0 shows the muted icon, any other value the unmuted one. A null type keeps the
     * previous title and icon but still updates the bar and shows the view.
     */
    public void showStatus(SystemType type, int max, int progress) {
        if (type == SystemType.BRIGHTNESS) {
            titleText.setText("亮度");
            iconView.setImageResource(R.drawable.ic_brightness);
        } else if (type == SystemType.VOLUME) {
            titleText.setText("音量");
            iconView.setImageResource(progress == 0 ? R.drawable.ic_volume_off : R.drawable.ic_volume_on);
        }
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        setVisibility(VISIBLE);
    }
}
