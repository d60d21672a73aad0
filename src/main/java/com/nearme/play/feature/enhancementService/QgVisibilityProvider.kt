/*
 * Answers a visibility query from settings. Call returns a Bundle that marks the item visible only
 * when the caller holds the settings permission and asks for getVisibilityAttr. Every data
 * operation is inert: delete and update report zero rows, and getType, insert and query return
 * null.
 */
package com.nearme.play.feature.enhancementService

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

class QgVisibilityProvider : ContentProvider() {

    private val visibilityMethod = "getVisibilityAttr"
    private val visibleKey = "com.oplus.settings.item_visible"
    private val settingsPermission = "com.oplus.permission.safe.SETTINGS"
    /**
     * Value put under visibleKey when both checks pass.
     */
    private val visibleValue = 1

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val bundle = Bundle()
        // A denied caller, a null context or any other method name yields an empty Bundle, never
        // null.
        if (context?.checkCallingPermission(settingsPermission) == PackageManager.PERMISSION_GRANTED &&
            visibilityMethod == method) {
            bundle.putInt(visibleKey, visibleValue)
        }
        return bundle
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?) = 0

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun onCreate() = true

    override fun query(
        uri: Uri,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?
    ) = 0
}
