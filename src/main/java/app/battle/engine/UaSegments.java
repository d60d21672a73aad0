package app.battle.engine;

import ability.AbilityUtil;

/**
 * The app's parts of the platform user agent, read from the build settings when first used: the
 * version code and the game engine version.
 */
public final class UaSegments {
    public static final String appSegment = String.valueOf(AbilityUtil.getVersionCode());
    public static final String platformSegment = AbilityUtil.config.getEngineVersion();

    private UaSegments() {
    }
}
