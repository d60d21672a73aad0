package app.watchdog;

import report.ExceptionInfo;

/** 处理者
 *
 */
public abstract class ExceptionHandler {

    //单例
    protected static ExceptionHandler instance;

    /**
     *
     * @param cause 异常信息
     * @return  是否处理成功
     */
    public abstract boolean handle(ExceptionInfo cause);

}
