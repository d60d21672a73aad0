package delegate;

import com.nearme.play.app.App;
import com.nearme.play.app.MainAppRuntime;

/**
 * The runtime of the processes without a delegate of their own: the main runtime, as App gives every process but :sub.
 */
public class DefaultProcessDelegate extends MainAppRuntime {

    public DefaultProcessDelegate(App app) {
        super(app);
    }
}
