/*
 * Shows one player's slot: a circular avatar inside a framed background, a gender badge, a name, a
 * "prepared" marker, and a loading ring that spins while the slot waits for a player. Callers
 * drive it through IPlayerHeadView. clearHead resets the slot to the empty state and either starts
 * or stops the spinner. setAvatar and setYellowAvatar both stop the spinner before filling the
 * avatar, and differ only in the frame drawn behind it, which setPrepare also switches to the "m"
 * frame when the player is ready. One rotation animator is built at construction and reused by
 * every start and stop.
 */
package com.nearme.play.view.component;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.image.ImageLoader;

import com.nearme.play.R;
import com.nearme.play.uiwidget.imageview.CircleImageView;

public class PlayerHeadView extends LinearLayout implements IPlayerHeadView {

    private CircleImageView mPlayerAvatar;
    private ImageView mPlayerGender;
    private TextView mPlayerName;
    private ImageView mPlayerHeadLoading;
    private ViewGroup mAvatarLayout;
    /**
     * Created once in initAnimation and reused; it turns only the loading ring, not the avatar.
     */
    private ObjectAnimator mRotationAnimator;
    private ImageView mPreparedIv;

    public PlayerHeadView(Context context) {
        this(context, null);
    }

    public PlayerHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true puts the layout's children directly inside this
        // LinearLayout, so the lookups below must come after it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_head, this, true);
        mAvatarLayout = findViewById(R.id.layout_player_avatar);
        mPlayerHeadLoading = findViewById(R.id.player_head_loading);
        mPreparedIv = findViewById(R.id.player_status_prepared_iv);
        mPlayerAvatar = findViewById(R.id.player_avatar);
        mPlayerGender = findViewById(R.id.player_gender);
        mPlayerName = findViewById(R.id.player_name);
        // Must run after the lookups because the animator targets mPlayerHeadLoading.
        initAnimation();
    }

    private void initAnimation() {
        // Turns the "rotation" property from 0 to 360 degrees with a linear interpolator and
        // infinite repeats, so each 2000 ms turn runs at a constant 180 degrees per second with no
        // slowdown at the seam.
        mRotationAnimator = ObjectAnimator.ofFloat(mPlayerHeadLoading, "rotation", 0f, 360f);
        mRotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRotationAnimator.setInterpolator(new LinearInterpolator());
        mRotationAnimator.setDuration(2000L);
    }

    @Override
    public void clearAnimation() {
        // The null check lets this run before initAnimation has assigned the animator; only the
        // rotation is cancelled and the ring stays visible, unlike stopMarquee.
        if (mRotationAnimator != null) {
            mRotationAnimator.cancel();
        }
    }

    @Override
    public void clearHead(boolean isShowChoose) {
        // true starts the spinner, which also puts the default avatar in place; false hides the
        // ring.
        if (isShowChoose) {
            startMarquee();
        } else {
            stopMarquee();
        }
        // GONE here removes the name's space, while setName uses INVISIBLE for an empty name and
        // keeps it.
        mPreparedIv.setVisibility(GONE);
        mPlayerName.setVisibility(GONE);
        mPlayerGender.setVisibility(GONE);
        mAvatarLayout.setBackgroundResource(R.drawable.bg_player_info_avatar_s_bg);
        mPlayerAvatar.setImageResource(R.drawable.intl_default_avatar);

    }

    /**
     * Shows the "choose player" prompt in the name slot; it is not part of the interface methods.
     */
    public void initText() {
        mPlayerName.setText(R.string.arena_choose_player);
        mPlayerName.setVisibility(VISIBLE);
    }

    @Override
    public void setAvatar(String avatar, int placeHolderRes) {
        stopMarquee();
        mAvatarLayout.setBackgroundResource(R.drawable.bg_player_info_avatar_s_bg);
        // A null or empty URL sets the placeholder directly; otherwise ImageLoader shows the
        // placeholder until the image arrives.
        if (TextUtils.isEmpty(avatar)) {
            mPlayerAvatar.setImageResource(placeHolderRes);
        } else {
            ImageLoader.loadImageWithPlaceholder(mPlayerAvatar, avatar, placeHolderRes);
        }
    }

    @Override
    public void setGender(String gender) {
        // Only the exact, case-sensitive strings "F" and "M" set a badge. Any other value, null
        // included, returns early and leaves the badge as it was, so after clearHead it stays
        // hidden.
        if ("F".equals(gender)) {
            mPlayerGender.setImageResource(R.drawable.bg_player_info_gender_f_bg);
        } else if ("M".equals(gender)) {
            mPlayerGender.setImageResource(R.drawable.bg_player_info_gender_m_bg);
        } else {
            return;
        }
        mPlayerGender.setVisibility(VISIBLE);
    }

    @Override
    public void setName(String name) {
        if (TextUtils.isEmpty(name)) {
            // INVISIBLE keeps the name's space so the views below don't shift; the old text
            // remains but is not drawn.
            mPlayerName.setVisibility(INVISIBLE);
        } else {
            mPlayerName.setText(name);
            mPlayerName.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setPrepare(boolean isPrepared) {
        // Becoming prepared switches to the "m" frame; becoming unprepared only hides the marker
        // and leaves the frame unchanged.
        if (isPrepared) {
            mPreparedIv.setVisibility(View.VISIBLE);
            mAvatarLayout.setBackgroundResource(R.drawable.bg_player_info_avatar_m_bg);
        } else {
            mPreparedIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setYellowAvatar(String avatar, int placeHolderRes) {
        stopMarquee();
        mAvatarLayout.setBackgroundResource(R.drawable.bg_player_info_avatar_m_bg);
        if (TextUtils.isEmpty(avatar)) {
            mPlayerAvatar.setImageResource(placeHolderRes);
        } else {
            ImageLoader.loadImageWithPlaceholder(mPlayerAvatar, avatar, placeHolderRes);
        }
    }

    @Override
    public void startMarquee() {
        mRotationAnimator.start();
        mPlayerHeadLoading.setVisibility(VISIBLE);
        mPlayerAvatar.setImageResource(R.drawable.intl_default_avatar);
    }

    public void stopMarquee() {
        // cancel leaves the ring at its current angle; since it is hidden right after, the next
        // start begins visibly from 0.
        mRotationAnimator.cancel();
        mPlayerHeadLoading.setVisibility(GONE);
    }
}
