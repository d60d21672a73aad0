/*
 * Shows a one-off full-screen hint popup over an activity and logs a click statistic when its
 * button dismisses it. showSearchPopup builds and shows the popup, retrying once after a delay if
 * showing throws. reportAndDismiss closes the popup and submits the event with fixed field values.
 */
package app.popup;

import com.nearme.play.R;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.stat2.StatManager;

import app.widget.ChoicePopup;

import com.oplus.play.standalone.stat.constant.StatConstant;

public class PopupHelper {

    /**
     * The popup is dismissed before the event is built, so it closes even if building or
     * submitting the event throws.
     */
    private static void reportAndDismiss(ChoicePopup choicePopup, View view) {
        choicePopup.dismiss();
        StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.FROM_ALL_SEARCH_CLICK,
                StatManager.getEventType(true)
        )
                .put("enter_mod", "qapp_his")
                .put("mod_id", "10")
                .put("page_id", "100")
                .put("experiment_id", null)
                .put("cont_type", "widget")
                .put("cont_desc", "qapp_his_lead")
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", "known")
                .put("click_pattern", "click")
                .submit();
    }

    private static void showPopupSafely(ChoicePopup choicePopup, Activity activity) {
        choicePopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }



    public static void showSearchPopup(Activity activity) {
        ChoicePopup choicePopup = new ChoicePopup(activity, 9);
        View contentView = View.inflate(activity, 2131493555, null);
        TextView btnKnown = contentView.findViewById(R.id.btn_known);
        btnKnown.setOnClickListener(v -> PopupHelper.reportAndDismiss(choicePopup, v));
        choicePopup.setContentView(contentView);
        // -1 is MATCH_PARENT, so the popup covers the whole window. With clipping off and a
        // transparent background, it can also extend past the screen bounds.
        choicePopup.setWidth(-1);
        choicePopup.setHeight(-1);
        choicePopup.setClippingEnabled(false);
        choicePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            choicePopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            // A single retry one second later through showPopupSafely, which has no catch, so a
            // second failure propagates instead of being swallowed.
            contentView.postDelayed(
                    () -> PopupHelper.showPopupSafely(choicePopup, activity),
                    1000L
            );
        }
    }
}
