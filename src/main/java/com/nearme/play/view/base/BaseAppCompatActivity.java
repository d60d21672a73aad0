/*
 * Base activity that keeps its own LifecycleRegistry and advances it from the activity callbacks,
 * so observers such as BaseLifecycleObserver see CREATED, STARTED, RESUMED and DESTROYED. It also
 * wires a shared title TextView and the toolbar home button to close the screen.
 */
package com.nearme.play.view.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import color.support.v7.app.AppCompatActivity;

import com.nearme.play.R;
import com.nearme.play.util.WebViewHelper;
import com.nearme.play.viewmodel.support.BaseLifecycleObserver;

/**
 * 界面统一的Activity父类
 */

public abstract class BaseAppCompatActivity extends AppCompatActivity implements LifecycleOwner {

    private TextView mTitleView;
    private LifecycleRegistry mLifecycleRegistry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLifecycle returns this registry, so it is null until this line runs. The observer is
        // added while the registry is still INITIALIZED, so it receives the CREATED transition
        // marked next.
        mLifecycleRegistry = new LifecycleRegistry(this);
        getLifecycle().addObserver(new BaseLifecycleObserver());
        mLifecycleRegistry.markState(Lifecycle.State.CREATED);
        // Runs right after super.onCreate, so the title view is not found and stays null if no
        // layout is set yet; setTitle retries the lookup.
        initTitleView();
    }


    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleRegistry.markState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only these four states are marked, so after a pause or stop the registry stays at
        // RESUMED until DESTROYED.
        mLifecycleRegistry.markState(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLifecycleRegistry.markState(Lifecycle.State.DESTROYED);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home (up) button closes the screen; the item is still passed to super, and
            // super's result is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    private void initTitleView() {
        mTitleView = (TextView) findViewById(R.id.common_white_title_title_tv);
        if (mTitleView != null) {
            mTitleView.setOnClickListener(view -> finish());
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (mTitleView == null) {
            initTitleView();
        }
        if (mTitleView != null) {
            mTitleView.setText(titleId);
        }
        super.setTitle(titleId);
    }

    protected void setupWindow() {
        WebViewHelper.setupWindow(this);
    }
}
