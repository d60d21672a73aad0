package result;

/**
 * The result of a request that finishes without a value.
 */
public class EmptyResult {
}
