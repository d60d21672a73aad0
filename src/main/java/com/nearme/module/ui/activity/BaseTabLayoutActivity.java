/*
 * Activity base that wraps any content in a frame with toolbar, app bar and tab layout. Each
 * setContentView override first inflates that frame through BaseActivity, binds its views, makes
 * the toolbar the action bar with an up button, pads the content container below the bars, and
 * then adds the caller's view to the container. The top padding is the toolbar height plus the
 * small tab height, plus the status bar height for translucent activities.
 */
package com.nearme.module.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import appbar.AppBarHelper;

import com.heytap.nearx.theme1.color.support.design.widget.NearAppBarLayout;
import com.heytap.nearx.theme1.color.support.design.widget.NearTabLayout;
import com.heytap.nearx.theme1.color.support.v7.widget.Toolbar;
import com.nearme.module.R;
import com.nearme.widget.util.UIUtil;

public abstract class BaseTabLayoutActivity extends BaseActivity {

    protected ViewGroup contentContainer;
    protected Toolbar toolbar;
    protected NearAppBarLayout appBarLayout;
    protected NearTabLayout tabLayout;

    private int headerOffset = -1;


    /**
     * Sums pixel offsets: the toolbar height, the small tab height only when hasSmallTabMargin is
     * set, and the status bar height only when translucent. For toolbar T, tab S and status bar B,
     * a translucent activity with tabs gets T+S+B and an opaque one without gets T.
     */
    private int getContentPaddingTop(boolean hasSmallTabMargin){
        if(hasSmallTabMargin){
            if (this.translucent) {
                return getResources().getDimensionPixelOffset(R.dimen.toolbar_default_height) + getResources().getDimensionPixelOffset(R.dimen.small_tab_layout_default_height) + UIUtil.getStatusBarHeight(this);
            } else {
                return getResources().getDimensionPixelOffset(R.dimen.toolbar_default_height) + getResources().getDimensionPixelOffset(R.dimen.small_tab_layout_default_height);
            }
        }else{
            if (this.translucent) {
                return getResources().getDimensionPixelOffset(R.dimen.toolbar_default_height) + UIUtil.getStatusBarHeight(this);
            } else {
                return getResources().getDimensionPixelOffset(R.dimen.toolbar_default_height);
            }
        }
    }

    public int getDefaultContentPaddingTop() {
        return getContentPaddingTop(true);
    }

    public void initTabLayoutContent(){

        // Calls BaseActivity's setContentView, not the overrides below, so the frame is not
        // wrapped recursively; each call rebuilds the whole frame and drops earlier content.
        super.setContentView(R.layout.layout_tab_layout_activity_base);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (NearAppBarLayout) findViewById(R.id.app_bar_layout);
        contentContainer = (ViewGroup) findViewById(R.id.real_content_container);
        tabLayout = (NearTabLayout) findViewById(R.id.tab_layout);

        setContentPaddingTop(getDefaultContentPaddingTop());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppBarHelper.setup(appBarLayout);
    }

    public void setContentPaddingTop(int containerPaddingTopOffset) {
        // Only the top padding changes; before initTabLayoutContent has run the container is null
        // and nothing happens.
        if(contentContainer!= null) {
            contentContainer.setPadding(contentContainer.getPaddingLeft(), containerPaddingTopOffset, contentContainer.getPaddingRight(), contentContainer.getPaddingBottom());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        initTabLayoutContent();
        contentContainer.addView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        initTabLayoutContent();
        // Inflating against the container keeps the layout root's layout_* attributes.
        View view = LayoutInflater.from(this).inflate(layoutResID, contentContainer, false);
        contentContainer.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        initTabLayoutContent();
        contentContainer.addView(view, params);
    }
}
