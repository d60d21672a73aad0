package helper;

/**
 * The app's router table, which the application registers when it is made.
 */
public class RouterRegistry {
}
