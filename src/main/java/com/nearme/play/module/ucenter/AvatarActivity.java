/*
 * Shows a user's avatar full screen, using the URL in the key_avatar_url extra. When the URL is
 * present, the image is loaded and a shared-element enter transition is set on the window. When
 * the URL is missing or empty, neither happens and the image view keeps its layout state. The back
 * control closes the screen, running the reverse transition on most platform levels.
 */
package com.nearme.play.module.ucenter;

import com.nearme.play.R;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

import transition.SharedElementTransition;

import app.image.ImageLoader;

import app.webcache.key.CacheEntryKey;

public class AvatarActivity extends BaseStatActivity implements View.OnClickListener {

    private final String TAG = "AvatarActivity";
    /**
     * Cleared in onSafeCreate when no URL is given. It gates both the image load and the
     * transition.
     */
    private boolean shouldAnimate = true;
    private String avatarUrl;
    private View backButton;
    private RoundedImageView avatarView;
    private SharedElementTransition transition;
    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return null;
    }

    @Override
    protected boolean isStatusBarWhiteFont() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_rl_id) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API level 27 the screen closes without the reverse shared-element transition;
                // on other levels from 21 up, the transition runs.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                    finish();
                } else {
                    finishAfterTransition();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.view_avatar_layout);
        avatarUrl = getIntent().getStringExtra("key_avatar_url");
        if (TextUtils.isEmpty(avatarUrl)) {
            shouldAnimate = false;
        }
        backButton = findViewById(R.id.back_rl_id);
        backButton.setOnClickListener(this);
        avatarView = findViewById(R.id.mine_icon_image);
        if (shouldAnimate) {
            ImageLoader.loadImageCrossFadeWithDrawable(avatarView, avatarUrl,
                    ContextCompat.getDrawable(this, 2131233451), null);
        }
        // The window transition calls exist only from API level 21, hence the extra level check.
        if (shouldAnimate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            transition = new SharedElementTransition();
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // The listener removes itself when the enter transition ends, so it acts only
                    // on that first run.
                    AvatarActivity.this.transition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                }

                @Override
                public void onTransitionPause(Transition transition) {
                }

                @Override
                public void onTransitionResume(Transition transition) {
                }
            });
            // Only views whose transition name equals this string take part in the shared-element
            // animation.
            transition.addTarget(getResources().getString(R.string.icon_transition_layout));
            getWindow().setSharedElementEnterTransition(transition);
        }
    }

}
