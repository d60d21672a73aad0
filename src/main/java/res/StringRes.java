/*
 * Maps string resource ids, plus one page index, to constants; apart from X_NEW_FRIEND every value
 * comes from R.string, so each other constant can be passed wherever a string resource id is
 * expected.
 */
package res;

import com.nearme.play.R;

/**
 * Values of the new friends list, and the strings of the friend and chat messages.
 */
public final class StringRes {

    /**
     * Text of the empty new friends list.
     */
    public static final int X_WAITING_FRIEND_STR = R.string.no_data;

    /**
     * Page index of the new friends list, as BaseFriendListActivity.getCurrentPage() answers it.
     */
    public static final int X_NEW_FRIEND = 0;

    /**
     * The apply_* constants keep their resource's snake_case name, while the invite, result and
     * message texts further down use camelCase names for snake_case resources.
     */
    public static final int apply_request_outdated = R.string.apply_request_outdated;

    public static final int apply_status_change_closed = R.string.apply_status_change_closed;

    public static final int apply_status_change_failed = R.string.apply_status_change_failed;

    public static final int apply_status_change_rejected = R.string.apply_status_change_rejected;

    public static final int black_list_add_failed = R.string.black_list_add_failed;

    public static final int black_list_add_rejected = R.string.black_list_add_rejected;

    public static final int friend_system_message = R.string.friend_system_message;

    public static final int network_error_tip = R.string.network_error_tip;

    public static final int network_unavailable = R.string.network_unavailable;

    public static final int voice_apply_received = R.string.voice_apply_received;

    public static final int voice_apply_sent = R.string.voice_apply_sent;

    /**
     * Sender and receiver labels are separate resources, so each side of an invite has its own
     * text.
     */
    public static final int inviteSenderLabel = R.string.invite_sender_label;

    public static final int inviteReceiverLabel = R.string.invite_receiver_label;

    public static final int resultWin = R.string.result_win;

    public static final int resultLose = R.string.result_lose;

    public static final int resultDraw = R.string.result_draw;

    /**
     * Expired, declined and accepted each come as a self and an other text, two distinct resources
     * per state.
     */
    public static final int expiredSelfText = R.string.expired_self_text;

    public static final int expiredOtherText = R.string.expired_other_text;

    public static final int declinedSelfText = R.string.declined_self_text;

    public static final int declinedOtherText = R.string.declined_other_text;

    public static final int acceptedSelfText = R.string.accepted_self_text;

    public static final int acceptedOtherText = R.string.accepted_other_text;

    /**
     * replacedText has no self/other pair, unlike the three states above it.
     */
    public static final int replacedText = R.string.replaced_text;

    private StringRes() {
    }
}
