package com.nearme.platform.module;

import androidx.annotation.Keep;

/**
 * Creates module instances on request for a registered type.
 */
@Keep
public interface IModuleFactory<Type, Value, Param> {

    /**
     * Create Module instance
     * @param type 模块类型，与调用方约定
     * @param param 工厂参数，由业务调用方定义
     * @return 模块实例对象
     */
    Type createModule(Class<Type> type, Class<Value> valueClass, Param param);
    
}
