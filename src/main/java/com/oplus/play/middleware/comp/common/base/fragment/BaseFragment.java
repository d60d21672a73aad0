/*
 * Tracks whether the fragment is really on screen and fires onFragmentVisible and onFragmentGone
 * only when that state flips. Each lifecycle callback, hint change, hidden change and root-view
 * attach or detach recomputes visibility. A child counts as visible only while its BaseFragment
 * parent does. When a fragment goes gone, it rechecks its child BaseFragments so they follow it
 * down. Fragments marked as in a group skip the resume/pause notifications, and
 * onFragmentSelect/onFragmentUnSelect send them instead.
 */
package com.oplus.play.middleware.comp.common.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import fragment.FragmentSelectListener;

import java.lang.reflect.Field;

/**
 * Base Fragment
 */
public class BaseFragment extends Fragment implements FragmentSelectListener {

    /**
     * Set by markFragmentInGroup; when true, onResume and onPause stop calling
     * onChildResume/onChildPause, leaving onFragmentSelect and onFragmentUnSelect to call them.
     */
    protected boolean isInGroup = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFragmentVisible();
    }

    @Override
    public void startActivityForResult(Intent intent, int reqcode) {
        if (getParentFragment() != null) {
            getParentFragment().startActivityForResult(intent, reqcode);
        } else {
            super.startActivityForResult(intent, reqcode);
        }
    }

    /**
     * 当前是否是可见的
     */
    private boolean mLastVisible = false;

    public boolean isCurrentVisible() {
        return this.mLastVisible;
    }

    /**
     * 检查当前是否可见
     */
    private void checkFragmentVisible() {
        // mLastVisible is updated before the callback, so repeated checks with the same outcome
        // fire nothing: two visible checks in a row call onFragmentVisible once.
        if (isFragmentVisibie() && !mLastVisible) {
            mLastVisible = true;
            onFragmentVisible();
        } else if (!isFragmentVisibie() && mLastVisible) {
            mLastVisible = false;
            onFragmentGone();
        }
    }

    public void onFragmentVisible() {

    }

    public void onFragmentGone() {
        // The parent's mLastVisible is already false here, so each child BaseFragment's check sees
        // its parent as not visible and fires its own onFragmentGone, which repeats the step for
        // its children in turn.
        if (getChildFragmentManager().getFragments() != null) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment != null && fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).checkFragmentVisible();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkFragmentVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFragmentVisible();

        if (!isInGroup) {
            onChildResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        checkFragmentVisible();
        if (!isInGroup) {
            onChildPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        checkFragmentVisible();
    }

    @Override
    public void onStop() {
        super.onStop();
        checkFragmentVisible();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attach and detach of the root view to a window trigger a recheck as well.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                checkFragmentVisible();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                checkFragmentVisible();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkFragmentVisible();
    }

    private boolean isFragmentVisibie() {
        Fragment parent = getParentFragment();
        boolean isParentVisible = true;
        if (parent != null && parent instanceof BaseFragment) {
            isParentVisible = ((BaseFragment) parent).isCurrentVisible();
        }
        // Visible requires all four: the parent BaseFragment, if any, currently visible, not
        // hidden, user-visible hint true, and resumed; no parent, or a parent that is not a
        // BaseFragment, counts as visible.
        return isParentVisible && !isHidden() && getUserVisibleHint() && isResumed();
    }

    @Override
    public void markFragmentInGroup() {
        isInGroup = true;
    }

    @Override
    public void onFragmentSelect() {
        onChildResume();
    }

    public void onFragmentUnSelect() {
        onChildPause();
    }

    /**
     * 子类重写通知onResume
     */
    public void onChildResume() {
        checkFragmentVisible();
    }

    /**
     * 子类重新通知onPause
     */
    public void onChildPause() {
        checkFragmentVisible();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clears the androidx Fragment's private child manager field by reflection; if no field
        // has that name or it cannot be set, detach throws a RuntimeException.
        if (isSetChildFragmentManagerNullOnDetach()) {
            try {
                Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
                field.setAccessible(true);
                field.set(this, null);
            } catch (NoSuchFieldException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected boolean isSetChildFragmentManagerNullOnDetach() {
        return true;
    }
}
