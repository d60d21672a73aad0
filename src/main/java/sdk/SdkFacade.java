/*
 * Static SDK entry points alongside the abstract types they hand out: createBuilder yields a
 * RequestBuilder whose setters chain and whose build returns a LifecycleCallbacks for launch,
 * prepare and cache operations. The readiness checks combine into isReady, and registered
 * ResultCallbacks go to the shared RouterManager instance.
 */
package sdk;

import android.content.Context;
import android.text.TextUtils;

import app.router.RouterCallback;
import com.oplus.quickgame.sdk.engine.utils.a_2;
import routing.RouterManager;
import net.zenmelix.SignedRequestBuilder;
import engine.EngineAppInfo;
import engine.PackageValidator;
import engine.RouterLog;

import java.util.Map;

/**
 * Static entry points of the SDK; each method delegates to the class
 * that implements it.
 */
public class SdkFacade {

    /**
     * Receives a result as a string map.
     */
    public interface ResultCallback {
        void onResult(Map<String, String> result);
    }

    /**
     * Returned by {@link RequestBuilder#build()}.
     */
    public static abstract class LifecycleCallbacks {
        public abstract void launch(Context context);
        public abstract void prepare(Context context);
        public abstract void cleanCache(Context context);
        public abstract void queryCacheSize(Context context);
    }

    /**
     * Builder returned by {@link #createBuilder(String, String)}.
     */
    public static abstract class RequestBuilder {
        public abstract RequestBuilder create();
        public abstract RequestBuilder setUrl(String baseUrl);
        public abstract RequestBuilder putParam(String key, String value);
        public abstract RequestBuilder addHeader(String key, String value);
        public abstract RequestBuilder setListener(RouterCallback listener);

        /**
         * Forwards to setListener, so subclasses implement only setListener and both methods have
         * the same effect.
         */
        public RequestBuilder setCallback(RouterCallback callback) {
            return setListener(callback);
        }

        public abstract LifecycleCallbacks build();
    }

    public static RequestBuilder createBuilder(String router, String token) {
        // Every builder is a SignedRequestBuilder holding the router and token given here.
        return new SignedRequestBuilder(router, token);
    }

    @Deprecated
    public static void shutdown() {
        RouterLog.release();
    }

    @Deprecated
    public static String getAppId(Context ctx) {
        return EngineAppInfo.appIdOf(ctx);
    }

    public static int getVersionCode(Context ctx) {
        return EngineAppInfo.versionCodeOf(ctx);
    }

    /**
     * Returns the same value as getAppId, since both read EngineAppInfo.appIdOf.
     */
    public static String getChannel(Context ctx) {
        return EngineAppInfo.appIdOf(ctx);
    }

    public static boolean isInstalled(Context ctx) {
        return EngineAppInfo.installedOf(ctx);
    }

    public static boolean isValidPackage(String packageName) {
        return PackageValidator.isValid(packageName);
    }

    public static boolean isNetworkAvailable(Context ctx) {
        return a_2.i(ctx);
    }

    public static boolean isGameInstalled(Context ctx) {
        // A null or empty string ends the check with false before a_2.f is called.
        String pkg = a_2.k(ctx);
        return !TextUtils.isEmpty(pkg) && a_2.f(pkg);
    }

    public static boolean isReady(Context cx) {
        // Evaluated left to right with short-circuiting: the network check runs only when both
        // install checks pass, so a missing install is reported before a missing network.
        return isInstalled(cx) && isGameInstalled(cx) && isNetworkAvailable(cx);
    }

    public static void registerResultCallback(ResultCallback callback) {
        // Callbacks are registered with the RouterManager singleton rather than stored here.
        RouterManager.getInstance().register(callback);
    }

}
