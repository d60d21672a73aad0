/*
 * Lets the caller veto an install target or a version string, and be notified of file verification
 * and install start.
 */
package upgrade;

import androidx.annotation.NonNull;

public interface InstallCallback {
    boolean canInstall(@NonNull com.heytap.upgrade.b_2 target);

    void onFileVerified(@NonNull String file);

    void onInstallStart();

    boolean isVersionValid(@NonNull String version);
}
