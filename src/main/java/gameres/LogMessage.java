package gameres;

/**
 * Bus event: a line of debug information for the game test screen's log.
 */
public class LogMessage {

    private final String message;

    public LogMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
