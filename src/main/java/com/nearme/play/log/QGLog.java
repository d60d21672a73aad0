/*
 * Static facade mapping the level names d, e, i, v and w to the matching Logger2 methods, passing
 * tag and message through and returning Logger2's int unchanged.
 */
package com.nearme.play.log;

import log.Logger2;

public class QGLog {
    public static int d(String tag, String msg) {
        return Logger2.debug(tag, msg);
    }

    public static int e(String tag, String msg) {
        return Logger2.error(tag, msg);
    }

    public static int i(String tag, String msg) {
        return Logger2.info(tag, msg);
    }

    public static int v(String tag, String msg) {
        return Logger2.verbose(tag, msg);
    }

    public static int w(String tag, String msg) {
        return Logger2.warning(tag, msg);
    }
}
