package callback;

/**
 * Hears the old game engine's answer to a request.
 */
public abstract class GameResponseCallback {

    public abstract void onResponse(Response response);

    /**
     * The answer: a code (1 asks the caller to open the engine's transfer page) and a message.
     */
    public static class Response {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return code + "#" + message;
        }
    }
}
