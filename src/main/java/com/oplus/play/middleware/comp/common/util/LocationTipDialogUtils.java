package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.heytap.uccreditlib.R;
import com.nearme.play.module.personalpolicy.PriorityBottomSheetDialog;

/**
 * The location tip shown before location permission is asked for: the same bottom sheet as
 * LocationDialogUtils, whose button hands over to the caller's listener.
 */
public class LocationTipDialogUtils {

    public static void showLocationTipDialog(Context context, DialogInterface.OnClickListener listener) {
        PriorityBottomSheetDialog dialog = new PriorityBottomSheetDialog(context, R.style.NXDefaultBottomSheetDialog, 4);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getBehavior().setDraggable(false);
        dialog.setContentView(2131493395);
        dialog.getDragableLinearLayout().getDragView().setVisibility(View.INVISIBLE);
        View button = dialog.findViewById(2131297795);
        if (button != null) {
            button.setOnClickListener(v -> {
                listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
            });
        }
        dialog.show();
    }
}
