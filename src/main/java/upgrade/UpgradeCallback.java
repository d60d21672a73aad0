/*
 * Reports an upgrade check: its start, the upgrade info found, or a failure as UpgradeException.
 */
package upgrade;

import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;

public interface UpgradeCallback {
    void onError(UpgradeException exception);

    void onStart();

    void onUpgradeInfo(UpgradeInfo info);
}
