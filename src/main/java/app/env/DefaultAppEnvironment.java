/*
 * Fallback AppEnvironment. Lifecycle and view hooks do nothing, every readiness, offline,
 * availability or loading check returns false while isEnabled returns true, and only the SDK
 * version, region and locale-based source come from the platform.
 */
package app.env;

import android.app.Activity;
import android.view.View;

import java.util.Locale;

import app.util3.AppContext;

import ability.AbilityUtil;

public class DefaultAppEnvironment implements AppEnvironment {
    @Override
    public int getSdkVersion(){
        return AbilityUtil.getSdkVersion();
    }

    @Override
    public void bindView(View view, Object o) {

    }

    @Override
    public void attach(Activity activity) {

    }

    @Override
    public void clear() {

    }

    @Override
    public boolean isOfflineMode(){
        return false;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public String getRegion() {
        return AppContext.getRegion();
    }

    @Override
    public String getSource() {
        Locale currentLocale = Locale.getDefault();
        // Locale zh_CN with region CN gives zh-CN;CN; an empty country gives zh-;CN.
        return currentLocale.getLanguage() + "-" + currentLocale.getCountry() + ";" + getRegion();
    }

    @Override
    public String getScene() {
        return "https://api-cn.gamecenter.example";
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Because this is false, the inherited isDebugMode and getRequestConfig also return false.
     */
    @Override
    public boolean isReady() {
        return false;
    }
}
