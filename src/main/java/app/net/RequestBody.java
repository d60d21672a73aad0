/*
 * A request payload as raw bytes plus a type string.
 */
package app.net;

public interface RequestBody {
    byte[] getBody();

    String getType();
}
