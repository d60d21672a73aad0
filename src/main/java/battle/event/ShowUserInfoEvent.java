package battle.event;

/**
 * Posted (sticky) when the game page asks to show a player's info card: whose card.
 */
public class ShowUserInfoEvent {

    public final String target;

    public ShowUserInfoEvent(String target) {
        this.target = target;
    }
}
