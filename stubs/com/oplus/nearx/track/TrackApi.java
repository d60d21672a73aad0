/*
 * Keeps one instance per app id in a concurrent map. t builds an instance on its first request,
 * and putIfAbsent makes racing callers share the first one stored. Only that stored instance's id
 * is registered with ContextManager, so getDefaultInstance returns the earliest app's instance. K
 * and L turn properties into JSON text, or "{}" for null, and record appends "group/id properties"
 * to the instance's list only while the process-wide switch set by j is on. ContextHolder has no
 * context until J runs.
 */
package com.oplus.nearx.track;

import android.app.Application;
import android.content.Context;

import com.oplus.nearx.track.internal.common.TrackEnv;
import com.oplus.nearx.track.internal.common.content.ContextManager;
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager;
import com.oplus.nearx.track.internal.upload.TrackUploadManager;
import com.oplus.nearx.track.internal.utils.i_2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the tracking SDK's per-app API: records each event in memory and sends nothing.
public class TrackApi {

    /** Looks up the instances, under the SDK's short names. */
    public static final Companion w = new Companion();

    private static final Map<Long, TrackApi> INSTANCES = new ConcurrentHashMap<>();
    private static volatile c_2 sConfig;
    private static volatile boolean sEnabled = true;

    private final long appId;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final RemoteConfigManager remoteConfigManager = new RemoteConfigManager();
    private final TrackUploadManager uploadManager;
    private volatile b_2 appConfig;
    private volatile String userId;
    private volatile com.oplus.nearx.track.b_2 crashProvider;

    private TrackApi(long appId) {
        this.appId = appId;
        this.uploadManager = new TrackUploadManager(appId);
    }

    /**
     * Starts the SDK for the application with the given config.
     */
    public static void J(Application application, c_2 config) {
        ContextManager.init(application);
        sConfig = config;
    }

    /**
     * Turns recording on or off for every app.
     */
    public static void j(boolean enabled) {
        sEnabled = enabled;
    }

    public static TrackApi t(long appId) {
        TrackApi api = INSTANCES.get(appId);
        if (api == null) {
            api = new TrackApi(appId);
            TrackApi previous = INSTANCES.putIfAbsent(appId, api);
            if (previous != null) {
                api = previous;
            } else {
                ContextManager.addAppId(appId);
            }
        }
        return api;
    }

    public static TrackApi getInstance(long appId) {
        return t(appId);
    }

    /**
     * The first app's instance, or null when none was made.
     */
    public static TrackApi getDefaultInstance() {
        Long first = ContextManager.firstAppId();
        return first == null ? null : t(first);
    }

    public long getAppId() {
        return appId;
    }

    /**
     * Sets the app's id, key and channel.
     */
    public void D(b_2 appConfig) {
        this.appConfig = appConfig;
    }

    public void H(String userId) {
        this.userId = userId;
    }

    public void K(String eventGroup, String eventId, Map<String, ?> properties) {
        record(eventGroup, eventId, properties == null ? "{}" : new JSONObject(properties).toString());
    }

    public void L(String eventGroup, String eventId, JSONObject properties) {
        record(eventGroup, eventId, properties == null ? "{}" : properties.toString());
    }

    /**
     * Nothing is sent, so there is nothing to flush.
     */
    public void i() {
    }

    public com.oplus.nearx.track.b_2 s() {
        return crashProvider;
    }

    public void F(com.oplus.nearx.track.b_2 provider) {
        crashProvider = provider;
    }

    public RemoteConfigManager x() {
        return remoteConfigManager;
    }

    public RemoteConfigManager getRemoteConfigManager() {
        return remoteConfigManager;
    }

    public TrackUploadManager getUploadManager() {
        return uploadManager;
    }

    /**
     * The events recorded so far, oldest first, as "group/id properties".
     */
    public List<String> getEvents() {
        return new ArrayList<>(events);
    }

    private void record(String eventGroup, String eventId, String properties) {
        if (sEnabled) {
            events.add(eventGroup + "/" + eventId + " " + properties);
        }
    }

    /**
     * The instance lookups under the SDK's short names.
     */
    public static final class Companion {

        public TrackApi i(long appId) {
            return t(appId);
        }

        public TrackApi j() {
            return getDefaultInstance();
        }
    }

    /**
     * The SDK's start config: region, environment, logger and switches.
     */
    public static final class c_2 {

        final String region;
        final TrackEnv env;
        final i_2 logger;
        final boolean flagB;
        final boolean flagD;

        private c_2(a_2 builder) {
            region = builder.region;
            env = builder.env;
            logger = builder.logger;
            flagB = builder.flagB;
            flagD = builder.flagD;
        }

        /**
         * Builds a c_2.
         */
        public static final class a_2 {

            private final String region;
            private TrackEnv env = TrackEnv.RELEASE;
            private i_2 logger;
            private boolean flagB;
            private boolean flagD;

            public a_2(String region) {
                this.region = region;
            }

            /**
             * The test environment when true.
             */
            public a_2 c(boolean testEnv) {
                env = testEnv ? TrackEnv.TEST : TrackEnv.RELEASE;
                return this;
            }

            public a_2 c(TrackEnv env) {
                this.env = env;
                return this;
            }

            public a_2 m(i_2 logger) {
                this.logger = logger;
                return this;
            }

            public a_2 b(boolean flag) {
                flagB = flag;
                return this;
            }

            public a_2 d(boolean flag) {
                flagD = flag;
                return this;
            }

            public c_2 a() {
                return new c_2(this);
            }
        }
    }

    /**
     * An app's config: id, key, channel and flags.
     */
    public static final class b_2 {

        final String appIdText;
        final String appKey;
        final String channel;
        final long flags;

        private b_2(a_2 builder) {
            appIdText = builder.appIdText;
            appKey = builder.appKey;
            channel = builder.channel;
            flags = builder.flags;
        }

        /**
         * Builds a b_2.
         */
        public static final class a_2 {

            private final String appIdText;
            private final String appKey;
            private String channel;
            private long flags;

            public a_2(String appIdText, String appKey) {
                this.appIdText = appIdText;
                this.appKey = appKey;
            }

            public a_2 f(String channel) {
                this.channel = channel;
                return this;
            }

            public a_2 g(long flags) {
                this.flags = flags;
                return this;
            }

            public b_2 a() {
                return new b_2(this);
            }
        }
    }
}
