/*
 * Shows the app bar's divider only while the RecyclerView beneath it is scrolled away from its
 * top. It takes no part in nested scrolling. onStartNestedScroll only caches the divider and the
 * target, installs a scroll change listener on API 23+ that toggles the divider on each scroll,
 * and returns false.
 */
package com.nearme.play.view.behavior;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.nearme.play.card.impl.R;

import log.Logger2;

public class MainTabRecylerViewBehavior extends CoordinatorLayout.Behavior<AppBarLayout> {
    private static final String TAG = "MainTabBehavior";
    private View mDivider;
    private View mScrollView;
    private final boolean mHandleScroll = false;

    public MainTabRecylerViewBehavior() {
    }

    public MainTabRecylerViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    private void init(Context context) {
        context.getResources();

    }



    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                       View directTargetChild, View target, int nestedScrollAxes, int type) {
        Logger2.log(TAG, "onStartNestedScroll======>");
        if (mDivider == null) {
            mDivider = child.findViewById(R.id.divider);

        }
        mScrollView = target;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            target.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Logger2.log(TAG, "onScrollChange scrollY :" + scrollY + " oldScrollY :" + oldScrollY);
                    if (target instanceof RecyclerView) {
                        // canScrollVertically(-1) is true while the list can still scroll toward
                        // its start, that is, while it is not at the top.
                        if (((RecyclerView)target).canScrollVertically(-1)
                                ) {
                            mDivider.setVisibility(View.VISIBLE);
                        } else {
                            mDivider.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        // Returning false leaves all scrolling to the target; the listener installed above still
        // runs.
        return false;
    }

}
