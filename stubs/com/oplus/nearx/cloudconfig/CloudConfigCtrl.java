package com.oplus.nearx.cloudconfig;

import android.content.Context;
import android.util.Log;

import com.oplus.nearx.cloudconfig.env.NetworkEnv;

// Stand-in for the cloud-config SDK's controller as its network receiver sees it: no server is asked, so an update changes nothing.
public class CloudConfigCtrl {

    private final Context context;
    private final Logger logger = new Logger();
    private final RequestHandler requestHandler = new RequestHandler();

    public CloudConfigCtrl(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Logger getLogger() {
        return logger;
    }

    public RequestHandler getRequestHandler() {
        return requestHandler;
    }

    /**
     * There is no server to update from.
     */
    public void startUpdate(boolean force) {
        logger.log("CloudConfigCtrl", "no config server; update skipped");
    }

    /**
     * Writes to the Android log.
     */
    public static class Logger {

        public void log(String tag, String message) {
            Log.d(tag, message);
        }
    }

    /**
     * Keeps the network type requests go out on.
     */
    public static class RequestHandler {

        public void updateNetworkType(String type) {
            NetworkEnv.setCurrentType(type);
        }
    }
}
