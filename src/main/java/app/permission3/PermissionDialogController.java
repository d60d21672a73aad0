/*
 * Runs two separate permission flows for an activity. showPermissionDialog shows a non-cancelable
 * dialog asking to allow internet use, stores the choice in PermissionStore and reports it through
 * the callback passed in. checkPermissions requests POST_NOTIFICATIONS at most once on Android 13
 * and above, using a call counter kept in the default preferences, then reports through the stored
 * callback field. notifyResult releases the PermissionHelper before each report from that second
 * flow.
 */
package app.permission3;

import com.nearme.play.R;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.common.WindowUtils;
import app.permission.PermissionStore;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.oplus.play.middleware.comp.common.util.BrandUtil;
import com.oplus.play.middleware.comp.common.util.PendingIntentFlags;
import com.oplus.play.middleware.comp.common.util.PermissionHelper;
import com.oplus.play.middleware.comp.common.util.PermissionResultListener;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;

import java.util.List;

public class PermissionDialogController {

  private final Activity activity;

  /**
   * Set only by checkPermissions and read by notifyResult. The dialog flow passes its own callback
   * through the button lambdas and never touches this field.
   */
  private ResultCallback callback;

  private final PermissionHelper permissionHelper;

  /**
   * Kept so that a call made while the dialog is showing returns early instead of stacking a
   * second dialog.
   */
  private Dialog dialog;
  /**
   * Assigned only on Android 13 and above, to the single notification permission.
   */
  private String[] permissions;

  public PermissionDialogController(FragmentActivity activity) {
    this.activity = activity;
    permissionHelper = new PermissionHelper(activity, false);
  }

  /**
   * A stored grant of true skips the dialog and reports true at once. A stored false does not skip
   * it, so the dialog is shown again after a refusal.
   */
  public void showPermissionDialog(ResultCallback callback) {
    if (PermissionStore.getInstance().getInternetPermission()) {
      if (callback != null) {
        callback.onResult(true);
      }
      return;
    }

    if (dialog != null && dialog.isShowing()) {
      return;
    }

    View v = LayoutInflater.from(activity).inflate(R.layout.qg_ui_setting_new_permission_dialog, null);
    AlertDialog.Builder builder = new COUIAlertDialogBuilder(activity);

    TextView textView = v.findViewById(R.id.dialog_content);
    textView.setText(BrandUtil.getStringOrEmpty(R.string.qg_permission_dialog_content));

    // Because the dialog cannot be canceled, it closes only through one of the two buttons, and
    // each button reports to the callback exactly once.
    dialog = builder.setCancelable(false)
        .setTitle(R.string.qg_confirm_process)
        .setNegativeButton(R.string.cancel, (dialog1, which) -> onNegativeClicked(callback, dialog1, which))
        .setPositiveButton(R.string.qg_allow_internet, (dialog1, which) -> onPositiveClicked(callback, dialog1, which))
        .setView(v)
        .create();
    WindowUtils.showImmersiveDialog(dialog);
  }

  /**
   * Stores true before reporting true, so later showPermissionDialog calls return immediately
   * without a dialog.
   */
  private static void onPositiveClicked(ResultCallback callback, DialogInterface dialog, int which) {
    dialog.dismiss();
    PermissionStore.getInstance().setInternetPermission(true);

    if (callback != null) {
      callback.onResult(true);
    }
  }

  /**
   * Stores false and reports false. Since only true skips the dialog, the next call asks again.
   */
  private static void onNegativeClicked(ResultCallback callback, DialogInterface dialog, int which) {
    dialog.dismiss();
    PermissionStore.getInstance().setInternetPermission(false);

    if (callback != null) {
      callback.onResult(false);
    }
  }

  /**
   * Replaces any earlier callback, so only the most recent caller is notified.
   */
  public void checkPermissions(ResultCallback callback, boolean isFirst) {
    this.callback = callback;
    if (PendingIntentFlags.isAndroid13OrAbove()) {
      permissions = new String[] { Manifest.permission.POST_NOTIFICATIONS };
    }
    // Below API 33 there is nothing to request, and success is reported immediately.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
      notifyResult(true);
    } else {
      IPreference preference = PreferenceProvider.getDefaultPreference();
      int checkPermissionNumber = preference.getInteger("KEY_CHECK_INIT_PERMISSION_NUM");
      // The counter is written back before it is checked, so only the call that reads 0 requests
      // the permission. For example, it reads 0, stores 1 and requests; the next call reads 1,
      // stores 2 and reports true without a request.
      preference.put("KEY_CHECK_INIT_PERMISSION_NUM", checkPermissionNumber + 1);
      if (checkPermissionNumber > 0) {
        notifyResult(true);
      } else {
        // Granted, denied and rationale all report true: the caller is only told that checking is
        // finished, not whether the permission was given.
        permissionHelper.requestPermissions(new PermissionResultListener() {
          @Override
          public void onGranted() {
            notifyResult(true);
          }

          @Override
          public void onDenied(List<String> list) {
            notifyResult(true);
          }

          @Override
          public void onRationale(List<String> list) {
            notifyResult(true);
          }
        }, permissions);
      }
    }
  }

  private void notifyResult(boolean isGranted) {
    // The cast holds because the constructor accepts only a FragmentActivity. Release runs before
    // the callback, so the helper is cleaned up even if the callback throws.
    permissionHelper.release((FragmentActivity) activity);
    if (callback != null) {
      callback.onResult(isGranted);
    }
  }

  public interface ResultCallback {
    void onResult(boolean isGranted);
  }
}
