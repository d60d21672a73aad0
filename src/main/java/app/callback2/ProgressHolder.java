/*
 * Keeps a COUIInstallLoadProgress weakly; getProgressBar returns it, or null once it has been
 * collected, so callers must check for null on every use.
 */
package app.callback2;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;

import java.lang.ref.WeakReference;

public class ProgressHolder {
    WeakReference<COUIInstallLoadProgress> progressRef;

    public ProgressHolder(COUIInstallLoadProgress progress) {
        this.progressRef = new WeakReference<>(progress);
    }

    public COUIInstallLoadProgress getProgressBar() {
        if (progressRef.get() == null) {
            return null;
        } else {
            return progressRef.get();
        }
    }
}
