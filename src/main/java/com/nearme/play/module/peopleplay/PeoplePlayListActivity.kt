/*
 * Shows a paged list of people loaded through PeoplePlayDataFetcher, with pull-to-refresh, a
 * shared loading and error view, and a location-permission prompt at start. Creation builds the
 * views and paging helper, then the fetcher, then issues the first fetch and starts the permission
 * flow. Later pages come from the PagingHelper listener and refreshes come from the pull header.
 * Results return through onSuccess or onFailure. The isRefreshing flag and the refresh layout's
 * enabled state are shared between the pull handler and these callbacks, which decide whether a
 * result replaces or extends the adapter's rows. Stat page and module ids are set in the stat
 * cache and also put on the refresh and page-show events.
 */
package com.nearme.play.module.peopleplay

import android.Manifest
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.heytap.instant.game.web.proto.recommend.RecommendUserInfoRsp
import com.nearme.play.card.impl.R
import com.nearme.play.view.swipe.RefreshLayout
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper
import com.oplus.play.middleware.comp.common.base.recycler.PagingListener
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker
import com.oplus.play.middleware.comp.common.util.LocationTipDialogUtils
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import com.oplus.play.middleware.comp.common.util.PermissionHelper
import com.oplus.play.middleware.comp.common.util.PermissionResultListener
import com.oplus.play.middleware.comp.common.util.PrivacyPromptHelper
import com.oplus.play.middleware.comp.common.util.SystemBarUtil
import com.oplus.play.middleware.comp.common.util.preference.IPreference
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView
import com.oplus.play.standalone.stat.constant.StatConstant
import app.stat2.StatCache
import app.stat2.StatManager
import app.util.NetworkMonitor
import app.webcache.key.CacheEntryKey

/**
 * The fetcher is built with this activity as its callback, and its results are handled by
 * onSuccess and onFailure.
 */
class PeoplePlayListActivity : BaseStatActivity(), PeoplePlayDataFetcher.Callback {
    private lateinit var loadErrorViewHelper: LoadErrorViewHelper
    private lateinit var listView: RecyclerListSwitchView
    private lateinit var pagingHelper: PagingHelper
    private lateinit var adapter: PeoplePlayListAdapter
    private lateinit var presenter: PeoplePlayDataFetcher
    /**
     * Created on the first requestLocationPermission call and reused by the recursive call that
     * follows.
     */
    private var permissionHelper: PermissionHelper? = null
    private var isRefreshing = false
    private lateinit var refreshLayout: RefreshLayout

    // Loads the next page when the paging helper asks for more data
    private val pagingCallback = PagingListener { start, pageSize, backgroundLoad ->
        requestPage(start, pageSize, backgroundLoad)
    }

