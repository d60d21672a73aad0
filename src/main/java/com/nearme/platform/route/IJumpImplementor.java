/*
 * Contract for code that carries out a jump to a path, with parameters and an optional callback
 * wrapper.
 */
package com.nearme.platform.route;

import android.content.Context;

import java.util.Map;

import androidx.annotation.Keep;

@Keep
public interface IJumpImplementor {

    Object handleJump(Context context, String path, Map<String, Object> params, RouteCallbackWrapper wrapper) throws RouteException;
}
