package com.garberex.appcompat.bottomnavigation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.google.android.material.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.navigation.NavigationBarMenuView;

/**
 * Stand-in for the garberex appcompat kit's COUINavigationView: a bottom navigation bar whose
 * items carry hint red dots that show a dot, a number or a text.
 */
public class COUINavigationView extends BottomNavigationView {
    /** Shows the item's dot. */
    public static final int RED_DOT_SHOW = 1;
    /** Shows the item's number or text. */
    public static final int RED_DOT_TEXT = 2;
    /** Hides the item's dot. */
    public static final int RED_DOT_HIDE = 3;

    public COUINavigationView(Context context) {
        super(context);
        placeItemsAtBottom();
    }

    public COUINavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeItemsAtBottom();
    }

    public COUINavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        placeItemsAtBottom();
    }

    /**
     * The items sit along the bottom edge, so a bar that is given more height shows content above
     * them; the bar draws the theme's surface colour only behind the items' row, which stays over
     * that content (drawn last, touched first). Every item shows its label.
     */
    private void placeItemsAtBottom() {
        LayerDrawable surface = new LayerDrawable(new Drawable[] {
                new ColorDrawable(MaterialColors.getColor(this, R.attr.colorSurface))});
        surface.setLayerGravity(0, Gravity.BOTTOM);
        surface.setLayerHeight(0, getResources().getDimensionPixelSize(R.dimen.design_bottom_navigation_height));
        setBackground(surface);
        setLabelVisibilityMode(LABEL_VISIBILITY_LABELED);
        View menuView = (View) getMenuView();
        menuView.setTranslationZ(1);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        menuView.setLayoutParams(params);
    }

    /**
     * Content added to the bar ends above the items' row.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != getMenuView() && child.getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) child.getLayoutParams()).bottomMargin =
                    getResources().getDimensionPixelSize(R.dimen.design_bottom_navigation_height);
        }
    }

    @Override
    protected NavigationBarMenuView createNavigationBarMenuView(Context context) {
        return new COUINavigationMenuView(context);
    }

    public COUINavigationMenuView getCOUINavigationMenuView() {
        return (COUINavigationMenuView) getMenuView();
    }

    private COUIHintRedDot redDotAt(int index) {
        if (index < 0 || index >= getMenu().size()) {
            return null;
        }
        View itemView = getCOUINavigationMenuView().findItemView(getMenu().getItem(index).getItemId());
        return itemView instanceof COUINavigationItemView
                ? ((COUINavigationItemView) itemView).getCOUIHintRedDot() : null;
    }

    /**
     * Sets the dot of the item at index: type 1 shows a dot, 2 shows the number, 3 hides it.
     */
    public void setRedDot(int index, int number, int type) {
        COUIHintRedDot redDot = redDotAt(index);
        if (redDot == null) {
            return;
        }
        if (type == RED_DOT_HIDE) {
            redDot.setVisibility(GONE);
            return;
        }
        redDot.setPointMode(type == RED_DOT_TEXT ? COUIHintRedDot.MODE_TEXT : COUIHintRedDot.MODE_DOT);
        redDot.setPointNumber(number);
        redDot.setVisibility(VISIBLE);
    }

    /**
     * Sets the dot of the item at index to show a text: type 2 shows it, 1 shows a plain dot,
     * 3 hides it.
     */
    public void setRedText(int index, String text, int type) {
        COUIHintRedDot redDot = redDotAt(index);
        if (redDot == null) {
            return;
        }
        if (type == RED_DOT_HIDE) {
            redDot.setVisibility(GONE);
            return;
        }
        redDot.setPointMode(type == RED_DOT_TEXT ? COUIHintRedDot.MODE_TEXT : COUIHintRedDot.MODE_DOT);
        redDot.setPointText(text);
        redDot.setVisibility(VISIBLE);
    }
}
