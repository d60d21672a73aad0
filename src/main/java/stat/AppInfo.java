package stat;

import ability.AbilityUtil;
import app.stat6.StatConfig;

/**
 * The app as the signed request headers name it: its version code, and the channel and product
 * codes it reports statistics under (StatConfig's, -1 until StatHelper.init sets them).
 */
public final class AppInfo {

    public static int appVersion = AbilityUtil.config.getVersionCode();

    public static int channelId = StatConfig.channel;

    public static String productId = String.valueOf(StatConfig.appCode);

    private AppInfo() {
    }
}
