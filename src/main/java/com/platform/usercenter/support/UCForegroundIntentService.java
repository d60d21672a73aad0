/*
 * An abstract IntentService base whose constructor passes a null worker thread name to
 * IntentService.
 */
package com.platform.usercenter.support;

import android.app.IntentService;

public abstract class UCForegroundIntentService extends IntentService {

    protected UCForegroundIntentService() {
        super(null);
    }
}
