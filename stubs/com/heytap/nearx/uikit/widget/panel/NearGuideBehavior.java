package com.heytap.nearx.uikit.widget.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Stand-in for the nearx uikit's NearGuideBehavior: the bottom sheet behaviour of a guide panel,
 * here material's BottomSheetBehavior.
 */
public class NearGuideBehavior<V extends View> extends BottomSheetBehavior<V> {

    public NearGuideBehavior() {
        super();
    }

    public NearGuideBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the NearGuideBehavior of the view, which must be a child of a CoordinatorLayout
     * with this behaviour.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> NearGuideBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof NearGuideBehavior)) {
            throw new IllegalArgumentException("The view is not associated with NearGuideBehavior");
        }
        return (NearGuideBehavior<V>) behavior;
    }
}
