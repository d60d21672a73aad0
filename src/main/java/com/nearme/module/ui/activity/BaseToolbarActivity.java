/*
 * Activity base that puts the caller's content under a toolbar: every setContentView override
 * inflates a frame through BaseActivity, binds the toolbar, app bar and container, makes the
 * toolbar the action bar with an up button, then adds the content to the container.
 */
package com.nearme.module.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import appbar.AppBarHelper;

import com.heytap.nearx.theme1.color.support.design.widget.NearAppBarLayout;
import com.heytap.nearx.theme1.color.support.v7.widget.Toolbar;
import com.nearme.module.R;

public class BaseToolbarActivity extends BaseActivity {

    protected ViewGroup contentContainer;
    protected Toolbar toolbar;
    protected NearAppBarLayout appBarLayout;


    public void initToolbarContent(){
        // Goes to BaseActivity's setContentView to avoid recursing into the overrides here; each
        // call replaces the whole frame, so earlier content is dropped.
        super.setContentView(R.layout.layout_toolbar_activity_base);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (NearAppBarLayout) findViewById(R.id.app_bar_layout);
        contentContainer = (ViewGroup) findViewById(R.id.real_content_container);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppBarHelper.setup(appBarLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        initToolbarContent();
        // contentContainer is assigned by initToolbarContent, so initialisation must come first.
        contentContainer.addView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        initToolbarContent();
        // Inflating against the container keeps the layout root's layout_* attributes.
        View view = LayoutInflater.from(this).inflate(layoutResID, contentContainer, false);
        contentContainer.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        initToolbarContent();
        contentContainer.addView(view, params);
    }
}
