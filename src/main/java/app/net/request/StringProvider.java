/*
 * Supplies one string value on demand through getValue.
 */
package app.net.request;

public interface StringProvider {
    String getValue();
}
