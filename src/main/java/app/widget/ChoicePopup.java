package app.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import activity.ActivityChecker;
import priority.PriorityWindow;
import priority.PriorityWindowHelper;

/**
 * A popup window that takes its turn with the screen's other dialogs and popups by priority, as
 * com.nearme.play.window.QgAlertDialog does: it shows only when the screen's window store lets it,
 * and a window of higher priority replaces it.
 */
public class ChoicePopup extends PopupWindow implements PriorityWindow {

    private final Context context;

    private final PriorityWindowHelper priorityWindowHelper = new PriorityWindowHelper();

    public ChoicePopup(Context context, int priority) {
        super(context);
        this.context = context;
        priorityWindowHelper.setHashCode(context.hashCode());
        priorityWindowHelper.setPriority(priority);
    }

    @Override
    public int getHashCode() {
        return priorityWindowHelper.getHashCode();
    }

    @Override
    public int getPriority() {
        return priorityWindowHelper.getPriority();
    }

    @Override
    public void onShow() {
        if (priorityWindowHelper.getWindowListener() != null) {
            priorityWindowHelper.getWindowListener().onShow();
        }
    }

    @Override
    public void beReplaced() {
        super.dismiss();
        if (priorityWindowHelper.getWindowListener() != null) {
            priorityWindowHelper.getWindowListener().beReplaced();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (priorityWindowHelper.requestShow(this) && ActivityChecker.isActive(context)) {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        priorityWindowHelper.removeWindow(this);
    }
}
