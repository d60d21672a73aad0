package response;

// Stand-in for the old instant platform SDK's response callback: hears how a game request to the platform ended.
public abstract class GameResponseCallback {

    public abstract void onResponse(GameResponse response);

    /**
     * The platform's answer: a code (0 for success) and a message.
     */
    public static class GameResponse {
        private final int code;
        private final String message;

        public GameResponse(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return code + "#" + message;
        }
    }
}
