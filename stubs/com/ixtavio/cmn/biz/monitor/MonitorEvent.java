/*
 * Holds values MonitorManager writes into URL macros; b_2 sets them by chained calls, and a()
 * returns the event.
 */
package com.ixtavio.cmn.biz.monitor;

// Stand-in for the ad-monitor library's event: the values its URL macros are filled with.
public class MonitorEvent {

    /**
     * Where a click led.
     */
    public enum ClickResultType {
        QA,
        WEB_URL,
        OTHER
    }

    int clickPosition;
    int videoIndex;
    int videoEntry;
    int upkid;
    int playTime;
    int lastPlayTime;
    ClickResultType clickResultType;

    /**
     * Builds a MonitorEvent.
     */
    public static class b_2 {

        private final MonitorEvent event = new MonitorEvent();

        public b_2 c(int clickPosition, int videoIndex, int videoEntry, int upkid) {
            event.clickPosition = clickPosition;
            event.videoIndex = videoIndex;
            event.videoEntry = videoEntry;
            event.upkid = upkid;
            return this;
        }

        public b_2 d(ClickResultType type) {
            event.clickResultType = type;
            return this;
        }

        public b_2 b(int playTime) {
            event.playTime = playTime;
            return this;
        }

        public b_2 e(int lastPlayTime) {
            event.lastPlayTime = lastPlayTime;
            return this;
        }

        public MonitorEvent a() {
            return event;
        }
    }
}
