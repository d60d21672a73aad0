package delegate;

/**
 * The page manager AppChina hands out.
 */
public class PageManagerImpl implements IPageManager {
}
