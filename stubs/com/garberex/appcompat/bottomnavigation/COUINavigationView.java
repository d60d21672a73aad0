package com.garberex.appcompat.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.google.android.material.bottomnavigation.BottomNavigationView;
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
     * them; the bar draws no surface of its own over that content.
     */
    private void placeItemsAtBottom() {
        setBackground(null);
        View menuView = (View) getMenuView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        menuView.setLayoutParams(params);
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
