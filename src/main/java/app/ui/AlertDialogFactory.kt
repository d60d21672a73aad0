/*
 * Builds dialogs in the QgAlertDialog family from a few shared settings: a style constant, an icon
 * resource, an optional AbstractPriorityItem, title, message, a cancelable flag and up to three
 * ButtonSpec buttons. Most public methods reach buildConfirmBuilder, directly or through
 * buildViewBuilder and buildDialog. They differ in which spec goes to which button slot, which
 * style they pick, and what happens afterwards. Some return the unbuilt builder, some call
 * createProxy and attach a view or listener, and some show the dialog at once and return the
 * underlying Dialog. showSecurityDialog and showSafeDialog use the security and plain builder
 * classes directly, and the object keeps no state between calls.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface.OnCancelListener
import android.content.DialogInterface.OnClickListener
import android.content.DialogInterface.OnDismissListener
import android.content.DialogInterface.OnKeyListener
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import app.adapter.ChoiceListAdapter
import app.cache.item.AbstractPriorityItem
import app.resources.ResIds
import app.style.DialogStyles
import activity.ActivityChecker
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.dialog.COUISecurityAlertDialogBuilder
import com.oplus.anim.EffectiveAnimationView
import com.nearme.play.window.QgAlertDialog

/**
 * Builds alert dialogs, dialog proxies and their builders with shared
 * title, message, button and style setup.
 */
object AlertDialogFactory {
    /**
     * Returns an unbuilt builder in SIMPLE_STYLE with each spec in its natural slot and cancelable
     * false; the caller must build and show it. A null message or spec just skips that setter in
     * buildConfirmBuilder.
     */
    fun createSimpleBuilder(
        context: Context,
        title: String?,
        message: String?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?
    ): QgAlertDialog.Builder {
        // The 0 and null are the icon resource and priority item: 0 is still handed to
        // setPriority, while null skips setPriorityItem.
        return buildConfirmBuilder(
            context, title, message, 0, null,
            negativeSpec,
            positiveSpec,
            null,
            DialogStyles.SIMPLE_STYLE,
            false
        )
    }

    /**
     * The specs are passed swapped on purpose: positiveSpec goes into the negative slot
     * (setNegativeButton) and negativeSpec into the positive slot (setPositiveButton). This call
     * keeps the default cancelable = true.
     */
    fun createPrimaryBuilder(
        context: Context,
        title: String?,
        message: String?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?
    ): QgAlertDialog.Builder {
        return buildConfirmBuilder(
            context, title, message, 0, null,
            positiveSpec,
            negativeSpec,
            null,
            DialogStyles.DEFAULT_STYLE
        )
    }

    /**
     * Single-button builder: positiveSpec is placed in the negative slot (setNegativeButton), the
     * positive slot stays empty, and the dialog uses INFO_STYLE with no message and cancelable
     * false.
     */
    fun createInfoBuilder(
        context: Context,
        title: String?,
        positiveSpec: ButtonSpec?
    ): QgAlertDialog.Builder {
        return buildConfirmBuilder(
            context, title, null, 0, null,
            positiveSpec,
            null,
            null,
            DialogStyles.INFO_STYLE,
            false
        )
    }

    /**
     * Builds a proxy in DEFAULT_STYLE with cancelable false but does not show it. Unlike the two
     * createKeyProxy variants below, the key listener here is non-null and is set unconditionally.
     */
    fun createKeyProxy(
        context: Context,
        title: String?,
        message: CharSequence?,
        iconResId: Int,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?,
        keyListener: OnKeyListener
    ): QgAlertDialog {
        val builder = buildConfirmBuilder(
            context, title, message, iconResId, null,
            negativeSpec,
            positiveSpec,
            null,
            DialogStyles.DEFAULT_STYLE,
            false
        )
        // setOnKeyListener and setMessageLineSpacing are applied to the proxy after createProxy, not to the
        // builder, so they act on the already built proxy.
        val p = builder.createProxy()
        p.setOnKeyListener(keyListener)
        p.setMessageLineSpacing(0f, 1.26f)
        return p
    }

