/*
 * Installs a native-library folder under the resource version path, picking the 64- or 32-bit
 * variant from the device ABIs, into the app class loader.
 */
package com.oplus.play.middleware.comp.common.res

import android.os.Build
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade
import java.io.File

object NativeLibLoader {

    fun loadLibs() {
        val is64bit = Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()
        // A non-empty 64-bit ABI list selects the "64" suffix. For example, a version path
        // "/data/res" gives "/data/res/libs64".
        val libsDir = AppBusinessFacade.getResVersion() + "/libs" + if (is64bit) "64" else "32"
        (File(libsDir)).takeIf { it.exists() }?.let {
            LibraryPathInstaller.install(
                BaseApp.getInstance().classLoader,
                it
            )
        }
    }
}
