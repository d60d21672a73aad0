/*
 * Lists interceptor processor kinds, each with an integer priority; RESPONSE_ERROR, the only
 * constant, has priority 1.
 */
package com.oplus.play.middleware.comp.common.net.processor;

public enum InterceptProcessorType {

    /**
     * 错误响应解析处理器
     */
    RESPONSE_ERROR(1),
    ;

    private final int priority;

    InterceptProcessorType(int priority){
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
