/*
 * Builds the self-upgrade user interface: a bottom download-progress dialog, an upgrade prompt
 * whose texts and cancel behaviour follow upgradeInfo.upgradeFlag, and a short-lived permission
 * tip popup. The popup helpers share one rule: each step first checks that the activity is still
 * alive, because the show and dismiss calls run later through posted tasks.
 */
package app.convert;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.AlertDialogFactory;
import app.util.DisplayUtils;

import app.widget.ChoicePopup;

import com.garberex.appcompat.progressbar.COUIHorizontalProgressBar;
import com.heytap.upgrade.DownloadProgress;
import com.heytap.upgrade.model.UpgradeInfo;
import com.nearme.play.card.impl.R;
import com.nearme.play.feature.selfupgrade.UpgradeUtils;
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;
import com.nearme.play.window.QgAlertDialog;

import engine.upgrade.UpgradeStatReporter;

import ability.AbilityUtil;

public class UpgradeDialogs {

    public static AlertDialog createDownloadDialog(
            Context context,
            DownloadProgress progress,
            DialogInterface.OnClickListener cancelButtonClickListener
    ) {
        QgAlertDialog.Builder builder = AlertDialogFactory.INSTANCE.createInfoBuilder(
                context,
                context.getString(2131822412),
                new AlertDialogFactory.ButtonSpec(
                        context.getString(2131822407),
                        cancelButtonClickListener
                )
        );

        builder.setGravity(Gravity.BOTTOM);

        QgAlertDialog dialog = builder.create();
        // The dialog is shown here, before the progress bar is looked up in its window, so the
        // returned AlertDialog is already visible.
        dialog.show();


        // A null progress skips the bar entirely; otherwise the percent is applied against a
        // maximum of 100, so 45 shows 45 of 100.
        if (progress != null) {
            COUIHorizontalProgressBar progressBar = dialog.getWindow().findViewById(2131298264);
            if (progressBar != null) {
                progressBar.setProgress(progress.getPercent());
                progressBar.setMax(100);
            }
        } 
        return dialog.getAlertDialog();
    }

    public static QgAlertDialog createUpgradeDialog(
            Context context,
            UpgradeInfo upgradeInfo,
            DialogInterface.OnClickListener upgradeButtonClickListener,
            DialogInterface.OnClickListener cancelButtonClickListener,
            DialogInterface.OnCancelListener cancelListener) {
        // The show statistic is reported when the dialog is built, not when it appears, and the
        // dialog is returned created but not shown.
        UpgradeStatReporter.reportDialogShow(AbilityUtil.getStatSource(), upgradeInfo.versionName, AbilityUtil.getStatPage());
        View contentView = LayoutInflater.from(context).inflate(2131493365, null);
        View titleView = LayoutInflater.from(context).inflate(2131493865, null);
        TextView versionNameTextView = (TextView) contentView.findViewById(R.id.color_sau_dialog_vername);
        TextView fileSizeTextView = (TextView) contentView.findViewById(R.id.color_sau_dialog_size);
        TextView netTypeTextView = (TextView) contentView.findViewById(R.id.color_sau_dialog_network_prompt);
        TextView upgradeLogTextView = (TextView) contentView.findViewById(R.id.color_sau_dialog_descrpition);

        String netTypeText;
        String cancelButtonText;
        // An upgradeFlag of 2 picks the alternate network prompt and cancel label and passes false
        // as the builder's boolean argument below; any other flag passes true.
        if (upgradeInfo.upgradeFlag == 2) {
            netTypeText = context.getString(2131822433);
            cancelButtonText = context.getString(2131822408);
        } else {
            netTypeText = context.getString(2131822428);
            cancelButtonText = context.getString(2131822407);
        }
        netTypeTextView.setText(netTypeText);

        // Version and formatted file size are inserted into format strings, while upgradeComment
        // is shown as given.
        String versionNameText = context.getString(2131822429, upgradeInfo.versionName);
        String fileSizeText = context.getString(2131822437, UpgradeUtils.formatFileSize(upgradeInfo.getDownloadFileSize()));
        versionNameTextView.setText(versionNameText);
        fileSizeTextView.setText(fileSizeText);
        upgradeLogTextView.setText(upgradeInfo.upgradeComment);
        AlertDialogFactory.ButtonSpec okSpec = new AlertDialogFactory.ButtonSpec(
                context.getString(2131822410),
                upgradeButtonClickListener
        );

        AlertDialogFactory.ButtonSpec cancelSpec = new AlertDialogFactory.ButtonSpec(
                cancelButtonText,
                cancelButtonClickListener
        );

        return AlertDialogFactory.INSTANCE.createCustomBuilder(
                context,
                titleView,
                contentView,
                okSpec,
                cancelSpec,
                upgradeInfo.upgradeFlag != 2,
                cancelListener
        ).create();
    }

    /**
     * Close button handler: opens the app's settings screen, then dismisses the tip.
     */
    private static void onCloseClicked(Activity activity, ChoicePopup popup, View v) {
        TransferUtil.openAppSettings(activity);
        popup.dismiss();
    }

    private static void showAtBottom(Activity activity, ChoicePopup popup) {
        if (!ActivityStateUtil.isActivityAlive(activity)) {
            return;
        }
        // Anchored to the decor view at bottom center, raised by 150 dp converted to pixels for
        // this display.
        popup.showAtLocation(
                activity.getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0,
                DisplayUtils.dpToPxByResources(activity.getResources(), 150.0F));
    }

    private static void dismissPopup(Activity activity, ChoicePopup popup) {
        if (!ActivityStateUtil.isActivityAlive(activity)) {
            return;
        }
        popup.dismiss();
    }

    /**
     * Does nothing for a dead activity; otherwise the tip appears once the decor view handles the
     * posted show, and it disappears after 2000 ms.
     */
    public static void showPermissionTip(Activity activity, String permissionName) {
        if (!ActivityStateUtil.isActivityAlive(activity)) {
            return;
        }
        ChoicePopup popup = new ChoicePopup(activity, 7);
        View content = View.inflate(activity, 2131493856, null);
        TextView textView = content.findViewById(2131298853);
        // The permission name is placed before a fixed sentence; a null name appears as the text
        // null.
        textView.setText("" + permissionName
                + "\"\u6743\u9650\u4ee5\u6b63\u5e38\u4f7f\u7528\u5c0f\u6e38\u620f\u7684\u5b8c\u6574\u529f\u80fd\u3002");
        content.findViewById(2131296552).setOnClickListener(v -> onCloseClicked(activity, popup, v));
        popup.setContentView(content);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Showing is posted to the decor view rather than called directly, so it runs after the
        // current work on the main thread.
        activity.getWindow().getDecorView().post(() -> showAtBottom(activity, popup));
        // The timer is attached to the popup content, and dismissPopup checks the activity again
        // because it may have finished within the two seconds.
        content.postDelayed(() -> dismissPopup(activity, popup), 2000L);
    }

}
