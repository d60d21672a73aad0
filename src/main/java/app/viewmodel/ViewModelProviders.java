package app.viewmodel;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

/**
 * Helper class for the creation of {@link ViewModel} objects
 */
public class ViewModelProviders {

    /**
     * 释放ViewModel
     * @param activity
     */
    public static void clearViewModels(@NonNull final Activity activity) {
        // Other Activity types have no ViewModelStore here, so the call silently does nothing for
        // them.
        if (activity instanceof FragmentActivity) {
            ViewModelStore android5ViewModelStore = ((FragmentActivity) activity).getViewModelStore();
            // Clearing the store calls onCleared on every ViewModel in it, so later lookups create
            // new instances.
            android5ViewModelStore.clear();
        }
    }

    /**
     * Returns {@link ViewModel} which is scoped to the {@link Activity},
     * or creates one if none exist.
     *
     * 获取Activity对应的ViewModel
     *
     * @param activity An activity whose {@code ViewModelStore} is used to scope the
     *                 {@code ViewModel}.
     * @param modelClass
     */
    public static <T extends ViewModel> T getActivityViewModel(@NonNull Activity activity, @NonNull Class<T> modelClass) {
        // Only a FragmentActivity has a store to scope the ViewModel to, so any other type is
        // rejected.
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalArgumentException("Activity should be extended from FragmentActivity.");
        }
        FragmentActivity appCompatActivity = (FragmentActivity) activity;
        return new ViewModelProvider(appCompatActivity).get(modelClass);
    }

    public static <T extends ViewModel> T getFragmentViewModel(@NonNull final Fragment fragment, @NonNull final Class<T> modelClass) {
        // Scoped to the host activity, not the fragment, so fragments of the same activity share
        // one instance. getActivity() returns null when the fragment is detached.
        return new ViewModelProvider(fragment.getActivity()).get(modelClass);
    }

}
