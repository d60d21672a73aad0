/*
 * Callback through which a module records a named factory for a type.
 */
package com.nearme.platform.module;

import androidx.annotation.Keep;

@Keep
public interface Register {
    <Type, Value, Param> void add(String flag, Class<Type> type, Class<Value> value, Class<Param> data,
        IModuleFactory<Type, Value, Param> factory);
}
