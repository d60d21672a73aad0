/*
 * Re-exposes the transaction ISchedulers contract here; @Keep preserves it through shrinking.
 */
package com.nearme.scheduler;

import androidx.annotation.Keep;

@Keep
public interface ISchedulers extends com.nearme.transaction.ISchedulers {
}
