package delegate;

import com.nearme.play.app.App;
import com.nearme.play.app.MainAppRuntime;

/**
 * The runtime of the assistant-screen card process (:assistantscreen_instantgamecard): the main runtime, as App gives every process but :sub.
 */
public class AssistantScreenDelegate extends MainAppRuntime {

    public AssistantScreenDelegate(App app) {
        super(app);
    }
}
