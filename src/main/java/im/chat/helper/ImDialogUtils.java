/*
 * Shows the chat dialogs and toasts for a pending friend request and for each kind of failed send.
 * Every entry point logs and returns when the context is null. Each one reads its text from the
 * app-wide resources rather than from the passed context. Every dialog is built through
 * AlertDialogFactory with two buttons, and each button dismisses the dialog before doing anything
 * else. The send-failure dialogs hand a resend back to the ImSendManager singleton, which re-sends
 * into whatever conversation that singleton currently holds; the content-illegal case only shows a
 * toast.
 */
package im.chat.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.nearme.play.app.BaseApp;

import app.ui.AlertDialogFactory;
import app.im.entity.ApplyInfo;
import im.listener.FriendManager;
import app.stat.ImStatReporter;
import log.Logger2;
import im.message.MessageDetails;
import app.style.DialogStyles;
import com.nearme.play.R;
import app.stat2.StatManager;
import app.im.ui.MediaPresenter;

public class ImDialogUtils {

    /**
     * Asks the user to accept or ignore a friend request. The title is the im_apply_friend_title
     * resource formatted with the applicant's nick. A null applyInfo returns without logging, but
     * only after the context check. The manager is used only inside the button handlers.
     */
    public static void showApplyFriendDialog(final Context context, final ApplyInfo applyInfo, FriendManager manager, MediaPresenter callback) {
        if (context == null) {
            Logger2.debug("IMDialogUtils", "showApplyFriendsDialog context is null");
            return;
        }
        // Copied into a final local so the anonymous click listeners can capture it.
        final FriendManager friendManager = manager;
        if (applyInfo == null) {
            return;
        }
        // Reported once, as the dialog is about to be built and before either button is pressed.
        ImStatReporter.noop(applyInfo.uid);
        String title = BaseApp.getInstance().getResources().getString(R.string.im_apply_friend_title, applyInfo.nick);
        AlertDialogFactory.INSTANCE.createDefaultDialog(context, title, null,
                new AlertDialogFactory.ButtonSpec("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Agreeing sends the accept request and then reports page stat "108".
                        // Ignoring, below, sends only the ignore request and reports nothing.
                        friendManager.reqAgreeFriendApply(applyInfo);
                        ImStatReporter.reportPageStat("108", StatManager.getEventType(true));
                    }
                }),
                new AlertDialogFactory.ButtonSpec("忽略", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        friendManager.reqIgnoreFriendApply(applyInfo);
                    }
                }), DialogStyles.DEFAULT_STYLE, true);
    }

    /**
     * Unlike the other failure cases, this one offers no resend button and only shows a short
     * toast.
     */
    public static void showContentIllegalToast(Context context, final MessageDetails details) {
        if (context == null) {
            Logger2.debug("IMDialogUtils", "showSendFailContentIllegalDialog context is null");
            return;
        }
        android.widget.Toast.makeText(context, BaseApp.getInstance().getResources().getString(R.string.im_send_fail_content_illegal), Toast.LENGTH_SHORT).show();
    }

    /**
     * Used for error type 5 by ImSendManager.showResendDialog. Resend calls
     * ImSendManager.resendMessage with the same details object, which sets it back to LOADING and
     * re-sends it by type. If that manager has no current conversation, its save and send steps
     * return early.
     */
    public static void showSendFailHateByFriendDialog(Context context, final MessageDetails details) {
        if (context == null) {
            Logger2.debug("IMDialogUtils", "showSendFailHateByFriendDialog context is null");
            return;
        }
        String title = BaseApp.getInstance().getResources().getString(R.string.im_send_fail_hate_by_friend);
        String content = "";
        AlertDialogFactory.INSTANCE.createDefaultDialog(context, title, content,
                new AlertDialogFactory.ButtonSpec("重发", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Resend reuses the failed MessageDetails object, so its message id stays
                        // the same.
                        ImSendManager.getInstance().resendMessage(details);
                    }
                }),
                new AlertDialogFactory.ButtonSpec("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }), DialogStyles.DEFAULT_STYLE, true);
    }

    /**
     * Used for error type 4; it has the same resend and cancel layout as the other failure
     * dialogs, with only the title resource changed.
     */
    public static void showSendFailHaterDialog(Context context, final MessageDetails details) {
        if (context == null) {
            Logger2.debug("IMDialogUtils", "showSendFailHaterDialog context is null");
            return;
        }
        AlertDialogFactory.INSTANCE.createDefaultDialog(context, BaseApp.getInstance().getResources().getString(R.string.im_send_fail_hater), null,
                new AlertDialogFactory.ButtonSpec("重发", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ImSendManager.getInstance().resendMessage(details);
                    }
                }),
                new AlertDialogFactory.ButtonSpec("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }), DialogStyles.DEFAULT_STYLE, true);
    }

    /**
     * Used for error type 1. Pressing resend goes straight to resendMessage, which does not check
     * the network first.
     */
    public static void showSendFailNoNetworkDialog(Context context, final MessageDetails details) {
        if (context == null) {
            Logger2.debug("IMDialogUtils", "showSendFailNoNetworkDialog context is null");
            return;
        }
        AlertDialogFactory.INSTANCE.createDefaultDialog(context, BaseApp.getInstance().getResources().getString(R.string.im_send_fail_no_network), null,
                new AlertDialogFactory.ButtonSpec("重发", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ImSendManager.getInstance().resendMessage(details);
                    }
                }), new AlertDialogFactory.ButtonSpec("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }), DialogStyles.DEFAULT_STYLE, true);
    }

    /**
     * Used for error type 3; the title comes from im_send_fail_not_friend.
     */
    public static void showSendFailNotFriendDialog(Context context, final MessageDetails details) {
        if (context == null) {
            Logger2.debug("IMDialogUtils", "showSendFailNotFriendDialog context is null");
            return;
        }
        String title = BaseApp.getInstance().getResources().getString(R.string.im_send_fail_not_friend);
        AlertDialogFactory.INSTANCE.createDefaultDialog(context, title, null,
                new AlertDialogFactory.ButtonSpec("重发", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ImSendManager.getInstance().resendMessage(details);
                    }
                }),
                new AlertDialogFactory.ButtonSpec("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }), DialogStyles.DEFAULT_STYLE, true);
    }
}
