/*
 * A QgRecyclerView that keeps its scroll position across instance-state save and restore. When the
 * layout manager is a QgLinearLayoutManager, onSaveInstanceState records the first visible item
 * and wraps it with the parent state in SavedState. onRestoreInstanceState unwraps the parent
 * state and scrolls back to that item if it still exists. setClearItemAlignOnOverScrolled(true)
 * makes every over-scroll reset the horizontal item alignment to 0.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

public class QgCardRecyclerView extends QgRecyclerView {
    /**
     * The last saved or restored first-visible position. It starts at 0 and is saved unchanged
     * when the layout manager is not a QgLinearLayoutManager.
     */
    private int scrollPosition;

    private boolean clearItemAlign;

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if(clearItemAlign){
            setHorizontalItemAlign(0);
        }
    }

    public QgCardRecyclerView(Context context) {
        super(context);
    }

    public QgCardRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QgCardRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The parent must receive its own state rather than the wrapper, so a SavedState is
        // unwrapped first; any other state is passed through unchanged.
        super.onRestoreInstanceState(state instanceof SavedState ? ((SavedState) state).getSuperState() : state);
        if (state != null && state instanceof SavedState) {
            SavedState ss = (SavedState) state;
            scrollPosition = ss.mScrollPosition;
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager != null) {
                int currentItemCount = layoutManager.getItemCount();
                // NO_POSITION and positions past the current item count are dropped: a saved 12
                // with only 5 items now bound leaves the list where it is.
                if (scrollPosition != RecyclerView.NO_POSITION && scrollPosition < currentItemCount) {
                    layoutManager.scrollToPosition(scrollPosition);
                }
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null && layoutManager instanceof QgLinearLayoutManager) {
            QgLinearLayoutManager qgLinearLayoutManager = (QgLinearLayoutManager) layoutManager;
            // findFirstVisibleItemPosition gives NO_POSITION when no item is shown, and restore
            // then skips scrolling.
            scrollPosition = qgLinearLayoutManager.findFirstVisibleItemPosition();
        }
        SavedState ss = new SavedState(superState);
        ss.mScrollPosition = scrollPosition;
        return ss;
    }

    static class SavedState extends View.BaseSavedState {
        public int mScrollPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the order writeToParcel writes: the parent state first, then the position.
         */
        SavedState(Parcel in) {
            super(in);
            mScrollPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(mScrollPosition);
        }

        /**
         * Used by the platform to rebuild this state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public void setClearItemAlignOnOverScrolled(boolean flag) {
        clearItemAlign = flag;
    }
}