    /**
     * Same routing, style and cancelable false as createSimpleBuilder; the only difference is that
     * title is a non-null String, so Kotlin callers cannot pass null here.
     */
    fun createButtonBuilder(
        context: Context,
        title: String,
        message: String?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?
    ): QgAlertDialog.Builder {
        return buildConfirmBuilder(
            context, title, message, 0, null,
            negativeSpec,
            positiveSpec,
            null,
            DialogStyles.SIMPLE_STYLE,
            false
        )
    }

    /**
     * setView runs on the builder before createProxy, so the custom view is part of the built
     * proxy; iconResId reaches setPriority and the dialog is cancelable. The proxy is returned
     * unshown.
     */
    fun createIconAlertProxy(
        context: Context,
        title: String?,
        iconResId: Int,
        customView: View?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?
    ): QgAlertDialog {
        val builder = buildConfirmBuilder(
            context, title, null, iconResId, null,
            negativeSpec,
            positiveSpec,
            null,
            DialogStyles.DEFAULT_STYLE,
            true
        )
        builder.setView(customView)
        return builder.createProxy()
    }

    /**
     * Reversed mapping: secondSpec goes to the negative slot, cancelSpec to the positive slot and
     * firstSpec to the extra slot (setNeutralButton). Compare createKeyProxyWithListener, which
     * keeps the order first, second, cancel.
     */
    fun createKeyProxyReversed(
        context: Context,
        title: String?,
        message: CharSequence?,
        iconResId: Int,
        firstSpec: ButtonSpec?,
        secondSpec: ButtonSpec?,
        cancelSpec: ButtonSpec?,
        keyListener: OnKeyListener?,
        cancelable: Boolean
    ): QgAlertDialog {
        val builder = buildConfirmBuilder(
            context, title, message, iconResId, null,
            secondSpec,
            cancelSpec,
            firstSpec,
            DialogStyles.DEFAULT_STYLE,
            cancelable
        )
        val p = builder.createProxy()
        // A null keyListener leaves the proxy's key handling as createProxy produced it, whereas
        // createKeyProxy always installs one.
        keyListener?.let { p.setOnKeyListener(it) }
        p.setMessageLineSpacing(0f, 1.26f)
        return p
    }

    /**
     * Specs map in order: firstSpec to negative (setNegativeButton), secondSpec to positive
     * (setPositiveButton), cancelSpec to extra (setNeutralButton).
     */
    fun createKeyProxyWithListener(
        context: Context,
        title: String?,
        message: CharSequence?,
        iconResId: Int,
        firstSpec: ButtonSpec?,
        secondSpec: ButtonSpec?,
        cancelSpec: ButtonSpec?,
        keyListener: OnKeyListener?,
        cancelable: Boolean
    ): QgAlertDialog {
        val builder = buildConfirmBuilder(
            context, title, message, iconResId, null,
            firstSpec,
            secondSpec,
            cancelSpec,
            DialogStyles.DEFAULT_STYLE,
            cancelable
        )
        val p = builder.createProxy()
        keyListener?.let { p.setOnKeyListener(it) }
        p.setMessageLineSpacing(0f, 1.26f)
        return p
    }

    /**
     * Title and message are passed as null, so buildConfirmBuilder sets neither; customTitle and
     * customView fill those places instead. The cancel listener is set on the builder, so it
     * carries into whatever dialog the caller later creates from it.
     */
    fun createCustomBuilder(
        context: Context,
        customTitle: View?,
        customView: View?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?,
        cancelable: Boolean,
        cancelListener: OnCancelListener
    ): QgAlertDialog.Builder {
        val builder = buildConfirmBuilder(
            context, null, null, 0, null,
            negativeSpec,
            positiveSpec,
            null,
            DialogStyles.SIMPLE_STYLE,
            cancelable
        )
        builder.setCustomTitle(customTitle)
        builder.setView(customView)
        builder.setOnCancelListener(cancelListener)
        return builder
    }

