/*
 * Abstract IntentService base that builds a ServiceHelper in onCreate and calls its
 * onServiceCreate, calls onServiceDestroy before the framework's own teardown in onDestroy, and
 * starts services through the application context.
 */
package com.nearme.module.service;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;

/**
 * basic intent service
 */
public abstract class BaseIntentService extends IntentService {

	private ServiceHelper serviceHelper;

	protected BaseIntentService() {
		// The worker thread name is passed as null.
		super(null);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		serviceHelper = new ServiceHelper(this);
		serviceHelper.onServiceCreate();
	}

	@Override
	public void onDestroy() {
		if (serviceHelper != null) {
			serviceHelper.onServiceDestroy();
		}

		super.onDestroy();
	}

	@Override
	public ComponentName startService(Intent service) {
		return getApplicationContext().startService(service);
	}
}
