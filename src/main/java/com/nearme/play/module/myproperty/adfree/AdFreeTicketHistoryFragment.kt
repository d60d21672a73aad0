/*
 * Shows one type of ad-free ticket history in a paged list. The view is inflated with a list and
 * an adapter. AdFreeTicketHelper is then given the list, adapter, error view helper and type, and
 * asked for the first page; scrolling near the end asks it for more. The type comes from the
 * constructor and survives recreation through the saved instance state. A retry click on the error
 * view reloads only when the network is available.
 */
package com.nearme.play.module.myproperty.adfree

import com.nearme.play.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import com.nearme.common.util.NetworkUtil
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper

class AdFreeTicketHistoryFragment : BaseQgFragment {
    private var rootView: ViewGroup? = null
    private var listView: ListView? = null
    private var errorViewHelper: LoadErrorViewHelper? = null
    private var adapter: AdFreeTicketAdapter? = null
    private lateinit var mTicketHelper: AdFreeTicketHelper
    private var scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE
    /**
     * Row count at the last paging request. Repeated scroll events at the same count, for example
     * 20, ask only once until the list grows.
     */
    private var lastRequestedCount = 0
    private var type = 0


    constructor() {
        // 构造函数保持无参
    }

    /**
     * Fragments are recreated with the no-argument constructor, which leaves type at 0;
     * onSaveInstanceState and onCreateView carry the value across recreation.
     */
    constructor(type: Int) : this() {
        this.type = type
    }

    private fun initErrorView() {
        // The error view helper is placed in the parent of the list container, not in the list
        // itself.
        val topContainer = rootView?.findViewById<View>(R.id.list_container)?.parent as ViewGroup
        val listener = View.OnClickListener { v: View? ->
            onRetryClicked(v)
        }

        errorViewHelper = LoadErrorViewHelper(topContainer, listener)
    }


    private fun onRetryClicked(v: View?) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            mTicketHelper.refresh(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        savedInstanceState?.let {
            type = it.getInt("type")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSafeCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_adfree_ticket_history, container, false) as ViewGroup?
        listView = rootView?.findViewById(R.id.lv_list_view)
        adapter = AdFreeTicketAdapter(rootView?.context)
        listView?.adapter = adapter

        // 初始化助手类
        mTicketHelper = AdFreeTicketHelper()

        // 初始化错误视图
        initErrorView()

        // 初始化ListView
        mTicketHelper.init(context, listView, adapter, errorViewHelper, type, null)

        // 加载数据
        mTicketHelper.refresh(true)

        // 设置滚动监听
        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            // onScroll fires many times during one fling, so lastRequestedCount keeps a single
            // page request per row count.
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (isLoadMoreNeeded(listView, totalItemCount)) {
                    lastRequestedCount = totalItemCount
                    mTicketHelper.refresh(false)
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Tracked so that load-more runs only while the list is moving, not on onScroll
                // calls made while it is idle.
                this@AdFreeTicketHistoryFragment.scrollState = scrollState
            }
        })

        return rootView
    }

    /**
     * Loads more only while scrolling, not loading, and when the last visible row is within five
     * of the end. Example: with 20 rows, a last visible position of 15 to 19 triggers it.
     */
    private fun isLoadMoreNeeded(listView: ListView?, totalItemCount: Int): Boolean {
        return !mTicketHelper.isLoading() &&
                scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                (listView?.lastVisiblePosition ?: 0) > totalItemCount - 6 &&
                lastRequestedCount != totalItemCount
    }

    override fun isNeedStatVisibleLeave(): Boolean {
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("type", type)

    }
}
