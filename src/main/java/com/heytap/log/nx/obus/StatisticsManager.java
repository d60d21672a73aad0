/*
 * Reports task statistics events through the track library, setting the library up lazily on the
 * first report. reportStatistic calls initTrack at most once, guarded by initAttempted. initTrack
 * initialises the library, applies an auth config built from the two decoded int arrays under app
 * id 126900, and registers a crash callback on a tracker; trackReady records whether all of that
 * succeeded. Each report then adds extra data to the bean, flattens it into a map and sends it as
 * an "event_log" event, logging errors instead of throwing them.
 */
package com.heytap.log.nx.obus;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.Nullable;

import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.b_2;
import com.oplus.nearx.track.d_2;
import com.oplus.nearx.track.e_2;

import java.util.Map;

import codec.IntArrayDecoder;
import config.LogContext;
import mj.c_2;

public class StatisticsManager {

    /**
     * Obtained in initTrack for app id 126900; null until that step is reached.
     */
    private e_2 tracker;

    private LogContext hostConfig;
    private Context context;

    private final b_2 callback;

    /**
     * Becomes true only after every init step completes; reports are dropped while it is false.
     */
    public boolean trackReady;
    /**
     * Set before the init try block, so a failure inside that block is not retried on later
     * reports.
     */
    public boolean initAttempted;

    private HlogConfig appContext;

    // encoded arguments of the track auth config, decoded at runtime
    private final static int[] firstEncoded = {
            35,
            32,
            34,
            35
    };

    /**
     * Decoded together with firstEncoded by IntArrayDecoder; the two results are the two arguments
     * of the auth config builder.
     */
    private final static int[] secondEncoded = {
            73, 90, 84, 39, 67, 68, 39, 91, 89, 103, 99, 89, 68, 80, 123, 73, 88, 41, 87, 93, 32, 87, 101, 102, 39, 93, 34, 123, 38, 93, 117, 35
    };

    public StatisticsManager(LogContext hostConfig, HlogConfig appContext) {
        this.callback = new TrackCallback();
        this.trackReady = false;
        this.initAttempted = false;
        this.hostConfig = hostConfig;
        this.appContext = appContext;
    }

    /**
     * Copies all fourteen bean fields into a map keyed by the field names.
     */
    private Map<String, Object> toTrackMap(TaskStatisicsBean bean) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("track_id", bean.track_id);
        params.put("h_business", bean.h_business);
        params.put("taskType", bean.taskType);
        params.put("task_channel", bean.task_channel);
        params.put("track_pkg", bean.track_pkg);
        params.put("track_pkg_ver", bean.track_pkg_ver);
        params.put("kit_ver", bean.kit_ver);
        params.put("msp_ver", bean.msp_ver);
        params.put("hlog_sdk_ver", bean.hlog_sdk_ver);
        params.put("h_file_size", bean.h_file_size);
        params.put("free_space", bean.free_space);
        params.put("h_status", bean.h_status);
        params.put("h_error_code", bean.h_error_code);
        params.put("h_error_msg", bean.h_error_msg);
        return params;
    }

    public static String getStackTrace(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    private static final class TrackCallback implements b_2 {
        private TrackCallback() {
        }

        /**
         * Returns true only when the stack trace text contains the package prefix checked below;
         * an empty trace gives false.
         */
        @Override
        public boolean c(Thread thread, Throwable error) {
            String trace = StatisticsManager.getStackTrace(error);
            if (TextUtils.isEmpty(trace)) {
                return false;
            } else {
                return trace.contains("com.oplus.log");
            }
        }

        @Nullable
        @Override
        public c_2 a() {
            return null;
        }

        @Override
        public String b() {
            return "1.0.1.0";
        }
    }

    private void initTrack(HlogConfig context) {
        this.appContext = context;
        this.context = context.getContext();
        // A null Context fails here with NullPointerException before initAttempted is set, so the
        // exception escapes reportStatistic and the next report tries again.
        this.context.getPackageName();

        initAttempted = true;

        try {
            // Builds the init config from the host's track environment with one boolean option
            // enabled; the cast to Application below throws ClassCastException for other Context
            // types, which the Throwable catch logs while trackReady stays false.
            TrackApi.c_2 initConfig = new TrackApi.c_2.a_2(d_2.b.b())
                    .c(hostConfig.getTrackEnv())
                    .b(true)
                    .a();
            TrackApi.J((Application) context.getContext(), initConfig);
            TrackApi.b_2 authConfig = new TrackApi.b_2.a_2(
                    IntArrayDecoder.decode(new int[][]{firstEncoded}),
                    IntArrayDecoder.decode(new int[][]{secondEncoded})
            ).a();
            // The same app id 126900 is used for the tracker and in reportStatistic; changing it
            // in one place alone would split them.
            TrackApi.t(126900L).D(authConfig);
            this.tracker = e_2.a(context.getContext(), 126900L);
            this.tracker.c(this.callback);
            trackReady = true;
        } catch (NoClassDefFoundError e) {
            trackReady = false;
        } catch (Throwable t) {
            Log.w("StatisticsManager", "[nearx:track]数据初始化失败", t);
        } finally {
            // logged after every attempt, successful or not
            Log.e("StatisticsManager", "a.尝试使用统计上报库v3[com.oplus.nearx:track]失败:数据未成功上报，库未接入");
        }
    }


    public void reportStatistic(Context context, String eventName, TaskStatisicsBean statisicsBean) {
        if (statisicsBean == null) {
            return;
        }

        if (!initAttempted) {
            this.initTrack(appContext);
        }

        if (!trackReady) {
            return;
        }

        try {
            // Runs before toTrackMap so whatever it sets on the bean is included in the sent map.
            TaskStatisicsBean.fillExtraData(context, statisicsBean);
            Map<String, Object> map = this.toTrackMap(statisicsBean);

            TrackApi.t(126900L).K("event_log", eventName, map);
            Log.d("StatisticsManager", "reportStatistic, " + statisicsBean);
        } catch (NoClassDefFoundError e) {
            Log.e("StatisticsManager", e.toString());
        } catch (Throwable t) {
            Log.e("StatisticsManager", t.toString());
        }

    }
}
