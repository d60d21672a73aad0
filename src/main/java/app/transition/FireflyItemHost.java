/*
 * Implemented by a host that can be dismissed and that exposes its item's view.
 */
package app.transition;

import android.view.View;

public interface FireflyItemHost {
    void dismiss();

    View getItemView();
}
