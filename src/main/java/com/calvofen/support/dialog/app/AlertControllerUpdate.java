/*
 * Lays out an alert dialog's window from fields held on the instance: installContent drops the
 * window title, sets the layout resource as content, sizes and places the window under the color
 * theme, and then fills the panels. setupCustomPanel handles the message area first, then the
 * title, then the custom view and the list, so a list may already have taken the scroll view's
 * place before its adapter is attached. Views found by id are used without null checks, except the
 * message view, so the layout is expected to hold every id looked up here.
 */
package com.calvofen.support.dialog.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import color.support.ColorSystemUpdateDialog;
import color.support.v7.app.AppCompatDialog;
import color.support.v7.appcompat.R;
import color.support.v7.internal.widget.TintTypedArray;

import com.calvofen.support.util.ColorContextUtil;

public class AlertControllerUpdate {
    /**
     * Package-private so AlertParamsItemClickListener can pass it to the click listener and
     * dismiss it.
     */
    AppCompatDialog dialog;
    private Window window;
    private CharSequence title;
    private CharSequence message;
    private ListView listView;
    private View customView;
    /**
     * Used only when customView is null; the inflated view is then treated the same as a given
     * one.
     */
    private int customLayoutId;
    /**
     * Gates the four padding fields; when false the custom frame keeps the padding from its
     * layout.
     */
    private boolean hasCustomPadding;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private ListAdapter adapter;
    /**
     * Row to pre-check in the list; any value below 0 means no row is checked.
     */
    private int checkedItem;
    /**
     * When non-zero it takes precedence over the icon drawable.
     */
    private int iconId = 0;
    private Drawable icon;
    private int layoutResId;
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private ScrollView scrollView;
    private View customTitleView;
    private Context context;

    /**
     * Depth-first search for any view that accepts text input, testing the view itself first and
     * then its children from the last index to the first; a ViewGroup with no children yields
     * false.
     */
    static boolean hasTextEditor(View v) {
        if (v.onCheckIsTextEditor()) return true;

        if (!(v instanceof ViewGroup)) return false;

        ViewGroup vg = (ViewGroup) v;
        for (int i = vg.getChildCount(); i > 0; ) {
            if (hasTextEditor(vg.getChildAt(--i))) return true;
        }

        return false;
    }

