/*
 * Class with no fields or methods; it holds no state and does nothing.
 */
package app.download;

public class ProviderStub {
}
