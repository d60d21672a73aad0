package com.oplus.play.middleware.comp.common.base.activity;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import color.support.v7.app.AppCompatActivity;

import com.garberex.appcompat.toolbar.COUIToolbar;

import com.nearme.play.R;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

/**
 * 应用内Activity的父类
 * 1. 使用onSafeCreate()代替onCreate()
 * 2. 统一窗口背景与状态栏
 * 3. 标题栏：页面布局中的 app_bar_layout 与 toolbar
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /** The layout's app bar (id app_bar_layout), or null when it has none. */
    protected View appBarLayout;
    private Toolbar toolbar;
    private ImageView rightBtn;
    private TextView rightTv;
    private View.OnClickListener rightBtnListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before the device setup wizard has finished, screens that allow it close at once.
        if (finishWhenSystemNotSetup() && !isSystemSetup()) {
            finish();
            return;
        }
        setDecorBg();
        SystemBarUtil.applyStatusBarLayout(this, isStatusBarWhiteFont(), false);
        onSafeCreate(savedInstanceState);
    }

    private boolean isSystemSetup() {
        return Settings.Global.getInt(getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1) != 0;
    }

    /**
     * 系统开机向导未完成时是否关闭页面
     */
    protected boolean finishWhenSystemNotSetup() {
        return true;
    }

    /**
     * 子类在这里初始化界面，代替onCreate
     */
    protected void onSafeCreate(Bundle savedInstanceState) {

    }

    /**
     * 状态栏是否使用白色字体；默认深色字体
     */
    protected boolean isStatusBarWhiteFont() {
        return false;
    }

    /**
     * Paints the window background white; screens that draw their own background override this
     * with an empty body.
     */
    protected void setDecorBg() {
        getWindow().getDecorView().setBackgroundColor(0xFFFFFFFF);
    }

    /**
     * 页面中可滚动的View的id，没有时为0
     */
    protected int getScrollViewResId() {
        return 0;
    }

    /**
     * 页面中可滚动的View，默认按getScrollViewResId()查找
     */
    protected View getScrollView() {
        int id = getScrollViewResId();
        return id != 0 ? findViewById(id) : null;
    }

    /**
     * Looks up the title bar each time the content changes; a layout without one leaves these
     * null and the title bar calls do nothing.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        appBarLayout = findViewById(R.id.app_bar_layout);
        View toolbarView = findViewById(R.id.toolbar);
        toolbar = toolbarView instanceof Toolbar ? (Toolbar) toolbarView : null;
        rightBtn = null;
        rightTv = null;
        if (toolbar != null) {
            toolbar.setTitle(getTitle());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public Activity getContext() {
        return this;
    }

    public View getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * The layout's title bar when it is a COUIToolbar, else null.
     */
    public COUIToolbar getToolBar() {
        return toolbar instanceof COUIToolbar ? (COUIToolbar) toolbar : null;
    }

    /**
     * Shows the back arrow in the title bar; pressing it acts as the back key.
     */
    public void setBackBtn() {
        if (toolbar == null) {
            return;
        }
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Shows the icon as the title bar's right button; -1 hides the button.
     */
    public void setRightBtn(int iconResId) {
        if (toolbar == null) {
            return;
        }
        if (iconResId == -1) {
            if (rightBtn != null) {
                rightBtn.setVisibility(View.GONE);
            }
            return;
        }
        if (rightBtn == null) {
            rightBtn = new ImageView(this);
            rightBtn.setId(R.id.right_btn);
            addToTitleEnd(rightBtn);
        }
        rightBtn.setImageResource(iconResId);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(rightBtnListener);
    }

    /**
     * Shows the text as the title bar's right button.
     */
    public void setRightTv(String text) {
        if (toolbar == null) {
            return;
        }
        if (rightTv == null) {
            rightTv = new TextView(this);
            rightTv.setId(R.id.right_tv);
            addToTitleEnd(rightTv);
        }
        rightTv.setText(text);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(rightBtnListener);
    }

    public void setRightBtnOnClickListener(View.OnClickListener listener) {
        rightBtnListener = listener;
        if (rightBtn != null) {
            rightBtn.setOnClickListener(listener);
        }
        if (rightTv != null) {
            rightTv.setOnClickListener(listener);
        }
    }

    private void addToTitleEnd(View view) {
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        // The bar keeps at its end the margin its title keeps at its start.
        params.setMarginEnd(toolbar.getContentInsetStart());
        toolbar.addView(view, params);
    }

    /**
     * Lays the page out under a transparent status bar; the app bar then needs the status bar's
     * height as top padding.
     */
    public void setFullScreen() {
        SystemBarUtil.setTransparentStatusBar(this, isStatusBarWhiteFont());
    }

    /**
     * Starts the scrolling content below the app bar it scrolls under.
     */
    protected void setupScrollView(View scrollView) {
        if (scrollView == null || appBarLayout == null) {
            return;
        }
        appBarLayout.post(() -> {
            scrollView.setPadding(scrollView.getPaddingLeft(), appBarLayout.getHeight(),
                    scrollView.getPaddingRight(), scrollView.getPaddingBottom());
            if (scrollView instanceof ViewGroup) {
                ((ViewGroup) scrollView).setClipToPadding(false);
            }
        });
    }

    /**
     * 页面背景色（主题的背景色）
     */
    public int getCOUIBackgroundColor() {
        return getThemeColor(android.R.attr.colorBackground);
    }

    /**
     * 有卡片的页面背景色
     */
    public int getCOUIBackgroundWithCardColor() {
        return getThemeColor(R.attr.couiColorBackgroundWithCard);
    }

    private int getThemeColor(int attr) {
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{attr});
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        return color;
    }

    public void setCOUIViewBackgroundColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }
}
