/*
 * Acts as a content provider whose every operation returns a fixed value and ignores its
 * arguments. Delete and update report -1, getType gives an empty string and insert returns
 * Uri.EMPTY. Query returns no cursor, and onCreate returns false, so no data is ever stored or
 * served.
 */
package com.nearme.play.common

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class OneQgProvider : ContentProvider() {
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return -1
    }

    override fun getType(uri: Uri): String? {
        return ""
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return Uri.EMPTY
    }

    override fun onCreate(): Boolean {
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return -1
    }


}
