package com.nearme;

import com.nearme.scheduler.ISchedulers;

import keep.KeepAnnotation;

/**
 * Marker annotation that keeps this interface's name and members intact through code shrinking.
 */
@KeepAnnotation
public interface ICoka {

    ISchedulers getSchedulers();

    IComponent getServiceComponent(String name);
}
