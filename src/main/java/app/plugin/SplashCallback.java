package app.plugin;

import android.view.View;

import java.util.Map;

/**
 * Splash页面插件接口
 */
public interface SplashCallback {

    /**
     * Splash事件通知
     */
    boolean onEvent(View view, Map<String, String> bundleArgs);

    /**
     * Splash消失后回调
     */
    void onFinish();
    /**
     * Splash失败回调
     */
    void onFailure(int errorType, String errorMsg);
}
