package assignment;

/**
 * The data of the page on show, as a page delegate hands it out.
 */
public class AssignmentDataManager {
}
