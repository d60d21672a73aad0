package com.nearme.log;

import com.nearme.log.uploader.UploaderManager;

import androidx.annotation.Keep;

import logupload.UploadInfo;

/**
 * Logging service contract. Level setters and setShowConsole configure output before logging
 * starts; each level method has an overload whose toConsoleOnly flag skips the file log.
 * flush(true) waits until disk writes finish before returning, so call it before upload when the
 * latest lines must be included. The stat methods and setUploadFilePath are deprecated and kept
 * only for existing callers. checkUpload reports through its listener whether logs for sceneStr
 * should be uploaded; the upload overloads either take an UploadInfo describing the files or an
 * explicit time window with a zip flag.
 */
@Keep
public interface ILogService {
    /**
     * 设置日志级别
     *
     * @param level 日志级别
     */
    void setLevel(int level);

    /**
     * 设置控制台打印日志信息
     *
     * @param isShow 是否显示
     */
    void setShowConsole(boolean isShow);

    /**
     * 日志文件名前缀
     *
     * @param namePrefix 前缀
     */
    void setNamePrefix(String namePrefix);

    /**
     * 上传中的文件存放目录
     *
     * @param logUploadingPath 目录
     */
    @Deprecated
    void setUploadFilePath(String logUploadingPath);

    /**
     * 关闭文件日志功能
     */
    void disableFileLog();

    /**
     * verbose log output.
     *
     * @param tag     tag
     * @param message the content of output.
     */
    void v(String tag, String message);

    /**
     * verbose log output.
     *
     * @param tag           tag
     * @param message       the content of output.
     * @param toConsoleOnly 是否只输出到console
     */
    void v(String tag, String message, boolean toConsoleOnly);

    /**
     * Debug log output.
     *
     * @param tag     tag
     * @param message the content of output.
     */
    void d(String tag, String message);

    /**
     * Debug log output.
     *
     * @param tag           tag
     * @param message       the content of output.
     * @param toConsoleOnly 是否只输出到console
     */
    void d(String tag, String message, boolean toConsoleOnly);

    /**
     * Info log output.
     *
     * @param tag     tag
     * @param message the content of output.
     */
    void i(String tag, String message);

    /**
     * Info log output.
     *
     * @param tag           tag
     * @param message       the content of output.
     * @param toConsoleOnly 是否只输出到console
     */
    void i(String tag, String message, boolean toConsoleOnly);

    /**
     * Warning log output.
     *
     * @param tag     tag
     * @param message the content of output.
     */
    void w(String tag, String message);

    /**
     * Warning log output.
     *
     * @param tag           tag
     * @param message       the content of output.
     * @param toConsoleOnly 是否只输出到console
     */
    void w(String tag, String message, boolean toConsoleOnly);

    /**
     * Error log output.
     *
     * @param tag     tag
     * @param message the content of output.
     */
    void e(String tag, String message);

    /**
     * Error log output.
     *
     * @param tag           tag
     * @param message       the content of output.
     * @param toConsoleOnly 是否只输出到console
     */
    void e(String tag, String message, boolean toConsoleOnly);

    /**
     * flush log to disk
     *
     * @param waitUtilFinished 是否等待磁盘操作完成后再返回
     */
    void flush(boolean waitUtilFinished);

    /**
     * 创建统计文件
     *
     * @param statUserID 一般用来标识日志
     */
    @Deprecated
    void statAppenderOpen(String statUserID);

    /**
     * 设置统计文件内容
     *
     * @param statContent 统计文件的内容
     */
    @Deprecated
    void statWrite(String statContent);

    /**
     * 刷新统计文件
     *
     * @param waitUtilFinished 同flush
     */
    @Deprecated
    void statAppenderFlush(boolean waitUtilFinished);

    /**
     * 检查是否需要上传
     *
     * @param sceneStr 上传时设定的sceneStr
     * @param listener 上传情况的回调
     */
    void checkUpload(String sceneStr, UploaderManager.UploadCheckerListener listener);

    /**
     * 主动上传.
     *
     * @param from     业务/模块名
     * @param sceneStr 日志类型名
     * @param info     此参数可以决定上传的文件
     * @param listener 上传返回结果回调
     */
    void upload(String from, String sceneStr, UploadInfo info, UploaderManager.UploaderListener listener);

    /**
     * 主动上传.
     *
     * @param from           业务/模块名
     * @param sceneStr       日志类型名
     * @param checkerSceneId checkerScene上传参数
     * @param startTime      开始上传日志时间
     * @param endTime        日志产生最后时间
     * @param zip            是否压缩
     * @param listener       上传返回结果回调
     */
    void upload(String from, String sceneStr, String checkerSceneId, long startTime, long endTime, boolean zip,
                UploaderManager.UploaderListener listener);

}
