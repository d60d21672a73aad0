package com.nearme.selfcure.lib.service;

import android.app.IntentService;
import android.content.Intent;

import java.io.File;

import cureresult.CureResult;

// Stand-in for the hot-fix SDK's result service: hands a patch result sent to it to onCureResult.
public abstract class DefaultCureResultService extends IntentService {

    public static final String EXTRA_RESULT = "cure_result";

    public DefaultCureResultService() {
        super("DefaultCureResultService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Object result = intent == null ? null : intent.getSerializableExtra(EXTRA_RESULT);
        onCureResult(result instanceof CureResult ? (CureResult) result : null);
    }

    public abstract void onCureResult(CureResult result);

    public void deletePatchFile(File patchFile) {
        if (patchFile != null && patchFile.exists()) {
            patchFile.delete();
        }
    }

    /**
     * No patch loader runs, so a patch never waits for a restart.
     */
    public boolean needRestart(CureResult result) {
        return false;
    }
}
