/*
 * Wraps children left to right into rows and shows at most three rows. onMeasure measures each
 * child and breaks a row when the next child would no longer fit. It sums the row heights into the
 * layout's height and records in realChildCount how many children fit. onLayout repeats the
 * row-break walk to place the children. Spacing values are in dp and go through dpToPx at each
 * use, so setHorizontalSpace and setVerticalSpace take effect from the next measure and layout.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import log.Logger2;

public class FlexBoxLayout extends ViewGroup {
    private int horizontalSpace;
    private int verticalSpace;
    /**
     * Used as the measured width whenever the width spec is not EXACTLY.
     */
    private final int screenWidth;
    /**
     * Number of children shown within three rows, updated on each measure.
     */
    private int realChildCount;
    private final float density;

    public FlexBoxLayout(Context context) {
        this(context, null);
    }

    public FlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel: 6 dp at density 2.625 is 15.75, plus 0.5 gives 16.25, truncated
     * to 16 px.
     */
    private int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public int getRealChildCount() {
        Logger2.log("getRealChildCount","realCount:"+realChildCount);
        return realChildCount;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            int rowMaxHeight = 0;
            // Counts the current row, starting at 1.
            int index = 1;

            int cCount = getChildCount();
            for (int i = 0; i < cCount; i++) {
                View ce = getChildAt(i);
                // Row height is tracked from the previous child, so that child's height is folded
                // in just before the wrap test.
                if (i > 0) {
                    int preMeasuredWidth = getChildAt(i - 1).getMeasuredWidth();
                    if (getChildAt(i - 1).getMeasuredHeight() > rowMaxHeight) {
                        rowMaxHeight = getChildAt(i - 1).getMeasuredHeight();
                    }
                    left += preMeasuredWidth + dpToPx(horizontalSpace);
                    // Breaks when the child would reach the width less both paddings; left already
                    // includes the left padding. When a fourth row would start, the loop stops, so
                    // later children get no layout call in this pass.
                    if (left + ce.getMeasuredWidth() >= getWidth() - getPaddingRight() - getPaddingLeft()) {
                        index++;
                        // at most three rows are laid out
                        if (index == 4) {
                            break;
                        }
                        top += rowMaxHeight + dpToPx(verticalSpace);
                        left = getPaddingLeft();
                        rowMaxHeight = 0;
                    }
                }
                ce.layout(left, top, left + ce.getMeasuredWidth(), top + ce.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int totalHeight = 0;
        int rowMaxHeight = 0;
        int left = getPaddingLeft();
        int index = 1;
        int cCount = getChildCount();
        realChildCount = cCount;

        for (int i = 0; i < cCount; i++) {
            View ce = getChildAt(i);
            measureChild(ce, widthMeasureSpec, heightMeasureSpec);
            // The measured height already includes the child's padding.
            if (ce.getMeasuredHeight() > rowMaxHeight) {
                rowMaxHeight = ce.getMeasuredHeight();
            }
            // left now points past this child plus one gap.
            left += ce.getMeasuredWidth() + dpToPx(horizontalSpace);
            View next = null;
            int nextWidth = 0;
            if (i + 1 < cCount) {
                next = getChildAt(i + 1);
                if (next != null) {
                    // The next child is measured here too, so its width can decide whether the row
                    // ends after the current child.
                    measureChild(next, widthMeasureSpec, heightMeasureSpec);
                    nextWidth += next.getMeasuredWidth() + dpToPx(horizontalSpace);
                }
            }
            // Example: widthSize 1000, no padding, gap 20 px, children 300 wide. After child 0,
            // left is 320 and 320+320-20 = 620 fits. After child 1, 940 fits. After child 2,
            // 960+320-20 = 1260 does not fit. So rows hold three children, and with nine or more
            // children realChildCount becomes 9.
            if (left + nextWidth - dpToPx(horizontalSpace) >= widthSize - getPaddingRight() - getPaddingLeft()) {
                index++;
                if (index == 4) {
                    // Records the number of children that fit in three rows.
                    realChildCount = i + 1;
                    break;
                }
                left = getPaddingLeft();
                totalHeight += rowMaxHeight + dpToPx(verticalSpace);
                rowMaxHeight = 0;

            }
        }
        // Adds the height of the last row counted, which no wrap has added yet. When the walk
        // stopped at the row limit, that is the third row.
        totalHeight += rowMaxHeight;
        // EXACTLY specs are taken as given. Otherwise the width is the screen width and the height
        // is the summed rows plus top and bottom padding.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : screenWidth,
                heightMode == MeasureSpec.EXACTLY ? heightSize : totalHeight + getPaddingBottom() + getPaddingTop());
    }

    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
    }
}
