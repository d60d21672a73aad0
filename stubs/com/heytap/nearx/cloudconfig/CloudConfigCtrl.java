package com.heytap.nearx.cloudconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.nearx.cloudconfig.device.DeviceInfo2;
import com.heytap.nearx.cloudconfig.observable.Observable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

// Stand-in for the cloud-config SDK's controller: serves config interfaces from the config data stored on the device, parsed with Gson; no server is asked.
public class CloudConfigCtrl {

    private static final String PREFS_PREFIX = "nearx_cloudconfig_";

    private final Context context;
    private final String productId;
    private final Object serviceConfigProvider;
    private final Gson gson = new Gson();
    private volatile int productVersion;

    private CloudConfigCtrl(Context context, String productId, Object serviceConfigProvider) {
        this.context = context.getApplicationContext();
        this.productId = productId == null ? "" : productId;
        this.serviceConfigProvider = serviceConfigProvider;
    }

    /**
     * The service backed by the config with the given code.
     */
    public <T> T x(Class<T> service, String configCode, int type) {
        return newService(service, configCode);
    }

    /**
     * The service backed by the config the default-config provider names for it, or else by the
     * config named after the service.
     */
    public <T> T create(Class<T> service) {
        return newService(service, configCodeOf(service));
    }

    /**
     * There is no server to sync with; the stored data stays as it is.
     */
    public void sync() {
    }

    public void notifyProductVersion(int version) {
        productVersion = version;
    }

    public Pair<String, Integer> productVersion() {
        return new Pair<>(productId, productVersion);
    }

    private String configCodeOf(Class<?> service) {
        if (serviceConfigProvider != null) {
            try {
                Method provide = serviceConfigProvider.getClass().getMethod("provideServiceConfig", Class.class);
                provide.setAccessible(true);
                Object pair = provide.invoke(serviceConfigProvider, service);
                if (pair instanceof Pair && ((Pair<?, ?>) pair).getFirst() instanceof String
                        && !((String) ((Pair<?, ?>) pair).getFirst()).isEmpty()) {
                    return (String) ((Pair<?, ?>) pair).getFirst();
                }
            } catch (ReflectiveOperationException e) {
                // fall back to the service's name
            }
        }
        return service.getName();
    }

    @SuppressWarnings("unchecked")
    private <T> T newService(Class<T> service, String configCode) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return service.getName() + "(" + configCode + ")";
                }
            }
            if (method.getReturnType() == Observable.class) {
                Type valueType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
                return new Observable<>(() -> read(configCode, valueType));
            }
            return read(configCode, method.getGenericReturnType());
        };
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, handler);
    }

    /**
     * The stored config data parsed as the type; with none stored, an empty list for a list type
     * and null otherwise.
     */
    private Object read(String configCode, Type type) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_PREFIX + productId, Context.MODE_PRIVATE);
        String json = prefs.getString(configCode, null);
        if (json != null) {
            return gson.fromJson(json, type);
        }
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        return raw == List.class ? Collections.emptyList() : null;
    }

    /**
     * Builds a CloudConfigCtrl under the SDK's short names.
     */
    public static class a_2 {

        private String appId;

        /**
         * In this stub a, k, o and b hand back the builder without keeping their argument, so
         * environment, log level, device info and area code have no effect on the controller that
         * d builds, unlike the SDK's builder, where these options shape that controller.
         */
        public a_2 a(Env env) {
            return this;
        }

        public a_2 k(Object logLevel) {
            return this;
        }

        public a_2 n(String appId) {
            this.appId = appId;
            return this;
        }

        public a_2 o(com.heytap.nearx.cloudconfig.device.a_2 deviceInfo) {
            return this;
        }

        public a_2 b(AreaCode areaCode) {
            return this;
        }

        public CloudConfigCtrl d(Context context) {
            return new CloudConfigCtrl(context, appId, null);
        }
    }

    /**
     * Builds a CloudConfigCtrl.
     */
    public static class CloudConfigBuilder {

        private String productId;
        private Object serviceConfigProvider;

        public CloudConfigBuilder productId(String productId) {
            this.productId = productId;
            return this;
        }

        /**
         * Config handler, env, log level, device info, event reporter, error handler, HTTP client
         * and network checker are all dropped in this stub, unlike the SDK's builder, where they
         * configure the controller it builds; only the product id and the default-config provider
         * reach build.
         */
        public CloudConfigBuilder configHandler(CloudConfigHandler handler) {
            return this;
        }

        public CloudConfigBuilder env(Env env) {
            return this;
        }

        public CloudConfigBuilder logLevel(Object logLevel) {
            return this;
        }

        public CloudConfigBuilder deviceInfo(DeviceInfo2 deviceInfo) {
            return this;
        }

        public CloudConfigBuilder eventReporter(Object reporter, Object sampleRatio) {
            return this;
        }

        public CloudConfigBuilder errorHandler(Object errorHandler) {
            return this;
        }

        public CloudConfigBuilder httpClient(Object httpClient) {
            return this;
        }

        public CloudConfigBuilder networkChecker(Object networkChecker) {
            return this;
        }

        /**
         * The provider names the config code of each service.
         */
        public CloudConfigBuilder defaultConfigs(Object serviceConfigProvider, Class<?>... services) {
            this.serviceConfigProvider = serviceConfigProvider;
            return this;
        }

        public CloudConfigCtrl build(Context context) {
            return new CloudConfigCtrl(context, productId, serviceConfigProvider);
        }
    }
}
