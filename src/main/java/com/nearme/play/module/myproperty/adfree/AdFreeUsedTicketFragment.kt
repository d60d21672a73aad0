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
import nd.EmptyStateView
import ri.TicketAdapter
import ri.TicketHelper

class AdFreeUsedTicketFragment : BaseQgFragment() {

    private var rootView: ViewGroup? = null
    private var listView: ListView? = null
    private var footerView: EmptyStateView? = null
    private var adapter: TicketAdapter? = null

    private lateinit var mTicketHelper: TicketHelper

    private var scrollState: Int = 0
    private var loadedCount: Int = 0

    private fun initFooterView() {
        // The non-null cast throws if layout_parent is missing from the inflated layout or has no
        // parent.
        val root = rootView?.findViewById<View>(R.id.layout_parent)?.parent as ViewGroup
        footerView = EmptyStateView(root) { v -> onFooterClick(v) }
    }

    private fun onFooterClick(view: View) {
        // The footer tap reloads only while the network is available and is otherwise ignored.
        if (NetworkUtils.isNetworkAvailable(context)) {
            mTicketHelper.requestData(true)
        }
    }

    override fun onSafeCreateView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View? {
        rootView = inflater.inflate(2131493206, container, false) as ViewGroup
        listView = rootView?.findViewById(R.id.layout_list)
        adapter = TicketAdapter(rootView?.context)
        listView?.adapter = adapter
        mTicketHelper = TicketHelper()
        initFooterView()

        // The helper must be bound before requestData so that loaded tickets fill this list and
        // footer.
        mTicketHelper.bind(context, listView, adapter, footerView, 2)
        mTicketHelper.requestData(true)

        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, s: Int) {
                scrollState = s
            }

            // Loads the next page once the user scrolls close to the end of the list
            override fun onScroll(absListView: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, count: Int) {
                // Scroll callbacks in the idle state come from layout, not from the user, so they
                // never load more.
                if (mTicketHelper.isLoading || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    return
                }
                // Loading waits until one of the last five rows is visible. For example, with 30
                // items, position 25 passes and position 24 returns.
                if ((listView?.lastVisiblePosition ?: 0) <= count - 6) {
                    return
                }
                if (((listView?.lastVisiblePosition ?: 0) + 1) != count) {
                    // Remembering the count limits requests to one per list size while the current
                    // page is still showing.
                    if (loadedCount == count) {
                        return
                    }
                    loadedCount = count
                    mTicketHelper.requestData(false)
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
