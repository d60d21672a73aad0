package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.b_2;

/**
 * Stand-in for the nearx uikit's NearTabLayout: the same tab row as the garberex kit's
 * {@link COUITabLayout} stand-in, with the uikit's {@link Tab}.
 */
public class NearTabLayout extends COUITabLayout {

    public NearTabLayout(Context context) {
        super(context);
    }

    public NearTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected b_2 createTab() {
        return new Tab();
    }

    /**
     * Makes a new tab of this layout, not yet added.
     */
    public Tab newTab() {
        return (Tab) Y();
    }

    /**
     * Adds the tab at the end; the first tab added is selected.
     */
    public void addTab(Tab tab) {
        A(tab);
    }

    /**
     * One tab of a {@link NearTabLayout}.
     */
    public static class Tab extends b_2 {
        private boolean bold;

        public Tab setText(CharSequence text) {
            s(text);
            return this;
        }

        /**
         * Shows the layout, inflated into the tab, in place of the text.
         */
        public Tab setCustomView(int layoutResId) {
            View customView = LayoutInflater.from(g().getContext()).inflate(layoutResId, g(), false);
            n(customView);
            return this;
        }

        public View getView() {
            return g();
        }

        public COUIHintRedDot getRedPoint() {
            return e();
        }

        public boolean getBold() {
            return bold;
        }

        public void setBold(boolean bold) {
            this.bold = bold;
        }

        /**
         * Applies the tab's settings (such as bold text) to its view.
         */
        public void updateTabView() {
            applyBold(g());
        }

        private void applyBold(View view) {
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(Typeface.create(((TextView) view).getTypeface(),
                        bold ? Typeface.BOLD : Typeface.NORMAL));
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    applyBold(group.getChildAt(i));
                }
            }
        }
    }
}
