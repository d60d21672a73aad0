package report;

import com.oplus.play.standalone.stat.constant.StatConstant;

import app.stat2.StatCache;
import app.stat2.StatManager;

/**
 * The main tab host's page report: the tab page shown, with whether the friends red dot is on.
 */
public class StatReporter {

    public static final StatReporter instance = new StatReporter();

    private StatReporter() {
    }

    /**
     * friendsRedState is 1 while the friends red dot shows, else 0.
     */
    public void reportPage(int friendsRedState, String pageId, String pageType) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_SHOW, StatManager.getEventType(true))
                .put("module_id", StatCache.getInstance().getModule())
                .put("page_id", pageId)
                .put("page_type", pageType)
                .put("is_red", String.valueOf(friendsRedState))
                .report();
    }
}
