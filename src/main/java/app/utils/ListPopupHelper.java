package app.utils;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * 列表弹窗辅助类。
 */
public class ListPopupHelper {
    /**
     * Shared across calls while it shows; cleared when it is dismissed, so a closed screen's
     * context is not kept. dispatchItemClick runs only while it shows, so it is non-null there.
     */
    private static StringListPopup popup = null;

    private static void dispatchItemClick(AdapterView.OnItemClickListener listener, AdapterView<?> parent,
                                          View view, int position, long id) {
        popup.dismiss();
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
    }

    /**
     * 展示列表弹窗。
     *
     * <p>
     * 说明：
     * 在需要时创建 StringListPopup，注入数据、展示并绑定点击转发。
     * </p>
     */
    public static void showPopup(List<String> items, View anchorView, AdapterView.OnItemClickListener clickListener) {
        if (items == null) {
            return;
        }
        // The popup is rebuilt after a dismissal or when the item count changes; otherwise the
        // showing popup is reused.
        if (popup == null || popup.getItemCount() != items.size()) {
            popup = new StringListPopup(anchorView.getContext());
            popup.setOnDismissListener(() -> popup = null);
        }
        popup.setAnchorView(anchorView);
        popup.setItems(items);
        popup.setFocusable(true);
        popup.show();
        // The listener is bound after show(). Each click dismisses the popup before forwarding.
        popup.setOnItemClickListener((parent, view, position, id) ->
                dispatchItemClick(clickListener, parent, view, position, id));
    }
}
