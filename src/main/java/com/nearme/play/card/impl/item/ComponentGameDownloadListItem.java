/*
 * Builds one game entry view, with icon, title, subtitle, corner labels and an install button, in
 * either a horizontal or a vertical layout. The private constructor only inflates the layout and
 * looks up its views. The nested Builder stores every setting, and its getComponentGameListItem
 * creates the item and then pushes those settings through the private setters. Public setters let
 * callers change text, icons, labels, margins, padding and click listeners afterwards, and
 * getContent returns the root to add to a parent. The show type is fixed at construction and
 * decides which layout is inflated, which defaults apply, and which later calls have any effect.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.util.DisplayUtils;

public class ComponentGameDownloadListItem {

    private static final String TAG = "ComponentGameListItem";

    /**
     * Icon edge lengths in dp, chosen by setIconType.
     */
    private static final int DEFAULT_ICON_SIZE_MEDIUM = 52;
    private static final int DEFAULT_ICON_SIZE_LARGE = 60;
    private static final int DEFAULT_ICON_SIZE_SUPER = 80;
    /**
     * Content widths in dp, chosen by setLayoutType.
     */
    private static final int DEFAULT_LAYOUT_SIZE_MEDIUM = 64;
    private static final int DEFAULT_LAYOUT_SIZE_LARGE = 72;
    private static final int DEFAULT_LAYOUT_SIZE_SUPER = 80;

    public static final String LABEL_CONTENT_IS_PK = "PK";

    /**
     * Any show type other than SHOW_TYPE_HORIZONTAL inflates the vertical layout. Only
     * SHOW_TYPE_VERTICAL also gets the vertical defaults and the Builder's type and visibility
     * settings.
     */
    public static final int SHOW_TYPE_HORIZONTAL = 1;
    public static final int SHOW_TYPE_VERTICAL = 2;

    public static final int LAYOUT_TYPE_MEDIUM = 0;
    public static final int LAYOUT_TYPE_LARGE = 1;
    public static final int LAYOUT_TYPE_SUPER = 2;

    public static final int TITLE_TYPE_BLACK_MEDIUM = 0;
    public static final int TITLE_TYPE_BLACK_LARGE = 1;
    public static final int TITLE_TYPE_WHITE_MEDIUM = 2;

    public static final int ICON_TYPE_MEDIUM = 0;
    public static final int ICON_TYPE_LARGE = 1;
    public static final int ICON_TYPE_SUPER = 2;

    /**
     * Fixed at construction and checked by initViews, setTitleText, setGameSubTitleTag,
     * setSubTextDrawableLeft and both margin setters.
     */
    private final int mShowType;
    private final Context mContext;

    private ViewGroup mContent;

    private QgRoundedImageView mIcon;
    private QgTextView mTitle;
    private QgTextView mSubTitle;
    private COUIInstallLoadProgress mBtn;
    private ComponentCardLabelView mLabel;
    /**
     * Second label, found only in the horizontal layout and null otherwise, which is why every
     * method that uses it checks for null first.
     */
    private ComponentCardLabelView mLabel0;
    private FrameLayout mIconContainer;

    private void initViews() {
        int layoutId;
        if (mShowType != SHOW_TYPE_HORIZONTAL) {
            layoutId = R.layout.card_component_game_download_list_item_vertical;
        } else {
            layoutId = R.layout.card_component_game_download_list_item_horizontal;
        }
        // Inflating with a null parent gives mContent no layout params of its own. setLayoutType
        // supplies them in vertical mode, and a parent generates defaults when the view is added.
        mContent = (ViewGroup) LayoutInflater.from(mContext).inflate(layoutId, null);
        mIcon = (QgRoundedImageView) mContent.findViewById(R.id.card_game_list_item_icon);
        mTitle = (QgTextView) mContent.findViewById(R.id.card_game_list_item_title);
        mSubTitle = (QgTextView) mContent.findViewById(R.id.card_game_list_item_sub_title);
        mBtn = (COUIInstallLoadProgress) mContent.findViewById(R.id.card_game_list_item_btn);
        mLabel = (ComponentCardLabelView) mContent.findViewById(R.id.card_game_list_item_label);
        mIconContainer = mContent.findViewById(R.id.card_game_list_item_icon_container);
        // Vertical defaults are a medium layout, a medium icon, a black medium title, a 60 dp
        // subtitle width cap and subtitle size 10; the Builder may override these afterwards.
        if (mShowType == SHOW_TYPE_VERTICAL) {
            setBtnType(1);
            setLayoutType(LAYOUT_TYPE_MEDIUM);
            setIconType(ICON_TYPE_MEDIUM);
            setTitleType(TITLE_TYPE_BLACK_MEDIUM);
            setSubTitleMaxWidth(60);
            setSubTitleSize(10);
            ViewHelper.applyIconStyle(mIcon, mIconContainer, true);
        }
        // Tested on the layout rather than the show type, so mLabel0 is set exactly when the
        // horizontal layout was inflated.
        if (layoutId == R.layout.card_component_game_download_list_item_horizontal) {
            mLabel0 = (ComponentCardLabelView) mContent.findViewById(R.id.card_game_list_item_label0);
        }
        // 14 is converted to pixels before it is passed to the button.
        mBtn.setTextSize(DisplayUtils.dpToPxByResources(mContext.getResources(), 14));
        mBtn.invalidate();
    }

    /**
     * Gives mContent a fixed width and a wrapping height as LinearLayout params, so the view is
     * meant for a LinearLayout parent. Fresh params replace any earlier ones, including their
     * margins, and a value outside the three types changes nothing.
     */
    private void setLayoutType(int type) {
        switch (type) {
            case LAYOUT_TYPE_MEDIUM:
                LinearLayout.LayoutParams paramLm = new LinearLayout.LayoutParams(
                        DisplayUtils.dpToPxByResources(mContext.getResources(),
                                DEFAULT_LAYOUT_SIZE_MEDIUM), ViewGroup.LayoutParams.WRAP_CONTENT);
                mContent.setLayoutParams(paramLm);
                break;
            case LAYOUT_TYPE_LARGE:
                LinearLayout.LayoutParams paramLL = new LinearLayout.LayoutParams(
                        DisplayUtils.dpToPxByResources(mContext.getResources(),
                                DEFAULT_LAYOUT_SIZE_LARGE), ViewGroup.LayoutParams.WRAP_CONTENT);
                mContent.setLayoutParams(paramLL);
                break;
            case LAYOUT_TYPE_SUPER:
                LinearLayout.LayoutParams paramLS = new LinearLayout.LayoutParams(
                        DisplayUtils.dpToPxByResources(mContext.getResources(),
                                DEFAULT_LAYOUT_SIZE_SUPER), ViewGroup.LayoutParams.WRAP_CONTENT);
                mContent.setLayoutParams(paramLS);
                break;
            default:
                break;
        }
    }

    /**
     * Reuses the icon's existing params as FrameLayout params, so the icon must sit in a
     * FrameLayout, such as the icon container. Only the super size also rounds the corners, to 18
     * dp, and unknown types change nothing.
     */
    private void setIconType(int type) {
        int iconSize;
        FrameLayout.LayoutParams param;
        switch (type) {
            case ICON_TYPE_MEDIUM:
                iconSize = DisplayUtils
                        .dpToPxByResources(mContext.getResources(), DEFAULT_ICON_SIZE_MEDIUM);
                param = (FrameLayout.LayoutParams) mIcon.getLayoutParams();
                param.width = iconSize;
                param.height = iconSize;
                param.gravity = Gravity.CENTER_HORIZONTAL;

                mIcon.setLayoutParams(param);
                break;
            case ICON_TYPE_LARGE:
                iconSize = DisplayUtils
                        .dpToPxByResources(mContext.getResources(), DEFAULT_ICON_SIZE_LARGE);
                param = (FrameLayout.LayoutParams) mIcon.getLayoutParams();
                param.width = iconSize;
                param.height = iconSize;
                param.gravity = Gravity.CENTER_HORIZONTAL;
                mIcon.setLayoutParams(param);
                break;
            case ICON_TYPE_SUPER:
                iconSize = DisplayUtils
                        .dpToPxByResources(mContext.getResources(), DEFAULT_ICON_SIZE_SUPER);
                param = (FrameLayout.LayoutParams) mIcon.getLayoutParams();
                param.width = iconSize;
                param.height = iconSize;
                param.gravity = Gravity.CENTER_HORIZONTAL;
                mIcon.setCornerRadius(DisplayUtils
                        .dpToPxByResources(mContext.getResources(), 18));
                mIcon.setLayoutParams(param);
                break;
            default:
                break;
        }
    }

    /**
     * Sizes are in dip units. Only the large black title also caps its width, at 84 dp, and
     * unknown types change nothing.
     */
    private void setTitleType(int type) {
        switch (type) {
            case TITLE_TYPE_BLACK_MEDIUM:
                mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                mTitle.setTextColor(mContext.getResources().getColor(R.color.black_85));
                break;
            case TITLE_TYPE_BLACK_LARGE:
                mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                mTitle.setMaxWidth(
                        DisplayUtils.dpToPxByResources(mContext.getResources(), 84));
                mTitle.setTextColor(mContext.getResources().getColor(R.color.black_85));
                break;
            case TITLE_TYPE_WHITE_MEDIUM:
                mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                mTitle.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * The size is applied in dip units, whatever the parameter name says.
     */
    private void setSubTitleSize(int sp) {
        mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
    }

    private void setSubTitleMaxWidth(int width) {
        mSubTitle.setMaxWidth(DisplayUtils.dpToPxByResources(mContext.getResources(), width));
    }

    public ViewGroup getContent() {
        return mContent;
    }

    /**
     * Both paths return mBtn's current value.
     */
    public COUIInstallLoadProgress getmBtn() {
        if (mBtn != null) {
            return mBtn;
        }
        return null;
    }

    public void setButtonPlayGame(View.OnClickListener listener) {
        mBtn.setOnClickListener(listener);
    }

    public void setContainerPlayGame(View.OnClickListener listener) {
        mContent.setOnClickListener(listener);
    }

    public void setIconPlayGame(View.OnClickListener listener) {
        mIcon.setOnClickListener(listener);
    }

    /**
     * Shows the title even if it was hidden before.
     */
    public void setTitleText(String title) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        if (mShowType == SHOW_TYPE_HORIZONTAL) {
            // Posted so the width is read after the title has been laid out with its new text, not
            // the width from before this text was measured.
            mTitle.post(new Runnable() {
                @Override
                public void run() {
                    int width = mTitle.getWidth();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLabel
                            .getLayoutParams();
                    // Casts the label's params to LinearLayout params. The left margin is 1 dp
                    // when the measured title width exactly equals the converted 118 value, and 6
                    // dp for any other width.
                    if (width == DisplayUtils.dpToPxByResources(mContext.getResources(), 118)) {
                        layoutParams.leftMargin = DisplayUtils
                                .dpToPxByResources(mContext.getResources(), 1);
                    } else {
                        layoutParams.leftMargin = DisplayUtils
                                .dpToPxByResources(mContext.getResources(), 6);
                    }
                    mLabel.setLayoutParams(layoutParams);
                }
            });
        }

    }

    public void setSubTitleText(String subTitleText) {
        mSubTitle.setVisibility(View.VISIBLE);
        mSubTitle.setText(subTitleText);
    }

    private void setSubTitleVisibility(int visibility) {
        mSubTitle.setVisibility(visibility);
    }

    /**
     * Subtitle text size follows the show type: 10 in vertical mode and 12 otherwise, matching the
     * vertical default set in initViews.
     */
    public void setGameSubTitleTag(GameInfo gameInfo) {
        GameDownloadUtils.setGameSubTitleTag(gameInfo.getPicDisplayInfo(), mSubTitle, mShowType == SHOW_TYPE_VERTICAL ? 10 : 12);
    }

    /**
     * gifUrl may be null. The same nearly transparent black drawable used elsewhere is handed over
     * with the URLs.
     */
    public void setIconUrl(String gifUrl, String iconUrl) {
        ColorDrawable colorDrawable = new ColorDrawable(0x0D000000);
        GameInfo.setGifIconPicUrl(mIcon, gifUrl, iconUrl, colorDrawable);
    }

    public void setLabelBg(String color) {
        mLabel.setBgColor(color);
    }

    public void setLabelVisibility(int visibility) {
        mLabel.setVisibility(visibility);
    }

    public void setLabel0Visibility(int visibility) {
        if(mLabel0 != null) {
            mLabel0.setVisibility(visibility);
        }
    }

    public void setLabel0Bg(String color) {
        if(mLabel0 != null) {
            mLabel0.setBgColor(color);
        }
    }

    /**
     * Acts only in the horizontal layout, where it also caps the title width at 80 dp.
     */
    public void setCorner0Text(String corner0Text) {
        if(mLabel0 != null) {
            mLabel0.setVisibility(View.VISIBLE);
            mLabel0.setText(corner0Text);
            mTitle.setMaxWidth(DisplayUtils.dpToPxByResources(mContext.getResources(), 80));
        }
    }

    /**
     * Makes the label visible even if setLabelVisibility hid it earlier.
     */
    public void setCornerText(String cornerText) {
        mLabel.setVisibility(View.VISIBLE);
        mLabel.setText(cornerText);
    }

    public void setLabelVisible(boolean visible) {
        if (visible) {
            mLabel.setVisibility(View.VISIBLE);
        } else {
            mLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Passing false removes every compound drawable and its padding, not only the left one.
     */
    public void setSubTextDrawableLeft(boolean isShow) {
        if (isShow) {
            GameDownloadUtils.setSubTextDownload(mSubTitle, mShowType == SHOW_TYPE_VERTICAL ? 10 : 12);
        } else {
            mSubTitle.setCompoundDrawables(null, null, null, null);
            mSubTitle.setCompoundDrawablePadding(0);
        }
    }

    /**
     * Acts only in vertical mode and replaces all four margins, leaving left, top and bottom at 0;
     * mContent's params must be LinearLayout params.
     */
    public void setMarginRight(float rightMargin) {
        if (mShowType == SHOW_TYPE_VERTICAL) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContent.getLayoutParams();
            layoutParams.setMargins(0, 0, DisplayUtils.dpToPxByResources(mContext.getResources(), rightMargin), 0);
            mContent.setLayoutParams(layoutParams);
        }
    }

    /**
     * Acts only in horizontal mode and zeroes the other three margins. mContent must already hold
     * LinearLayout params, for example after being added to a LinearLayout.
     */
    public void setMarginBottom(int marginBottom) {
        if (mShowType == SHOW_TYPE_HORIZONTAL) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContent.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DisplayUtils.dpToPxByResources(mContext.getResources(), marginBottom));
            mContent.setLayoutParams(layoutParams);
        }
    }

    /**
     * Adds the converted amounts to the current padding instead of replacing it, so calling twice
     * with 8 dp start padding adds 16 dp in all. Does nothing when mContent is null.
     */
    @SuppressLint("NewApi")
    public void addPadding(float paddingStart, float paddingTop, float paddingEnd,
            float paddingBottom) {
        if (mContent != null) {
            mContent.setPadding(DisplayUtils.dpToPxByResources(mContext.getResources(), paddingStart) + mContent.getPaddingStart(),
                    DisplayUtils.dpToPxByResources(mContext.getResources(), paddingTop) + mContent.getPaddingTop(),
                    DisplayUtils.dpToPxByResources(mContext.getResources(), paddingEnd) + mContent.getPaddingEnd(),
                    DisplayUtils.dpToPxByResources(mContext.getResources(), paddingBottom) + mContent.getPaddingBottom());
        }
    }

    /**
     * The int is widened to float for View.setAlpha, so only whole values reach it: 1 keeps the
     * texts opaque and 0 hides them. The icon and button keep their own alpha.
     */
    private void setTitleAlpha(int alpha) {
        mTitle.setAlpha(alpha);
        mLabel.setAlpha(alpha);
        mSubTitle.setAlpha(alpha);
        if(mLabel0 != null) {
            mLabel0.setAlpha(alpha);
        }
    }

    private void setBtnType(int type) {

    }

    /**
     * Private, so items are built through Builder; the views exist as soon as the constructor
     * returns.
     */
    private ComponentGameDownloadListItem(Context context, int showType) {
        mContext = context;
        mShowType = showType;
        initViews();
    }

    /**
     * Holds settings until getComponentGameListItem, which creates a new item on every call, so
     * one Builder can produce several items.
     */
    public static class Builder {

        private final Context mContext;
        private final int mShowType;
        private String mGifUrl;
        private String mIconUrl;
        private String mTitleText;
        private String mSubTitleText;
        private String mLabelBgColor;
        private String mLabel0BgColor;
        private String mCornerText;
        private String mCorner0Text;
        private float marginRight;
        /**
         * Unset int fields default to 0, which selects the medium layout, the medium icon, the
         * black medium title and View.VISIBLE for the subtitle and labels. Alpha instead defaults
         * to 1.
         */
        private int mTitleAlpha = 1;
        private int mLayoutType;
        private int mIconType;
        private int mBtnType;
        private int mTitleType;
        private int mSubTitleSize;
        private int mSubTitleMaxWidth;
        private int mSubTitleVisibility;
        private int mLabelVisibility;
        private int mLabel0Visibility;

        public Builder(Context context, int showType) {
            mContext = context;
            mShowType = showType;
        }

        public Builder setBtnType(int type) {
            mBtnType = type;
            return this;
        }

        public Builder setIconType(int type) {
            mIconType = type;
            return this;
        }

        public Builder setTitleType(int type) {
            mTitleType = type;
            return this;
        }

        public Builder setLayoutType(int type) {
            mLayoutType = type;
            return this;
        }

        public Builder setCorner0Text(String corner0Text) {
            mCorner0Text = corner0Text;
            return this;
        }

        public Builder setLabel0BgColor(String color) {
            mLabel0BgColor = color;
            return this;
        }

        public Builder setGifUrl(String gifUrl) {
            mGifUrl = gifUrl;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            mIconUrl = iconUrl;
            return this;
        }

        public Builder setTitleText(String titleText) {
            mTitleText = titleText;
            return this;
        }

        public Builder setSubTitleText(String subTitleText) {
            mSubTitleText = subTitleText;
            return this;
        }

        public Builder setLabelBgColor(String color) {
            mLabelBgColor = color;
            return this;
        }

        public Builder setCornerText(String cornerText) {
            mCornerText = cornerText;
            return this;
        }

        /**
         * Stored as the right margin of the whole content, which takes effect only in vertical
         * mode.
         */
        public Builder setTitleRight(int rightMargin) {
            marginRight = rightMargin;
            return this;
        }

        public Builder setTitleAlpha(int alpha) {
            mTitleAlpha = alpha;
            return this;
        }

        /**
         * Values of 0 or below keep the vertical default size of 10.
         */
        public Builder setSubTitleSize(int sp) {
            mSubTitleSize = sp;
            return this;
        }

        public Builder setSubTitleMaxWidth(int maxWidth) {
            mSubTitleMaxWidth = maxWidth;
            return this;
        }

        public Builder setSubTitleVisibility(int visibility) {
            mSubTitleVisibility = visibility;
            return this;
        }

        public Builder setLabelVisibility(int visibility) {
            mLabelVisibility = visibility;
            return this;
        }

        public Builder setLabel0Visibility(int visibility) {
            mLabel0Visibility = visibility;
            return this;
        }

        /**
         * Text, icon and colour settings are applied only when non-empty. Margin and alpha are
         * always applied; an unset alpha is 1, so the title, labels and subtitle stay fully
         * opaque.
         */
        public ComponentGameDownloadListItem getComponentGameListItem() {
            ComponentGameDownloadListItem listItem = new ComponentGameDownloadListItem(mContext,
                    mShowType);
            if (!TextUtils.isEmpty(mCorner0Text)) {
                listItem.setCorner0Text(mCorner0Text);
            }
            if (!TextUtils.isEmpty(mCornerText)) {
                listItem.setCornerText(mCornerText);
            }
            if (!TextUtils.isEmpty(mTitleText)) {
                listItem.setTitleText(mTitleText);
            }
            if (!TextUtils.isEmpty(mIconUrl)) {
                listItem.setIconUrl(mGifUrl, mIconUrl);
            }
            if (!TextUtils.isEmpty(mSubTitleText)) {
                listItem.setSubTitleText(mSubTitleText);
            }
            if (!TextUtils.isEmpty(mLabelBgColor)) {
                listItem.setLabelBg(mLabelBgColor);
            }
            if (!TextUtils.isEmpty(mLabel0BgColor)) {
                listItem.setLabel0Bg(mLabel0BgColor);
            }
            // In horizontal mode this call does nothing, because setMarginRight checks the show
            // type.
            listItem.setMarginRight(marginRight);
            listItem.setTitleAlpha(mTitleAlpha);
            // Type and visibility settings apply only to vertical items; horizontal items keep
            // what the inflated layout defines.
            if (mShowType == SHOW_TYPE_VERTICAL) {
                listItem.setBtnType(mBtnType);
                listItem.setIconType(mIconType);
                listItem.setTitleType(mTitleType);
                listItem.setLayoutType(mLayoutType);
                if (mSubTitleSize > 0) {
                    listItem.setSubTitleSize(mSubTitleSize);
                }
                if (mSubTitleMaxWidth > 0) {
                    listItem.setSubTitleMaxWidth(mSubTitleMaxWidth);
                }
                // These run after the text setters, so a visibility set here overrides the VISIBLE
                // that setSubTitleText and setCornerText apply. With visibilities left unset, the
                // subtitle and label end up VISIBLE even without text, and setLabel0Visibility
                // does nothing because vertical items have no mLabel0.
                listItem.setSubTitleVisibility(mSubTitleVisibility);
                listItem.setLabelVisibility(mLabelVisibility);
                listItem.setLabel0Visibility(mLabel0Visibility);
            }
            return listItem;
        }

    }
}
