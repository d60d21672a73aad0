/*
 * Holds a single process-wide UpgradeHolder created lazily: the nested InstanceHolder class is
 * initialized, and the instance built, only when getInstance first reads it.
 */
package app.instance3;

public class UpgradeHolder {
    private volatile UpgradeInstance upgrade;

    private static class InstanceHolder {
        private static UpgradeHolder instance = new UpgradeHolder();
    }

    public static UpgradeHolder getInstance() {
        return InstanceHolder.instance;
    }

    public UpgradeInstance getUpgrade() {
        return upgrade;
    }

    private UpgradeHolder() {
    }
}
