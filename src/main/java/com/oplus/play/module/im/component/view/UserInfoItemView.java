/*
 * A compound layout that shows a user's avatar, name, gender icon and up to two description lines.
 * Each constructor inflates the layout into this view and caches the child views. The setters then
 * update those children, and the description and gender views are hidden when there is nothing to
 * show.
 */
package com.oplus.play.module.im.component.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.module.im.R;

import app.image.ImageLoader;

public class UserInfoItemView extends RelativeLayout {

    private RoundedImageView headIcon;
    private TextView nameView;
    private TextView descView1;
    private TextView descView2;
    private ImageView genderIcon;

    public UserInfoItemView(Context context) {
        super(context);
        initViews();
    }

    public UserInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UserInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as the root attaches the children directly to it, and the
        // findViewById lookups below work only after that.
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_info_item, this);
        headIcon = findViewById(R.id.head_icon);
        descView1 = findViewById(R.id.tv_desc_1);
        descView2 = findViewById(R.id.tv_desc_2);
        genderIcon = findViewById(R.id.iv_gender);
        nameView = findViewById(R.id.tv_name);
    }

    /**
     * 设置用户基本信息描述
     */
    public void setDescriptions(String desc1, String desc2) {

        // Each line is decided on its own, and GONE removes an empty line from the layout. For
        // example, ("", "Lv 3") hides the first line and shows only the second.
        if (!TextUtils.isEmpty(desc1)) {
            descView1.setVisibility(View.VISIBLE);
            descView1.setText(desc1);

        } else {
            descView1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(desc2)) {
            descView2.setVisibility(View.VISIBLE);
            descView2.setText(desc2);
        } else {
            descView2.setVisibility(View.GONE);
        }

    }

    public void setHeadImageResource(int resId) {
        headIcon.setImageResource(resId);
    }

    public void loadHeadImage(String url) {
        // A null url leaves the current avatar as it is, whether that is a resource set earlier or
        // the previous image. An empty string is still passed to the loader.
        if (url == null) {
            return;
        }
        ImageLoader.loadImageWithPlaceholder(headIcon, url, R.drawable.user_default);
    }

    /**
     * 设置性别
     */
    public void setGender(String sex) {
        // Calling equalsIgnoreCase on the literal makes a null sex safe. "f" and "F" both select
        // the female icon, and null or any other value hides the icon.
        if ("F".equalsIgnoreCase(sex)) {
            genderIcon.setVisibility(View.VISIBLE);
            genderIcon.setImageResource(R.drawable.friends_gender_female);
        } else if ("M".equalsIgnoreCase(sex)) {
            genderIcon.setVisibility(View.VISIBLE);
            genderIcon.setImageResource(R.drawable.friends_gender_male);
        } else {
            //性别
            genderIcon.setVisibility(View.GONE);
        }
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setOnUserHeadClickListener(OnClickListener listener) {
        headIcon.setOnClickListener(listener);
    }
}
