/*
 * Forwards a dialog button click to delegateUpdateAgree, along with the title, message, game
 * lists, a non-null context and the dialog holder captured at construction.
 */
package app.convert

import android.content.Context
import android.content.DialogInterface
import com.nearme.play.model.data.GameDto
import com.nearme.play.window.QgAlertDialog
import kotlin.jvm.internal.Ref

class DialogPositiveListener (
    private val title: String,
    private val message: String,
    private val games: List<GameDto>?,
    private val gameInfos: List<*>?,
    private val context: Context,
    private val dialogRef: Ref.ObjectRef<QgAlertDialog>
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        // The holder itself is passed, so the dialog read from it is whatever is stored there at
        // click time.
        delegateUpdateAgree(title, message, games, gameInfos, context, dialogRef, dialogInterface, i)
    }
}
