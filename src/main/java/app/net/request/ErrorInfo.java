package app.net.request;

/**
 * A failed request as the server or the client reports it: a code, such as "-2" for a network
 * error, and a message.
 */
public class ErrorInfo {

    private final String code;
    private final String message;

    public ErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