    /**
     * List-choice builder with no negative button, extraSpec in the positive slot and the default
     * cancelable true. Taps on adapter items are reported to clickListener through setAdapter.
     */
    fun createAdapterBuilder(
        context: Context,
        title: String?,
        adapter: ChoiceListAdapter,
        clickListener: OnClickListener,
        extraSpec: ButtonSpec?
    ): QgAlertDialog.Builder {
        val builder = buildConfirmBuilder(
            context, title, null, 0, null,
            null,
            extraSpec,
            null,
            DialogStyles.DEFAULT_STYLE
        )
        builder.setAdapter(adapter, clickListener)
        return builder
    }

    /**
     * positiveSpec is routed to the negative slot and extraSpec to the positive slot; the style is
     * DEFAULT_STYLE and cancelable keeps its default of true.
     */
    fun createOkBuilder(
        context: Context,
        title: String?,
        extraSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?
    ): QgAlertDialog.Builder {
        return buildConfirmBuilder(
            context, title, null, 0, null,
            positiveSpec,
            extraSpec,
            null,
            DialogStyles.DEFAULT_STYLE
        )
    }

    /**
     * Builder of a title-only dialog in the default style, with the negative and positive buttons
     * in their usual slots; the caller builds and shows it.
     */
    fun createDialog(
        context: Context,
        title: String?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?
    ): QgAlertDialog.Builder {
        return buildConfirmBuilder(
            context, title, null, 0, null,
            negativeSpec,
            positiveSpec,
            null,
            DialogStyles.DEFAULT_STYLE
        )
    }

