/*
 * Registers a settings tile under the strengthen-service category with a fixed key; it is always
 * enabled and shown and supplies no intent.
 */
package app.strength

import com.oplus.settingstilelib.application.SettingsTileProvider

class StrengthServiceTile : SettingsTileProvider() {

    private val tileKey: String = "com_oplus_play"
    private val category: String = "com.oplus.settings.category.ia.strengthen_service"

    override fun getKey(): String {
        return tileKey
    }

    /**
     * The spec carries only the category string.
     */
    override fun createSpec(): SettingsTileProvider.Spec {
        return SettingsTileProvider.Spec(category)
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun shouldShow(flag: Boolean): Boolean {
        return true
    }

    override fun getIntent(flag: Boolean): Void? {
       return null
    }
}
