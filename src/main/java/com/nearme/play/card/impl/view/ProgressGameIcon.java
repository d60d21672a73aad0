/*
 * Compound view that inflates a layout holding a rounded game icon and a circular sweep progress
 * view, and exposes both through getters. The constructor first reads the dip width and height
 * from the attributes. It then inflates, using those sizes to resize the icon, and applies an
 * optional corner radius from styled attributes. setGameIcon loads a static or animated icon into
 * the inner image over a faint placeholder.
 */
package com.nearme.play.card.impl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;

import app.util.DisplayUtils;

public class ProgressGameIcon extends FrameLayout {

    private ViewGroup mRoot;
    private QgRoundedImageView mIcon;
    private final Context mContext;
    /**
     * Icon size in dp taken from the layout attributes; -1 means it was not given, and the
     * inflated layout size is kept.
     */
    private float mWidth = -1;
    private float mHeight = -1;
    private CircleSweepProgressView mProgressView;

    public ProgressGameIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Reads layout_width and layout_height as raw strings, dropping the last three characters
        // as the unit; a "dip" value such as "48.0dip" gives 48. Other units or values such as
        // match_parent are skipped, and a null attrs would throw here.
        for(int i = 0;i < attrs.getAttributeCount();i++) {
            if(attrs.getAttributeName(i).equals("layout_width")) {
                String width = attrs.getAttributeValue(i);
                if (width == null || !width.endsWith("dip")) continue;
                width = width.substring(0,width.length() - 3);
                mWidth = Float.parseFloat(width);
            }else if(attrs.getAttributeName(i).equals("layout_height")) {
                String height = attrs.getAttributeValue(i);
                if (height == null || !height.endsWith("dip")) continue;
                height = height.substring(0,height.length() - 3);
                mHeight = Float.parseFloat(height);
            }
        }
        // Must run after the attribute loop, because initView reads mWidth and mHeight, and before
        // setRectRadius, which needs mIcon.
        initView();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressGameIcon);
        float rectRadius = typedArray.getDimension(R.styleable.ProgressGameIcon_game_icon_riv_corner_radius,0);
        // A radius of 0, which is also the result when the attribute is absent, leaves the icon's
        // existing corner radius alone.
        if(rectRadius!=0)
            setRectRadius(rectRadius);
        typedArray.recycle();
    }

    private void initView() {
        // Attaching to this view makes the returned root this FrameLayout itself, and both
        // children are found through it.
        mRoot = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.progress_game_icon_ly, this, true);
        mIcon = (QgRoundedImageView) mRoot.findViewById(R.id.game_icon);
        //如果是用布局构建，改变icon大小
        if(mWidth > 0 && mHeight > 0) {
            ViewGroup.LayoutParams lp = mIcon.getLayoutParams();
            lp.width = DisplayUtils.dpToPxByResources(getResources(), mWidth);
            lp.height = DisplayUtils.dpToPxByResources(getResources(), mHeight);
        }
        mProgressView = mRoot.findViewById(R.id.game_progress);
    }
    public QgRoundedImageView getIcon() {
        return mIcon;
    }

    public CircleSweepProgressView getProgressView() {
        return mProgressView;
    }




    public void setGameIcon(String url,String gifUrl) {
        // Translucent black placeholder, alpha 0x0D or about 5%, shown while the icon loads.
        ColorDrawable drawable = new ColorDrawable(0x0D000000);
        GameInfo.setGifIconPicUrl(mIcon,url,gifUrl,drawable);
    }

    public void setRectRadius(float rect) {
        mIcon.setCornerRadius(rect);
    }
 }
