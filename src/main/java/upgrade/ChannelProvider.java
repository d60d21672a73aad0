/*
 * Supplies the channel string for upgrading through a single getter.
 */
package upgrade;

public interface ChannelProvider {

    String getChannel();
}
