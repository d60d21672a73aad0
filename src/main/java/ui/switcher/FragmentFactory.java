package ui.switcher;

import androidx.fragment.app.Fragment;

/**
 * Implemented by the activity that hosts the tab pages; a page tells it when it is shown.
 */
public interface FragmentFactory {

    Object createPage(int tabType, Fragment toFragment);
}
