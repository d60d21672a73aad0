// Stand-in for the engine upgrade SDK's UpgradeInfo: the new version that a check found.
package com.heytap.xgame.upgrade.model;

/**
 * A new version offered by the upgrade server.
 */
public class UpgradeInfo {
}
