package delegate;

/**
 * The statistics provider AppChina hands out.
 */
public class StatProviderImpl implements IStatProvider {
}
