package com.nearme.platform.module;

import annotation.ApiMarker;

/**
 * Callback through which modules add factories to the manager.
 */
@ApiMarker
public interface Register {
    <Type, Value, Param> void add(String flag, Class<Type> type, Class<Value> value, Class<Param> data,
        IModuleFactory<Type, Value, Param> factory);
}
