// Stand-in for the TBL web view SDK's statistics reporter: records the events in memory and sends nothing.
package tblstats;

import java.util.ArrayList;
import java.util.List;

public class EventReporter {

    private static final List<String> EVENTS = new ArrayList<>();

    /**
     * Records the event id with its value.
     */
    public static void report(int eventId, String value) {
        synchronized (EVENTS) {
            EVENTS.add(eventId + "=" + value);
        }
    }
}
