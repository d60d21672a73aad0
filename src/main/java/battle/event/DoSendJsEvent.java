package battle.event;

/**
 * Posted to have the game screen send a command to the game page's JavaScript.
 */
public class DoSendJsEvent {

    private final String jsMessage;

    public DoSendJsEvent(String jsMessage) {
        this.jsMessage = jsMessage;
    }

    public String getJsMessage() {
        return jsMessage;
    }
}
