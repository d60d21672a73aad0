/*
 * Builds small card item layouts directly in code, giving each child a fixed id so binding code
 * can find it with findViewById on the returned root. The public builders share two private
 * helpers: one converts dp to pixels through the context's resources, and the other creates the
 * single-line, centered, end-ellipsized title text view. The game item builder reuses the label
 * builder to lay a hidden corner label over its icon. The builders only create and arrange views;
 * filling content, showing labels and handling clicks are left to the caller.
 */
package com.nearme.play.card.impl.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.util.DisplayUtils;

/**
 * 用代码创建卡片中常用的小布局，省去 xml 解析；视图 id 与对应的 xml 布局一致。
 */
public class LayoutInflaterUtil {

    /**
     * Icon width and height in dp; it goes through dp() before use, so both builders get a square
     * icon in pixels for the current density.
     */
    private static final int ICON_SIZE_DP = 56;

    public static View getFrameLayout(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        // Generic params with full width and wrapped height; the frame is returned empty for the
        // caller to fill.
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return frameLayout;
    }

    /**
     * 分类标签项：图标、角标、标题、副标题与安装按钮，竖直居中排列
     */
    public static View getRootViewClassifyTagContainer(Context context) {
        // Children stack top to bottom and are centered horizontally, in the order they are added
        // below: icon, label, title, subtitle, button.
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        int iconSize = dp(context, ICON_SIZE_DP);
        QgRoundedImageView icon = new QgRoundedImageView(context);
        icon.setId(R.id.card_tag_list_item_icon);
        // The 14dp radius on a 56dp icon matches createGameBodyItem, so both item styles round
        // their icons alike.
        icon.setCornerRadius(dp(context, 14));
        container.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        ComponentCardLabelView label = new ComponentCardLabelView(context);
        label.setId(R.id.card_tag_list_item_label);
        // The label starts GONE, so it takes no space until binding code decides to show it.
        label.setVisibility(View.GONE);
        container.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        QgTextView title = createTitle(context);
        title.setId(R.id.card_tag_list_item_title);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width together with the centered gravity from createTitle centers the text, and a
        // long name ends in an ellipsis at the item's edge.
        titleParams.topMargin = dp(context, 6);
        container.addView(title, titleParams);

        // Starts from the shared title style, then overrides it to 10sp with a lighter color.
        QgTextView subTitle = createTitle(context);
        subTitle.setId(R.id.card_tag_list_item_sub_title);
        subTitle.setTextSize(10);
        subTitle.setTextColor(context.getResources().getColor(R.color.black_30));
        container.addView(subTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        COUIInstallLoadProgress btn = new COUIInstallLoadProgress(context);
        btn.setId(R.id.card_tag_list_item_btn);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same 6dp gap as the title, placing the install button at its wrapped size below the
        // subtitle.
        btnParams.topMargin = dp(context, 6);
        container.addView(btn, btnParams);
        return container;
    }

    /**
     * 游戏格子：图标（可带角标）在上，名称在下
     */
    public static View createGameBodyItem(Context context, boolean withLabel) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);

        int iconSize = dp(context, ICON_SIZE_DP);
        // The icon is wrapped in a same-size FrameLayout so an optional label can overlay its
        // corner instead of taking a row of its own.
        FrameLayout iconContainer = new FrameLayout(context);
        iconContainer.setId(R.id.card_game_list_item_icon_container);
        QgRoundedImageView icon = new QgRoundedImageView(context);
        icon.setId(R.id.card_game_list_item_icon);
        icon.setCornerRadius(dp(context, 14));
        iconContainer.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize));
        item.addView(iconContainer, new LinearLayout.LayoutParams(iconSize, iconSize));
        // Without withLabel, no view with the label id is created, so a lookup for it on this item
        // finds nothing.
        if (withLabel) {
            getRootViewFirstContainerItemLabel(context, iconContainer, true);
        }

        QgTextView title = createTitle(context);
        title.setId(R.id.card_game_list_item_title);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(context, 6);
        item.addView(title, titleParams);
        return item;
    }

    /**
     * 图标左上角的角标；attach 为 true 时加到 iconContainer 中
     */
    public static ComponentCardLabelView getRootViewFirstContainerItemLabel(Context context, View iconContainer,
                                                                           boolean attach) {
        ComponentCardLabelView label = new ComponentCardLabelView(context, null, 0, 0);
        label.setId(R.id.card_game_list_item_label);
        label.setVisibility(View.GONE);
        // With attach false, or a container that is not a ViewGroup, the label is returned
        // detached for the caller to add; it is still hidden and still carries the label id.
        if (attach && iconContainer instanceof ViewGroup) {
            // Wrapped size with TOP|START gravity pins the label to the icon's top-left corner in
            // left-to-right layouts and to its top-right corner in right-to-left ones.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            ((ViewGroup) iconContainer).addView(label, params);
        }
        return label;
    }

    /**
     * Shared title style of 12sp, dark color, centered and one line ending in an ellipsis; callers
     * override size or color afterwards, as the subtitle does.
     */
    private static QgTextView createTitle(Context context) {
        QgTextView title = new QgTextView(context);
        title.setTextSize(12);
        title.setTextColor(context.getResources().getColor(R.color.black_85));
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        return title;
    }

    /**
     * Uses the given context's resources, so sizes follow that context's display density; the
     * result is a whole pixel count.
     */
    private static int dp(Context context, float dp) {
        return DisplayUtils.dpToPxByResources(context.getResources(), dp);
    }
}
