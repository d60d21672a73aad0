package fragment;

/**
 * A tab page that hears when the tab host selects it.
 */
public interface FragmentSelectListener {

    /**
     * Marks the page as one of a group of pages, so it follows its parent's visibility.
     */
    void markFragmentInGroup();

    void onFragmentSelect();
}
