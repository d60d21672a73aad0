package invite;

/**
 * Battle invitations as other pop-ups see them.
 */
public class BattleInviteUtil {

    private BattleInviteUtil() {
    }

    /**
     * Whether a battle invitation dialog covers the hall. Invitations arrive as chat messages
     * (see GameInvitationView), and no invitation dialog pops over the hall, so none ever does.
     */
    public static boolean isInviteDialogShowing() {
        return false;
    }
}
