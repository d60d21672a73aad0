package page;

import banner.ExtraInfo;

/**
 * A page that carries the info of the card the user came from, for the next page's statistics.
 */
public interface PageContext {

    ExtraInfo getPreCardInfo();
}
