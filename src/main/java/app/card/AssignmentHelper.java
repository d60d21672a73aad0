package app.card;

import android.app.Activity;

import com.nearme.play.R;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import app.ui.AlertDialogFactory;

/**
 * The guide to tasks and grades that the points task list shows on its first visit.
 */
public class AssignmentHelper {

    /**
     * Shows the guide once: the flag the task list checks is cleared as soon as it is shown.
     */
    public static void showAssignmentGuide(Activity activity) {
        AlertDialogFactory.INSTANCE.createDialog(
                activity,
                activity.getString(R.string.assignment_guide_title),
                activity.getString(R.string.assignment_guide_message),
                new AlertDialogFactory.ButtonSpec(
                        activity.getString(R.string.welfare_dialog_confirm), (dialog, which) -> dialog.dismiss()),
                R.style.WelfareDialog,
                true
        );
        QuickGamePrefs.setAssignmentAndGradeGuide(activity, false);
    }
}
