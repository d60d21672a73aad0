/*
 * Draws a continuously animated scene of layered bitmaps: a background, five bubbles that drift
 * while rotating or pulsing, two bottom lights, a dice that bobs above a tray, a fixed top light,
 * a swaying top light, and glowing dots that rise and fade. Each onDraw call moves every animation
 * forward one step through the calculate methods, calculateYOffset and the point counter. It then
 * paints the layers back to front and schedules the next frame 16 ms later. Every bitmap field
 * must be set before the first frame, because the draw methods use each of them without checking.
 * Touches are always consumed and become a click only when released inside a central region.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.ui.ColorParser;

import java.util.Random;

public class HomePageView extends View {

    private View.OnClickListener mClickListener;

    /**
     * One glowing dot in a fixed pool. cx, cy and radius are in view pixels, and only dots with
     * isActive set are moved and drawn by drawPoints.
     */
    class Point {
        public int cx;
        public int cy;
        public int radius;
        public int alpha = 255;
        public boolean isActive = false;

        public Point(int cx, int cy, int radius) {
            super();
            this.cx = cx;
            this.cy = cy;
            this.radius = radius;
        }
    }

    /**
     * Size of the dot pool. The dots are created once in init and reused, so at most this many can
     * be on screen at a time.
     */
    private final int MAXIMUM_POINTS_COUNT =20;
    /**
     * Number of frames the spawn counter in drawPoints counts up before it runs one spawn roll.
     */
    private static final int POINT_SHOW_UP_INTERVAL = 40;
    /**
     * Highest value of nextInt(10) that counts as a hit, so with 0 each inactive dot has a 1 in 10
     * chance per roll.
     */
    private static final int POINT_SHOW_UP_PROBABILITY = 0;

    /**
     * Dots start with cx in [340, 740) and with cy at 450, the bottom of their rise.
     */
    private final int mPointsXOffset = 340;
    private final int mPointsYOffset = 450;
    private Point[] mPoints;
    /**
     * Width of the random horizontal range added to mPointsXOffset. The Y limit is the height at
     * which a rising dot is retired.
     */
    private int mPointsXOffsetLimit;
    private int mPointsYOffsetLimit;
    private Paint mPointPaint;
    /**
     * Frames since the last spawn roll. It counts 0 to 40, so a roll happens once every 41 frames.
     */
    private int mPointShowUpCount = 0;

    private Matrix mBackgroundMatrix;
    private Matrix mLeftTopBubbleMatrix;
    private Matrix mLeftMiddleBubbleMatrix;
    private Matrix mLeftBottomBubbleMatrix;
    private Matrix mRightTopBubbleMatrix;
    private Matrix mRightBottomBubbleMatrix;
    private Matrix mTopLightMatrix;

    private Paint mTopLightPaint;
    private Paint mBackgroundPaint;

    private Bitmap mBottomThinLightBitmap;
    private Bitmap mBottomThickLightBitmap;
    private Bitmap mTopLightBitmap;
    private Bitmap mLeftTopBubbleBitmap;
    private Bitmap mLeftMiddleBubbleBitmap;
    private Bitmap mLeftBottomBubbleBitmap;
    private Bitmap mRightTopBubbleBitmap;
    private Bitmap mRightBottomBubbleBitmap;
    private Bitmap mDiceBitmap;
    private Bitmap mTrayBitmap;
    private Bitmap mFixedTopLightBitmap;
    private Bitmap mBackgroundBitmap;


    private int startRawX;
    private int startRawY;

    /**
     * The dice's top edge moves between these two y values, one pixel per frame.
     */
    private static final int MIN_Y_OFFSET = 150;
    private static final int MAX_Y_OFFSET = 200;
    private static final int POINT_FLOATING_UP_SPEED = 2;
    /**
     * Every animation moves a fixed amount per frame, not per elapsed time, so its real speed
     * depends on how often frames are actually drawn.
     */
    private static final int REFRESH_INTERVAL = 16; // ms

    /**
     * The top light pulses between 100% and 110% size and swings between -10 and +10 degrees.
     */
    private static final float MAXIMUM_TOP_LIGHT_SCALE = 1.1F;
    private static final float MINIMUM_TOP_LIGHT_SCALE = 1.0F;
    private static final float MAXIMUM_TOP_LIGHT_DEGREE = 10F;
    private static final float MINIMUM_TOP_LIGHT_DEGREE = -10F;

    /**
     * Degrees added to the left-top bubble's rotation on each frame. Its x and y offsets move
     * together within 50..250.
     */
    private static final float LEFT_TOP_BUBBLE_ROTATE_DEGREE = 1F;
    private static final int MINIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DX = 50;
    private static final int MAXIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DX = 250;
    private static final int MINIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DY = 50;
    private static final int MAXIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DY = 250;

    /**
     * Left-middle bubble limits: scale 0.9..1.1 and x offset -150..50. The y offset stays fixed.
     */
    private static final float MINIMUM_LEFT_MIDDLE_BUBBLE_SCALE = 0.9F;
    private static final float MAXIMUM_LEFT_MIDDLE_BUBBLE_SCALE = 1.1F;
    private static final int MINIMUM_LEFT_MIDDLE_BUBBLE_TRANSLATE_DX = -150;
    private static final int MAXIMUM_LEFT_MIDDLE_BUBBLE_TRANSLATE_DX = 50;

    private static final float LEFT_BOTTOM_BUBBLE_ROTATE_DEGREE = 1F;
    private static final int MINIMUM_LEFT_BOTTOM_BUBBLE_TRANSLATE_DX = 10;
    private static final int MAXIMUM_LEFT_BOTTOM_BUBBLE_TRANSLATE_DX = 250;

    private static final float MINIMUM_RIGHT_TOP_BUBBLE_SCALE = 0.9F;
    private static final float MAXIMUM_RIGHT_TOP_BUBBLE_SCALE = 1.1F;
    private static final int MINIMUM_RIGHT_TOP_BUBBLE_TRANSLATE_DX = 700;
    private static final int MAXIMUM_RIGHT_TOP_BUBBLE_TRANSLATE_DX = 900;

    private static final float MINIMUM_RIGHT_BOTTOM_BUBBLE_SCALE = 0.9F;
    private static final float MAXIMUM_RIGHT_BOTTOM_BUBBLE_SCALE = 1.1F;
    private static final int MINIMUM_RIGHT_BOTTOM_BUBBLE_TRANSLATE_DX = 700;
    private static final int MAXIMUM_RIGHT_BOTTOM_BUBBLE_TRANSLATE_DX = 900;

    /**
     * Current dice top y. It starts at the minimum and moves downward first, since isFloatingUp
     * begins false.
     */
    private int yOffset = MIN_Y_OFFSET;
    private boolean isFloatingUp = false;
    /**
     * Recomputed on every frame from the view width and bitmap height, so these two hold no state
     * between frames.
     */
    private int mTopLightDx;
    private int mTopLightDy;
    private float mTopLightScale;
    private float mTopLightDegree;
    private boolean isTopLightScaleIncrease = true;
    private boolean isTopLightDegreeIncrease = true;


    /**
     * Rotation grows by 1 degree per frame without wrapping. Only the angle modulo 360 affects the
     * drawing.
     */
    private float mLeftTopBubbleRotateDegree = 0F;
    private int mLeftTopBubbleDx = MINIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DX;
    private int mLeftTopBubbleDy = MINIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DY;
    private boolean isLeftTopTranslateIncrease = true;

    /**
     * Starts at 0, below the 0.9 minimum. The first frame raises it to 0.005, clamps it to 0.9 and
     * keeps it growing, so the bubble never appears at zero size.
     */
    private float mLeftMiddleBubbleScale = 0F;
    private int mLeftMiddleBubbleDx = MINIMUM_LEFT_MIDDLE_BUBBLE_TRANSLATE_DX;
    private final int mLeftMiddleBubbleDy = 20;
    private boolean isLeftMiddleTranslateIncrease = true;
    private boolean isLeftMiddleScaleIncrease = true;

    /**
     * Integer angle. The compound += with a float step narrows back to int, which still adds
     * exactly 1 per frame.
     */
    private int mLeftBottomBubbleRotateDegree = 0;
    private int mLeftBottomBubbleDx = MINIMUM_LEFT_BOTTOM_BUBBLE_TRANSLATE_DX;
    private final int mLeftBottomBubbleDy = 310;
    private boolean isLeftBottomTranslateIncrease = true;

    /**
     * Starts in the middle of the 700..900 range and moves right first. The scale below starts at
     * 0 and is clamped to 0.9 on the first frame, like the left-middle bubble.
     */
    private int mRightTopBubbleDx = 800;
    private final int mRightTopBubbleDy = 0;
    private float mRightTopBubbleScale = 0F;
    private boolean isRightTopTranslateIncrease = true;
    private boolean isRightTopScaleIncrease = true;;

    /**
     * Same motion as the right-top bubble, offset 200 px lower.
     */
    private int mRightBottomBubbleDx = 800;
    private final int mRightBottomBubbleDy = 200;
    private float mRightBottomBubbleScale = 0F;
    private boolean isRightBottomTranslateIncrease = true;
    private boolean isRightBottomScaleIncrease = true;;

    private final boolean isFirstDraw = true;

    /**
     * Used only for spawn rolls. Dot positions and radii come from Math.random.
     */
    private final Random mRandom = new Random();

    public HomePageView(Context context) {
        this(context, null);
    }

    public HomePageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so init runs once whichever constructor inflates the
     * view.
     */
    public HomePageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the paints, matrices and dot pool once. It loads no bitmaps, so those fields must be
     * assigned before the first draw.
     */
    private void init() {
        mTopLightPaint = new Paint();
        mTopLightPaint.setAntiAlias(true);
        mTopLightPaint.setDither(true);

        mBackgroundPaint = new Paint();

        mPointPaint = new Paint();

        mPointPaint.setColor(ColorParser.parseColor("#FCFBD5"));
        mPointPaint.setDither(true);
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        // A SOLID blur keeps the circle opaque and adds a 10 px glow outside its edge.
        mPointPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));

        mBackgroundMatrix = new Matrix();
        mLeftTopBubbleMatrix = new Matrix();
        mLeftMiddleBubbleMatrix = new Matrix();
        mLeftBottomBubbleMatrix = new Matrix();
        mRightTopBubbleMatrix = new Matrix();
        mRightBottomBubbleMatrix = new Matrix();
        mTopLightMatrix = new Matrix();

        mTopLightScale = MINIMUM_TOP_LIGHT_SCALE;
        mTopLightDegree = 0;

        // The X and Y limits are set here rather than in their declarations. They must be in place
        // before the loop below uses them.
        mPoints = new Point[MAXIMUM_POINTS_COUNT];
        mPointsXOffsetLimit = 400;
        mPointsYOffsetLimit = 100;

        for(int i = 0; i < MAXIMUM_POINTS_COUNT; i++) {
            // one random value drives both the position and the radius
            double random = Math.random();
            // Example: random 0.5 gives cx = 200 + 340 = 540 and radius = 2 + 5 = 7. Radius ranges
            // over 5..9.
            int cx = (int) (mPointsXOffsetLimit * random) + mPointsXOffset;
            int cy = mPointsYOffset;
            int radius = (int) (5 * random) + 5;
            Point point = new Point(cx, cy, radius);
            mPoints[i] = point;
        }
    }

    /**
     * Moves the dice one pixel per frame and bounces it between 150 and 200. One full down-and-up
     * cycle takes 100 frames.
     */
    private void calculateYOffset() {
        if(isFloatingUp) {
            yOffset--;
        }
        else {
            yOffset++;
        }

        // Clamping and flipping on the same frame means the turning value is held for one extra
        // frame before the direction changes.
        if(yOffset >= MAX_Y_OFFSET) {
            yOffset = MAX_Y_OFFSET;
            isFloatingUp = true;
        }
        else if(yOffset <= MIN_Y_OFFSET) {
            yOffset = MIN_Y_OFFSET;
            isFloatingUp = false;
        }
    }

    /**
     * Draws with the matrix from calculateTopLightAnimation, which also places the bitmap, so each
     * call advances the top light's animation by one step.
     */
    private void drawTopLight(Canvas canvas) {
        int dstLeft = (getWidth() - mTopLightBitmap.getWidth()) / 2;

        canvas.drawBitmap(mTopLightBitmap, calculateTopLightAnimation(), mTopLightPaint);
    }

    private void drawDice(Canvas canvas) {
        int dstLeft = (getWidth() - mDiceBitmap.getWidth()) / 2;
        Rect src = new Rect(0, 0, mDiceBitmap.getWidth(), mDiceBitmap.getHeight());
        // Example: if the view is 1080 wide and the dice is 400 wide, dstLeft is 340 and the dice
        // is drawn at its natural size with its top at yOffset. A bitmap wider than the view gets
        // a negative left edge and overflows both sides equally.
        Rect dst = new Rect(dstLeft, yOffset, dstLeft + mDiceBitmap.getWidth(), yOffset + mDiceBitmap.getHeight());
        canvas.drawBitmap(mDiceBitmap, src, dst, null);
    }

    /**
     * Each calculate call changes that bubble's state, so this method must run exactly once per
     * frame or the bubbles speed up. The draw order sets which bubble lies on top.
     */
    private void drawBubble(Canvas canvas) {
        canvas.drawBitmap(mLeftTopBubbleBitmap, calculateLeftTopBubbleAnimation(), null);
        canvas.drawBitmap(mLeftMiddleBubbleBitmap, calculateLeftMiddleBubbleAnimation(), null);
        canvas.drawBitmap(mLeftBottomBubbleBitmap, calculateLeftBottomBubbleAnimation(), null);
        canvas.drawBitmap(mRightTopBubbleBitmap, calculateRightTopBubbleAnimation(), null);
        canvas.drawBitmap(mRightBottomBubbleBitmap, calculateRightBottomBubbleAnimation(), null);
    }

    /**
     * Drawn at its natural size from the top-left corner, with no scaling to the view size.
     */
    private void drawBackground(Canvas canvas) {
        canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);
    }

    private void drawTray(Canvas canvas) {
        // Centred horizontally and shifted 5 px right, with its top at y = 375.
        int dstLeft = (getWidth() - mTrayBitmap.getWidth()) / 2 + 5;
        Rect src = new Rect(0, 0, mTrayBitmap.getWidth(), mTrayBitmap.getHeight());
        Rect dst = new Rect(dstLeft, 375, dstLeft + mTrayBitmap.getWidth(), 375 + mTrayBitmap.getHeight());
        canvas.drawBitmap(mTrayBitmap, src, dst, null);
    }

    /**
     * The non-moving top light, centred horizontally and touching the top edge.
     */
    private void drawFixedTopLight(Canvas canvas) {
        int dstLeft = (getWidth() - mFixedTopLightBitmap.getWidth()) / 2;
        Rect src = new Rect(0, 0, mFixedTopLightBitmap.getWidth(), mFixedTopLightBitmap.getHeight());
        Rect dst = new Rect(dstLeft, 0, dstLeft + mFixedTopLightBitmap.getWidth(), 0 + mFixedTopLightBitmap.getHeight());
        canvas.drawBitmap(mFixedTopLightBitmap, src, dst, null);
    }

    /**
     * Two centred light bitmaps, the thin one with its top at y = 250 and the thick one at y =
     * 280, so the thick one is painted over the thin one.
     */
    private void drawBottomLight(Canvas canvas) {
        int dstThinLeft = (getWidth() - mBottomThinLightBitmap.getWidth()) / 2;
        Rect thinSrc = new Rect(0, 0, mBottomThinLightBitmap.getWidth(), mBottomThinLightBitmap.getHeight());
        Rect thinDst = new Rect(dstThinLeft, 250, dstThinLeft + mBottomThinLightBitmap.getWidth(), 250 + mBottomThinLightBitmap.getHeight());
        canvas.drawBitmap(mBottomThinLightBitmap, thinSrc, thinDst, null);

        int dstThickLeft = (getWidth() - mBottomThickLightBitmap.getWidth()) / 2;
        Rect thickSrc = new Rect(0, 0, mBottomThickLightBitmap.getWidth(), mBottomThickLightBitmap.getHeight());
        Rect thickDst = new Rect(dstThickLeft, 280, dstThickLeft + mBottomThickLightBitmap.getWidth(), 280 + mBottomThickLightBitmap.getHeight());
        canvas.drawBitmap(mBottomThickLightBitmap, thickSrc, thickDst, null);
    }

    /**
     * First runs the spawn roll when the counter is due, then moves and draws every active dot,
     * then retires any dot that has reached the top. A dot activated on this frame is drawn on
     * this same frame.
     */
    private void drawPoints(Canvas canvas) {
        if(mPointShowUpCount >= POINT_SHOW_UP_INTERVAL) {
            mPointShowUpCount = 0;
            for(int i = 0; i < mPoints.length; i++) {
                if(!mPoints[i].isActive) {
                    // POINT_SHOW_UP_INTERVAL / 4 is 10, so the roll returns 0..9.
                    int randomValue = mRandom.nextInt(POINT_SHOW_UP_INTERVAL / 4);
                    if(randomValue <= POINT_SHOW_UP_PROBABILITY) {
                        mPoints[i].isActive = true;
                    }
                }
            }
        }
        else {
            mPointShowUpCount++;
        }

        // The paint is shared by all dots, so its alpha is set again before each circle is drawn.
        for(int i = 0; i < mPoints.length; i++) {
            if(mPoints[i].isActive) {
                // A dot rises 2 px per frame while it stays at or below the top limit. From 450
                // down to 100 that is 175 frames.
                if(mPoints[i].cy - 2 >= mPointsYOffsetLimit) {
                    mPoints[i].cy -= 2;
                    // Fraction of the rise still left: 1 at the start height and 0 at the limit.
                    // Example: cy 275 gives (275-100)/(450-100) = 0.5, which becomes alpha 127.
                    double cyCoefficient = (double)(mPoints[i].cy - mPointsYOffsetLimit) / (double)(mPointsYOffset - mPointsYOffsetLimit);
                    mPointPaint.setAlpha((int) (cyCoefficient * 255));
                    canvas.drawCircle(mPoints[i].cx, mPoints[i].cy, mPoints[i].radius, mPointPaint);
                }
                else {
                    // A retired dot is re-randomised at once and waits inactive for a later spawn
                    // roll. Here x and radius use two separate random values, so they are no
                    // longer linked as they were in init.
                    mPoints[i].isActive = false;
                    mPoints[i].cx = (int) (mPointsXOffsetLimit * Math.random()) + mPointsXOffset;
                    mPoints[i].cy = mPointsYOffset;
                    mPoints[i].radius = (int) (5 * Math.random()) + 5;
                }
            }
        }
    }

    /**
     * Resets and reuses the same matrix object on every call. The caller must draw with it before
     * the next call changes it.
     */
    private Matrix calculateLeftTopBubbleAnimation() {
        mLeftTopBubbleMatrix.reset();

        if(isLeftTopTranslateIncrease) {
            mLeftTopBubbleDx++;
            mLeftTopBubbleDy++;
        }
        else {
            mLeftTopBubbleDx--;
            mLeftTopBubbleDy--;
        }
        // Turns only when both offsets reach a bound. Because they always move together from equal
        // starts, they reach the bounds on the same frame, giving a 200-frame diagonal sweep each
        // way.
        if(mLeftTopBubbleDx >= MAXIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DX && mLeftTopBubbleDy >= MAXIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DY) {
            mLeftTopBubbleDx = MAXIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DX;
            mLeftTopBubbleDy = MAXIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DY;
            isLeftTopTranslateIncrease = false;
        }
        else if(mLeftTopBubbleDx <= MINIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DX && mLeftTopBubbleDy <= MINIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DY) {
            mLeftTopBubbleDx = MINIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DX;
            mLeftTopBubbleDy = MINIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DY;
            isLeftTopTranslateIncrease = true;
        }

        mLeftTopBubbleRotateDegree += LEFT_TOP_BUBBLE_ROTATE_DEGREE;

        mLeftTopBubbleMatrix.setTranslate(mLeftTopBubbleDx, mLeftTopBubbleDy);
        // preRotate makes the rotation about the bitmap centre happen before the translation, so
        // the bubble spins in place while it drifts.
        mLeftTopBubbleMatrix.preRotate(mLeftTopBubbleRotateDegree, mLeftTopBubbleBitmap.getWidth() / 2, mLeftTopBubbleBitmap.getHeight() / 2);
        return mLeftTopBubbleMatrix;
    }

    /**
     * Ping-pongs the x offset over 200 frames each way and the scale by 0.005 per frame, which is
     * 40 frames from 0.9 to 1.1. Both are applied about the bitmap centre.
     */
    private Matrix calculateLeftMiddleBubbleAnimation() {
        mLeftMiddleBubbleMatrix.reset();

        if(isLeftMiddleTranslateIncrease) {
            mLeftMiddleBubbleDx++;
        }
        else {
            mLeftMiddleBubbleDx--;
        }
        if(mLeftMiddleBubbleDx >= MAXIMUM_LEFT_MIDDLE_BUBBLE_TRANSLATE_DX) {
            mLeftMiddleBubbleDx = MAXIMUM_LEFT_MIDDLE_BUBBLE_TRANSLATE_DX;
            isLeftMiddleTranslateIncrease = false;
        }
        else if(mLeftMiddleBubbleDx <= MINIMUM_LEFT_MIDDLE_BUBBLE_TRANSLATE_DX) {
            mLeftMiddleBubbleDx = MINIMUM_LEFT_MIDDLE_BUBBLE_TRANSLATE_DX;
            isLeftMiddleTranslateIncrease = true;
        }

        if(isLeftMiddleScaleIncrease) {
            mLeftMiddleBubbleScale += 0.005F;
        }
        else {
            mLeftMiddleBubbleScale -= 0.005F;
        }
        // Float steps may not land exactly on 1.1. The >= test with clamping still stops the scale
        // at the bound.
        if(mLeftMiddleBubbleScale >= MAXIMUM_LEFT_MIDDLE_BUBBLE_SCALE) {
            mLeftMiddleBubbleScale = MAXIMUM_LEFT_MIDDLE_BUBBLE_SCALE;
            isLeftMiddleScaleIncrease = false;
        }
        else if(mLeftMiddleBubbleScale <= MINIMUM_LEFT_MIDDLE_BUBBLE_SCALE) {
            mLeftMiddleBubbleScale = MINIMUM_LEFT_MIDDLE_BUBBLE_SCALE;
            isLeftMiddleScaleIncrease = true;
        }

        mLeftMiddleBubbleMatrix.setTranslate(mLeftMiddleBubbleDx, mLeftMiddleBubbleDy);
        mLeftMiddleBubbleMatrix.preScale(mLeftMiddleBubbleScale, mLeftMiddleBubbleScale, mLeftMiddleBubbleBitmap.getWidth() / 2, mLeftMiddleBubbleBitmap.getHeight() / 2);
        return mLeftMiddleBubbleMatrix;
    }

    /**
     * Moves the bubble across 10..250 at a fixed y of 310 while it spins 1 degree per frame about
     * its own centre.
     */
    private Matrix calculateLeftBottomBubbleAnimation() {
        mLeftBottomBubbleMatrix.reset();

        if(isLeftBottomTranslateIncrease) {
            mLeftBottomBubbleDx++;
        }
        else {
            mLeftBottomBubbleDx--;
        }
        if(mLeftBottomBubbleDx >= MAXIMUM_LEFT_BOTTOM_BUBBLE_TRANSLATE_DX) {
            mLeftBottomBubbleDx = MAXIMUM_LEFT_BOTTOM_BUBBLE_TRANSLATE_DX;
            isLeftBottomTranslateIncrease = false;
        }
        else if(mLeftBottomBubbleDx <= MINIMUM_LEFT_BOTTOM_BUBBLE_TRANSLATE_DX) {
            mLeftBottomBubbleDx = MINIMUM_LEFT_BOTTOM_BUBBLE_TRANSLATE_DX;
            isLeftBottomTranslateIncrease = true;
        }

        // The angle is never wrapped. Each frame adds exactly one degree, so it grows steadily for
        // as long as the view keeps drawing.
        mLeftBottomBubbleRotateDegree += LEFT_BOTTOM_BUBBLE_ROTATE_DEGREE;

        mLeftBottomBubbleMatrix.setTranslate(mLeftBottomBubbleDx, mLeftBottomBubbleDy);
        mLeftBottomBubbleMatrix.preRotate(mLeftBottomBubbleRotateDegree, mLeftBottomBubbleBitmap.getWidth() / 2, mLeftBottomBubbleBitmap.getHeight() / 2);
        return mLeftBottomBubbleMatrix;
    }

    /**
     * Same x ping-pong and pulse as the left-middle bubble, over 700..900 at y = 0. A scale above
     * 1 also spreads it outward from its centre.
     */
    private Matrix calculateRightTopBubbleAnimation() {
        mRightTopBubbleMatrix.reset();

        if(isRightTopTranslateIncrease) {
            mRightTopBubbleDx++;
        }
        else {
            mRightTopBubbleDx--;
        }
        if(mRightTopBubbleDx >= MAXIMUM_RIGHT_TOP_BUBBLE_TRANSLATE_DX) {
            mRightTopBubbleDx = MAXIMUM_RIGHT_TOP_BUBBLE_TRANSLATE_DX;
            isRightTopTranslateIncrease = false;
        }
        else if(mRightTopBubbleDx <= MINIMUM_RIGHT_TOP_BUBBLE_TRANSLATE_DX) {
            mRightTopBubbleDx = MINIMUM_RIGHT_TOP_BUBBLE_TRANSLATE_DX;
            isRightTopTranslateIncrease = true;
        }

        if(isRightTopScaleIncrease) {
            mRightTopBubbleScale += 0.005F;
        }
        else {
            mRightTopBubbleScale -= 0.005F;
        }
        if(mRightTopBubbleScale >= MAXIMUM_RIGHT_TOP_BUBBLE_SCALE) {
            mRightTopBubbleScale = MAXIMUM_RIGHT_TOP_BUBBLE_SCALE;
            isRightTopScaleIncrease = false;
        }
        else if(mRightTopBubbleScale <= MINIMUM_RIGHT_TOP_BUBBLE_SCALE) {
            mRightTopBubbleScale = MINIMUM_RIGHT_TOP_BUBBLE_SCALE;
            isRightTopScaleIncrease = true;
        }

        mRightTopBubbleMatrix.setTranslate(mRightTopBubbleDx, mRightTopBubbleDy);
        mRightTopBubbleMatrix.preScale(mRightTopBubbleScale, mRightTopBubbleScale, mRightTopBubbleBitmap.getWidth() / 2, mRightTopBubbleBitmap.getHeight() / 2);
        return mRightTopBubbleMatrix;
    }

    /**
     * Matches the right-top bubble step for step, at y = 200. Both start at dx 800 and scale 0, so
     * they stay in sync.
     */
    private Matrix calculateRightBottomBubbleAnimation() {
        mRightBottomBubbleMatrix.reset();

        if(isRightBottomTranslateIncrease) {
            mRightBottomBubbleDx++;
        }
        else {
            mRightBottomBubbleDx--;
        }
        if(mRightBottomBubbleDx >= MAXIMUM_RIGHT_BOTTOM_BUBBLE_TRANSLATE_DX) {
            mRightBottomBubbleDx = MAXIMUM_RIGHT_BOTTOM_BUBBLE_TRANSLATE_DX;
            isRightBottomTranslateIncrease = false;
        }
        else if(mRightBottomBubbleDx <= MINIMUM_RIGHT_BOTTOM_BUBBLE_TRANSLATE_DX) {
            mRightBottomBubbleDx = MINIMUM_RIGHT_BOTTOM_BUBBLE_TRANSLATE_DX;
            isRightBottomTranslateIncrease = true;
        }

        if(isRightBottomScaleIncrease) {
            mRightBottomBubbleScale += 0.005F;
        }
        else {
            mRightBottomBubbleScale -= 0.005F;
        }
        if(mRightBottomBubbleScale >= MAXIMUM_RIGHT_BOTTOM_BUBBLE_SCALE) {
            mRightBottomBubbleScale = MAXIMUM_RIGHT_BOTTOM_BUBBLE_SCALE;
            isRightBottomScaleIncrease = false;
        }
        else if(mRightBottomBubbleScale <= MINIMUM_RIGHT_BOTTOM_BUBBLE_SCALE) {
            mRightBottomBubbleScale = MINIMUM_RIGHT_BOTTOM_BUBBLE_SCALE;
            isRightBottomScaleIncrease = true;
        }

        mRightBottomBubbleMatrix.setTranslate(mRightBottomBubbleDx, mRightBottomBubbleDy);
        mRightBottomBubbleMatrix.preScale(mRightBottomBubbleScale, mRightBottomBubbleScale, mRightBottomBubbleBitmap.getWidth() / 2, mRightBottomBubbleBitmap.getHeight() / 2);
        return mRightBottomBubbleMatrix;
    }

    /**
     * Centres the light horizontally and lifts it up by a third of its height, so part of it lies
     * above the view. It then pulses the scale over 20 frames each way and swings the angle by 0.1
     * degree per frame.
     */
    private Matrix calculateTopLightAnimation() {
        mTopLightMatrix.reset();

        mTopLightDx = (getWidth() - mTopLightBitmap.getWidth()) / 2;
        mTopLightDy = -(mTopLightBitmap.getHeight() / 3);

        // From the 1.0 start, the scale reaches 1.1 after 20 frames and then shrinks back.
        if(isTopLightScaleIncrease) {
            mTopLightScale += 0.005F;
        }
        else {
            mTopLightScale -= 0.005F;
        }
        if(mTopLightScale >= MAXIMUM_TOP_LIGHT_SCALE) {
            mTopLightScale = MAXIMUM_TOP_LIGHT_SCALE;
            isTopLightScaleIncrease = false;
        }
        else if(mTopLightScale <= MINIMUM_TOP_LIGHT_SCALE) {
            mTopLightScale = MINIMUM_TOP_LIGHT_SCALE;
            isTopLightScaleIncrease = true;
        }

        // Starting at 0 and moving up, the angle takes 100 frames to reach +10 and then 200 frames
        // to swing to -10.
        if(isTopLightDegreeIncrease) {
            mTopLightDegree += 0.1F;
        }
        else {
            mTopLightDegree -= 0.1F;
        }
        if(mTopLightDegree >= MAXIMUM_TOP_LIGHT_DEGREE) {
            mTopLightDegree = MAXIMUM_TOP_LIGHT_DEGREE;
            isTopLightDegreeIncrease = false;
        }
        else if(mTopLightDegree <= MINIMUM_TOP_LIGHT_DEGREE) {
            mTopLightDegree = MINIMUM_TOP_LIGHT_DEGREE;
            isTopLightDegreeIncrease = true;
        }

        // With pre-concatenation each source point is rotated first, then scaled, both about the
        // bitmap centre, and then moved into place.
        mTopLightMatrix.setTranslate(mTopLightDx, mTopLightDy);
        mTopLightMatrix.preScale(mTopLightScale, mTopLightScale, mTopLightBitmap.getWidth() / 2, mTopLightBitmap.getHeight() / 2);
        mTopLightMatrix.preRotate(mTopLightDegree, mTopLightBitmap.getWidth() / 2, mTopLightBitmap.getHeight() / 2);
        return mTopLightMatrix;
    }

    /**
     * Calls are made in back-to-front order, so each later layer covers the ones before it. Moving
     * a call changes both the stacking and, for the calculate-based layers, nothing else.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The dice offset is updated before drawDice reads it, so the first frame already draws
        // the dice at 151.
        calculateYOffset();

        drawBackground(canvas);
        drawBubble(canvas);
        drawBottomLight(canvas);
        drawDice(canvas);
        drawTray(canvas);
        drawFixedTopLight(canvas);
        drawTopLight(canvas);
        drawPoints(canvas);

        // Each frame schedules the next, which keeps the animation running for as long as the view
        // is drawn.
        postInvalidateDelayed(REFRESH_INTERVAL);
    }

    /**
     * Stores the listener here instead of passing it to View, so only the region test in
     * onTouchEvent can call it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.mClickListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();

        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        // Only down and up are handled. The down position is recorded, and any other action falls
        // through to the true return.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRawX = rawX;
                startRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                // The touch point is moved into parent coordinates and compared with fractions of
                // the right and bottom edges. Example: a view spanning 0..1000 both ways clicks
                // only for x in (330, 660) and y in (230, 660).
                if (getLeft() + eventX < getRight() * 0.66 &&
                        getLeft() + eventX > getRight() * 0.33 &&
                        getTop() + eventY < getBottom() * 0.66 &&
                        getTop() + eventY > getBottom() * 0.23) {
                    if (this.mClickListener != null) {
                        this.mClickListener.onClick(this);
                    }
                }
                break;
        }
        // Every event is consumed, including moves and cancels, so parents never receive touches
        // that start on this view.
        return true;
    }
}
