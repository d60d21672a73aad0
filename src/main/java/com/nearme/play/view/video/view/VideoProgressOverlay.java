/*
 * Shows the seek target time and the total time while the user drags horizontally across the
 * player. Each updateSeekProgress call adds the drag delta to an offset. The first call of a
 * gesture fixes the start position, and getTargetProgress clamps start plus offset into
 * 0..totalDuration. reset clears that state and hides the view, so the next gesture begins from
 * its own start position.
 */
package com.nearme.play.view.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nearme.play.R;

import app.convert.StringUtils;

import log.Logger2;

/**
 * 播放器滑动展示进度视图
 */
public class VideoProgressOverlay extends FrameLayout {
    private ImageView directionIcon;
    private TextView currentTimeText;
    private TextView totalTimeText;
    /**
     * -1 means no usable duration has arrived yet, and getTargetProgress then returns -1.
     */
    private int totalDuration = -1;
    /**
     * Starts at 0 and accumulates the horizontal deltas, so the target at line 90 is
     * computed from seekStart plus the drag.
     */
    private int seekOffset = 0;
    /**
     * -1 until the first update after a reset. Only that call's startPosition is kept; later calls
     * pass their start positions but they are ignored until reset runs.
     */
    private int seekStart = -1;

    public VideoProgressOverlay(@NonNull Context context) {
        super(context);
        initViews();
    }

    public VideoProgressOverlay(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoProgressOverlay(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.video_progress_layout, this);
        directionIcon = findViewById(R.id.direction_icon);
        currentTimeText = findViewById(R.id.current_time);
        totalTimeText = findViewById(R.id.total_time);
    }

    /**
     * Must run between gestures, otherwise the next drag keeps adding to the old start and offset.
     */
    public void reset(){
        totalDuration = -1;
        seekStart = -1;
        seekOffset = 0;
        setVisibility(GONE);
    }

    public void updateSeekProgress(int deltaX, int startPosition, int totalDuration) {
        // A zero or negative duration drops the call, leaving visibility, offset and text as they
        // were.
        if (totalDuration <= 0) {
            return;
        }
        if (seekStart == -1) {
            Logger2.debug("DDD", "show: start seek = " + seekStart);
            seekStart = startPosition;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        this.totalDuration = totalDuration;
        // The offset moves with deltaX. Starting from 0, deltas 10 then 5 leave an offset
        // of 15, so a start of 100 gives a target of 115.
        seekOffset += deltaX;
        int targetProgress = getTargetProgress();
        // The icon follows this call's delta, not the accumulated offset: a drag back to the right
        // after a long rewind shows fast forward, and a delta of 0 shows rewind.
        if (deltaX > 0) {
            directionIcon.setImageResource(R.drawable.ic_video_fast_forward);
        } else {
            directionIcon.setImageResource(R.drawable.ic_video_rewind);
        }
        currentTimeText.setText(StringUtils.formatDuration(targetProgress));
        totalTimeText.setText(StringUtils.formatDuration(this.totalDuration));
    }



    /**
     * Clamps start plus offset: with start 100 and offset -150 the result is 0, and with a
     * duration of 120 and offset 50 the result is 120.
     */
    public int getTargetProgress() {
        if (totalDuration == -1) {
            return -1;
        }
        int targetProgress = seekStart + seekOffset;
        if (targetProgress <= 0) {
            targetProgress = 0;
        }
        if (targetProgress >= totalDuration) {
            targetProgress = totalDuration;
        }
        return targetProgress;
    }
}
