package listener;

/**
 * A view that runs a game page and can be pointed at a url.
 */
public interface GameBaseListener {

    void loadurl(String url);
}
