/*
 * A preference whose summary text can hold clickable spans. Each bind applies the stored paddings
 * through a proxy, makes the summary TextView handle links and show a pressed state while a span
 * is touched, and sets a card background from the preference's position in its group. Paddings
 * come from styled attributes and can be changed later with setHorizontalPadding, which triggers a
 * rebind.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.AssignmentDataManager
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper
import spannableproxy.SpannablePreferenceProxy

class NearSpannablePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.heytap.nearx.uikit.R.attr.preferenceStyle
) : Preference(context, attrs, defStyleAttr) {


    private val proxy: SpannablePreferenceProxy

    private var paddingTop = 0
    private var paddingBottom = 0
    private var paddingStart = 0
    private var paddingEnd = 0

    init {
        proxy = AssignmentDataManager.createSpannablePreferenceDelegate() as SpannablePreferenceProxy
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.NearSpannablePreference, defStyleAttr, 0)
        paddingTop = a.getDimensionPixelSize(
            R.styleable.NearSpannablePreference_android_paddingTop,
            0
        )
        paddingBottom = a.getDimensionPixelSize(
            R.styleable.NearSpannablePreference_android_paddingBottom,
            0
        )
        // Start and end padding default to 20 dp converted to pixels and truncated, for example 60
        // px at density 3.0. Top and bottom padding default to 0.
        paddingStart = a.getDimensionPixelSize(
            R.styleable.NearSpannablePreference_android_paddingStart,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                context.resources.displayMetrics
            )
                .toInt()
        )
        paddingEnd = a.getDimensionPixelSize(
            R.styleable.NearSpannablePreference_android_paddingEnd,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                context.resources.displayMetrics
            )
                .toInt()
        )
        a.recycle()

    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        proxy.applyPadding(
            holder,
            paddingStart,
            paddingTop,
            paddingEnd,
            paddingBottom
        )
        val view = holder.findViewById(android.R.id.summary)
        if (view is TextView) {
            view.apply {
                // A transparent highlight colour hides the selection highlight, and
                // LinkMovementMethod makes clickable spans in the summary react to touches.
                highlightColor = context.resources.getColor(android.R.color.transparent)
                movementMethod = LinkMovementMethod.getInstance()
                setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        val action = event?.actionMasked
                        val selectionStart = selectionStart
                        val selectionEnd = selectionEnd
                        // A null event throws at event!!. The offset is the character index
                        // nearest the touch point.
                        var offset = getOffsetForPosition(event!!.x, event.y)
                        // only a touch inside the current selection counts as touching a span
                        val touchSpan = selectionStart != selectionEnd && offset in selectionStart until selectionEnd
                        // For example, a selection from 4 to 9 with offset 6 counts as a span
                        // touch, but offset 9 does not, because until excludes the end.
                        when (action) {
                            MotionEvent.ACTION_DOWN -> {
                                // A down outside any span returns early and leaves the view
                                // unpressed.
                                if (!touchSpan) {
                                    return false
                                }
                                isPressed = true
                                invalidate()
                            }
                            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                                setPressed(false)
                                // Release or cancel always clears the pressed state, and the
                                // redraw is posted 70 ms later instead of at once.
                                postInvalidateDelayed(70)
                            }
                        }
                        // Returning false in every case lets the TextView's own touch handling,
                        // and so the movement method, still receive the event.
                        return false
                    }
                })
            }
        }
        // Set on every bind, so the card shape follows the preference's current position in its
        // group.
        NearCardListHelper.setItemCardBackground(
            holder.itemView,
            NearCardListHelper.getPositionInGroup(this)
        )
    }

    fun setHorizontalPadding(left: Int, right: Int) {
        paddingStart = left
        paddingEnd = right
        // notifyChanged leads to a rebind, where onBindViewHolder applies the new values.
        notifyChanged()
    }
}
