/*
 * Adapts a dialog button click to PersonalPolicyManager.delegateUpdateDisagree, passing the
 * constructor's captured values along with the dialog and the index of the pressed button.
 */
package app.convert

import android.content.Context
import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class ForwardingClickListener(
    val holder: Ref.ObjectRef<*>,
    val title: String,
    val message: String,
    val items: List<*>,
    val names: List<*>,
    val context: Context
) : DialogInterface.OnClickListener {
    /**
     * Holds no logic of its own, so the response to a click is decided entirely by the delegate.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        PersonalPolicyManager.delegateUpdateDisagree(
            holder,
            title,
            message,
            items,
            names,
            context,
            dialog,
            which
        )
    }
}