    /**
     * initViews must run before requestData, and presenter must be assigned before it too, since
     * requestData reads listView, refreshLayout, pagingHelper and presenter, and reading an unset
     * lateinit field throws. The title comes from the intent's "name" extra and may be null.
     */
    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_people_play_list)
        val intent = intent
        setTitle(intent?.getStringExtra("name"))
        initViews()
        presenter = PeoplePlayDataFetcher(this)
        requestData()
        requestLocationPermission(true)
        SystemBarUtil.applyAppBarPadding(this)
    }

    private fun initViews() {
        val errorView: View = findViewById(R.id.error_root)
        val footer: View = findViewById(R.id.footer_container)
        listView = findViewById(R.id.lv_people_play_list)
        refreshLayout = findViewById(R.id.people_play_refresh_layout)
        refreshLayout!!.setEnableRefresh(true)
        refreshLayout!!.setOnHeaderRefreshListener { onPullDownRefresh() }
        adapter = PeoplePlayListAdapter(this)
        listView!!.adapter = adapter
        // The helper is given the error view's parent, not the error view itself, and its retry
        // click goes to onRetryClick.
        val errorContainer: ViewGroup = errorView.getParent() as ViewGroup
        loadErrorViewHelper = LoadErrorViewHelper(
            errorContainer
        ) { v -> onRetryClick(v) }
        // Paging starts at index 0, which setStartIndex also makes the first page.
        pagingHelper =
            PagingHelper.PagingHelperBuilder(listView, pagingCallback, footer).setStartIndex(0)
                .build()
        findViewById<View>(R.id.toolbar).setOnClickListener { v -> scrollToTop(v) }

        // One ColorDrawable instance is set on the footer, the error view and its animation
        // container, so all three share the home background color.
        val backgroundColor = resources.getColor(R.color.color_home_background)
        val backgroundDrawable = ColorDrawable(backgroundColor)
        pagingHelper.getFooterView().setBackground(backgroundDrawable)
        loadErrorViewHelper!!.getErrorView().setBackground(backgroundDrawable)
        loadErrorViewHelper!!.getAnimContainer().setBackground(backgroundDrawable)
    }

    /**
     * isRefreshing blocks a second pull while one is in flight. It is cleared only in
     * finishRefreshing, which runs on success, on failure and on the no-network branch below.
     */
    private fun onPullDownRefresh() {
        if (isRefreshing) {
            return
        }
        StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_REFRESH,
                StatManager.getEventType(true)
            )
            .put("page_id", "405")
            .put("module_id", "40")
            .put("refresh_type", "pull_down")
            .upload()
        isRefreshing = true
        pagingHelper.reset()
        // Pull-to-refresh stays disabled until a fetch result arrives (or at once with no network)
        // and finishRefreshing turns it back on.
        refreshLayout!!.setEnableRefresh(false)
        if (NetworkMonitor.isNetworkAvailable(this)) {
            presenter!!.fetchList(pagingHelper.getItemCount(), pagingHelper.getPageSize())
        } else {
            finishRefreshing()
            listView.setVisibility(View.GONE)
            loadErrorViewHelper!!.showNoInternet()
        }
    }

    /**
     * Does nothing while offline, so the no-internet view stays until a retry is tapped with a
     * connection.
     */
    private fun onRetryClick(v: View) {
        if (NetworkMonitor.isNetworkAvailable(this)) {
            requestData()
        }
    }

    /**
     * Scrolls to the first row only when the list is shown and no refresh is running, so a tap
     * during a pull or while the error view is up is ignored.
     */
    private fun scrollToTop(v: View) {
        if (listView!!.getVisibility() == View.VISIBLE) {
            if (!refreshLayout!!.isRefreshing()) {
                listView!!.setSelection(0)
            }
        }
    }

    /**
     * Both branches disable pull-to-refresh. With a connection, the list hides behind the loading
     * view until onSuccess or onFailure calls finishRefreshing and shows the outcome. Without one,
     * pulling stays disabled and only the retry button can restart loading. The offset is the
     * paging helper's current item count.
     */
    private fun requestData() {
        val isNetworkAvailable = NetworkMonitor.isNetworkAvailable(this)
        if (isNetworkAvailable) {
            listView!!.setVisibility(View.GONE)
            refreshLayout!!.setEnableRefresh(false)
            presenter!!.fetchList(pagingHelper.getItemCount(), pagingHelper.getPageSize())
            loadErrorViewHelper!!.showLoading()
        } else {
            refreshLayout!!.setEnableRefresh(false)
            listView.setVisibility(View.GONE)
            loadErrorViewHelper!!.showNoInternet()
        }
    }

    /**
     * end receives the page size that pagingCallback supplies, so fetchList gets the same offset
     * and size pair that requestData sends.
     */
    private fun requestPage(start: Int, end: Int, backgroundLoad: Boolean) {
        presenter.fetchList(start, end)
    }

    /**
     * With requireCheckTip true, this decides whether the tip dialog comes first and then calls
     * itself with false, which is the only branch that asks for permissions. Example: if
     * checkPermissions returns false and the stored tip flag is true, the dialog shows and its
     * click callback makes the request. After PermissionCallback has stored false, the same case
     * goes straight to the request.
     */
    private fun requestLocationPermission(requireCheckTip: Boolean) {
        //权限申请
        if (permissionHelper == null) {
            permissionHelper = PermissionHelper(this, true)
        }
        if (requireCheckTip) {
            if (permissionHelper != null && permissionHelper!!.checkPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            ) {
                requestLocationPermission(false)
            } else {
                // The tip flag defaults to true when nothing is stored, so a first launch that
                // fails the check shows the dialog.
                val defaultPreference = PreferenceProvider.getDefaultPreference()
                val showTip = defaultPreference.getValueOrDefault(
                    "location_dialog_tip_key",
                    IPreference.DataType.BOOLEAN,
                    true
                ) as Boolean
                if (showTip == true) {
                    LocationTipDialogUtils.showLocationTipDialog(
                        this
                    ) { dialog, which -> onLocationTipConfirmed(dialog, which) }
                } else {
                    requestLocationPermission(false)
                }
            }
        } else {
            permissionHelper?.requestPermissions(
                PermissionCallback(),
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }
    }

    private fun onLocationTipConfirmed(
        dialog: DialogInterface,
        which: Int,
    ) {
        requestLocationPermission(false)
    }

    /**
     * A null response counts as a failure and shows the error view. With a response, a non-empty
     * list replaces the adapter items when the paging helper reports finished after onLoadSuccess
     * or the result answers a pull-to-refresh, and is appended otherwise. An empty list only
     * shows the error view when the helper is
     * finished, so an empty later page leaves the loaded rows visible.
     */
    override fun onSuccess(rsp: RecommendUserInfoRsp?, list: List<PeoplePlayDataFetcher.PeopleItem>?) {
        // Captured before finishRefreshing clears isRefreshing, so a refresh result can still be
        // told apart below.
        val wasRefreshing = isRefreshing
        finishRefreshing()
        // The list is shown before the response is checked. The null branch and the
        // empty-when-finished branch hide it again.
        listView!!.setVisibility(View.VISIBLE)
        if (rsp != null) {
            if (!list.isNullOrEmpty()) {
                loadErrorViewHelper!!.clearStatus()
                pagingHelper.onLoadSuccess()
                if (pagingHelper.isFinished() || wasRefreshing) {
                    // Play mode is updated only when the rows are replaced, not when a page is
                    // appended.
                    adapter.setPlayMode(PrivacyPromptHelper.shouldShowPrompt())
                    adapter.setItems(list)
                } else {
                    adapter.addItems(list)
                }
            } else {
                if (pagingHelper.isFinished()) {
                    loadErrorViewHelper!!.showRequestError()
                    listView!!.setVisibility(View.GONE)
                }
                pagingHelper.onLoadFinish()
            }
            // The response's end flag calls onLoadFinish after any page, including a non-empty
            // last page.
            if (rsp.end) pagingHelper.onLoadFinish()
        } else {
            loadErrorViewHelper!!.showRequestError()
            listView!!.setVisibility(View.GONE)
        }
    }

    /**
     * Hides the list even when earlier pages are loaded, so a failed next page replaces all
     * visible rows with the request-error view.
     */
    override fun onFailure(s: String?) {
        finishRefreshing()
        loadErrorViewHelper!!.showRequestError()
        listView!!.setVisibility(View.GONE)
    }

    /**
     * Stops the header animation, re-enables pulling and clears the flag. This undoes both the
     * guard in onPullDownRefresh and the disabling done in requestData.
     */
    private fun finishRefreshing() {
        refreshLayout!!.finishRefresh()
        refreshLayout!!.setEnableRefresh(true)
        isRefreshing = false
    }

    /**
     * Sets the same module and page ids that the refresh and page-show events carry, clears the
     * experiment id, and returns no cache key.
     */
    override fun onCreateStatPageInfo(): CacheEntryKey? {
        StatCache.getInstance().setModule("40")
        StatCache.getInstance().setPage("405")
        StatCache.getInstance().setExperimentId(null)
        return null
    }

    /**
     * Each resume builds a page-show event with the same ids and passes it to PreCardTracker
     * instead of uploading it here.
     */
    override fun onResume() {
        super.onResume()
        PreCardTracker.getInstance().reportPreCard(
            StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.PAGE_SHOW, StatManager.getEventType(true))
                .put("page_id", "405")
                .put("module_id", "40")
        )
    }

    /**
     * Grant and denial both store false under the tip key, so the tip dialog is not shown again. A
     * rationale stores nothing, which leaves the flag as it was.
     */
    private class PermissionCallback : PermissionResultListener {
        override fun onGranted() {
            PreferenceProvider.getDefaultPreference().put("location_dialog_tip_key", false)
        }

        override fun onRationale(deniedPermission: MutableList<String>) {
        }

        override fun onDenied(deniedPermission: MutableList<String>) {
            PreferenceProvider.getDefaultPreference().put("location_dialog_tip_key", false)
        }
    }
}
