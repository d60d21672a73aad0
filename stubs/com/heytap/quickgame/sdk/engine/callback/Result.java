// Stand-in for the quick-game engine SDK's Result: the outcome handed to a ResultCallback.
package com.heytap.quickgame.sdk.engine.callback;

/**
 * Results of the SDK's requests.
 */
public class Result {

    /**
     * A result code with its message.
     */
    public static class Info {
        private int code;
        private String message;

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }
}
