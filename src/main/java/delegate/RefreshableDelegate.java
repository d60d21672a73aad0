package delegate;

/**
 * A process delegate that can reload the page on show.
 */
public interface RefreshableDelegate {

    void refreshCurrentPage();
}
