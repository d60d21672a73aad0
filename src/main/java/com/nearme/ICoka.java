/*
 * Declares access to schedulers and to service components looked up by string name.
 */
package com.nearme;

import com.nearme.scheduler.ISchedulers;

import androidx.annotation.Keep;

@Keep
public interface ICoka {

    ISchedulers getSchedulers();

    IComponent getServiceComponent(String name);
}
