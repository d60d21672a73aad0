package app.events2;

import android.view.View;

/**
 * Callbacks for a view that can be both clicked and closed.
 */
public interface ViewCallback {

    /**
     * What to do when view is clicked
     *
     * @param view Reference to the view that was clicked
     */
    void onClick(View view);

    /**
     * What to do when view is closed
     */
    void onClose();
}
