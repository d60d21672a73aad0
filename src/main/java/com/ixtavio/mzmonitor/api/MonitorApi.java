/*
 * Contract for sending third-party ad monitoring reports: a plain report, a click, a playback
 * track, and several exposure variants that take the ad view and integer type codes.
 */
package com.ixtavio.mzmonitor.api;

import android.content.Context;
import android.view.View;

public interface MonitorApi {
    /**
     * 发送秒针数据上报
     */
    void report(final String url);

    /**
     * 发送秒针数据可视化上报
     */
    void expose(final String impUrl, final View ad);

    /**
     * 发送秒针数据点击上报
     */
    void click(final String clickUrl);

    /**
     * 发送秒针数据播放跟踪事件上报
     */
    void track(Context context, String trackUrl);

    /**
     * 发送秒针数据可视化上报
     */
    void exposeByType(final String impUrl, final View ad, final int type);

    /**
     * Exposure report in which the caller chooses the implementation type code.
     */
    void exposeByImplType(final String impUrl, final View ad, final int implType);

    /**
     * Exposure report for a view that takes both a type code and an implementation type code.
     */
    void exposeVideo(final String impUrl, final View ad, final int type, final int implType);

    /**
     *  开启DEBUG日志
     */
    void openDebugLog();
}
