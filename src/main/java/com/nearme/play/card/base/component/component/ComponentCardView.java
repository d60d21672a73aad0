/*
 * Inflates and configures one game list item, using a horizontal layout when mode is 1 and a
 * vertical one otherwise. Mode 2 also gets a compact preset of button type, sizes and title style
 * when the view is constructed. The nested Builder gathers texts, URLs, style numbers and
 * visibility values. build() creates the view and pushes those values through the private setters,
 * applying the style and visibility values only in mode 2. Callers take the finished tree from
 * getRootView and can still change texts, labels, padding and click listeners through the public
 * setters.
 */
package com.nearme.play.card.base.component.component;

import app.image.GifLoadListener;
import app.image.ImageLoader;
import app.render.ViewHelper;
import app.util.DisplayUtils;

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

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgTextView;

public class ComponentCardView {
    /**
     * Mode 1 gives the horizontal layout, the second label and the post-layout label margin in
     * setTitle. Mode 2 gives the vertical layout, the compact preset, the root margin and the
     * Builder's style settings. Any other value gives the vertical layout with none of these.
     */
    private final int mode;
    private final Context context;
    private ViewGroup rootView;
    private QgRoundedImageView icon;
    private QgTextView title;
    private QgTextView subTitle;
    private ComponentCardButtonView button;
    private ComponentCardLabelView label;
    /**
     * Looked up only for the horizontal layout and left null otherwise, which is why each method
     * that touches it checks for null first.
     */
    private ComponentCardLabelView secondLabel;
    private FrameLayout iconContainer;

    /**
     * Private, so instances come only from Builder.build(). initViews runs here, so every view
     * field is set before any setter can be called.
     */
    private ComponentCardView(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        initViews();
    }

    /**
     * Replaces the root's layout params with new LinearLayout params of fixed width and
     * wrap-content height: style 0 gives 64dp, style 1 gives 72dp and style 2 gives 80dp. Any
     * other style leaves the current params untouched.
     */
    private void setRootWidthByStyle(int rootWidthStyle) {
        switch (rootWidthStyle){
            case 0:
                rootView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPxByResources(context.getResources(),64), ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case 1:
                rootView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPxByResources(context.getResources(),72), ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case 2:
                rootView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPxByResources(context.getResources(),80), ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
        }
    }

    /**
     * Takes the width in dp and converts it to pixels before capping the subtitle, so a value of
     * 60 means 60dp at every screen density.
     */
    private void setSubTitleMaxWidth(int maxWidth) {
        subTitle.setMaxWidth(DisplayUtils.dpToPxByResources(context.getResources(),maxWidth));
    }

