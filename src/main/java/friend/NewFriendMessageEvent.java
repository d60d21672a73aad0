package friend;

/**
 * Bus event: the new-friend messages changed, so the message red dots need a refresh.
 */
public class NewFriendMessageEvent {
}
