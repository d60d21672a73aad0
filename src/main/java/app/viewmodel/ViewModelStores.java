/*
 * Returns the ViewModelStore kept by the HolderFragment that HolderFragment.of gives for an
 * activity; the method is marked for main-thread use only.
 */
package app.viewmodel;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import com.oplus.play.middleware.comp.common.support.HolderFragment;

/**
 * {@link ViewModelStore} of a {@link FragmentActivity}.
 */
public class ViewModelStores {

    @MainThread
    @NonNull
    public static ViewModelStore getViewModelStore2(@NonNull FragmentActivity activity) {
        HolderFragment holderFragment = HolderFragment.of(activity);
        return holderFragment.getViewModelStore();
    }
}
