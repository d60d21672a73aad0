package com.nearme.scheduler;

import annotation.KeepAnnotation;

/**
 * Marks the interface to be kept; it adds no members of its own.
 */
@KeepAnnotation
public interface ISchedulers extends com.nearme.transaction.ISchedulers {
}
