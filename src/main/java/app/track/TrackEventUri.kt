/*
 * Builds the content URI of this app's track event provider from the package name plus a fixed
 * suffix, computed once.
 */
package app.track

import android.net.Uri
import com.oplus.nearx.track.internal.common.content.ContextHolder

class TrackEventUri {
    companion object {
        private val PACKAGE_NAME: String = ContextHolder.getContext().packageName
        private val AUTHORITY = "$PACKAGE_NAME.Track.TrackEventProvider"

        val baseUri: Uri = Uri.parse("content://$AUTHORITY")
    }
}
