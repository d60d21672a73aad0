package com.garberex.appcompat.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

/**
 * Stand-in for the garberex appcompat kit's COUIPreference: a preference row that can also show
 * an assignment (a text, in a colour of its own, and an image) at its end, colour its title, and
 * tell a listener where the row was touched when clicked. The assignment goes in the layout's view
 * with the id named "assignment" when it has one, otherwise in the row's widget frame.
 */
public class COUIPreference extends Preference {

    /**
     * Told of a click with the row's view and the point touched in it.
     */
    public interface OnTouchPointClickListener {
        void onClick(View view, int x, int y);
    }

    private CharSequence assignment;
    private Integer assignmentColor;
    private Drawable assignmentDrawable;
    private ColorStateList titleColor;
    private OnTouchPointClickListener touchPointClickListener;
    private int lastTouchX;
    private int lastTouchY;

    public COUIPreference(Context context) {
        super(context);
    }

    public COUIPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public COUIPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Sets the assignment text.
     */
    public void j(CharSequence assignment) {
        this.assignment = assignment;
        notifyChanged();
    }

    /**
     * Sets the colour of the assignment text.
     */
    public void l(int color) {
        assignmentColor = color;
        notifyChanged();
    }

    /**
     * Sets the assignment image.
     */
    public void i(Drawable drawable) {
        assignmentDrawable = drawable;
        notifyChanged();
    }

    /**
     * Sets the colour of the title.
     */
    public void o(ColorStateList color) {
        titleColor = color;
        notifyChanged();
    }

    /**
     * Sets the listener told of clicks with the point touched.
     */
    public void m(OnTouchPointClickListener listener) {
        touchPointClickListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        final View itemView = holder.itemView;
        itemView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastTouchX = (int) event.getX();
                lastTouchY = (int) event.getY();
            }
            return false;
        });
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        if (title != null && titleColor != null) {
            title.setTextColor(titleColor);
        }
        bindAssignment(holder);
    }

    private void bindAssignment(PreferenceViewHolder holder) {
        Context context = getContext();
        int assignmentId = context.getResources().getIdentifier("assignment", "id", context.getPackageName());
        View layoutAssignment = assignmentId == 0 ? null : holder.findViewById(assignmentId);
        TextView textView;
        ImageView imageView;
        if (layoutAssignment instanceof TextView) {
            textView = (TextView) layoutAssignment;
            imageView = null;
        } else {
            ViewGroup frame = (ViewGroup) holder.findViewById(android.R.id.widget_frame);
            if (frame == null) {
                return;
            }
            LinearLayout box = frame.findViewWithTag(COUIPreference.class);
            if (box == null) {
                box = new LinearLayout(context);
                box.setTag(COUIPreference.class);
                box.setGravity(Gravity.CENTER_VERTICAL);
                box.addView(new TextView(context));
                box.addView(new ImageView(context));
                frame.addView(box, 0);
            }
            frame.setVisibility(View.VISIBLE);
            textView = (TextView) box.getChildAt(0);
            imageView = (ImageView) box.getChildAt(1);
        }
        textView.setText(assignment);
        textView.setVisibility(assignment == null || assignment.length() == 0 ? View.GONE : View.VISIBLE);
        if (assignmentColor != null) {
            textView.setTextColor(assignmentColor);
        }
        if (imageView != null) {
            imageView.setImageDrawable(assignmentDrawable);
            imageView.setVisibility(assignmentDrawable == null ? View.GONE : View.VISIBLE);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void performClick(View view) {
        if (touchPointClickListener != null && isEnabled() && isSelectable()) {
            touchPointClickListener.onClick(view, lastTouchX, lastTouchY);
        }
        super.performClick(view);
    }
}
