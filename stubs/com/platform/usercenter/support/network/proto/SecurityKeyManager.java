// Stand-in for the account SDK's SecurityKeyManager of the secure requests: keeps the keys that encrypt them while the server accepts them.
package com.platform.usercenter.support.network.proto;

import android.text.TextUtils;

public class SecurityKeyManager {

    private static final SecurityKeyManager INSTANCE = new SecurityKeyManager();

    private SecurityKeys keys;

    public static SecurityKeyManager getInstance() {
        return INSTANCE;
    }

    public synchronized SecurityKeys getKeys() {
        return keys;
    }

    public synchronized void saveKeys(SecurityKeys securityKeys) {
        keys = securityKeys;
    }

    public synchronized void clearKeys() {
        keys = null;
    }

    /**
     * A fresh AES key (as the common SecurityKeys) with the ticket the server gave for it.
     */
    public static class SecurityKeys {

        private final com.platform.usercenter.common.security.SecurityKeyManager.SecurityKeys aes =
                new com.platform.usercenter.common.security.SecurityKeyManager.SecurityKeys();
        /**
         * The AES key sealed with the server's RSA key; the stand-in knows no server key, so it is
         * null.
         */
        public String rsaKey;
        public String ticket;

        public boolean isAvailable() {
            return !TextUtils.isEmpty(ticket);
        }

        public String encrypt(String text) {
            return aes.encrypt(text);
        }

        public String decrypt(String text) {
            return aes.decrypt(text);
        }
    }
}
