/*
 * Shows a guide screen whose title, content, icon and action views animate with staggered delays.
 * Tapping the "about more" area opens a web page through an ACTION_VIEW intent. The go button and
 * the back key both run the same closing steps: notify the static listener if one is set, call
 * AccountSaver.save with true, and play a slide-out exit transition.
 */
package com.platform.usercenter.support.guide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.platform.usercenter.config.DebugConfig;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.listener.OnGuideFinishListener;
import com.platform.usercenter.support.storage.AccountSaver;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.utils.StatusBarUtils;

public class RenameFirstGuideActivity extends BaseCommonActivity implements View.OnClickListener {

    /**
     * Static, so every instance shares one listener and it outlives any single activity. Both
     * close paths check it for null before calling it.
     */
    private static OnGuideFinishListener finishListener;

    private Animation titleAnimation;
    private Animation contentAnimation;
    private Animation iconAnimation;
    private Animation nextAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        immersive = true;
        super.onCreate(savedInstanceState);
        StatusBarUtils.setImmersive(getWindow());
        setContentView(R.layout.activity_rename_first_guide);
        // Each text or icon view loads its own copy of the same out animation, so each copy can
        // have its own start offset: 0, 100 and 160 ms. The action views start at 1000 ms.
        titleAnimation = AnimationUtils.loadAnimation(this, R.anim.guide_rename_content_out);
        titleAnimation.setStartOffset(0);
        contentAnimation = AnimationUtils.loadAnimation(this, R.anim.guide_rename_content_out);
        contentAnimation.setStartOffset(100);
        iconAnimation = AnimationUtils.loadAnimation(this, R.anim.guide_rename_content_out);
        iconAnimation.setStartOffset(160);
        nextAnimation = AnimationUtils.loadAnimation(this, R.anim.guide_rename_next_out);
        nextAnimation.setStartOffset(1000);
        parseFromPushIntent();
    }

    /**
     * Reads no intent. It hides two icons in debug builds, wires the click handlers and starts the
     * animations.
     */
    private void parseFromPushIntent() {
        if (DebugConfig.DEBUG) {
            findViewById(R.id.guide_iv_icon_01).setVisibility(View.GONE);
            findViewById(R.id.guide_iv_icon_05).setVisibility(View.GONE);
        }
        findViewById(R.id.guide_layout_about_more).setOnClickListener(this);
        findViewById(R.id.guide_iv_go).setOnClickListener(this);

        findViewById(R.id.guide_title).startAnimation(titleAnimation);
        findViewById(R.id.guide_content).startAnimation(contentAnimation);
        findViewById(R.id.guide_layout_icon).startAnimation(iconAnimation);
        // One animation instance drives both action views, so they move in step.
        findViewById(R.id.guide_layout_about_more).startAnimation(nextAnimation);
        findViewById(R.id.guide_iv_go).startAnimation(nextAnimation);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_layout_about_more) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.vendor.example"));
            startActivity(intent);
        } else if (v.getId() == R.id.guide_iv_go) {
            // The listener is notified before the save call and before finish().
            if (finishListener != null) {
                finishListener.onGuideFinish();
            }
            AccountSaver.save(this, true);
            finish();
            // Called after finish(). It gives no enter animation (0) and push_left_out as the exit
            // animation.
            overridePendingTransition(0, R.anim.push_left_out);
        }

    }

    @Override
    public void onBackPressed() {
        // Unlike the go button, this path does not call finish() itself. It lets
        // super.onBackPressed close the screen and then runs the same listener and save steps.
        super.onBackPressed();
        if (finishListener != null) {
            finishListener.onGuideFinish();
        }
        AccountSaver.save(this, true);
        overridePendingTransition(0, R.anim.push_left_out);
    }


}
