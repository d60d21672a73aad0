package delegate;

import assignment.AssignmentDataManager;

/**
 * A process delegate that follows the page on show.
 */
public interface PageDelegate {

    AssignmentDataManager getCurrentPage();

    void onPageResume();

    void onPageStop();
}
