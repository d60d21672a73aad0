/*
 * A WebView that hosts the captcha page and hands most of its behaviour, including setup,
 * measuring, loading, configuration and teardown, to CaptchaBridge with a numeric selector and
 * this view as first argument. Locally it reads the page from the app's assets, rebuilds the
 * context on API 21 and 22, blocks all scrolling and delays destruction by 100 ms on the main
 * thread. Two handlers share the view's state: mUIHandler runs on the main looper, while
 * CoreHandler runs on whatever looper it is given, and both pass every message to the bridge.
 * Fields such as mToken, mIsJsLoaded, mAppId and mTokenConfig are package-visible so that
 * DXRiskTokenTask can read and write them.
 */
package com.dx.mobile.captcha;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.security.inner.bridge.CaptchaBridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码 view
 * 多数方法的实现经 CaptchaBridge 按编号分发
 */
public class DXCaptchaView extends WebView {

    public static final String TAG = "DXCaptcha";

    private static final int ORI_MULTIPLE = 100;
    private static final double ORI_SCALE = 1.485;
    private static final double ORI_WIDTH = 2.8809;
    private static final double ORI_HEIGHT = 1.94;

    private DXCaptchaListener mListener;

    private CoreHandler mCoreHandler;
    /**
     * Handler on the main looper; each message goes through innerHandleMessage to the bridge
     * together with this handler. DXRiskTokenTask sends it what = 3 with the token as obj once the
     * page script has loaded.
     */
    public Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        private void innerHandleMessage(Message msg) {
            CaptchaBridge.invokeVoid(1, this, msg);
        }

