/*
 * Turns a View click into a ClickCallback call that carries the list position fixed at
 * construction, so each item view needs its own adapter.
 */
package app.click;

import android.view.View;

/**
 *  单击事件
 */

public final class ClickListenerAdapter implements View.OnClickListener {

    final ClickCallback listener;
    final int position;

    public ClickListenerAdapter(final ClickCallback listener, final int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        listener.onItemClick(position, v);
    }

    public interface ClickCallback {
        void onItemClick(final int position, final View v);
    }
}
