/*
 * Draws a horizontal bar split at the local player's share of the total score into two filled
 * shapes, with a slanted gap between them. setScore computes the share and the win flag and
 * invalidates; onDraw builds both paths from the measured size. When isWin is true, the left shape
 * uses the win color and the right the lose color. Otherwise the colors swap and the slant leans
 * the other way.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.ui.ColorParser;

public class ScoreBarView extends View {

    private final String mLoseColor = "#E1E1E1";
    private final String mWinColor = "#8B49F8";
    private final int mDistance = 10;
    private Paint mLosePaint;
    private Paint mWinPaint;

    private float playerOneScoreRatio = 0.5f;

    private float playerTwoScoreRatio = 0.5f;

    private boolean isWin = false;

    public ScoreBarView(Context context) {
        this(context, null);
    }

    public ScoreBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mWinPaint = new Paint();
        mWinPaint.setDither(true);
        mWinPaint.setAntiAlias(true);
        mWinPaint.setColor(ColorParser.parseColor(mWinColor));
        mWinPaint.setStyle(Paint.Style.FILL);

        mLosePaint = new Paint();
        mLosePaint.setDither(true);
        mLosePaint.setAntiAlias(true);
        mLosePaint.setColor(ColorParser.parseColor(mLoseColor));
        mLosePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        Path pathWin = new Path();
        Path pathLose = new Path();
        // Horizontal run of a 60-degree edge over the full height, height / tan 60; e.g. height 30
        // gives 17.32, cast to 17 px.
        int cutHeight = (int) (height / (Math.tan(Math.toRadians(60))));
        if (isWin) {
            pathWin.moveTo(0, 0);
            // Example: width 300, ratio 0.5 and cut 17 give a left shape whose top ends at 150 and
            // bottom at 133, and a right shape whose top starts at 167 and bottom at 150, leaving
            // a slanted gap 17 px wide at every height.
            pathWin.lineTo((int) (width * playerOneScoreRatio), 0);
            pathWin.lineTo((int) (width * playerOneScoreRatio) - cutHeight, height);
            pathWin.lineTo(0, height);
            pathWin.close();
            canvas.drawPath(pathWin, mWinPaint);

            pathLose.moveTo((int) (width * playerOneScoreRatio) + cutHeight, 0);
            pathLose.lineTo(width, 0);
            pathLose.lineTo(width, height);
            pathLose.lineTo((int) (width * playerOneScoreRatio), height);
            pathLose.close();
            canvas.drawPath(pathLose, mLosePaint);
        } else {
            // The mirror case: the left top ends cut pixels before the split and its bottom
            // reaches the split, while the right top starts at the split and its bottom starts cut
            // pixels after it.
            pathLose.moveTo(0, 0);
            pathLose.lineTo((int) (width * playerOneScoreRatio) - cutHeight, 0);
            pathLose.lineTo((int) (width * playerOneScoreRatio), height);
            pathLose.lineTo(0, height);
            pathLose.close();
            canvas.drawPath(pathLose, mLosePaint);

            pathWin.moveTo((int) (width * playerOneScoreRatio), 0);
            pathWin.lineTo(width, 0);
            pathWin.lineTo(width, height);
            pathWin.lineTo((int) (width * playerOneScoreRatio) + cutHeight, height);
            pathWin.close();
            canvas.drawPath(pathWin, mWinPaint);
        }
    }

    public void setScore(int myScore, int otherScore, boolean isWin) {

        // A float sum makes the divisions below fractional; e.g. scores 3 and 1 give 0.75. A zero
        // total splits the bar evenly instead of dividing by zero.
        float sum = myScore + otherScore;
        if (sum == 0) {
            this.playerOneScoreRatio = 0.5f;
            this.playerTwoScoreRatio = 0.5f;
        } else {
            this.playerOneScoreRatio = myScore / sum;
            this.playerTwoScoreRatio = otherScore / sum;
        }
        this.isWin = isWin;
        invalidate();
    }
}
