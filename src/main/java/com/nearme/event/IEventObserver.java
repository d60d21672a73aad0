/*
 * Callback that receives an integer event id and its accompanying parameter object.
 */
package com.nearme.event;

import androidx.annotation.Keep;

@Keep
public interface IEventObserver {

    void onEventRecieved(int event, Object param);

}
