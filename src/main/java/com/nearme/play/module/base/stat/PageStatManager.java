package com.nearme.play.module.base.stat;

import app.stat2.StatAgent;

/**
 * Reports that a page was shown, with the event the page built (its page and module ids).
 */
public class PageStatManager {

    private static PageStatManager instance;

    public static PageStatManager getInstance() {
        if (instance == null) {
            instance = new PageStatManager();
        }
        return instance;
    }

    public void recordPageShow(StatAgent pageShowEvent) {
        pageShowEvent.send();
    }
}
