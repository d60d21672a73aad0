package delegate;

import com.nearme.play.app.App;
import com.nearme.play.app.MainAppRuntime;

/**
 * The runtime of the main process: the main runtime, as App gives every process but :sub.
 */
public class MainProcessDelegate extends MainAppRuntime {

    public MainProcessDelegate(App app) {
        super(app);
    }
}
