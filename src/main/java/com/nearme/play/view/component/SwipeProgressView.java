/*
 * Overlay view that draws a translucent shadow in the shape of an outline drawable and clears a
 * clockwise pie wedge from it as progress grows. The percent comes either from updateProgress or,
 * frame by frame, from a shared ProgressData. attach places the view over another view and takes
 * that view's background as the outline. In animated mode onDraw both renders and advances
 * ProgressData, rescheduling itself every 30 ms until the target is reached.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.nearme.play.R;
import log.Logger2;

public class SwipeProgressView extends View {

    private static final int FRAME_GAP_TIME = 30;  //单位ms
    private static final String DEFAULT_SHADOW_COLOR = "#7f333333";

    /**
     * Percent of the shadow cleared, from 0 to 100. It starts at 100, so a view in fixed mode
     * shows no shadow until updateProgress lowers it.
     */
    private float mCurrentPercent = 100;
    /**
     * When non-null, onDraw reads the percent from this object and overrides any value set by
     * updateProgress.
     */
    private ProgressData mProgress;

    private Drawable mOutLine;

    private Paint mPaint;
    private RectF mViewRect;
    private RectF mProgressRect;
    private PorterDuffXfermode mClearMode;
    private PorterDuffXfermode mSrcInMode;

    public SwipeProgressView(Context context) {
        this(context, null);
    }

    public SwipeProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setWillNotDraw(false);
        TypedArray typedAttr = context.obtainStyledAttributes(attrs, R.styleable.SwipeProgressView
                , defStyleAttr, 0);
        if (typedAttr != null) {
            try {
                // Index 0 of the SwipeProgressView styleable is read as the outline drawable; a
                // failure is printed, and the array is recycled either way.
                if (typedAttr.hasValue(0)) {
                    mOutLine = typedAttr.getDrawable(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                typedAttr.recycle();
            }
        }

        initSettings();
    }

    /**
     * 将SwipeProgressView作为 view 的覆盖进度层 附加到上面
     * 使用此方式，则不需要手动添加进界面 ；返回值返回了操作成功与否；
     */
    public boolean attach(View coverView) {
        if (coverView == null) {
            return false;
        }

        // A view without a parent cannot be overlaid, so attach returns false and changes nothing.
        ViewParent shadowParent = coverView.getParent();
        if (shadowParent == null) {
            return false;
        }

        Drawable coverBg = coverView.getBackground();
        ViewGroup.LayoutParams shadowParams = coverView.getLayoutParams();
        // The cover view's background becomes the outline, so the shadow takes the same shape.
        setOutLine(coverBg);

        if (shadowParent instanceof FrameLayout) {//如果是帧布局，直接添加
            FrameLayout frameLayout = (FrameLayout) shadowParent;
            // The overlay is added last, so it draws above the cover view. It reuses the cover's
            // LayoutParams object, so it gets the same size, gravity and margins.
            frameLayout.addView(this, shadowParams);
        } else {
            FrameLayout placeHolderLayout = new FrameLayout(coverView.getContext());
            ViewGroup parentLayout = (ViewGroup) shadowParent;
            // Any parent that is not a FrameLayout is cast to ViewGroup. The wrapper takes the
            // cover view's index and params, so the siblings keep their order.
            int viewIndex = parentLayout.indexOfChild(coverView);
            parentLayout.removeView(coverView); //先把覆盖view移除
            parentLayout.addView(placeHolderLayout, viewIndex, shadowParams);//将填充容器放到原有位置

            FrameLayout.LayoutParams matchParentParams = new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            placeHolderLayout.addView(coverView, matchParentParams); //将覆盖添加到填充容器
            // Added after the cover view so the shadow is drawn on top of it.
            placeHolderLayout.addView(this, matchParentParams); //将SwipeProgressView添加到填充容器
        }

        return true;
    }

    /**
     * 创建SwipeProgressView并附加到 view 上
     */
    public static SwipeProgressView createAndAttach(View coverView) {
        SwipeProgressView createdProgressView = new SwipeProgressView(coverView.getContext());
        // The attach result is not checked, so a cover view without a parent yields an unattached
        // view.
        createdProgressView.attach(coverView);
        return createdProgressView;
    }

    public void setShadowColor(int shadowColor) {
        // The paint is built in the constructor, so this works at any time after construction; the
        // color's alpha sets how see-through the shadow is.
        mPaint.setColor(shadowColor);
    }

    /**
     * Animation state shared by the caller and onDraw: the caller sets a target, and each drawn
     * frame moves currentProgress toward it by speedPerFrame.
     */
    public static class ProgressData {
        private boolean isRunning = false;
        private float currentProgress = 0;
        private float targetProgress = 0;
        private float speedPerFrame = 1.0f;

        public boolean getIsRunning() {
            return isRunning;
        }

        public void setIsRunning(boolean mIsRunning) {
            this.isRunning = mIsRunning;
        }

        public float getCurrentProgress() {
            return currentProgress;
        }

        public void setCurrentProgress(float mCurrentProgress) {
            this.currentProgress = mCurrentProgress;
        }

        public float getTargetProgress() {
            return targetProgress;
        }

        public void setTargetProgress(float mTargetProgress) {
            // Starting a new run resets the current value to 0. During a run, a new target keeps
            // the current value, so the animation continues from where it is. Targets above 100
            // are capped.
            if (isRunning == false) {
                currentProgress = 0;
            }
            isRunning = true;
            targetProgress = mTargetProgress > 100 ? 100.0f : mTargetProgress;
        }

        public float getSpeedPerFrame() {
            return speedPerFrame;
        }

        public void setSpeedPerFrame(float mSpeedPerFrame) {
            this.speedPerFrame = mSpeedPerFrame;
        }
    }

    /**
     * 更新进度
     *
     * @param percent 范围：0 - 100
     */
    public void updateProgress(float percent) {
        // Clamped to 0–100, so -5 becomes 0 and 130 becomes 100, and the wedge never exceeds one
        // full turn.
        if (percent < 0) {
            percent = 0;
        }
        mCurrentPercent = percent > 100 ? 100 : percent;
        postInvalidate();
    }

    /**
     * 更新进度（实现平滑动画）
     */
    public void updateProgressSmoothLy(ProgressData mProgressData) {
        // Only the reference is kept, so later changes show on the next draw. Frames stop once
        // current equals target, so after setting a new target, call this again to resume.
        mProgress = mProgressData;
        postInvalidate();
    }

    /**
     * 设置需要透出的轮廓
     */
    public void setOutLine(Drawable mask) {
        this.mOutLine = mask;
    }

    /**
     * 设置需要透出的轮廓
     */
    public void setOutLine(int maskRes) {
        setOutLine(getContext().getResources().getDrawable(maskRes));
    }

    private void initSettings() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.parseColor("#7f333333"));
        mClearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mSrcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewRect = new RectF(0, 0, w, h);

        //创建一个长方形
        int rectLen = (int) Math.sqrt(w * w + h * h);
        int offsetX = (w - rectLen) / 2;
        int offsetY = (h - rectLen) / 2;
        mProgressRect = new RectF(offsetX, offsetY, offsetX + rectLen, offsetY + rectLen);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress != null) {
            mCurrentPercent = mProgress.getCurrentProgress();
            Logger2.log("APP_PLAY", "onDraw: isRunning," + mProgress.getIsRunning());
            Logger2.log("APP_PLAY", "onDraw: currentPercent," + mProgress.getCurrentProgress());
            Logger2.log("APP_PLAY", "onDraw: targetPercent," + mProgress.getTargetProgress());
            // A stopped ProgressData skips all drawing, so the overlay shows nothing before the
            // first target and after reaching 100.
            if (mProgress.getIsRunning() == false) {
                return;
            }
        }

        int showHeight = getMeasuredHeight();
        int showWidth = getMeasuredWidth();

        // Converts percent to degrees: 25 gives 90, which clears the quadrant from 12 to 3
        // o'clock.
        float rotateAngle = mCurrentPercent * 3.6f;

        // Nothing is drawn before the first size change or without an outline.
        if (mViewRect == null || mOutLine == null) {
            return;
        }
        //画轮廓
        int saveCount = canvas.saveLayer(mViewRect, null, Canvas.ALL_SAVE_FLAG);
        mOutLine.setBounds(0, 0, showWidth, showHeight);
        mOutLine.draw(canvas);

        mPaint.setXfermode(mSrcInMode);
        // SRC_IN keeps the shadow color only where the outline has pixels.
        canvas.drawRect(0, 0, showWidth, showHeight, mPaint);
        //按进度清除阴影
        mPaint.setXfermode(mClearMode);
        // CLEAR erases a wedge starting at -90 degrees (12 o'clock) and sweeping clockwise by the
        // computed angle.
        canvas.drawArc(mProgressRect, -90, rotateAngle, true, mPaint);
        mPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);

        if (mProgress != null) {
            float currentPercent = mProgress.getCurrentProgress();
            float targetPercent = mProgress.getTargetProgress();
            if (currentPercent < targetPercent) {
                // Steps by speedPerFrame and caps at the target: current 98.5, speed 1 and target
                // 99 give 99, not 99.5.
                mProgress.setCurrentProgress(currentPercent + mProgress.getSpeedPerFrame());
                if (mProgress.getCurrentProgress() > targetPercent) {
                    mProgress.setCurrentProgress(targetPercent);
                }
                //绘制下一帧进度
                postDelayed(this::postInvalidate, FRAME_GAP_TIME);
            } else if (currentPercent == 100) {
                Logger2.log("APP_PLAY", "onDraw:下载完成，停止下载 ");
                mProgress.setIsRunning(false);
            }
        }
    }
}
