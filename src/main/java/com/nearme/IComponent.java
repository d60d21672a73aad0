package com.nearme;

import android.content.Context;

import keep.KeepAnnotation;

/**
 * A named component: initial receives a Context before use, destroy releases it.
 */
@KeepAnnotation
public interface IComponent {

    void initial(Context context);

    void destroy();

    String getComponentName();
}
