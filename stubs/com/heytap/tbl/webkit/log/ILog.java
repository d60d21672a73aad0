// Stand-in for the TBL web view SDK's ILog: a host's log sink for the SDK's logs.
package com.heytap.tbl.webkit.log;

/**
 * Takes the SDK's log lines in place of android.util.Log.
 */
public interface ILog {

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
