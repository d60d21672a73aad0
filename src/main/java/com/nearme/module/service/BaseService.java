/*
 * Abstract Service base with the same lifecycle as the intent-service base: a ServiceHelper is
 * created and notified in onCreate, notified again in onDestroy before super runs, and
 * startService goes through the application context.
 */
package com.nearme.module.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

/**
 * basic service
 */
public abstract class BaseService extends Service {
	private ServiceHelper serviceHelper;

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
