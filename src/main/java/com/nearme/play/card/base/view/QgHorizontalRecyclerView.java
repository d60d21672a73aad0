/*
 * A QgRecyclerView that saves and restores its first visible item position the same way as
 * QgCardRecyclerView and can reset horizontal item alignment on over-scroll. While showFirstPager
 * is true, onInterceptTouchEvent also negotiates with the parent. It blocks parent interception on
 * down, keeps blocking on each move only while horizontal travel exceeds vertical travel, and
 * releases the block on up or cancel. The list's own intercept logic still runs for every event.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

public class QgHorizontalRecyclerView extends QgRecyclerView {
    private int scrollPosition;

    private boolean clearItemAlign;

    /**
     * The down coordinates, written on ACTION_DOWN and read by each following ACTION_MOVE.
     */
    private float downX;

    private float downY;

    /**
     * True by default; setShowFirstPager(false) turns the negotiation off and leaves interception
     * to the parent class.
     */
    private boolean showFirstPager = true;

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if(clearItemAlign){
            // Resets the alignment after each over-scroll, but only when
            // setClearItemAlignOnOverScrolled(true) has been called.
            setHorizontalItemAlign(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (showFirstPager) {
            final int action = event.getAction();
            // getAction is compared without masking, so the down and up actions of extra fingers
            // match no case.
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // Remember location of down touch
                    downX = event.getX();
                    downY = event.getY();
                    // Keep the parent from intercepting until the gesture direction is known
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float moveX = event.getX();
                    float moveY = event.getY();

                    // Example: dx 30 with dy 10 keeps the parent blocked, while dx 10 with dy 30,
                    // or equal travel, lets it intercept. The check repeats on every move, so
                    // control can change hands during a gesture.
                    float dx = Math.abs(moveX - downX);
                    float dy = Math.abs(moveY - downY);
                    // Keep the parent from intercepting while the gesture is mostly horizontal
                    getParent().requestDisallowInterceptTouchEvent(dx > dy);
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(false);

                    break;
            }
        }
        // The return value always comes from the parent class, whatever was asked of the view's
        // parent, so the list still starts its own scroll.
        return super.onInterceptTouchEvent(event);
    }

    public QgHorizontalRecyclerView(Context context) {
        super(context);
    }

    public QgHorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QgHorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Unwraps this class's SavedState so the parent sees its own state; any other state passes
        // through unchanged.
        super.onRestoreInstanceState(state instanceof QgHorizontalRecyclerView.SavedState
                ? ((QgHorizontalRecyclerView.SavedState) state).getSuperState() : state);
        if (state != null && state instanceof QgHorizontalRecyclerView.SavedState) {
            QgHorizontalRecyclerView.SavedState ss = (QgHorizontalRecyclerView.SavedState) state;
            scrollPosition = ss.mScrollPosition;
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager != null) {
                int currentItemCount = layoutManager.getItemCount();
                // Skips NO_POSITION and any position at or past the current item count, such as a
                // saved 8 when only 6 items are bound.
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
            // Only a QgLinearLayoutManager updates the position; with any other layout manager the
            // last stored value is saved.
            scrollPosition = qgLinearLayoutManager.findFirstVisibleItemPosition();
        }
        QgHorizontalRecyclerView.SavedState ss = new QgHorizontalRecyclerView.SavedState(superState);
        ss.mScrollPosition = scrollPosition;
        return ss;
    }

    static class SavedState extends View.BaseSavedState {
        public int mScrollPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Must read in the order writeToParcel writes: the parent state, then the position.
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
         * Lets the platform recreate this state type from a Parcel.
         */
        public static final Creator<QgHorizontalRecyclerView.SavedState> CREATOR = new Creator<QgHorizontalRecyclerView.SavedState>() {
            @Override
            public QgHorizontalRecyclerView.SavedState createFromParcel(Parcel in) {
                return new QgHorizontalRecyclerView.SavedState(in);
            }

            @Override
            public QgHorizontalRecyclerView.SavedState[] newArray(int size) {
                return new QgHorizontalRecyclerView.SavedState[size];
            }
        };
    }

    public void setClearItemAlignOnOverScrolled(boolean flag) {
        clearItemAlign = flag;
    }

    /**
     * Takes effect from the next intercepted event.
     */
    public void setShowFirstPager(boolean showFirstPager) {
        this.showFirstPager = showFirstPager;
    }
}
