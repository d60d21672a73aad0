package friend;

import im.message.TimedMessage;

/**
 * Bus event: a new-friend system tip arrived; the message screens show it and refresh their red
 * dots.
 */
public class NewFriendMessageEvent {

    private final TimedMessage timedMessage;

    public NewFriendMessageEvent(TimedMessage timedMessage) {
        this.timedMessage = timedMessage;
    }

    public TimedMessage getTimedMessage() {
        return timedMessage;
    }
}
