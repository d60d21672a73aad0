// Stand-in for the account SDK's UwsManager: the container's domain scores, which the account server sends; with none, every domain has the neutral score.
package com.platform.usercenter.uws.manager;

public class UwsManager {

    private static final UwsManager INSTANCE = new UwsManager();

    public final ScoreManager scoreManager = new ScoreManager();

    public static UwsManager getInstance() {
        return INSTANCE;
    }

    public ScoreManager getScoreManager() {
        return scoreManager;
    }

    public static class ScoreManager {

        /**
         * The URL's domain score: negative blocks the page, 0 is neutral.
         */
        public int getScoreByUrl(String url) {
            return 0;
        }

        /**
         * Whether the URL's domain is trusted with the container's APIs.
         */
        public boolean isAvailableDomain(String url) {
            return false;
        }
    }
}
