// Stand-in for the keyboard panel switch library's full-screen panel handler: the panel holds the keyboard's place while it shows.
package panelhandler;

import android.view.View;

public class FsPanelHelper {

    private final View panel;

    public FsPanelHelper(View panel) {
        this.panel = panel;
    }

    /**
     * In a window that does not resize for the keyboard, the panel keeps the keyboard's room while
     * it is up and gives it back when it goes.
     */
    public void onKeyboardShowing(boolean showing) {
        if (showing) {
            panel.setVisibility(View.INVISIBLE);
        } else if (panel.getVisibility() == View.INVISIBLE) {
            panel.setVisibility(View.GONE);
        }
    }
}
