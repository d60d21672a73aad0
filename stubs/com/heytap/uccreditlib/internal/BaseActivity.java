// Stand-in for the credits SDK's BaseActivity: the credits screens' base, putting each screen's layout under a toolbar that serves as the action bar.
package com.heytap.uccreditlib.internal;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.platform.usercenter.utils.StatusBarUtils;

public class BaseActivity extends AppCompatActivity {

    /** Set before onCreate to draw the screen under a transparent status bar. */
    public boolean translucentStatusBar;
    /** Whether the screen was created again from saved state. */
    public boolean isRecovered;
    /** Whether the screen is in the foreground (resumed). */
    public boolean isForeground;
    public Toolbar toolbar;
    /** The bar holding the toolbar. */
    public ViewGroup toolbarContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRecovered = savedInstanceState != null;
        if (translucentStatusBar) {
            StatusBarUtils.setImmersive(getWindow());
        }
    }

    /**
     * Shows the layout with the toolbar over it (for a translucent screen) or above it.
     */
    @Override
    public void setContentView(int layoutResID) {
        View content = getLayoutInflater().inflate(layoutResID, null);
        toolbar = new Toolbar(this);
        FrameLayout bar = new FrameLayout(this);
        bar.addView(toolbar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        toolbarContainer = bar;
        ViewGroup root;
        if (translucentStatusBar) {
            root = new FrameLayout(this);
            root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            bar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            bar.setBackgroundColor(Color.TRANSPARENT);
            root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            root = column;
        }
        super.setContentView(root);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * For an immersive screen, moves paddingView's content below the status bar; topView is the
     * view drawn under it.
     */
    public void setImmersiveLayout(boolean immersive, View topView, View paddingView) {
        if (immersive && paddingView != null) {
            paddingView.setPadding(paddingView.getPaddingLeft(),
                    paddingView.getPaddingTop() + StatusBarUtils.getStatusBarHeight(this),
                    paddingView.getPaddingRight(), paddingView.getPaddingBottom());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }
}