    /**
     * Shows the dialog at once through createDefaultDialog and returns the Dialog. positiveSpec
     * fills createDefaultDialog's negativeSpec position and null fills its positiveSpec position,
     * so the single button lands in the negative slot. style and cancelable come from the caller.
     */
    fun createDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveSpec: ButtonSpec?,
        style: Int,
        cancelable: Boolean
    ): Dialog {
        return createDefaultDialog(context, title, message, positiveSpec, null, style, cancelable)
    }

    /**
     * Custom view plus title and message in INFO_STYLE, cancelable; buildViewBuilder sets the view
     * after the text and buttons.
     */
    fun createViewBuilderWithMessage(
        context: Context,
        customView: View?,
        title: String?,
        message: String?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?
    ): QgAlertDialog.Builder {
        val builder = buildViewBuilder(
            context, customView, title, message,
            negativeSpec,
            positiveSpec,
            null,
            DialogStyles.INFO_STYLE,
            true
        )
        return builder
    }

    /**
     * As createViewBuilderWithMessage, but in SIMPLE_STYLE and with no message.
     */
    fun createViewBuilderWithTitle(
        context: Context,
        customView: View?,
        title: String?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?
    ): QgAlertDialog.Builder {
        return buildViewBuilder(
            context, customView, title, null,
            negativeSpec,
            positiveSpec,
            null,
            DialogStyles.SIMPLE_STYLE,
            true
        )
    }

    /**
     * Same configuration as createViewBuilderWithTitle, but it builds the proxy and attaches
     * dismissListener to the proxy rather than to the builder; the proxy is not shown.
     */
    fun createTitledViewProxy(
        context: Context,
        title: String?,
        customView: View?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?,
        dismissListener: OnDismissListener
    ): QgAlertDialog {
        val builder = buildViewBuilder(
            context, customView, title, null,
            negativeSpec,
            positiveSpec,
            null,
            DialogStyles.SIMPLE_STYLE,
            true
        )
        val p = builder.createProxy()
        p.setOnDismissListener(dismissListener)
        return p
    }

    /**
     * cancelSpec first goes into the negative slot through buildViewBuilder. It is then passed to
     * setNegativeButton a second time below, so the builder receives that button twice.
     */
    fun createViewButtonBuilder(
        context: Context,
        customView: View?,
        cancelSpec: ButtonSpec?
    ): QgAlertDialog.Builder {
        val builder = buildViewBuilder(
            context, customView, null, null,
            cancelSpec,
            null,
            null,
            DialogStyles.DEFAULT_STYLE,
            true
        )
        cancelSpec?.let {
            builder.setNegativeButton(
                it.name,
                it.listener,
                it.dismissOnClick
            )
        }
        return builder
    }

    /**
     * Differs from createTitledViewProxy only in its parameter order and in cancelable false;
     * leftSpec takes the negative slot and rightSpec the positive slot.
     */
    fun createCustomDialog(
        context: Context,
        customView: View?,
        title: String?,
        leftSpec: ButtonSpec?,
        rightSpec: ButtonSpec?,
        dismissListener: OnDismissListener
    ): QgAlertDialog {
        val builder = buildViewBuilder(
            context, customView, title, null,
            leftSpec,
            rightSpec,
            null,
            DialogStyles.SIMPLE_STYLE,
            false
        )
        val p = builder.createProxy()
        p.setOnDismissListener(dismissListener)
        return p
    }

    /**
     * Goes through buildConfirmBuilder directly, which accepts a CharSequence message, while
     * buildViewBuilder takes only a String. The view is set afterwards and the proxy is returned
     * unshown.
     */
    fun createViewProxyWithMessage(
        context: Context,
        title: String?,
        customView: View?,
        message: CharSequence?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?
    ): QgAlertDialog {
        val builder = buildConfirmBuilder(
            context, title, message, 0, null,
            negativeSpec,
            positiveSpec,
            null,
            DialogStyles.DEFAULT_STYLE,
            true
        )
        builder.setView(customView)
        return builder.createProxy()
    }

    /**
     * extraSpec comes before negativeSpec in the parameter list, yet negativeSpec fills the
     * negative slot and extraSpec the positive slot. The builder is cancelable and unbuilt.
     */
    fun createConfirmBuilder(
        context: Context,
        title: String?,
        message: String?,
        extraSpec: ButtonSpec?,
        negativeSpec: ButtonSpec?
    ): QgAlertDialog.Builder {
        return buildConfirmBuilder(
            context, title, message, 0, null,
            negativeSpec,
            extraSpec,
            null,
            DialogStyles.DEFAULT_STYLE
        )
    }

    /**
     * extraSpec takes the positive slot and positiveSpec takes the extra slot (setNeutralButton).
     * There is no negative button.
     */
    fun createTitledBuilder(
        context: Context,
        title: String?,
        extraSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?
    ): QgAlertDialog.Builder {
        return buildConfirmBuilder(
            context, title, null, 0, null,
            null,
            extraSpec,
            positiveSpec,
            DialogStyles.DEFAULT_STYLE
        )
    }

    /**
     * The only public method that forwards an AbstractPriorityItem, which buildConfirmBuilder
     * passes to setPriorityItem when non-null. extraSpec fills the negative slot and positiveSpec
     * the positive slot; style and cancelable default to MESSAGE_STYLE and true.
     */
    fun createBuilder(
        context: Context,
        title: String?,
        message: String?,
        iconResId: Int,
        item: AbstractPriorityItem?,
        extraSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?,
        style: Int = DialogStyles.MESSAGE_STYLE,
        cancelable: Boolean = true
    ): QgAlertDialog.Builder {
        return buildConfirmBuilder(
            context, title, message, iconResId, item,
            extraSpec,
            positiveSpec,
            null,
            style,
            cancelable
        )
    }

    /**
     * Shows a MESSAGE_STYLE, cancelable dialog with both buttons in their natural slots. The
     * Dialog returned by createDefaultDialog is dropped, so callers cannot dismiss it through this
     * call.
     */
    fun createSimpleDialog(
        context: Context,
        title: String?,
        message: String?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?
    ) {
        createDefaultDialog(context, title, message, negativeSpec, positiveSpec, DialogStyles.MESSAGE_STYLE)
    }

    @JvmOverloads
    fun createStyledDialog(
        context: Context,
        title: String?,
        message: String?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?,
        style: Int = DialogStyles.MESSAGE_STYLE,
        cancelable: Boolean = true
    ): Dialog = createDefaultDialog(context, title, message, negativeSpec, positiveSpec, style, cancelable)

    /**
     * Shows the dialog immediately through buildDialog and returns the underlying Dialog. No icon,
     * no priority item and no third button are passed.
     */
    @JvmOverloads
    fun createDefaultDialog(
        context: Context,
        title: String?,
        message: String?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?,
        style: Int = DialogStyles.MESSAGE_STYLE,
        cancelable: Boolean = true
    ): Dialog {
        return buildDialog(
            context, title, message, 0, null,
            negativeSpec,
            positiveSpec,
            null,
            style,
            cancelable
        )
    }

    /**
     * Same steps as createIconAlertProxy; only the first button's parameter is named extraSpec,
     * and it still fills the negative slot.
     */
    fun createIconProxy(
        context: Context,
        title: String?,
        iconResId: Int,
        customView: View?,
        extraSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?
    ): QgAlertDialog {
        val builder = buildConfirmBuilder(
            context, title, null, iconResId, null,
            extraSpec,
            positiveSpec,
            null,
            DialogStyles.DEFAULT_STYLE,
            true
        )
        builder.setView(customView)
        return builder.createProxy()
    }

    fun createAlertDialog(
        context: Context,
        title: String?,
        message: String?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?
    ): Dialog {
        return buildDialog(
            context, title, message, 0, null,
            negativeSpec,
            positiveSpec,
            null,
            DialogStyles.MESSAGE_STYLE
        )
    }

    /**
     * Shows a buttonless MESSAGE_STYLE dialog that also closes on an outside touch, then schedules
     * its dismissal 1000 ms later. The no-argument Handler binds to the calling thread's Looper,
     * so this must run on a thread that has one.
     */
    fun showMessageDialog(
        context: Context,
        title: String?,
        message: String?
    ) {
        val proxy = createBuilder(
            context, title, message, 0, null,
            null,
            null,
            DialogStyles.MESSAGE_STYLE,
            true
        ).createProxy()
        proxy.dialog.setCanceledOnTouchOutside(true)
        proxy.show()
        // The delayed dismissal goes through dismissIfAllowed, so it is skipped if ActivityChecker
        // no longer reports the context as active when the delay ends.
        Handler().postDelayed({
            dismissAfterDelay(context, proxy)
        }, 1000L)
    }

    /**
     * Shows a buttonless, cancelable MESSAGE_STYLE dialog holding only customView. dismissListener
     * is attached before show, and the AlertDialog is returned so the caller can dismiss it later.
     */
    fun showViewDialog(
        context: Context,
        customView: View?,
        dismissListener: OnDismissListener
    ): AlertDialog {
        val builder = buildViewBuilder(
            context, customView, null, null,
            null,
            null,
            null,
            DialogStyles.MESSAGE_STYLE,
            true
        )
        val p = builder.createProxy()
        p.setOnDismissListener(dismissListener)
        p.show()
        return p.dialog
    }

    /**
     * Shows a title-only ROTATING_STYLE dialog with no buttons and cancelable false. The cancel
     * listener goes on the builder only when it is non-null.
     */
    fun showCancelableDialog(
        context: Context,
        title: String,
        cancelListener: OnCancelListener?
    ): AlertDialog {
        val builder = buildConfirmBuilder(
            context, title, null, 0, null,
            null,
            null,
            null,
            DialogStyles.ROTATING_STYLE,
            false
        )
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener)
        }
        val p = builder.createProxy()
        p.show()
        // Called after show(), so the proxy's content view and the window's decor view are looked
        // up on a dialog that is already showing.
        attachTransparentAnimationListener(p)
        return p.dialog
    }

    /**
     * A ROTATING_STYLE dialog is created first on every call. If ActivityChecker reports the
     * context active, showCancelableDialog builds and shows a separate dialog, and that one is
     * returned. Otherwise the first dialog is returned without being shown, so callers get a
     * non-null Dialog either way.
     */
    fun showSafeDialog(context: Context, title: String): Dialog {
        val dialog = COUIAlertDialogBuilder(context, DialogStyles.ROTATING_STYLE).create()
        return if (ActivityChecker.isActive(context)) {
            showCancelableDialog(context, title, null)
        } else {
            dialog
        }
    }

    /**
     * As in createPrimaryBuilder, positiveSpec goes into the negative slot and negativeSpec into
     * the positive slot. The proxy is shown at once, closes on an outside touch and keeps the
     * default cancelable true.
     */
    fun showConfirmDialog(
        context: Context,
        title: String?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?
    ): QgAlertDialog {
        val builder = buildConfirmBuilder(
            context, title, null, 0, null,
            positiveSpec,
            negativeSpec,
            null,
            DialogStyles.DEFAULT_STYLE
        )
        val p = builder.createProxy()
        p.dialog.setCanceledOnTouchOutside(true)
        p.show()
        return p
    }

    /**
     * Passes null for the primary checker and the marker, and firstChecker and secondChecker as
     * the two remaining checker flags. show() on the builder both displays the dialog and returns
     * it.
     */
    fun showSecurityDialog(
        context: Context,
        title: String?,
        message: CharSequence?,
        firstChecker: Boolean?,
        secondChecker: Boolean?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?,
        listener: COUISecurityAlertDialogBuilder.f_2
    ): Dialog {
        val builder = buildSecurityBuilder(
            context, title, message, null, null,
            firstChecker,
            secondChecker,
            negativeSpec,
            positiveSpec,
            listener
        )
        return builder.show()
    }

    /**
     * Runs from the delayed task in showMessageDialog and unwraps the proxy to its Dialog for
     * dismissIfAllowed.
     */
    private fun dismissAfterDelay(context: Context, proxy: QgAlertDialog) {
        dismissIfAllowed(context, proxy.dialog)
    }

    /**
     * Dismisses only while ActivityChecker.isActive(context) is true; otherwise it does nothing
     * and the dialog stays as it is.
     */
    fun dismissIfAllowed(context: Context, dialog: Dialog) {
        if (ActivityChecker.isActive(context)) {
            dialog.dismiss()
        }
    }

    /**
     * Every lookup is null-safe, so a null proxy, content view or window simply skips
     * registration. The attach listener is added only when the content view holds a view with
     * ResIds.EFFECTIVE_ANIMATION_VIEW, and it is registered on the decor view's ViewTreeObserver.
     */
    private fun attachTransparentAnimationListener(proxy: QgAlertDialog?) {
        val animView = proxy?.contentView?.findViewById<EffectiveAnimationView?>(ResIds.EFFECTIVE_ANIMATION_VIEW)
        val decorView = proxy?.dialog?.window?.decorView
        if (animView != null) {
            // Keep the animation running only while the dialog window is attached
            decorView?.viewTreeObserver?.addOnWindowAttachListener(object : ViewTreeObserver.OnWindowAttachListener {
                override fun onWindowAttached() {
                    animView.v()
                }

                override fun onWindowDetached() {
                    animView.u()
                }
            })
        }
    }

    /**
     * Shared path for the show-now methods: it builds through buildConfirmBuilder, creates the
     * proxy, shows it and returns the proxy's Dialog rather than the proxy.
     */
    private fun buildDialog(
        context: Context,
        title: String?,
        message: String?,
        iconResId: Int,
        item: AbstractPriorityItem?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?,
        extraSpec: ButtonSpec?,
        style: Int = DialogStyles.MESSAGE_STYLE,
        cancelable: Boolean = true
    ): Dialog {
        val proxy = buildConfirmBuilder(
            context, title, message, iconResId, item,
            negativeSpec,
            positiveSpec,
            extraSpec,
            style,
            cancelable
        ).createProxy()
        proxy.show()
        return proxy.dialog
    }

    /**
     * Each nullable argument (title, message, checker flags, button specs) is applied only when
     * non-null. cancelable is always set, defaulting to true, and listener is always registered.
     * Button specs reach the builder in the same name, listener, dismissOnClick order as in
     * buildConfirmBuilder.
     */
    private fun buildSecurityBuilder(
        context: Context,
        title: String?,
        message: CharSequence?,
        primaryChecker: Boolean?,
        marker: Marker?,
        checker1: Boolean?,
        checker2: Boolean?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?,
        listener: COUISecurityAlertDialogBuilder.f_2,
        cancelable: Boolean = true
    ): COUIAlertDialogBuilder {
        val builder = COUISecurityAlertDialogBuilder(context)
        if (title != null) {
            builder.setTitle(title)
        }
        if (message != null) {
            builder.setMessage(message)
        }
        if (primaryChecker != null) {
            builder.y0(primaryChecker)
        }
        if (checker1 != null) {
            builder.u0(checker1)
        }
        if (checker2 != null) {
            builder.v0(checker2)
        }
        builder.setCancelable(cancelable)
        if (negativeSpec != null) {
            builder.Z(
                negativeSpec.name,
                negativeSpec.listener,
                negativeSpec.dismissOnClick
            )
        }
        if (positiveSpec != null) {
            builder.T(
                positiveSpec.name,
                positiveSpec.listener,
                positiveSpec.dismissOnClick
            )
        }
        builder.x0(listener)
        return builder
    }

    /**
     * Defaults to DEFAULT_STYLE, unlike buildConfirmBuilder's MESSAGE_STYLE. It fixes icon 0 and
     * no priority item, and sets the custom view after the text and buttons; a null view is passed
     * to setView as is.
     */
    private fun buildViewBuilder(
        context: Context,
        customView: View?,
        title: String?,
        message: String?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?,
        extraSpec: ButtonSpec?,
        style: Int = DialogStyles.DEFAULT_STYLE,
        cancelable: Boolean = true
    ): QgAlertDialog.Builder {
        val builder = buildConfirmBuilder(
            context, title, message, 0, null,
            negativeSpec,
            positiveSpec,
            extraSpec,
            style,
            cancelable
        )
        builder.setView(customView)
        return builder
    }

    /**
     * Creates the builder with the given style, then applies settings in a fixed order: priority,
     * item, title, message, cancelable, then negative, positive and neutral buttons. A null title,
     * message, item or spec skips its setter. For example, createOkBuilder(extra=E, positive=P)
     * passes P, E, null here, giving negative P, positive E and no neutral button.
     */
    private fun buildConfirmBuilder(
        context: Context,
        title: String?,
        message: CharSequence?,
        iconResId: Int,
        item: AbstractPriorityItem?,
        negativeSpec: ButtonSpec?,
        positiveSpec: ButtonSpec?,
        extraSpec: ButtonSpec?,
        style: Int = DialogStyles.MESSAGE_STYLE,
        cancelable: Boolean = true
    ): QgAlertDialog.Builder {
        val builder = QgAlertDialog.Builder(context, style)
        // setPriority is called even when iconResId is 0, which is what every caller without an
        // icon passes.
        builder.setPriority(iconResId)
        if (item != null) {
            builder.setPriorityItem(item)
        }
        if (title != null) {
            builder.setTitle(title)
        }
        if (message != null) {
            builder.setMessage(message)
        }
        builder.setCancelable(cancelable)
        if (negativeSpec != null) {
            builder.setNegativeButton(
                negativeSpec.name,
                negativeSpec.listener,
                negativeSpec.dismissOnClick
            )
        }
        if (positiveSpec != null) {
            builder.setPositiveButton(
                positiveSpec.name,
                positiveSpec.listener,
                positiveSpec.dismissOnClick
            )
        }
        // The third button goes through setNeutralButton, a separate slot from the negative
        // (setNegativeButton) and positive (setPositiveButton) buttons.
        if (extraSpec != null) {
            builder.setNeutralButton(
                extraSpec.name,
                extraSpec.listener,
                extraSpec.dismissOnClick
            )
        }
        return builder
    }

    /**
     * Immutable holder for one button: its label, click listener and whether a click dismisses.
     * Both builders pass the three fields unchanged to their button setters.
     */
    class ButtonSpec(
        val name: String,
        val listener: OnClickListener,
        val dismissOnClick: Boolean
    ) {
        /**
         * The two-argument form sets dismissOnClick to false.
         */
        constructor(name: String, listener: OnClickListener) : this(name, listener, false)
    }

    /**
     * Empty type that appears only as the marker parameter of buildSecurityBuilder, where
     * showSecurityDialog passes null.
     */
    class Marker

}
