/*
 * Window helpers for immersive dialogs, plus a network check. showImmersiveDialog marks the dialog
 * window not focusable, shows it, and applies fixed system UI visibility flags together with a
 * listener that reapplies them. It then makes the window focusable again, so the flags are in
 * place before the dialog can take focus.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class WindowUtils {

    /**
     * Requires an Activity context because of the cast. Returns true only when neither
     * hide-navigation flag is set in the decor view's visibility.
     */
    public static boolean isNavigationHidden(Context context) {
        int visibility = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
        return (visibility & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)) == 0;
    }


    public static void clearImmersiveFlag(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }


    public static void setImmersiveFlag(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * The listener re-sets the fixed flag value after every visibility change the system reports,
     * so any change is immediately overwritten. Devices below KitKat get a value one higher than
     * the initial one.
     */
    public static void applyImmersiveMode(final Dialog dialog) {
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 5638 : 5639);
                        dialog.getWindow().getDecorView().setSystemUiVisibility(flags);
                    }
                });
        dialog.getWindow().getDecorView().setSystemUiVisibility(5638);
    }


    /**
     * Returns false without the ACCESS_NETWORK_STATE permission, when there is no connected active
     * network, or on any throwable such as one from a null context.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Throwable throwable) {
            return false;
        }
    }


    public static void showImmersiveDialog(Dialog dialog) {
        if (dialog == null) return;

        setImmersiveFlag(dialog.getWindow());
        dialog.show();
        applyImmersiveMode(dialog);
        clearImmersiveFlag(dialog.getWindow());
    }
}