    /**
     * Relies on dialog, window, context and layoutResId being set beforehand; none of them is
     * checked for null.
     */
    public void installContent() {
        /* We use a custom title so never request a window title */
        dialog.b(Window.FEATURE_NO_TITLE);

        final int layoutResId = getLayoutResId();
        dialog.setContentView(layoutResId);

        // Size, gravity and the alpha window animation are applied only under the color theme;
        // other themes keep the window's defaults.
        boolean customTheme = ColorContextUtil.isColorTheme(context);
        if (customTheme) {
            boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = window.getAttributes();
            TypedArray a = context.obtainStyledAttributes(null, R.styleable.ColorAlertDialog, android.R.attr.alertDialogStyle, 0);

            // The dimension that is the width in portrait is used in both orientations, e.g. a
            // 1080x2340 screen gives a 1080-pixel wide window whether or not it is rotated.
            int width = isPortrait ? displayMetrics.widthPixels : displayMetrics.heightPixels;
            // Height comes from the theme's colorWindowLayoutHeight, defaulting to wrap content;
            // the gravity read below defaults to centre.
            int height = a.getLayoutDimension(R.styleable.ColorAlertDialog_colorWindowLayoutHeight, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (null != context) {
                params.windowAnimations = R.style.Animation_ColorSupport_Dialog_Alpha;
                window.setAttributes(params);
                //设置Alphaanimation效果
                int gravity = a.getInt(R.styleable.ColorAlertDialog_colorWindowGravity, Gravity.CENTER);
                window.setGravity(gravity);
            }

            window.setLayout(width, height);
            // Recycled only after its last read of height and gravity.
            a.recycle();
        }

        setupCustomPanel();
    }

    private int getLayoutResId() {
        return layoutResId;
    }

    /**
     * The message panel is set up first so a list view can replace the scroll view before the
     * adapter is attached further down.
     */
    private void setupCustomPanel() {
        ViewGroup contentPanel = (ViewGroup) window.findViewById(R.id.contentPanel);
        setupMessage(contentPanel);

        ViewGroup topPanel = (ViewGroup) window.findViewById(R.id.topPanel);

        TintTypedArray typedArray = TintTypedArray.a(context
                , null, R.styleable.AlertDialog, R.attr.supportAlertDialogStyle, 0);

        setupTitle(topPanel);

        FrameLayout customPanel = (FrameLayout) window.findViewById(R.id.customPanel);
        View customView;
        // A view given directly wins over a layout id; customPanel is passed to inflate only to
        // resolve layout attributes, and the view is added below with MATCH_PARENT params of its
        // own.
        if (this.customView != null) {
            customView = this.customView;
        } else if (customLayoutId != 0) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            customView = inflater.inflate(customLayoutId, customPanel, false);
        } else {
            customView = null;
        }
        boolean hasCustomView = (customView != null);
        // With no custom view, or one holding nothing that edits text, the window gets
        // FLAG_ALT_FOCUSABLE_IM, which changes how it relates to the input method; a custom view
        // containing a text editor skips this flag.
        if (!hasCustomView || !hasTextEditor(customView)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        if (hasCustomView) {
            FrameLayout custom = (FrameLayout) window.findViewById(R.id.custom);
            custom.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (hasCustomPadding) {
                custom.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            // With a list also present, a zero weight stops the custom panel from sharing leftover
            // height with the list; the cast assumes customPanel sits in a LinearLayout.
            if (listView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0;
            }
        } else {
            customPanel.setVisibility(View.GONE);
        }

        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
            final int checkedItem = this.checkedItem;
            // Values of -1 or below leave every row unchecked; otherwise that row is checked and
            // scrolled into view.
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }

            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        typedArray.b();
    }

    /**
     * Returns true for a custom title, whether a title text view was found for a text title, and
     * false with the whole top panel hidden when the title is null or empty.
     */
    private boolean setupTitle(ViewGroup topPanel) {
        if (customTitleView != null) {
            // Add the custom title view directly to the topPanel layout
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Index 0 places the custom title before the template it replaces in the top panel.
            topPanel.addView(customTitleView, 0, lp);

            // Hide the title template
            View titleTemplate = window.findViewById(R.id.title_template);
            titleTemplate.setVisibility(View.GONE);

            return true;
        } else {
            iconView = (ImageView) window.findViewById(R.id.icon);
            boolean hasTextTitle = !TextUtils.isEmpty(title);
            if (hasTextTitle) {
                titleView = (TextView) window.findViewById(R.id.alertTitle);
                titleView.setText(title);
                // A resource id wins over a drawable; with neither, the title text view takes the
                // icon view's padding and the icon is hidden.
                if (iconId != 0) {
                    iconView.setImageResource(iconId);
                } else if (icon != null) {
                    iconView.setImageDrawable(icon);
                } else {
                    titleView.setPadding(iconView.getPaddingLeft(), iconView.getPaddingTop(), iconView.getPaddingRight(), iconView.getPaddingBottom());
                    iconView.setVisibility(View.GONE);
                }
            } else {
                // Hide the title template
                View titleTemplate = window.findViewById(R.id.title_template);
                titleTemplate.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                topPanel.setVisibility(View.GONE);
                return false;
            }

            final boolean hasTitle = titleView != null;

            return hasTitle;
        }
    }

    /**
     * A non-null message fills the message view and returns early, so a list view is swapped in
     * only when there is no message; if the layout has no android.R.id.message view nothing else
     * is done.
     */
    private void setupMessage(ViewGroup contentPanel) {
        // Get the scrollview containing the message
        scrollView = (ScrollView) window.findViewById(R.id.scrollView);
        scrollView.setFocusable(false);

        // Special case for users that only want to display a String
        messageView = (TextView) window.findViewById(android.R.id.message);
        if (messageView == null) {
            return;
        }
        if (message != null) {
            messageView.setText(message);
            return;
        } else {
            messageView.setVisibility(View.GONE);
            //modify contentPanel heght
            scrollView.removeView(messageView);
        }
        /**** if have listview ,then replace scrollView ****/
        if (listView != null) {
            // The list takes the scroll view's exact index in its parent so sibling order is kept;
            // without a list the whole scroll container is hidden.
            ViewGroup srollViewParent = (ViewGroup) scrollView.getParent();
            int indexChild = srollViewParent.indexOfChild(scrollView);
            srollViewParent.removeViewAt(indexChild);
            srollViewParent.addView(listView, indexChild, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ((ViewGroup) scrollView.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Rows use their position as a stable id; per-row text colour and fake bold come from the
     * matching itemAttrs entry, which must cover every position, while null entries or null
     * properties leave the row as inflated.
     */
    private static class CheckedItemAdapter extends ArrayAdapter<CharSequence> {
        private int textViewId;
        private ColorSystemUpdateDialog.ListItemAttr[] itemAttrs;

        protected CheckedItemAdapter() {
            super(null, 0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            if (view != null) {
                TextView textView;
                textView = (TextView) view.findViewById(textViewId);
                if (itemAttrs != null && itemAttrs[position] != null) {
                    if (itemAttrs[position].getTextColor() != null) {
                        textView.setTextColor(itemAttrs[position].getTextColor());
                    }
                    if (itemAttrs[position].getBoldText() != null) {
                        textView.getPaint().setFakeBoldText(itemAttrs[position].getBoldText());
                    }
                }
            }
            // With two or more rows the last row gets the bottom background and all others the
            // middle one, e.g. 3 rows give middle, middle, bottom; a single row keeps its own
            // background.
            int mCount = getCount();
            if (mCount > 1) {
                if (position == mCount - 1) {
                    view.setBackgroundResource(R.drawable.color_delete_alert_dialog_list_bottom);
                } else {
                    view.setBackgroundResource(R.drawable.color_delete_alert_dialog_list_middle);
                }
            }
            return view;
        }
    }


    /**
     * Holds only the item click listener, which AlertParamsItemClickListener reads when a row is
     * clicked.
     */
    public static class AlertParams {
        public DialogInterface.OnClickListener itemClickListener;

        public interface OnPrepareListViewListener {
        }
    }

    public static class RecycleListView extends ListView {
        boolean recycleOnMeasure = true;

        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RecycleListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public RecycleListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }
    }
}
