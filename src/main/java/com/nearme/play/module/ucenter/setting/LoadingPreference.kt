/*
 * Preference row that holds a loading animation view and a text view from its bound layout. The
 * views are looked up on each bind, so setImageVisibility and clearClickListener take effect only
 * after the row has been bound and do nothing before.
 */
package com.nearme.play.module.ucenter.setting

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.garberex.appcompat.preference.COUIPreference
import com.nearme.play.card.impl.R
import com.oplus.anim.EffectiveAnimationView

class LoadingPreference : COUIPreference {

    /**
     * The shorter constructors fill in null attrs and zero style values, and all of them end in
     * the four-argument super call, so inflation from XML and creation in code reach the same
     * setup.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    private var animationView: EffectiveAnimationView? = null
    private var textView: TextView? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // These casts throw if the bound layout lacks iv_loading or assignment, or holds other
        // view types under those ids.
        animationView = holder.findViewById(R.id.iv_loading) as EffectiveAnimationView
        textView = holder.findViewById(R.id.assignment) as TextView
        animationView?.v()
    }

    override fun onDetached() {
        super.onDetached()
        animationView?.i()
    }

    fun clearClickListener() {
        animationView?.setOnClickListener(null)
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    fun setImageVisibility(visibility: Int) {
        animationView?.visibility = visibility
    }
}
