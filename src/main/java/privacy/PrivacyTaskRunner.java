package privacy;

import com.nearme.play.app.BaseApp;

/**
 * Runs the tasks that may only run once the user has agreed to the privacy statement.
 */
public class PrivacyTaskRunner {

    /**
     * Runs the task when the user has agreed; without the agreement it does not run.
     */
    public static void runAfterAgree(Runnable task) {
        if (BaseApp.getInstance().isPrivacyAgreed()) {
            task.run();
        }
    }
}
