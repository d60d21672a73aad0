/*
 * Static helpers that forward pager, bottom-menu, mode and title events to an ActionBar, but only
 * when that bar also implements the matching callback interface; otherwise each call does nothing.
 * Because instanceof is false for null, a null bar is ignored as well. ActionBarCallback extends
 * ScrollTabCallback and ColorBottomMenuCallback and adds the title method, so a bar implementing
 * it receives every dispatch in this class.
 */
package com.calvofen.support.actionbar.app;

import android.animation.Animator;

import color.support.v7.app.ActionBar;

import com.calvofen.support.animation.ColorAnimatorWrapper;
import com.calvofen.support.widget.ColorBottomMenuCallback;
import com.calvofen.support.widget.ColorPagerCallback;
import com.calvofen.support.widget.ColorSpinnerCallback;

import java.util.List;

public class ColorActionBarUtil {
    public static void dispatchPageScrolled(ActionBar actionBar, int position,
                                            float positionOffset, int positionOffsetPixels) {
        // The cast is guarded by this check, so a bar without tab-scroll support quietly drops the
        // event.
        if (actionBar instanceof ScrollTabCallback) {
            ((ScrollTabCallback) actionBar).onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public static void dispatchPageSelected(ActionBar actionBar, int position) {
        if (actionBar instanceof ScrollTabCallback) {
            ((ScrollTabCallback) actionBar).onPageSelected(position);
        }
    }

    public static void dispatchBottomMenuOffset(ActionBar actionBar, int position,
                                                float positionOffset) {
        if (actionBar instanceof ColorBottomMenuCallback) {
            ((ColorBottomMenuCallback) actionBar).onMenuScrolled(position, positionOffset);
        }
    }

    /**
     * The mode is passed on as a menu page selection, and only to a bar implementing the full
     * ActionBarCallback, not one of its parts.
     */
    public static void dispatchActionBarMode(ActionBar actionBar, int mode) {
        if (actionBar instanceof ActionBarCallback) {
            ((ActionBarCallback) actionBar).onMenuPageSelected(mode);
        }
    }

    public static void resetBottomMenu(ActionBar actionBar) {
        if (actionBar instanceof ColorBottomMenuCallback) {
            ((ColorBottomMenuCallback) actionBar).onMenuDataChanged();
        }
    }

    public static void setBottomMenuUpdateMode(ActionBar actionBar, int mode) {
        if (actionBar instanceof ColorBottomMenuCallback) {
            ((ColorBottomMenuCallback) actionBar).setMenuUpdateMode(mode);
        }
    }

    public static void setActionBarTitle(ActionBar actionBar, CharSequence title) {
        if (actionBar instanceof ActionBarCallback) {
            ((ActionBarCallback) actionBar).setTitleText(title);
        }
    }

    /**
     * Combined contract for a custom action bar: tab scrolling, bottom menu and spinner callbacks,
     * plus visibility, title text and lists of ColorAnimatorWrapper to set, add or remove.
     */
    public interface ActionBarCallback extends ScrollTabCallback,
            ColorBottomMenuCallback, ColorSpinnerCallback {
        void setBottomMenuVisible(boolean show);

        void setSplitBarVisible(boolean show);

        void setTitleText(CharSequence title);

        void setAnimators(List<ColorAnimatorWrapper> items);

        void addAnimators(List<ColorAnimatorWrapper> items);

        void removeAnimators(List<ColorAnimatorWrapper> items);

        void addAnimatorListener(Animator.AnimatorListener listener);

        void removeAnimatorListener(Animator.AnimatorListener listener);
    }

    public interface ScrollTabCallback extends ColorPagerCallback {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }

    public interface ActivityCallback extends DelegateCallback {
    }

    public interface DialogCallback extends DelegateCallback {
    }

    /**
     * Empty marker interface; ActivityCallback and DialogCallback extend it without adding
     * methods, so a host can be tested by type for either kind or for both at once.
     */
    public interface DelegateCallback {
    }
}
