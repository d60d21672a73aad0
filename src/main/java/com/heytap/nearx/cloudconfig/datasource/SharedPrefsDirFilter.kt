/*
 * Accepts only directories named exactly shared_prefs, for scanning an app's data directory.
 */
package com.heytap.nearx.cloudconfig.datasource

import java.io.File
import java.io.FileFilter

internal object SharedPrefsDirFilter : FileFilter {

    override fun accept(pathname: File): Boolean {
        return pathname.isDirectory && pathname.name == "shared_prefs"
    }
}
