package app.utils;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The list pop-up of the chat's long-press menu: one line of text per item, shown under its anchor.
 */
public class StringListPopup extends ListPopupWindow {

    private final ArrayAdapter<String> adapter;

    public StringListPopup(Context context) {
        super(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        setAdapter(adapter);
    }

    public void setItems(List<String> items) {
        adapter.clear();
        adapter.addAll(items);
    }

    public int getItemCount() {
        return adapter.getCount();
    }

    /**
     * A focusable pop-up takes the touches and the back key until it is dismissed.
     */
    public void setFocusable(boolean focusable) {
        setModal(focusable);
    }
}
