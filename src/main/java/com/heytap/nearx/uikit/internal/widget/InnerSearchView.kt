/*
 * Extends the appcompat SearchView so callers can reach its inner views and hear about clicks on
 * the text field. Child views are looked up once at construction from the layout that SearchView
 * inflates. A listener passed to setOnSearchViewClickListener is stored on the
 * InnerSearchAutoComplete field. That field's click wrapper calls the listener after any ordinary
 * click listener, and reads it at click time, so the order of the two setter calls does not
 * matter.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import androidx.annotation.RestrictTo
import androidx.appcompat.widget.SearchView
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.widget.NearSearchView

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class InnerSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.searchViewStyle
) : SearchView(context, attrs, defStyleAttr) {

    /**
     * setOnSearchViewClickListener casts this field, so the layout must declare search_src_text as
     * an InnerSearchAutoComplete.
     */
    val searchAutoComplete: AutoCompleteTextView = findViewById<InnerSearchAutoComplete>(R.id.search_src_text)
    val container: ViewGroup = findViewById(R.id.container)
    val navButton: ImageView = findViewById(R.id.animated_cancel)
    val closeButton: ImageView = findViewById(R.id.search_close_btn)
    val moreButton: ImageView = findViewById(R.id.more_button)

    class InnerSearchAutoComplete : SearchView.SearchAutoComplete {

        constructor(context: Context) : super(context)

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

        constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
            context,
            attrs,
            defStyle
        )

        var onSearchViewClickListener: NearSearchView.OnSearchViewClickListener? = null

        override fun setOnClickListener(l: OnClickListener?) {
            // The wrapper is installed even when the listener is null, so a click still reaches
            // the search-view listener.
            super.setOnClickListener(ClickListenerWrapper(l))
        }

        // Returns false without calling the superclass, so no key is consumed here before the IME
        // sees it.
        override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
            return false
        }

        inner class ClickListenerWrapper(
            private val origin: OnClickListener?
        ) : OnClickListener {

            override fun onClick(v: View?) {
                origin?.onClick(v)
                onSearchViewClickListener?.onSearchViewClick()
            }
        }
    }

    fun setOnSearchViewClickListener(listener: NearSearchView.OnSearchViewClickListener) {
        searchAutoComplete.apply {
            (this as InnerSearchAutoComplete).onSearchViewClickListener = listener
        }
    }
}
