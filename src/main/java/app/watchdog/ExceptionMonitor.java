/*
 * Sets up exception monitoring. create runs AuthDialogUtils.init with the context and keeps the
 * interval; start then builds the reporter from that interval and the listener, and registers this
 * monitor with CardSettings.
 */
package app.watchdog;

import android.content.Context;

import monitor.AccountManager;
import monitor.AuthDialogUtils;
import monitor.CardSettings;

/**
 * 异常监听
 */
public class ExceptionMonitor {

    private long interval;
    private AccountManager reporter;

    private ExceptionMonitor(Context context,long interval) {
        AuthDialogUtils.init(context);
        this.interval = interval;
    }

    public static ExceptionMonitor create(Context context,long interval) {
        return new ExceptionMonitor(context,interval);
    }

    /**
     * Returns null until start has run.
     */
    public AccountManager getReporter() {
        return reporter;
    }

    public void start(ExceptionListener listener) {
        // Each start call replaces the reporter and registers the monitor again.
        reporter = new  AccountManager(interval,listener);
        CardSettings.getInstance().register(this);
    }
}
