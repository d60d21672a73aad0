package feature;

import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

/**
 * Feature switches from the server's function switch config: "1" or "true" turns one on.
 */
public class FeatureSwitch {

    public static final FeatureSwitch instance = new FeatureSwitch();

    private FeatureSwitch() {
    }

    public boolean isSupported() {
        return isOn("app_feature_supported");
    }

    public boolean isBackgroundEnabled() {
        return isOn("app_background_enabled");
    }

    private boolean isOn(String key) {
        String value = CommonConfigUtil.getConfigValue(key);
        return "1".equals(value) || "true".equals(value);
    }
}
