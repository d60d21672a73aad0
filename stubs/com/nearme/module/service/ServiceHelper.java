// Stand-in for the platform base library's ServiceHelper: follows a service's life and keeps the set of services that are running.
package com.nearme.module.service;

import android.app.Service;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ServiceHelper {

    private static final String TAG = "ServiceHelper";
    private static final Set<String> RUNNING = Collections.synchronizedSet(new HashSet<String>());

    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public void onServiceCreate() {
        RUNNING.add(service.getClass().getName());
        Log.d(TAG, "created " + service.getClass().getName() + ", running " + RUNNING.size());
    }

    public void onServiceDestroy() {
        RUNNING.remove(service.getClass().getName());
        Log.d(TAG, "destroyed " + service.getClass().getName() + ", running " + RUNNING.size());
    }
}
