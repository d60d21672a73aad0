/*
 * Callback for an action on a list item that is tied to a search tag.
 */
package app.listener;

import android.view.View;

import message.SearchTag;

public interface ItemActionListener {
    void onItemAction(View view, int position, SearchTag seachTag);
}
