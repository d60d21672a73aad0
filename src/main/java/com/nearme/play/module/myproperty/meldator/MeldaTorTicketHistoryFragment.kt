/*
 * Shows one ticket type's history in a list that loads more as it is scrolled. The work is done by
 * a MeldaTorTicketPresenter, which gets the list, its adapter, the error helper and the type.
 * onSafeCreateView creates these in order and asks for the first load. A scroll listener asks for
 * later pages, using the shared fields state and requestedPosition. The type is saved under "type"
 * and read back in onCreateView when the fragment is recreated.
 */
package com.nearme.play.module.myproperty.meldator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import com.nearme.common.util.NetworkUtil
import com.nearme.play.R
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import coupon.adapter.CoinTicketAdapter
import coupon.adapter.MeldaTorTicketPresenter

class MeldaTorTicketHistoryFragment: BaseQgFragment {
    private var rootView: ViewGroup? = null
    private var listView: ListView? = null
    private var errorViewHelper: LoadErrorViewHelper? = null
    private var ticketAdapter: CoinTicketAdapter? = null
    /**
     * This is assigned only in onSafeCreateView, so a retry click or scroll before that would
     * throw.
     */
    private lateinit var mTicketHelper: MeldaTorTicketPresenter
    /**
     * Holds the last state from onScrollStateChanged. While it is idle, onScroll requests nothing.
     */
    private var state: Int = AbsListView.OnScrollListener.SCROLL_STATE_IDLE
    /**
     * Holds totalItemCount as it was at the last page request, so the same count does not ask for
     * another page.
     */
    private var requestedPosition = 0
    /**
     * Without a constructor argument or saved state, this stays 0.
     */
    private var type = 0


    constructor(): super() {

    }

    constructor(type: Int): this() {
        this.type = type
    }

    private fun initErrorHelper() {
        // The error helper attaches to the parent of empty_view, so rootView must already be
        // inflated.
        val container = rootView?.findViewById<View>(R.id.empty_view)?.parent as ViewGroup
        errorViewHelper = LoadErrorViewHelper(container, View.OnClickListener { v -> retryLoad(v) })
    }

    private fun retryLoad(v: View) {
        // With no network, the retry click does nothing.
        if (NetworkUtil.isNetworkAvailable(context)) {
            mTicketHelper.refresh(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSafeCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.qg_ticket_history_fragment_layout, container, false) as ViewGroup
        listView = rootView?.findViewById<ListView>(R.id.list_view)
        ticketAdapter = CoinTicketAdapter(rootView?.context)
        listView?.adapter = ticketAdapter

        mTicketHelper = MeldaTorTicketPresenter()
        // This must come before init so that a non-null error helper is passed.
        initErrorHelper()
        mTicketHelper.init(context, listView, ticketAdapter, errorViewHelper, type, null)
        // The first load uses true, as retry does. Scroll paging passes false.
        mTicketHelper.refresh(true)
        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Skips while a load is in progress, or while the list is idle rather than being
                // dragged or flung.
                if (mTicketHelper.isLoading() || state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    return
                }
                // load the next page once the list is scrolled close to its end
                val lastIndex = listView?.lastVisiblePosition ?: 0
                // Example: with 20 items and lastIndex 15, 15 > 14 triggers a load. Not twice for
                // the same count: requestedPosition
                // keeps the count of the last request.
                if (lastIndex > totalItemCount - 6 && requestedPosition != totalItemCount) {
                    requestedPosition = totalItemCount
                    mTicketHelper.refresh(false)
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                state = scrollState
            }

        })

        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("type", type)
    }

    override fun isNeedStatVisibleLeave(): Boolean {
        return false
    }

}
