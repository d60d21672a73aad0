package com.nearme.platform.app;

import android.content.ContentProvider;
import android.content.Context;

import app.util3.AppContext;

import component.PlatformListener;

/**
 * 实现ContentProvider 实质上和在Application中初始化差不多
 */
public abstract class PlatformContentProvider extends ContentProvider {


    /**
     * Lets the platform start up from provider creation instead of the Application. Returns false
     * when the app context does not implement PlatformListener.
     */
    protected final boolean notifyPlatformCreate() {
        Context context = AppContext.getAppContext();
        if (context instanceof PlatformListener) {
            ((PlatformListener) context).onContentProviderCreate(getClass());
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreate() {
        // The provider reports success only when the callback was delivered.
        return notifyPlatformCreate();
    }
}
