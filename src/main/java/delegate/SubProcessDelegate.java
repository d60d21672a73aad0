package delegate;

import com.nearme.play.app.App;
import com.nearme.play.app.SubProcessApplication;

/**
 * The runtime of the :sub process (H5 games and web pages), woken by SubProcessService.
 */
public class SubProcessDelegate extends SubProcessApplication {

    public SubProcessDelegate(App app) {
        super(app);
    }
}