    /**
     * Uses dip units, so the size follows screen density but not the user's font scale, unlike sp.
     */
    private void setSubTitleTextSize(int subTitleSize) {
        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,subTitleSize);
    }

    /**
     * Expects a View visibility constant. View.VISIBLE is 0, so a Builder value left at its
     * default shows the subtitle.
     */
    private void setSubTitleVisibility(int visibility) {
        subTitle.setVisibility(visibility);
    }

    /**
     * The int is passed straight to View.setAlpha, whose float scale runs from 0 to 1, so 1 is
     * fully opaque and 0 hides the text. A Builder left at its default of 1 therefore keeps every
     * text view opaque.
     */
    private void setAllTextAlpha(int alpha) {
        title.setAlpha(alpha);
        label.setAlpha(alpha);
        subTitle.setAlpha(alpha);
        if (secondLabel != null) {
            secondLabel.setAlpha(alpha);
        }
    }

    /**
     * Styles 0 and 2 set a 12dp title, coloured black_85 and white respectively. Style 1 sets a
     * 14dp black_85 title with an 84dp maximum width. Other values change nothing, so the layout's
     * own title styling stays.
     */
    private void setTitleStyle(int titleStyle) {
        switch (titleStyle){
            case 0:
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                title.setTextColor(context.getResources().getColor(R.color.black_85));
                break;
            case 1:
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                title.setMaxWidth(DisplayUtils.dpToPxByResources(context.getResources(),84));
                title.setTextColor(context.getResources().getColor(R.color.black_85));
                break;
            case 2:
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                title.setTextColor(context.getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Inflates with a null parent, so the root's layout attributes from the XML do not become
     * layout params. The root has params only once setRootWidthByStyle assigns them, which the
     * mode 2 preset below does.
     */
    private void initViews() {
        int layoutId;
        if (mode != 1) {
            layoutId = R.layout.card_component_game_list_item_vertical;
        } else {
            layoutId = R.layout.card_component_game_list_item_horizontal;
        }
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        icon = rootView.findViewById(R.id.card_game_list_item_icon);
        title = rootView.findViewById(R.id.card_game_list_item_title);
        subTitle = rootView.findViewById(R.id.card_game_list_item_sub_title);
        button = rootView.findViewById(R.id.card_game_list_item_btn);
        label = rootView.findViewById(R.id.card_game_list_item_label);
        iconContainer = rootView.findViewById(R.id.card_game_list_item_icon_container);

        // In mode 2, build later sets button type, icon size, title style and root width again
        // from the Builder, so a Builder button type left at 0 replaces the 1 chosen here. The
        // 10dp subtitle size and 60dp subtitle width stay unless the Builder supplies positive
        // values.
        if (mode == 2) {
            setButtonType(1);
            setRootWidthByStyle(0);
            setIconSize(0);
            setTitleStyle(0);
            setSubTitleMaxWidth(60);
            setSubTitleTextSize(10);
            ViewHelper.setupIconContainer(icon,iconContainer,true);
        }
        if (layoutId == R.layout.card_component_game_list_item_horizontal) {
            secondLabel = rootView.findViewById(R.id.card_game_list_item_label0);
        }
    }

    private void setButtonType(int buttonType) {
        button.setBtnType(buttonType);
    }

    /**
     * Resizes the icon in place to a square: style 0 gives 52dp, style 1 gives 60dp, and style 2
     * gives 80dp plus an 18dp corner radius. All three centre it horizontally; other values leave
     * the icon as laid out.
     */
    private void setIconSize(int iconStyle) {
        switch (iconStyle){
            case 0:
                int size = DisplayUtils.dpToPxByResources(context.getResources(), 52);
                // The cast requires the icon's parent to be a FrameLayout. The params object is
                // edited and then set again so the change is laid out.
                final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
                params.width = size;
                params.height = size;
                params.gravity = Gravity.CENTER_HORIZONTAL;
                icon.setLayoutParams(params);
                break;
            case 1:
                int size1 = DisplayUtils.dpToPxByResources(context.getResources(), 60);
                final FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) icon.getLayoutParams();
                params1.width = size1;
                params1.height = size1;
                params1.gravity = Gravity.CENTER_HORIZONTAL;
                icon.setLayoutParams(params1);
                break;
            case 2:
                int size2 = DisplayUtils.dpToPxByResources(context.getResources(), 80);
                final FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) icon.getLayoutParams();
                params2.width = size2;
                params2.height = size2;
                params2.gravity = Gravity.CENTER_HORIZONTAL;
                icon.setCornerRadius(DisplayUtils.dpToPxByResources(context.getResources(), 18));
                icon.setLayoutParams(params2);
                break;
        }
    }

    public void setLabelVisibility(int visibility) {
        label.setVisibility(visibility);
    }

    /**
     * Unlike an INVISIBLE value passed to setLabelVisibility, hiding here uses GONE, so the label
     * also gives up its space.
     */
    public void setLabelVisible(boolean visible) {
        label.setVisibility( visible ? View.VISIBLE : View.GONE );
    }

    /**
     * Acts only in mode 2, where the preset has already given the root LinearLayout params for the
     * cast below. In other modes nothing is done.
     */
    public void setRootMarginEnd(float dpPxMarEnd) {
        if (mode == 2) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        // setMargins takes left, top, right and bottom, so the dp value lands on the right margin
        // and the other three margins are reset to 0.
        layoutParams.setMargins(0, 0, DisplayUtils.dpToPxByResources(context.getResources(), dpPxMarEnd), 0);
        rootView.setLayoutParams(layoutParams);
        }
    }

    public void setSubTitle(String desc) {
        subTitle.setVisibility(View.VISIBLE);
        subTitle.setText(desc);
    }

    /**
     * Always shows the title. The label adjustment that follows runs only for the horizontal
     * layout of mode 1.
     */
    public void setTitle(String title) {
        this.title.setVisibility(View.VISIBLE);
        this.title.setText(title);
        if (mode != 1) {
            return;
        }
        // Posted so that it runs after layout, when getWidth returns the measured width instead of
        // 0.
        this.title.post(new Runnable() {
            @Override
            public void run() {
                int titleWidth = ComponentCardView.this.title.getWidth();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) label.getLayoutParams();
                // A title exactly 118dp wide, converted to pixels the same way, gets a 1dp gap
                // before the label; any other width gets 6dp. The cast requires the label to sit
                // in a LinearLayout.
                if (titleWidth == DisplayUtils.dpToPxByResources(context.getResources(),118)) {
                    layoutParams.leftMargin = DisplayUtils.dpToPxByResources(context.getResources(),1);
            } else {
                    layoutParams.leftMargin = DisplayUtils.dpToPxByResources(context.getResources(),6);
                }
                label.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Adds the converted dp amounts to the current padding instead of replacing it. Calling it
     * twice with left 4 leaves the left padding 8dp above its layout value in a left-to-right
     * layout.
     */
    public void setRootPadding(float left, float top, float right, float bottom) {
        if (rootView != null) {
            rootView.setPadding(
                    DisplayUtils.dpToPxByResources(context.getResources(), left) + rootView.getPaddingStart(),
                    DisplayUtils.dpToPxByResources(context.getResources(), top) + rootView.getPaddingTop(),
                    DisplayUtils.dpToPxByResources(context.getResources(), right) + rootView.getPaddingEnd(),
                    DisplayUtils.dpToPxByResources(context.getResources(), bottom) + rootView.getPaddingBottom()
            );
        }
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public void setButtonClickListener(View.OnClickListener clickListener) {
        button.setOnClickListener(clickListener);
    }

    public void setRootClickListener(View.OnClickListener clickListener) {
        rootView.setOnClickListener(clickListener);
    }

    /**
     * Does nothing unless the horizontal layout supplied a second label. When the label is shown,
     * the title's maximum width is also cut to 80dp.
     */
    public void setSecondLabelText(String text) {
        if (secondLabel != null) {
            secondLabel.setVisibility(View.VISIBLE);
            secondLabel.setText(text);
            title.setMaxWidth(DisplayUtils.dpToPxByResources(context.getResources(), 80));
        }
    }

    public void setLabelText(String text) {
        label.setVisibility(View.VISIBLE);
        label.setText(text);
    }

    public void setIconClickListener(View.OnClickListener clickListener) {
        icon.setOnClickListener(clickListener);
    }

    /**
     * Hands both URLs and a colour placeholder to ImageLoader. The callback only reacts to a
     * finished GIF, copying the icon's corner radius into setmRadius.
     */
    public void loadIcon(String iconUrl, String coverUrl) {
        ColorDrawable defaultColorDrawable = new ColorDrawable(0x0D000000);
        ImageLoader.loadImage(icon, iconUrl, coverUrl, defaultColorDrawable, new GifLoadListener() {
            @Override
            public boolean onLoadingComplete(String imageUri, GifDrawable resource) {
                if (icon instanceof QgRoundedImageView) {
                    icon.setmRadius(icon.getCornerRadius());
                }
                return false;
            }

            @Override
            public boolean onLoadingFailed(String imageUri, Exception e) {
                return false;
            }
        });
    }

    public void setSecondLabelBgColor(String secondLabelBgColor) {
        if (secondLabel != null) {
            secondLabel.setBgColor(secondLabelBgColor);
        }
    }

    public void setSecondLabelVisibility(int visibility) {
        if (secondLabel != null) {
            secondLabel.setVisibility(visibility);
        }
    }

    public void setLabelBgColor(String labelBgColor) {
        label.setBgColor(labelBgColor);
    }

    /**
     * Every setting is stored as a plain field and no view is touched until build(). Setters can
     * therefore be called in any order, and one Builder can build several separate views.
     */
    public static class Builder {
        private final int mode;
        private final Context context;
        private int iconStyle;
        private String iconUrl;
        private String iconCoverUrl;
        private String titleText;
        private String labelText;
        private String subTitleText;
        private String secondLabelText;
        private String labelBgColor;
        private String secondLabelBgColor;
        private float rootMarginEnd;
        private int buttonType;
        private int rootWidthStyle;
        private int titleStyle;
        private int alpha = 1;
        /**
         * The visibility fields default to 0, which is View.VISIBLE, and build applies them only
         * in mode 2.
         */
        private int subTitleVisibility;
        private int labelVisibility;
        /**
         * A value of 0 or less leaves the mode 2 preset of a 10dp subtitle size and 60dp subtitle
         * width in place.
         */
        private int subTitleTextSize;
        private int subTitleMaxWidth;
        private int secondLabelVisibility;

        public Builder(Context context, int mode) {
            this.context = context;
            this.mode = mode;
        }

        /**
         * Text fields that are null or empty are skipped, so their views keep their layout
         * visibility. The icon loads only when a cover URL is set, even if an icon URL is present.
         * Margin and alpha are always applied, even when left at their defaults.
         */
        public ComponentCardView build() {
            ComponentCardView componentCardView = new ComponentCardView(context,mode);
            // The second label is set before the title, so its 80dp cap on the title is already in
            // place when setTitle's posted measurement runs.
            if (!TextUtils.isEmpty(secondLabelText)) {
                componentCardView.setSecondLabelText(secondLabelText);
            }
            if (!TextUtils.isEmpty(labelText)) {
                componentCardView.setLabelText(labelText);
            }
            if (!TextUtils.isEmpty(titleText)) {
                componentCardView.setTitle(titleText);
            }
            if (!TextUtils.isEmpty(iconCoverUrl)) {
                componentCardView.loadIcon(iconUrl, iconCoverUrl);
            }
            if (!TextUtils.isEmpty(subTitleText)) {
                componentCardView.setSubTitle(subTitleText);
            }
            if (!TextUtils.isEmpty(labelBgColor)) {
                componentCardView.setLabelBgColor(labelBgColor);
            }
            if (!TextUtils.isEmpty(secondLabelBgColor)) {
                componentCardView.setSecondLabelBgColor(secondLabelBgColor);
            }
            componentCardView.setRootMarginEnd(rootMarginEnd);
            componentCardView.setAllTextAlpha(alpha);
            // Runs after the text setters, so these visibility values win. For example, a subtitle
            // given text but with visibility View.GONE ends up hidden: setSubTitle first makes it
            // VISIBLE, then setSubTitleVisibility hides it.
            if (mode == 2) {
                componentCardView.setButtonType(buttonType);
                componentCardView.setIconSize(iconStyle);
                componentCardView.setTitleStyle(titleStyle);
                componentCardView.setRootWidthByStyle(rootWidthStyle);
                if (subTitleTextSize > 0) {
                    componentCardView.setSubTitleTextSize(subTitleTextSize);
                }
                if (subTitleMaxWidth > 0) {
                    componentCardView.setSubTitleMaxWidth(subTitleMaxWidth);
                }
                componentCardView.setSubTitleVisibility(subTitleVisibility);
                componentCardView.setLabelVisibility(labelVisibility);
                componentCardView.setSecondLabelVisibility(secondLabelVisibility);
            }
            return componentCardView;
        }

        public Builder setButtonType(int buttonType) {
            this.buttonType = buttonType;
            return this;
        }

        public Builder setLabelText(String labelText) {
            this.labelText = labelText;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        /**
         * Takes effect only in mode 2, where values 0 to 2 select the sizes in setIconSize.
         */
        public Builder setIconStyle(int iconStyle) {
            this.iconStyle = iconStyle;
            return this;
        }

        public Builder setIconCoverUrl(String iconCoverUrl) {
            this.iconCoverUrl = iconCoverUrl;
            return this;
        }

        public Builder setLabelBgColor(String labelBgColor) {
            this.labelBgColor = labelBgColor;
            return this;
        }

        public Builder setLabelVisibility(int labelVisibility) {
            this.labelVisibility = labelVisibility;
            return this;
        }

        public Builder setRootWidthStyle(int rootWidthStyle) {
            this.rootWidthStyle = rootWidthStyle;
            return this;
        }

        public Builder setSubTitleMaxWidth(int subTitleMaxWidth) {
            this.subTitleMaxWidth = subTitleMaxWidth;
            return this;
        }

        public Builder setSubTitleTextSize(int subTitleTextSize) {
            this.subTitleTextSize = subTitleTextSize;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitleText = subTitle;
            return this;
        }

        public Builder setSubTitleVisibility(int subTitleVisibility) {
            this.subTitleVisibility = subTitleVisibility;
            return this;
        }

        public Builder setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setTitle(String title) {
            this.titleText = title;
            return this;
        }

        public Builder setTitleStyle(int titleStyle) {
            this.titleStyle = titleStyle;
            return this;
        }
    }
}
