/*
 * Draws a matching radar: a bordered circle, two 30-degree gradient sectors turning in opposite
 * directions, and rings that grow outward. There is no animator. Each onDraw advances the sectors
 * by one degree and each ring by mWaveRate pixels, and while start() has set isMatching it
 * schedules the next frame about 33 ms later. addWave appends a ring as a pair of entries in
 * mAlphas and mRadius. drawWave grows and fades each ring, then drops it and posts a
 * WaveFinishedEvent on the event bus once it reaches mMaxRadius or its alpha falls to 0. stop()
 * only clears the flag, so the frame after it is the last one.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.event.WaveFinishedEvent;

import com.nearme.play.R;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

public class QuickMatchView extends View {

    private final int mBorderColor = 0xffffff00;
    private final int mBorderWidth = 3;
    private final int mScanColor = 0xffffff00;
    private Paint mPaintCircle;
    private Paint mPaintArc;
    private Paint mPaintWave;
    private float mStepDegree = 0f;
    private float mOneDegree = 0f;
    private float mTwoDegree = 0f;
    private int mScanMt = 0;
    private boolean isMatching = false;
    //水波效果相关
    private int mColor = 0xffffff00;//水波的颜色
    private int mImageRadius = 50;//用户头像图片的半径
    private int mWidth = 3;//水波圈的宽度
    private Integer mMaxRadius = 300;//水波圈的最大半径
    private final int mWaveRate = 3;
    /**
     * Copied from mMaxRadius when the object is built, so setMaxRadius later changes only the
     * rings' limit; the circle and sectors keep radius 300.
     */
    private final Integer mRadiusWidth = mMaxRadius;
    private int mCenterX = 0;
    private int mCenterY = 0;
    /**
     * Index-aligned with mRadius: each ring is the pair at one index, and pairs are added and
     * removed together.
     */
    private final List<Integer> mAlphas = new ArrayList<>();
    private final List<Integer> mRadius = new ArrayList<>();
    private long startTime = 0;

    public QuickMatchView(Context context) {
        super(context);
        init();
    }

    public QuickMatchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuickMatchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void drawOneCircle(Canvas canvas) {
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setColor(mBorderColor);
        // Draws the outer circle in the border color, then a white circle mBorderWidth smaller on
        // top, which leaves a 3 px ring; mPaintCircle keeps its default fill style.
        canvas.drawCircle(mCenterX, mCenterY, mRadiusWidth, mPaintCircle);
        mPaintCircle.setColor(Color.WHITE);
        canvas.drawCircle(mCenterX, mCenterY, mRadiusWidth - mBorderWidth, mPaintCircle);
    }

    private void drawScan1(Canvas canvas) {
        canvas.save();
        // Rotating the canvas around the center turns the fixed 0-to-30-degree sector to the
        // current angle, and restore keeps the rotation off later drawing.
        canvas.rotate(mOneDegree, mCenterX, mCenterY);
        canvas.drawArc(new RectF(mCenterX - mRadiusWidth, mCenterY - mRadiusWidth,
                mCenterX + mRadiusWidth, mCenterY + mRadiusWidth), 0, 30, true,
                mPaintArc);
        canvas.restore();
    }

    private void drawScan2(Canvas canvas) {
        canvas.save();
        canvas.rotate(mTwoDegree, mCenterX, mCenterY);
        canvas.drawArc(new RectF(mCenterX - mRadiusWidth, mCenterY - mRadiusWidth,
                mCenterX + mRadiusWidth, mCenterY + mRadiusWidth), 0, 30, true,
                mPaintArc);
        canvas.restore();
    }

    private void drawWave(Canvas canvas) {

        mPaintWave.setColor(mColor);
        //逐个绘制，逐个改变alpha值
        for (int i = 0; i < mAlphas.size(); i++) {
            Integer alpha = mAlphas.get(i);
            mPaintWave.setAlpha(alpha);
            Integer radius = mRadius.get(i);
            //绘制圆形
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mImageRadius + radius, mPaintWave);

            // Alpha falls as the ring grows: with image radius 50, offset 100 and max 300, alpha =
            // 255 * (1 - 150 / 300) = 127. Each ring is drawn with the alpha computed on the
            // previous frame.
            if (alpha > 0 && mImageRadius + radius < mMaxRadius) {
                alpha = (int) (255 * (1 - (mImageRadius + radius) * 1.0f / mMaxRadius));
                mAlphas.set(i, alpha);
                radius = radius + mWaveRate;
                mRadius.set(i, radius);
            } else {
                mRadius.remove(i);
                mAlphas.remove(i);
                // One event is posted for each ring removed.
                EventBusHelper.post(new WaveFinishedEvent());
            }
        }
    }

    private void init() {
        mPaintCircle = new Paint();

        mPaintArc = new Paint();
        mPaintArc.setStyle(Paint.Style.FILL);

        mPaintWave = new Paint();
        mPaintWave.setAntiAlias(true);
        mPaintWave.setStyle(Paint.Style.STROKE);
        mPaintWave.setStrokeWidth(5);
    }

    public void addWave() {
        //向集合中插入一条数据 -- 透明度和半径
        mAlphas.add(255);//透明度
        // A new ring starts at the avatar's edge (offset 0) at full opacity.
        mRadius.add(0);//半径
    }

    public boolean isMatching() {
        return isMatching;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mScanMt = getHeight() - mRadiusWidth;
        // Center of the content area inside the padding.
        mCenterX = getPaddingLeft() + (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        mCenterY = getPaddingTop() + (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2;

        drawOneCircle(canvas);

        // Keeps the step in 0 to 359.
        mStepDegree += 1f;
        if (mStepDegree >= 360f) {
            mStepDegree = 0;
        }

        // Both sectors start at the same angle and turn opposite ways at one degree per frame, so
        // at about 30 frames per second each completes a turn in roughly 12 s.
        mOneDegree = 0f - 108f + mStepDegree;
        mTwoDegree = 0f - 108f - mStepDegree;

        // A vertical gradient from y 0 to half of mRadiusWidth, mirrored so it repeats back and
        // forth; it is rebuilt every frame from the color resources.
        Shader mShader = new LinearGradient(0, 0, 0, mRadiusWidth / 2,
                new int[]{getResources().getColor(R.color.color_match_start_1),
                        getResources().getColor(R.color.color_match_start_2),
                        getResources().getColor(
                                R.color.color_match_start_3)}, null, Shader.TileMode.MIRROR);
        mPaintArc.setShader(mShader);

        drawScan1(canvas);
        drawScan2(canvas);
        drawWave(canvas);

        if (isMatching) {
            // Integer division gives 33 ms, roughly 30 frames per second; without isMatching no
            // further frame is scheduled.
            postInvalidateDelayed(1000 / 30);
        }


    }

    public void setColor(int mColor) {
        this.mColor = mColor;
    }

    public void setImageRadius(int mImageRadius) {
        this.mImageRadius = mImageRadius;
    }

    public void setMaxRadius(int mRadius) {
        this.mMaxRadius = mRadius;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void start() {
        isMatching = true;
        startTime = System.currentTimeMillis();
        // Draws the first frame; each later frame is scheduled from onDraw while isMatching stays
        // true.
        invalidate();
    }

    public void stop() {
        isMatching = false;
    }
}
