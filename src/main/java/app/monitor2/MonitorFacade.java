/*
 * Lazily created process-wide singleton that implements the monitor interface by forwarding each
 * call, with its arguments unchanged, to one implementation instance created in the private
 * constructor. getInstance uses double-checked locking on the class with a volatile field, so
 * concurrent first calls create only one facade and every thread sees it fully constructed.
 */
package app.monitor2;

import android.content.Context;
import android.view.View;

import com.ixtavio.mzmonitor.api.MonitorApi;
import com.ixtavio.mzmonitor.api.MzMonitorImpl;

public class MonitorFacade implements MonitorApi {

    private MonitorApi delegate;
    private static volatile MonitorFacade instance;

    private MonitorFacade() {
        delegate = new MzMonitorImpl();
    }

    public static MonitorFacade getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, made while
        // holding the lock, stops a thread that waited on the lock from creating a second
        // instance.
        if (instance == null) {
            synchronized (MonitorFacade.class) {
                if (instance == null) {
                    instance = new MonitorFacade();
                }
            }
        }
        return instance;
    }

    @Override
    public void report(String param) {
        delegate.report(param);
    }

    @Override
    public void expose(String param, View view) {
        delegate.expose(param, view);
    }

    @Override
    public void click(String param) {
        delegate.click(param);
    }

    @Override
    public void track(Context context, String url) {
        delegate.track(context, url);
    }

    @Override
    public void exposeByType(String url, View view, int type) {
        delegate.exposeByType(url, view, type);
    }

    @Override
    public void exposeByImplType(String url, View view, int type) {
        delegate.exposeByImplType(url, view, type);
    }

    @Override
    public void exposeVideo(String url, View view, int type, int visibility) {
        delegate.exposeVideo(url, view, type, visibility);
    }

    @Override
    public void openDebugLog() {
        delegate.openDebugLog();
    }
}