        @Override
        public void handleMessage (Message msg)
        {
            innerHandleMessage(msg);
        }
    };

    private int mWidth = 288;
    private int mLastWidthMode = MeasureSpec.UNSPECIFIED;
    private int mLastHeightMode = MeasureSpec.UNSPECIFIED;

    /**
     * Read by DXRiskTokenTask to decide whether to push a new token to the page now; while false,
     * the token is only kept in mToken.
     */
    boolean mIsJsLoaded;
    String mToken;
    private boolean mIsDestroyed;
    String mAppId = null;
    private String mLanguage = "cn";
    private String mStyle = "embed";
    private HashMap<String, Object> mCustomConfig = null;
    private String mApiServer = null;
    private String mApiProject = "dx-captcha";
    /**
     * DXRiskTokenTask writes KEY_DELAY_MS_TIME into this map and passes it to DXRisk.getToken, so
     * it must be non-null before that task runs.
     */
    HashMap<String, String> mTokenConfig = null;
    private HandlerThread mCoreThread = new HandlerThread("DXCaptchaThread");

    public DXCaptchaView(Context context) {
        this(context, null);
    }

    public DXCaptchaView(Context context, AttributeSet attrs) {
        // Each constructor passes the context through getFixedContext before the WebView is built,
        // then hands the rest of setup to the bridge.
        super(getFixedContext(context), attrs);
        innerDXCaptchaView();
    }

    public DXCaptchaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
        innerDXCaptchaView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DXCaptchaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
        innerDXCaptchaView();
    }

    public static String callJava(final DXCaptchaView captchaView, final String data) {
        // The bridge's result is cast to String, so any other result type throws
        // ClassCastException here.
        return (String) CaptchaBridge.invokeObject(7, captchaView, data);
    }

    /**
     * Copies in 512-byte chunks until read returns a non-positive count; neither stream is closed
     * here, so the caller owns both.
     */
    private static void copy(InputStream bytesIn, OutputStream bytesOut) throws IOException {
        byte[] buffer = new byte[512];
        int count;
        while ((count = bytesIn.read(buffer)) > 0) {
            bytesOut.write(buffer, 0, count);
        }
    }

    private void destoryCaptcha() {
        CaptchaBridge.invokeVoid(8, this);
    }

    /**
     * Tries the gzip asset captcha.enc first and falls back to the plain captcha.html if opening
     * it or reading its gzip header fails. The bytes are decoded as UTF-8; an IOException from
     * either asset becomes a RuntimeException, and the stream that was read is closed in the
     * finally block.
     */
    private String extractHtml(Context context) {
        InputStream stream = null;

        String html;
        try {
            try {
                stream = new GZIPInputStream(context.getAssets().open("captcha.enc"));
            } catch (Exception e) {
                stream = context.getAssets().open("captcha.html");
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            copy(stream, output);
            html = output.toString("utf-8");
        } catch (IOException e) {
            throw new RuntimeException("fail to found captcha.enc", e);
        } finally {
            if (stream != null) {

                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }

        }

        return html;
    }

    /**
     * API 21、22 上使用新的 Configuration 创建 context
     */
    private static Context getFixedContext(Context context) {
        // Only API 21 and 22 get a new context built from an empty Configuration; every other
        // level gets the caller's context back unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Configuration configuration = new Configuration();
            return context.createConfigurationContext(configuration);
        }
        return context;
    }

    private void initToken() {
        CaptchaBridge.invokeVoid(9, this);
    }

    private void innerDXCaptchaView() {
        CaptchaBridge.invokeVoid(10, this);
    }

    private void innerOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CaptchaBridge.invokeVoid(11, this, widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Copies each top-level key with its value as text, since getString turns non-string values
     * into strings. A null object gives an empty map, and a JSONException is wrapped in a
     * RuntimeException.
     */
    private static Map<String, String> json2Map(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<>();
        if (jsonObject != null) {
            try {
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.getString(key);
                    if (value != null) {
                        map.put(key, value);
                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException("DXCaptcha Exception: js data parsing failed \r\n" + e.getMessage());
            }
        }
        return map;
    }

    public static void setAllowPrivacyList(long allowList) {
        CaptchaBridge.invokeVoid(12, allowList);
    }

    @Override
    public void destroy() {
        // Repeat calls do nothing. The flag is set at once, but the bridge teardown and
        // WebView.destroy run 100 ms later on the main thread.
        if (mIsDestroyed) {
            return;
        }
        mIsDestroyed = true;

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                destoryCaptcha();
                DXCaptchaView.super.destroy();
            }
        }, 100);
    }

    public DXCaptchaListener getDXCapthchaListener() {
        return mListener;
    }

    public void init(String appId) {
        CaptchaBridge.invokeVoid(13, this, appId);
    }

    public void initConfig(HashMap<String, Object> config) {
        CaptchaBridge.invokeVoid(14, this, config);
    }

    public void initDXCaptchaData() {
        CaptchaBridge.invokeVoid(15, this);
    }

    public void initTokenConfig(HashMap<String, String> config) {
        CaptchaBridge.invokeVoid(16, this, config);
    }

    public void onCaptchaJsLoaded() {
        CaptchaBridge.invokeVoid(17, this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure is not called here, so recording a measured size is left to the bridge,
        // which Android requires of every onMeasure.
        CaptchaBridge.invokeVoid(18, this, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Returning false without calling super turns off overscroll for both touch and
        // programmatic scrolls.
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll request is pinned to the origin, so the page stays fixed in place.
        super.scrollTo(0, 0);
    }

    public void startToLoad(DXCaptchaListener listener) {
        CaptchaBridge.invokeVoid(19, this, listener);
    }

    /**
     * Its looper comes from the caller. Message handling and its helpers for data setup, failure
     * reporting and map-to-JSON conversion are all passed to the bridge with this handler.
     */
    public class CoreHandler extends Handler {

        public CoreHandler(Looper looper) {
            super(looper);
        }

        private JSONObject getJSONObjectWithMap(Map<String, Object> map) throws JSONException {
            return (JSONObject) CaptchaBridge.invokeObject(3, this, map);
        }

        private void initDXCaptchaData() {
            CaptchaBridge.invokeVoid(4, this);
        }

        private void sendFailedMsgToUI() {
            CaptchaBridge.invokeVoid(5, this);
        }

        @Override
        public void handleMessage (Message msg)
        {
            CaptchaBridge.invokeVoid(6, this, msg);
        }
    }
}
