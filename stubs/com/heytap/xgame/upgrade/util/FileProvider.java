// Stand-in for the engine upgrade SDK's FileProvider: androidx's FileProvider, which shares the downloaded package with the installer.
package com.heytap.xgame.upgrade.util;

public class FileProvider extends androidx.core.content.FileProvider {
}
