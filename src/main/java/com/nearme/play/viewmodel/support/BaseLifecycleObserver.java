/*
 * Logs each lifecycle event of the owner it is attached to, with the owner's class name in the
 * message. Each handler picks the log tag from the owner's type: a Fragment owner uses the
 * fragment tag, while an Activity or any other owner uses the activity tag. The class holds no
 * per-owner state, so one instance can observe several owners.
 */
package com.nearme.play.viewmodel.support;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import log.Logger2;

/**
 * 通用的 LifecycleObserver
 * 可以观察 Activity 的生命周期
 * 可以观察 Fragment 的生命周期
 */
public class BaseLifecycleObserver implements LifecycleObserver {

    /**
     * Log tags; an owner that is neither an Activity nor a Fragment also logs under the activity
     * tag.
     */
    private static final String ACTIVITY_LIFECYCLE = "ACTIVITY_LIFECYCLE";
    private static final String FRAGMENT_LIFECYCLE = "FRAGMENT_LIFECYCLE";

    private String getOwnerClassName(LifecycleOwner lifecycleOwner) {
        // getCanonicalName returns null for anonymous or local classes, so the message then reads
        // "null onCreate".
        return lifecycleOwner.getClass().getCanonicalName();
    }

    /**
     * The lifecycle library calls this with the owner when the owner reaches ON_CREATE; the other
     * handlers work the same way for their events.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(@NonNull LifecycleOwner owner) {
        // The nested conditional tests Activity first, then Fragment, and falls back to the
        // activity tag.
        Logger2.d(owner instanceof Activity ? ACTIVITY_LIFECYCLE : owner instanceof Fragment ? FRAGMENT_LIFECYCLE : ACTIVITY_LIFECYCLE, getOwnerClassName(owner) + " onCreate");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(@NonNull LifecycleOwner owner) {
        Logger2.d(owner instanceof Activity ? ACTIVITY_LIFECYCLE : owner instanceof Fragment ? FRAGMENT_LIFECYCLE : ACTIVITY_LIFECYCLE, getOwnerClassName(owner) + " onStart");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(@NonNull LifecycleOwner owner) {
        Logger2.d(owner instanceof Activity ? ACTIVITY_LIFECYCLE : owner instanceof Fragment ? FRAGMENT_LIFECYCLE : ACTIVITY_LIFECYCLE, getOwnerClassName(owner) + " onResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(@NonNull LifecycleOwner owner) {
        Logger2.d(owner instanceof Activity ? ACTIVITY_LIFECYCLE : owner instanceof Fragment ? FRAGMENT_LIFECYCLE : ACTIVITY_LIFECYCLE, getOwnerClassName(owner) + " onPause");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(@NonNull LifecycleOwner owner) {
        Logger2.d(owner instanceof Activity ? ACTIVITY_LIFECYCLE : owner instanceof Fragment ? FRAGMENT_LIFECYCLE : ACTIVITY_LIFECYCLE, getOwnerClassName(owner) + " onStop");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Same log line as the other handlers; only the event name differs.
        Logger2.d(owner instanceof Activity ? ACTIVITY_LIFECYCLE : owner instanceof Fragment ? FRAGMENT_LIFECYCLE : ACTIVITY_LIFECYCLE, getOwnerClassName(owner) + " onDestroy");
    }
}
