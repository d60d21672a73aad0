/*
 * Lists used ad-free tickets in a scrolling page that AdFreeTicketHelper fills. The fragment
 * inflates its layout, wires an adapter and an error footer, and then passes them to the helper
 * before the first refresh(true). The scroll listener asks for the next page with refresh(false)
 * near the bottom, and it remembers the item count it last asked at. A footer tap reloads from
 * scratch when the network is available.
 */
package com.nearme.play.module.myproperty.adfree

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import com.nearme.play.R
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment
import app.imageloader.NetworkUtils
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper

class AdFreeUsedTicketFragment : BaseQgFragment() {

    private var rootView: ViewGroup? = null
    private var listView: ListView? = null
    private var footerView: LoadErrorViewHelper? = null
    private var adapter: AdFreeTicketAdapter? = null

    private lateinit var mTicketHelper: AdFreeTicketHelper

    private var scrollState: Int = 0
    private var loadedCount: Int = 0

    private fun initFooterView() {
        // The footer helper is built on the parent of layout_parent; if that view or its parent is
        // missing, the cast throws.
        val root = rootView?.findViewById<View>(R.id.layout_parent)?.parent as ViewGroup
        footerView = LoadErrorViewHelper(root) { v -> onFooterClick(v) }
    }

    private fun onFooterClick(view: View) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            mTicketHelper.refresh(true)
        }
    }

    override fun onSafeCreateView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View? {
        rootView = inflater.inflate(2131493206, container, false) as ViewGroup
        listView = rootView?.findViewById(R.id.layout_list)
        adapter = AdFreeTicketAdapter(rootView?.context)
        listView?.adapter = adapter
        mTicketHelper = AdFreeTicketHelper()
        // Runs before init so that footerView is already set when it is handed to the helper.
        initFooterView()

        mTicketHelper.init(context, listView, adapter, footerView, 2, null)
        mTicketHelper.refresh(true)

        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, s: Int) {
                scrollState = s
            }

            // Loads the next page once the user scrolls close to the end of the list
            override fun onScroll(absListView: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, count: Int) {
                // No request while the helper is busy or the list is at rest.
                if (mTicketHelper.isLoading || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    return
                }
                // Returns unless the last visible position is within five of the end, e.g. count
                // 12 requires position 7 or higher.
                if ((listView?.lastVisiblePosition ?: 0) <= count - 6) {
                    return
                }
                if (((listView?.lastVisiblePosition ?: 0) + 1) <= count) {
                    // The same count means this page was already asked for; remembering it keeps
                    // scroll callbacks from sending duplicate requests.
                    if (loadedCount == count) {
                        return
                    }
                    loadedCount = count
                    mTicketHelper.refresh(false)
                }
            }
        })
        return rootView
    }

    override fun isNeedStatVisibleLeave(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
