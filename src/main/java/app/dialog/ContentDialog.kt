/*
 * A dialog that shows a view passed in by the caller; if that view is null, the dialog has no
 * content.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

class ContentDialog(
    context: Context,
    private val contentView: View?
) : Dialog(context, 2131887617) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is attached in onCreate, so it is set only when the dialog is first created.
        contentView?.let { setContentView(it) }
    }
}
