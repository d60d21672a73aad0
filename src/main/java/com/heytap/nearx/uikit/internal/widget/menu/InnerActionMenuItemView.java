/*
 * Adjusts each action menu item after the base class binds it, treating items without an icon as
 * text items. The four padding sizes are read once from dimension resources in the constructor.
 * initialize then uses them to pick the padding, and also sets the height and, from Lollipop on,
 * the background drawable.
 */
package com.heytap.nearx.uikit.internal.widget.menu;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuItemImpl;

import com.heytap.nearx.uikit.R;

/**
 * <p/>
 * Action menu item view that picks its height, background and padding depending on
 * whether the item shows an icon or only text.
 * </p>
 */
public class InnerActionMenuItemView extends ActionMenuItemView {
    private int horizontalPadding;
    private int verticalPadding;

    private int textHorizontalPadding;
    private int textVerticalPadding;

    public InnerActionMenuItemView(Context context) {
        this(context, null);
    }

    public InnerActionMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here with a null attribute set and style 0, so the
     * paddings are loaded however the view is created.
     */
    public InnerActionMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = context.getResources();
        horizontalPadding = res.getDimensionPixelSize(R.dimen.nx_toolbar_menu_bg_padding_horizontal);
        verticalPadding = res.getDimensionPixelSize(R.dimen.nx_toolbar_menu_bg_padding_vertical);

        textHorizontalPadding = res.getDimensionPixelSize(R.dimen.nx_toolbar_text_menu_bg_padding_horizontal);
        textVerticalPadding = res.getDimensionPixelSize(R.dimen.nx_toolbar_text_menu_bg_padding_vertical);
    }

    @Override
    public void initialize(MenuItemImpl itemData, int menuType) {
        super.initialize(itemData, menuType);
        // A null icon alone decides the text style; the title is not checked.
        boolean isText = itemData.getIcon() == null;
        // Layout params must already be set when initialize runs, or this line fails; text items
        // wrap their content while icon items fill the parent's height.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = isText ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
        // Below Lollipop the inherited background is left unchanged, while height and padding are
        // still applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundResource(isText ? R.drawable.nx_toolbar_text_menu_bg : R.drawable.nx_toolbar_menu_bg);
        }
        if (isText) {
            setPadding(textHorizontalPadding, textVerticalPadding, textHorizontalPadding, textVerticalPadding);
        } else {
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        }

    }
}
