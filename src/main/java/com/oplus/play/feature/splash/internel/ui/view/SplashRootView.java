/*
 * Full-screen splash view built in code. It stacks a center-cropped background image, a logo at
 * the top left, a skip pill at the top right holding a countdown number and tip text, and an
 * inflated content layout with the click button and the slide-up gesture hint. SplashController
 * calls setIsSkip, setDrawable, setLogo, setOnSplashClickListener and setJumpType in that order;
 * setDrawable reads isSkip and setJumpType reads the stored click listener, so those setters must
 * come first. onTouchEvent turns a steep upward swipe into a SlideUpListener call, and
 * dispatchDraw reports each draw to the DrawListener.
 */
package com.oplus.play.feature.splash.internel.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.splash3.SizeScaler;
import app.splash3.SplashUtils;
import app.util.DisplayUtils;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import com.nearme.play.R;

public class SplashRootView extends RelativeLayout {

    private final Context context;
    //背景图片
    private AppCompatImageView backgroundImage = null;
    //内容视图
    private View infoView;
    private ImageView logoView;
    private LinearLayout skipLayout;
    private QgTextView clickTextView;
    private QgTextView slideUpTipsView;
    private QgTextView jumpTextView;
    private LinearLayout slideUpLayout;
    private EffectiveAnimationView gestureAnimView;
    /**
     * Touch-down position, kept to measure the swipe on touch-up.
     */
    private float touchDownX;
    private float touchDownY;

    private TextView skipText;
    /**
     * Read only by setDrawable, so changing it has no visible effect until setDrawable runs.
     */
    private boolean isSkip;
    private SlideUpListener slideUpListener;

    /**
     * Only stored here; setJumpType with type 1 attaches it to the slide-up layout.
     */
    private View.OnClickListener splashClickListener = null;
    private DrawListener drawListener = null;

    public SplashRootView(Context context) {
        super(context);
        this.context = context;
        // 初始化View
        initViews(context);
        // 整个区域可触摸
        setClickable(true);
    }

