/*
 * Shows a player's profile in a dialog whose content view is inflated and bound once in the
 * constructor, then filled by updateUserHeadInfo. Callers can run updateUserHeadInfo again with
 * fresher data, such as a new friend relation. A button click goes to the add-friend listener
 * first and then to the relation listener with 1, so a relation listener that refreshes the view
 * can turn the button into its disabled waiting state. show() sizes and places the window after it
 * is shown, and its landscape offset depends on the button visibility set by the last
 * updateUserHeadInfo call.
 */
package com.nearme.play.commonui.component.dialog.userinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nearme.play.R;
import com.nearme.play.log.QGLog;

import app.image.ImageLoader;

import battleinfo.BattleUserInfo;

/**
 * The profile of a player tapped in a battle game: avatar, name, gender, signature, zodiac and
 * location, and the add-friend button while the player is a stranger.
 */
public class BattleUserHeadInfoDialog extends AlertDialog {

    private Button actionButton;
    private ImageView avatarView;
    private TextView nicknameView;
    private ImageView genderView;
    private TextView signatureView;
    private TextView profileView;
    private OnAddFriendListener onAddFriendListener;
    /**
     * Told when the relation to the shown player changes (the relation query answers later than
     * the dialog opens).
     */
    public OnFriendRelationChangeListener mOnFriendRelationChangeListener;

    /**
     * Tapped add-friend button.
     */
    public interface OnAddFriendListener {
        void onAddFriend();
    }

    public interface OnFriendRelationChangeListener {
        void onChange(int newRole);
    }

    /**
     * Binds no views, since no layout is inflated, so every view field stays null.
     */
    protected BattleUserHeadInfoDialog() {
        super(null);
    }

    public BattleUserHeadInfoDialog(Context context, BattleUserInfo userInfo) {
        super(context);
        // Inflated without a parent and then handed to setView, so the dialog hosts it; all view
        // fields must be bound before the updateUserHeadInfo call below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_userinfo_head_hall, null);
        avatarView = contentView.findViewById(R.id.avatar);
        nicknameView = contentView.findViewById(R.id.nickname);
        genderView = contentView.findViewById(R.id.gender_icon);
        signatureView = contentView.findViewById(R.id.desc);
        profileView = contentView.findViewById(R.id.subtitle);
        actionButton = contentView.findViewById(R.id.action_button);
        // After the request is sent the relation is 1 (request sent); the relation listener
        // shows it.
        actionButton.setOnClickListener(v -> {
            // Either listener may be unset; each is null-checked, so a click with neither set does
            // nothing.
            if (onAddFriendListener != null) {
                onAddFriendListener.onAddFriend();
            }
            if (mOnFriendRelationChangeListener != null) {
                mOnFriendRelationChangeListener.onChange(1);
            }
        });
        setView(contentView);
        updateUserHeadInfo(context, userInfo);
    }

    public void setOnAddFriendListener(OnAddFriendListener listener) {
        onAddFriendListener = listener;
    }

    public void setOnFriendRelationChangeListener(OnFriendRelationChangeListener listener) {
        mOnFriendRelationChangeListener = listener;
    }

    /**
     * Shows the player; the button follows the friend relation as on the user page: 0 stranger
     * (add), 1 request sent, 10 and 11 waiting for the other side; the player himself (-3), a
     * friend (2) and any other value show no button.
     */
    public void updateUserHeadInfo(Context context, BattleUserInfo userInfo) {
        ImageLoader.load(avatarView, userInfo.avatarUrl, R.drawable.others_default_avatar);
        nicknameView.setText(userInfo.nickName);
        // The constant goes first, so a null sex falls through to the else branch and hides the
        // icon instead of throwing.
        if ("F".equals(userInfo.sex)) {
            genderView.setImageResource(R.drawable.icon_people_play_female);
            genderView.setVisibility(View.VISIBLE);
        } else if ("M".equals(userInfo.sex)) {
            genderView.setImageResource(R.drawable.icon_people_play_male);
            genderView.setVisibility(View.VISIBLE);
        } else {
            genderView.setVisibility(View.GONE);
        }
        signatureView.setText(userInfo.signature);
        signatureView.setVisibility(TextUtils.isEmpty(userInfo.signature) ? View.GONE : View.VISIBLE);
        StringBuilder profile = new StringBuilder();
        // Joins the non-empty parts with two spaces: zodiac "A" and location "B" give "A  B", and
        // only location "B" gives "B". When both are empty the builder stays empty, which hides
        // the view below.
        for (String part : new String[]{userInfo.zodiac, userInfo.location}) {
            if (!TextUtils.isEmpty(part)) {
                if (profile.length() > 0) {
                    profile.append("  ");
                }
                profile.append(part);
            }
        }
        profileView.setText(profile);
        profileView.setVisibility(profile.length() == 0 ? View.GONE : View.VISIBLE);
        // Every case sets text, enabled state and visibility afresh, so a repeat call keeps
        // nothing from an earlier relation. Only case 0 leaves the button enabled, which is the
        // only way the click handler can run.
        switch (userInfo.getFriendRelation()) {
            case 0:
                actionButton.setText(R.string.user_center_action_add);
                actionButton.setEnabled(true);
                actionButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                actionButton.setText(R.string.is_wait_operation);
                actionButton.setEnabled(false);
                actionButton.setVisibility(View.VISIBLE);
                break;
            case 10:
                actionButton.setText(R.string.is_wait_agree);
                actionButton.setEnabled(false);
                actionButton.setVisibility(View.VISIBLE);
                break;
            case 11:
                actionButton.setText(R.string.is_wait_agree_not_friends);
                actionButton.setEnabled(false);
                actionButton.setVisibility(View.VISIBLE);
                break;
            default:
                actionButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void show() {
        // The window attributes are read and changed after super.show(), so the values set below
        // are applied to the window that is already shown.
        super.show();
        int rotation = getWindow().getWindowManager().getDefaultDisplay().getRotation();
        QGLog.d("BattleUserHeadInfoDialog", "show rotation" + rotation);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        float density = getContext().getResources().getDisplayMetrics().density;
        // Converts 320dp to pixels, rounded to the nearest pixel: at density 2.75 the sum is 880 +
        // 0.5, which the cast turns into 880.
        lp.width = (int) (320.0f * density + 0.5f);
        lp.gravity = Gravity.BOTTOM;
        // Rotation 90 or 270 lifts the dialog 50dp from the bottom when the button is hidden and
        // 25dp when it shows; at density 2 that is 100 or 50 pixels. Rotation 0 lifts it 264dp,
        // and rotation 180 centers it and leaves y as it was.
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            if (actionButton.getVisibility() == View.GONE) {
                lp.y = (int) (density * 50.0f);
            } else {
                lp.y = (int) (density * 25.0f);
            }
        } else if (rotation == Surface.ROTATION_0) {
            lp.y = (int) (density * 264.0f);
        } else {
            lp.gravity = Gravity.CENTER;
        }
        getWindow().setAttributes(lp);
    }
}
