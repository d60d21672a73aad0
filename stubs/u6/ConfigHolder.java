package u6;

/**
 * Stand-in for the NearX UI kit's theme configuration holder, under the short name its callers
 * use: the kit's second theme is not in use, so views keep the first theme's behaviour.
 */
public class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();

    /**
     * Tells whether the kit's second theme is in use.
     */
    public boolean isEnabled() {
        return false;
    }

    /**
     * Tells whether the kit's second theme is in use.
     */
    public static boolean isTheme2() {
        return INSTANCE.isEnabled();
    }
}
