/*
 * Tracks whether the fragment is really visible and fires onFragmentVisible or onFragmentGone only
 * when that state flips. A fragment counts as visible when its parent BaseFragment is visible, its
 * view is shown and not hidden, its user-visible hint is set and it is resumed. Each lifecycle
 * step, hidden change, hint change and view attach or detach rechecks this state. Child
 * BaseFragments are rechecked whenever the parent flips, so visibility cascades downward. Every
 * event is also forwarded to a FragmentUIControl created during construction. Fragments marked as
 * in a group get resume and pause semantics from onFragmentSelect and onFragmentUnSelect instead
 * of onResume and onPause.
 */
package com.nearme.module.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nearme.module.app.ModuleApplication;
import com.nearme.widget.util.ScreenAdapterUtil;

import app.util3.AppContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import uicontrol.FragmentGroupMember;
import uicontrol.FragmentUIControl;

public abstract class BaseFragment extends Fragment implements FragmentGroupMember {

    /**
     * Set by markFragmentInGroup. When true, onResume and onPause stop calling onChildResume and
     * onChildPause, and the owning group drives them through onFragmentSelect and
     * onFragmentUnSelect.
     */
    protected boolean isInGroup = false;
    protected ScrollListenerDispatcher mOnScrollListener = new ScrollListenerDispatcher();
    /**
     * Initialized while the base constructor runs, before subclass fields are assigned, so an
     * override of initUIControl must not depend on subclass state. The default casts the
     * application context to ModuleApplication. Every forwarding call below null-checks this field
     * because an override may return null.
     */
    private FragmentUIControl mUIControl = initUIControl();
    /**
     * Last visibility reported to callbacks. checkFragmentVisible compares against it, and
     * children read it through isCurrentVisible.
     */
    private boolean mLastVisible = false;

    /**
     * Acts only on a change. For example, a resumed, shown and hinted fragment with mLastVisible
     * false sets the flag to true and runs onFragmentVisible once; a repeat call with the same
     * state does nothing. The flag is set before the callback because children re-evaluate
     * themselves inside it and read this fragment's isCurrentVisible.
     */
    private void checkFragmentVisible() {
        if (isFragmentVisibie() && !mLastVisible) {
            mLastVisible = true;
            onFragmentVisible();
        } else if (!isFragmentVisibie() && mLastVisible) {
            mLastVisible = false;
            onFragmentGone();
        }
    }

    /**
     * All five conditions must hold. A missing parent, or a parent that is not a BaseFragment,
     * counts as visible.
     */
    private boolean isFragmentVisibie() {
        Fragment parent = getParentFragment();
        boolean parentVisible = true;

        if (parent != null && parent instanceof BaseFragment) {
            parentVisible = ((BaseFragment) parent).isCurrentVisible();
        }
        return parentVisible && isVisible() && !isHidden() && getUserVisibleHint() && isResumed();
    }

