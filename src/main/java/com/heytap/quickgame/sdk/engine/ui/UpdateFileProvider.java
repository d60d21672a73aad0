package com.heytap.quickgame.sdk.engine.ui;

import com.heytap.xgame.upgrade.util.FileProvider;

/**
 * 游戏平台File Provider
 */
public class UpdateFileProvider extends FileProvider {
}
