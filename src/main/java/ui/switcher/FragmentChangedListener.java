package ui.switcher;

/**
 * Hears when the red-dot count of a page's tab changes.
 */
public interface FragmentChangedListener {

    void onRedNumChanged(int tabPosition, int redNum);
}
