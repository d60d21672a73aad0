/*
 * Declares the names of the common JavaScript APIs and binds each name to its handler class. init
 * registers all 23 names with the CommonJsInterfaces singleton through the two-argument register,
 * which files them under TYPE_JSAPI_SUPPORT. Each name therefore lands in the synchronous class
 * map, where getJsApiClazz finds it and getMethodNames lists it. Nothing here registers under
 * TYPE_JSAPI_SUPPORT_ASYNC. Because registration uses HashMap.put, running init again replaces
 * each entry with the same class and leaves the registry unchanged.
 */
package com.nearme.play.view.component.jsInterface.common;

import com.nearme.play.view.component.jsInterface.common.impl.AppInfo;
import com.nearme.play.view.component.jsInterface.common.impl.ClosePage;
import com.nearme.play.view.component.jsInterface.common.impl.CommonListenerList;
import com.nearme.play.view.component.jsInterface.common.impl.CommonMethodList;
import com.nearme.play.view.component.jsInterface.common.impl.CopyText;
import com.nearme.play.view.component.jsInterface.common.impl.DeviceId;
import com.nearme.play.view.component.jsInterface.common.impl.DeviceInfo;
import com.nearme.play.view.component.jsInterface.common.impl.DoLogin;
import com.nearme.play.view.component.jsInterface.common.impl.GetAppStatus;
import com.nearme.play.view.component.jsInterface.common.impl.GetEnv;
import com.nearme.play.view.component.jsInterface.common.impl.GetToken;
import com.nearme.play.view.component.jsInterface.common.impl.IsInstalled;
import com.nearme.play.view.component.jsInterface.common.impl.IsLogin;
import com.nearme.play.view.component.jsInterface.common.impl.IsNightMode;
import com.nearme.play.view.component.jsInterface.common.impl.NetworkInfo;
import com.nearme.play.view.component.jsInterface.common.impl.OpenApp;
import com.nearme.play.view.component.jsInterface.common.impl.OpenUrl;
import com.nearme.play.view.component.jsInterface.common.impl.OtherAppInfo;
import com.nearme.play.view.component.jsInterface.common.impl.RefreshToken;
import com.nearme.play.view.component.jsInterface.common.impl.Reload;
import com.nearme.play.view.component.jsInterface.common.impl.SetStateBarColor;
import com.nearme.play.view.component.jsInterface.common.impl.SetTitleBarText;
import com.nearme.play.view.component.jsInterface.common.impl.Toast;

public final class CommonJsApiRegistry {

    /**
     * Selects the synchronous maps in CommonJsInterfaces.register. A type other than this or
     * TYPE_JSAPI_SUPPORT_ASYNC is dropped without error.
     */
    public static final int TYPE_JSAPI_SUPPORT = 1;
    /**
     * Selects the asynchronous maps; getListenerNames reports names from the asynchronous Method
     * map.
     */
    public static final int TYPE_JSAPI_SUPPORT_ASYNC = 2;

    /**
     * Each value is the exact string a page puts in the "method" field of an invoke message, so
     * renaming a value changes the name the page must send.
     */
    public static final class ApiName {
        /**
         * The proxy's getCommonMethodList and getCommonListenerList look up the first two names
         * directly, so both must stay registered.
         */
        @JsApiSupport
        public static final String GET_COMMON_METHOD_LIST = "getCommonMethodList";

        @JsApiSupport
        public static final String GET_COMMON_LISTENER_LIST = "getCommonListenerList";

        @JsApiSupport
        public static final String GET_DEVICE_INFO = "getDeviceInfo";

        @JsApiSupport
        public static final String GET_NETWORK = "getNetwork";

        @JsApiSupport
        public static final String GET_DEVICE_ID = "getDeviceId";

        @JsApiSupport
        public static final String GET_APP_INFO = "getAppInfo";

        @JsApiSupport
        public static final String GET_OTHER_APP_INFO = "getOtherAppInfo";

        @JsApiSupport
        public static final String OPEN_URL = "openUrl";

        @JsApiSupport
        public static final String OPEN_APP = "openApp";

        @JsApiSupport
        public static final String IS_LOGIN = "isLogin";

        @JsApiSupport
        public static final String DO_LOGIN = "doLogin";

        @JsApiSupport
        public static final String GET_TOKEN = "getToken";

        @JsApiSupport
        public static final String CLOSE_PAGE = "closePage";

        @JsApiSupport
        public static final String COPY_TEXT = "copyText";

        @JsApiSupport
        public static final String SET_TITLEBAR_TEXT = "setTitleBarText";

        @JsApiSupport
        public static final String TOAST = "toast";

        @JsApiSupport
        public static final String RELOAD = "reload";

        @JsApiSupport
        public static final String SET_STATE_BAR_COLOR = "setStateBarColor";

        @JsApiSupport
        public static final String GET_ENV = "getEnv";

        @JsApiSupport
        public static final String IS_NIGHT_MODE = "isNightMode";

        @JsApiSupport
        public static final String REFRESH_TOKEN = "refreshToken";

        @JsApiSupport
        public static final String GET_APP_STATUS = "getAppStatus";

        @JsApiSupport
        public static final String IS_INSTALLED = "isInstalled";

    }

    /**
     * ISCBridge.bindWebView calls this before it installs the proxy, and every lookup in
     * CommonNativeApiProxy depends on it having run. Adding an API takes a constant above and a
     * register line here.
     */
    public static void init() {
        CommonJsInterfaces.getInstance().register(ApiName.GET_COMMON_METHOD_LIST,
                CommonMethodList.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_COMMON_LISTENER_LIST,
                CommonListenerList.class);
        // Each class is created with newInstance and cast to IJsApiSupport only when it is called.
        // It therefore needs a public no-argument constructor and must implement that interface,
        // and nothing checks either of these at registration.
        CommonJsInterfaces.getInstance().register(ApiName.GET_DEVICE_INFO, DeviceInfo.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_NETWORK, NetworkInfo.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_DEVICE_ID, DeviceId.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_APP_INFO, AppInfo.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_OTHER_APP_INFO, OtherAppInfo.class);
        CommonJsInterfaces.getInstance().register(ApiName.OPEN_URL, OpenUrl.class);
        CommonJsInterfaces.getInstance().register(ApiName.OPEN_APP, OpenApp.class);
        CommonJsInterfaces.getInstance().register(ApiName.IS_LOGIN, IsLogin.class);
        CommonJsInterfaces.getInstance().register(ApiName.DO_LOGIN, DoLogin.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_TOKEN, GetToken.class);
        CommonJsInterfaces.getInstance().register(ApiName.CLOSE_PAGE, ClosePage.class);
        CommonJsInterfaces.getInstance().register(ApiName.COPY_TEXT, CopyText.class);
        CommonJsInterfaces.getInstance().register(ApiName.SET_TITLEBAR_TEXT, SetTitleBarText.class);
        CommonJsInterfaces.getInstance().register(ApiName.TOAST, Toast.class);
        CommonJsInterfaces.getInstance().register(ApiName.RELOAD, Reload.class);
        CommonJsInterfaces.getInstance().register(ApiName.SET_STATE_BAR_COLOR,
                SetStateBarColor.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_ENV, GetEnv.class);
        CommonJsInterfaces.getInstance().register(ApiName.IS_NIGHT_MODE, IsNightMode.class);
        CommonJsInterfaces.getInstance().register(ApiName.REFRESH_TOKEN, RefreshToken.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_APP_STATUS, GetAppStatus.class);
        CommonJsInterfaces.getInstance().register(ApiName.IS_INSTALLED, IsInstalled.class);


    }

}
