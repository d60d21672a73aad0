package ui.switcher;

import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

/**
 * Receives the list a page shows, once that list exists.
 */
public interface SwitchViewCallback {

    void onSwitched(RecyclerListSwitchView2 switchRecyclerView);
}