    public void addOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        mOnScrollListener.addListener(onScrollListener);
    }

    public FragmentUIControl getUIControl() {
        return mUIControl;
    }

    protected FragmentUIControl initUIControl() {
        return ((ModuleApplication) AppContext.getAppContext()).createFragmentUIControl(this);
    }

    public boolean isCurrentVisible() {
        return mLastVisible;
    }

    @Override
    public void markFragmentInGroup() {
        isInGroup = true;
    }

    /**
     * Reached from onPause and onResume when the fragment stands alone, or through
     * onFragmentUnSelect and onFragmentSelect when grouped. Each forwards to the UI control and
     * then rechecks visibility.
     */
    public void onChildPause() {
        if (mUIControl != null) {
            mUIControl.onChildPause();
        }
        checkFragmentVisible();
    }

    public void onChildResume() {
        if (mUIControl != null) {
            mUIControl.onChildResume();
        }
        checkFragmentVisible();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mUIControl != null) {
            mUIControl.onCreate();
        }
        checkFragmentVisible();

        // Density adaptation is applied to the application context only while the host activity
        // exists, is not finishing, and ScreenAdapterUtil reports that it needs adapting.
        if (getActivity() != null
                && !getActivity().isFinishing()
                && ScreenAdapterUtil.isNeedAdapt(getActivity())) {
            ScreenAdapterUtil.setCustomDensity(AppContext.getAppContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUIControl != null) {
            mUIControl.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Uses reflection to clear the framework Fragment's private mChildFragmentManager field,
        // unless a subclass overrides isSetChildFragmentManagerNullOnDetach to return false. If
        // the field is absent or inaccessible, detach fails with a RuntimeException.
        if (isSetChildFragmentManagerNullOnDetach()) {
            try {
                Field childFragmentManager =
                        Fragment.class.getDeclaredField("mChildFragmentManager");
                childFragmentManager.setAccessible(true);
                childFragmentManager.set(this, null);
            } catch (NoSuchFieldException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void onFragmentGone() {
        if (mUIControl != null) {
            mUIControl.onFragmentGone();
        }

        // Runs after mLastVisible is already false, so child BaseFragments that read this parent's
        // state now evaluate as gone and report it themselves.
        if (getChildFragmentManager().getFragments() != null) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment != null && fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).checkFragmentVisible();
                }
            }
        }
    }

    @Override
    public void onFragmentSelect() {
        if (mUIControl != null) {
            mUIControl.onFragmentSelect();
        }
        // Selection stands in for resume: the UI control hears the selection first, then the
        // resume path rechecks visibility.
        onChildResume();
    }

    public void onFragmentUnSelect() {
        if (mUIControl != null) {
            mUIControl.onFragmentUnSelect();
        }
        onChildPause();
    }

    public void onFragmentVisible() {
        if (mUIControl != null) {
            mUIControl.onFragmentVisible();

            // Children recheck after this fragment's flag is already true, so any child that is
            // otherwise visible reports visible in turn.
            if (getChildFragmentManager().getFragments() != null) {
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    if (fragment != null && fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).checkFragmentVisible();
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Visibility callbacks fire before the UI control learns of the hidden change.
        checkFragmentVisible();
        if (mUIControl != null) {
            mUIControl.onHiddenChanged(isHidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        checkFragmentVisible();
        if (mUIControl != null) {
            mUIControl.onPause();
        }
        // The order is visibility recheck, then UI control pause, then the standalone child-pause
        // path. Grouped fragments skip the last step and wait for onFragmentUnSelect.
        if (!isInGroup) {
            onChildPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFragmentVisible();
        if (mUIControl != null) {
            mUIControl.onResume();
        }
        if (!isInGroup) {
            onChildResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        checkFragmentVisible();
        if (mUIControl != null) {
            mUIControl.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        checkFragmentVisible();
        if (mUIControl != null) {
            mUIControl.onStop();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fragment.isVisible depends on the view being attached to a window, so attach and detach
        // also trigger a recheck.
        view.addOnAttachStateChangeListener(
                new View.OnAttachStateChangeListener() {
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

    public void removeOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        mOnScrollListener.removeListener(onScrollListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFragmentVisible();
        if (mUIControl != null) {
            mUIControl.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Hands the request to the parent fragment. When that parent is also a BaseFragment, this
        // repeats until the outermost fragment issues it.
        if (getParentFragment() != null) {
            getParentFragment().startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    protected boolean isSetChildFragmentManagerNullOnDetach() {
        return true;
    }

    /**
     * Fans one scroller's callbacks out to many listeners in registration order. Adding ignores
     * null and duplicates; removing ignores null.
     */
    private class ScrollListenerDispatcher implements AbsListView.OnScrollListener {

        List<AbsListView.OnScrollListener> listeners = new ArrayList<>();

        public void addListener(AbsListView.OnScrollListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeListener(AbsListView.OnScrollListener listener) {
            if (listener != null) {
                listeners.remove(listener);
            }
        }

        @Override
        public void onScroll(
                AbsListView view,
                int firstVisibleItem,
                int visibleItemCount,
                int totalItemCount) {
            for (AbsListView.OnScrollListener listener : listeners) {
                if (listener != null) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            for (AbsListView.OnScrollListener listener : listeners) {
                if (listener != null) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }
        }
    }
}
