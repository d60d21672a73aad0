/*
 * Shows a paged list of ad-free tickets, with loading handed to AdFreeTicketHelper.
 * onSafeCreateView inflates the layout and builds the adapter and footer, then gives the list,
 * adapter and footer to the helper and starts with refresh(true). After that, more pages come from
 * refresh(false) when the scroll listener sees the end of the list, and a tap on the footer calls
 * refresh(true) again if the network is up. Only the listener reads or writes scrollState and
 * loadedCount.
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

class AdFreeExpireTicketFragment : BaseQgFragment() {

    private var rootView: ViewGroup? = null
    private var listView: ListView? = null
    private var footerView: LoadErrorViewHelper? = null
    private var adapter: AdFreeTicketAdapter? = null

    private lateinit var mTicketHelper: AdFreeTicketHelper

    private var scrollState: Int = 0
    private var loadedCount: Int = 0

    private fun initFooterView() {
        // The cast needs layout_parent to exist and have a parent; if the safe-call chain yields
        // null, the cast throws.
        val root = rootView?.findViewById<View>(R.id.layout_parent)?.parent as ViewGroup
        footerView = LoadErrorViewHelper(root) { v -> onFooterClick(v) }
    }

    private fun onFooterClick(view: View) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            mTicketHelper.refresh(true)
        }
    }

    override fun onSafeCreateView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View? {
        rootView = inflater.inflate(2131493204, container, false) as ViewGroup
        listView = rootView?.findViewById(R.id.layout_list)
        adapter = AdFreeTicketAdapter(rootView?.context)
        listView?.adapter = adapter

        mTicketHelper = AdFreeTicketHelper()
        // Must run before init so the footer helper passed in is not null.
        initFooterView()

        mTicketHelper.init(context, listView, adapter, footerView, 3, null)
        mTicketHelper.refresh(true)

        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, s: Int) {
                scrollState = s
            }

            // Loads the next page once the user scrolls close to the end of the list
            override fun onScroll(absListView: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, count: Int) {
                // Stops while a page is loading or the list is idle, so only active scrolling asks
                // for more.
                if (mTicketHelper.isLoading || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    return
                }
                // Goes on only when the last visible row is among the final five: with count 20,
                // lastVisiblePosition must be 15 or more.
                if ((listView?.lastVisiblePosition ?: 0) <= count - 6) {
                    return
                }
                if (((listView?.lastVisiblePosition ?: 0) + 1) <= count) {
                    // Allows one request per list size, so repeated callbacks at the same count do
                    // not reload; a new page changes count and opens the next request.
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
