package app.watchdog;

import annotation.BattleCallback;

/**
 * 异常消息监听
 */
public interface ExceptionListener {

    BattleCallback getConfig();

    /**
     * 获取异常名称唯一标识
     * @return  唯一标识名
     */
    String getName();
    /**
     * 是否处理次异常
     * @param thread 当前线程
     * @param exception 异常信息
     * @return true :时处理 ; false:不处理
     */
    boolean shouldHandle(Thread thread,Throwable exception);
}