    private void initSkipText(Context context) {
        skipText = new TextView(context);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = DisplayUtils.dpToPx(this.context, 4);
        skipText.setLayoutParams(lp);
        skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        skipText.setTextColor(Color.WHITE);

        // 处理字体适配
        try {
            final float fixedTextSize = skipText.getTextSize();
            // Rescales the 13sp text by the system font scale through SizeScaler at level 4, and
            // replaces the size only when the result differs; any failure keeps the plain 13sp
            // size.
            final float size = SizeScaler.scaleByLevel(fixedTextSize, this.getResources().getConfiguration().fontScale, 4);
            if (size != fixedTextSize) {
                skipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private TextView createTipView(Context context) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(lp);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.WHITE);
        textView.setText(R.string.splash_tip_text);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Long tip text is cut to one line of at most 90 dp and ends with an ellipsis.
        textView.setMaxWidth(DisplayUtils.dpToPxByResources(context.getResources(), 90));

        // 处理字体适配
        try {
            final float fixedTextSize = textView.getTextSize();
            final float size = SizeScaler.scaleByLevel(fixedTextSize, this.getResources().getConfiguration().fontScale, 4);
            if (size != fixedTextSize) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return textView;
    }

    /**
     * Groups the gesture animation, slide-up tip and click text so each jump type shows or hides
     * them together.
     */
    private void setGestureVisibility(int visibility) {
        gestureAnimView.setVisibility(visibility);
        slideUpTipsView.setVisibility(visibility);
        clickTextView.setVisibility(visibility);
    }

    protected void setImageVisibility(int visibility) {
        backgroundImage.setVisibility(visibility);
    }

    /**
     * 初始化View
     */
    protected void initViews(Context context) {
        // 背景图
        backgroundImage = new AppCompatImageView(context);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backgroundImage.setLayoutParams(imageParams);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Hidden until setDrawable supplies an image.
        backgroundImage.setVisibility(INVISIBLE);
        addView(backgroundImage);

        // 跳过按钮
        skipLayout = new LinearLayout(context);
        skipLayout.setOrientation(LinearLayout.HORIZONTAL);
        skipLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams skipLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPxByResources(context.getResources(), 26.67f));
        skipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        skipLayoutParams.topMargin = DisplayUtils.dpToPxByResources(context.getResources(), 32);
        skipLayoutParams.rightMargin = DisplayUtils.dpToPxByResources(context.getResources(), 24);
        skipLayout.setLayoutParams(skipLayoutParams);
        int padding12 = DisplayUtils.dpToPxByResources(context.getResources(), 12);
        skipLayout.setPadding(padding12, 0, padding12, 0);
        skipLayout.setBackground(SplashUtils.createRoundedStateDrawable(DisplayUtils.dpToPxByResources(context.getResources(), 20)));
        // Hidden until setDrawable runs with isSkip true.
        skipLayout.setVisibility(View.GONE);
        addView(skipLayout);

        // logo
        logoView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin = DisplayUtils.dpToPxByResources(context.getResources(), 32);
        layoutParams.leftMargin = DisplayUtils.dpToPxByResources(context.getResources(), 22);
        logoView.setLayoutParams(imageParams);
        logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(logoView);

        initSkipText(context);
        skipLayout.addView(skipText);
        skipLayout.addView(createTipView(context));

        // Inflated with attachToRoot false and added afterwards, so it stacks above the
        // background, skip pill and logo; the gesture layout added next sits on top of all of
        // them.
        infoView = LayoutInflater.from(getContext()).inflate(R.layout.splash_content, this, false);
        clickTextView = infoView.findViewById(R.id.splash_click_text);
        slideUpLayout = infoView.findViewById(R.id.splash_slide_up_layout);
        jumpTextView = infoView.findViewById(R.id.splash_jump_text);
        slideUpTipsView = infoView.findViewById(R.id.splash_slide_up_tips);
        gestureAnimView = infoView.findViewById(R.id.splash_gesture_anim);
        addView(infoView);
        addView(LayoutInflater.from(getContext()).inflate(R.layout.splash_gesture, this, false));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (drawListener != null) {
            // Called on every dispatchDraw while a listener is set; SplashController clears it
            // after the first.
            drawListener.onDraw();
        }
    }

    /**
     * 设置类型、按钮文案、提示文案
     */
    public void setJumpType(int jumpType, String jumpText, String clickText, String slideUpTextSmall, SlideUpListener slideUpListener) {
        // Type 1 shows the button layout wired to the stored click listener, type 2 shows the
        // gesture hint and enables slide-up through the given listener, and any other value hides
        // both.
        switch (jumpType) {
            case 1:
                setGestureVisibility(View.GONE);
                slideUpLayout.setVisibility(VISIBLE);
                slideUpLayout.setOnClickListener(splashClickListener);
                jumpTextView.setText(jumpText);
                backgroundImage.setClickable(true);
                break;

            case 2:
                setGestureVisibility(View.VISIBLE);
                slideUpLayout.setVisibility(GONE);
                clickTextView.setText(clickText);
                slideUpTipsView.setText(slideUpTextSmall);
                gestureAnimView.setAnimation("coui_slide_gesture_guidance_image.json");
                // Only type 2 stores the listener, so swipes trigger nothing under other types.
                this.slideUpListener = slideUpListener;
                break;

            default:
                slideUpLayout.setVisibility(GONE);
                setGestureVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置logo
     */
    public void setLogo(Bitmap logoBitmap, String logoSize) {
        try {
            if (logoBitmap != null && !TextUtils.isEmpty(logoSize)) {
                // The size string is width and height joined by an underscore, each divided by 3
                // with integer division and used as dp: "270_90" gives a 90 by 30 dp logo. A
                // malformed string throws inside the try before anything changes.
                String[] size = logoSize.split("_");
                int width = Integer.parseInt(size[0]) / 3;
                int height = Integer.parseInt(size[1]) / 3;
                logoView.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPxByResources(context.getResources(), width), DisplayUtils.dpToPxByResources(context.getResources(), height));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.topMargin = DisplayUtils.dpToPxByResources(context.getResources(), 32);
                layoutParams.leftMargin = DisplayUtils.dpToPxByResources(context.getResources(), 22);
                logoView.setLayoutParams(layoutParams);
                logoView.setImageBitmap(logoBitmap);
            } else {
                // A missing bitmap or size hides the logo but keeps its space, as INVISIBLE does.
                logoView.setVisibility(INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                float endX = event.getX();
                float endY = event.getY();
                float dx = Math.abs(endX - touchDownX);
                float dy = Math.abs(endY - touchDownY);
                // dy divided by the swipe length is the sine of the angle from horizontal, so
                // angle runs from 0 to 90 degrees: dx 30 and dy 40 give 0.8 and 53 degrees. A tap
                // with no movement yields 0/0, which is NaN, and Math.round turns that into 0, so
                // it never counts as a swipe.
                double tan = dy / Math.sqrt(dx * dx + dy * dy);
                int angle = Math.round((float) (Math.asin(tan) / Math.PI * 180));
                // Swipes 20 degrees or flatter from horizontal are ignored.
                boolean isSlideMatched = angle > 20;
                boolean isUpSlide = endY < touchDownY && isSlideMatched;

                if (isUpSlide) {
                    // Tilt from vertical: 53 degrees gives 37. Since angle already exceeds 20,
                    // upAngle is at most 69 here.
                    int upAngle = 90 - angle;
                    // Up-swipes within 80° of vertical, including exactly vertical, fire the slide
                    // listener and consume the event.
                    if (0 <= upAngle && upAngle < 80 && slideUpListener != null) {
                        slideUpListener.onSlideUp();
                        return true;
                    }
                }
                break;

            default:
                break;
        }

        // Gestures that don't match get the default handling, which performs the click; because
        // the view is clickable, that handling also consumes ACTION_DOWN, so the later ACTION_UP
        // reaches this method.
        return super.onTouchEvent(event);
    }

    /**
     * 设置背景和跳过按钮
     */
    public void setDrawable(Drawable drawable) {
        // 控制显示跳过按钮
        if (isSkip) {
            skipLayout.setVisibility(VISIBLE);
        } else {
            skipLayout.setVisibility(GONE);
        }
        // 控制显示背景
        if (drawable != null) {
            backgroundImage.setImageDrawable(drawable);
            setImageVisibility(VISIBLE);
        } else {
            setImageVisibility(INVISIBLE);
        }
    }

    /**
     * 设置是否显示跳过按钮
     */
    public void setIsSkip(boolean skip) {
        isSkip = skip;
    }

    /**
     * 设置绘制监听事件
     */
    public void setOnDrawListener(DrawListener listener) {
        drawListener = listener;
    }

    /**
     * 设置SkipButton的点击事件监听器
     */
    public void setOnSkipClickListener(View.OnClickListener listener) {
        // Clicks anywhere on the skip pill, not only on the number, reach the listener.
        skipLayout.setOnClickListener(listener);
    }

    /**
     * 设置启动页点击跳转监听
     */
    public void setOnSplashClickListener(View.OnClickListener listener) {
        splashClickListener = listener;
    }

    /**
     * 设置跳过按钮倒计时文案
     */
    public void setSkipTextDelay(String time) {
        // Sets the text as given; SplashController passes whole seconds.
        skipText.setText(time);
    }

    public interface SlideUpListener {
        void onSlideUp();
    }

    public interface DrawListener {
        void onDraw();
    }
}
