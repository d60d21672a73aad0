/*
 * A row view that inflates its own layout into this RelativeLayout and offers setters for the
 * avatar, name, gender icon and two optional text lines. Each of the three constructors calls
 * initView, which caches the child views that every setter then uses. The two lines and the gender
 * icon are set to GONE when their input is empty or not recognised, so a reused row does not keep
 * showing them. The avatar can come from a drawable resource or from a URL through ImageLoader,
 * and only the avatar reacts to the click listener.
 */
package com.oplus.play.feature.im.internel.friends.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.widget.roundedimageview.RoundedImageView;

import com.nearme.play.R;
import app.image.ImageLoader;

/**
 * @description：UserInfoItemView 可添加至适配器中使用
 */
public class UserInfoItemView extends RelativeLayout {

    // 头像
    private RoundedImageView avatar;
    // 第一行具体信息
    private TextView firstLine;
    // 第二行具体信息
    private TextView secondLine;
    // 性别标识
    private ImageView genderIcon;
    //名称
    private TextView nameText;

    public UserInfoItemView(Context context) {
        super(context);
        initView();
    }

    public UserInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // findViewById calls below find them. If the layout lacks one of these ids, that field
        // stays null.
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_info_item, this);
        avatar = findViewById(R.id.user_avatar);
        firstLine = findViewById(R.id.first_line);
        secondLine = findViewById(R.id.second_line);
        genderIcon = findViewById(R.id.gender_icon);
        nameText = findViewById(R.id.user_name);
    }

    //设置第一行、第二行的内容
    public void setInfoLines(String first, String second) {
        // A null or empty value hides the line instead of clearing its text, so the row's height
        // shrinks rather than leaving a blank line.
        if (!TextUtils.isEmpty(first)) {
            firstLine.setVisibility(VISIBLE);
            firstLine.setText(first);
        } else {
            firstLine.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(second)) {
            secondLine.setVisibility(VISIBLE);
            secondLine.setText(second);
        } else {
            secondLine.setVisibility(GONE);
        }
    }

    //设置资源图头像
    public void setAvatarResource(int resId) {
        avatar.setImageResource(resId);
    }

    //加载网络图头像
    public void loadAvatar(String url) {
        // A null URL keeps whatever avatar is already shown, while an empty string still goes to
        // the loader, which uses the placeholder while it loads.
        if (url == null) {
            return;
        }
        ImageLoader.loadImageWithPlaceholder(avatar, url, R.drawable.avatar_placeholder);
    }

    //设置性别图标
    public void setGender(String genderIcon) {
        // The literal is the receiver, so a null code is allowed and falls to the last branch. The
        // match ignores case, so "f" and "F" both pick the female icon, and any other value hides
        // the icon.
        if ("F".equalsIgnoreCase(genderIcon)) {
            this.genderIcon.setVisibility(VISIBLE);
            this.genderIcon.setImageResource(R.drawable.gender_female);
        } else if ("M".equalsIgnoreCase(genderIcon)) {
            this.genderIcon.setVisibility(VISIBLE);
            this.genderIcon.setImageResource(R.drawable.gender_male);
        } else {
            this.genderIcon.setVisibility(GONE);
        }
    }

    //设置名称
    public void setName(String name) {
        nameText.setText(name);
    }

    public void setOnUserHeadClickListener(OnClickListener listener) {
        // The listener goes only on the avatar image, so taps elsewhere on the row are not sent to
        // it.
        avatar.setOnClickListener(listener);
    }
}
