package com.heytap.upgrade;

// Stand-in for the upgrade SDK's check listener (start, result, error) and the check request made by a(String, a_3, UpgradeCallback).
public abstract class a_2 {

    private String packageName;
    private a_3 upgradeId;
    private Object callback;

    /**
     * A check request for the package, answered through the callback (the program's
     * upgrade.UpgradeCallback).
     */
    public static a_2 a(String packageName, a_3 upgradeId, Object callback) {
        a_2 request = new a_2() {
        };
        request.packageName = packageName;
        request.upgradeId = upgradeId;
        request.callback = callback;
        return request;
    }

    Object b() {
        return callback;
    }

    /**
     * The check started.
     */
    public void a(int checkType) {
    }

    /**
     * The check ended; info is null when there is no upgrade.
     */
    public void a(int upgradeType, boolean hasUpgrade, com.heytap.upgrade.c.b_2 info) {
    }

    public void a(int checkType, int errorCode) {
    }

    /**
     * The ids a check request carries.
     */
    public static class a_3 {

        private String clientId;

        public a_3 d(String clientId) {
            this.clientId = clientId;
            return this;
        }

        @Override
        public String toString() {
            return "clientId=" + clientId;
        }
    }
}
