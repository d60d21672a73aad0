/*
 * Base activity that, once per instance, asks ResLoadingService whether the resource pack is
 * present. If it is not, the activity lays a ResLoadingView over the window and starts the
 * download. onSafeCreate and setContentView both call addLoadingView, and the loadingObserved flag
 * lets only the first call register. onDestroy calls release on the service. The
 * ResDownloadListener callbacks are left empty for subclasses to fill in.
 */
package com.oplus.play.middleware.comp.common.res

import android.os.Bundle
import android.widget.FrameLayout
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade
import app.webcache.key.CacheEntryKey

open class ResBaseActivity : BaseStatActivity(), ResDownloader.ResDownloadListener {

    private fun addLoadingView() {
        if (loadingObserved) return
        loadingObserved = true
        val resLoadingBusiness: ResLoadingService = AppBusinessFacade.getDataProvider().getService(ResLoadingService::class.java)
        // In ResLoadingBusiness this callback is posted to the main thread, so adding views here
        // happens on the UI thread.
        resLoadingBusiness.observeLoading {
            if (!it) {
                // The cast throws ClassCastException if the decor view is not a FrameLayout.
                val rootView = window.decorView as FrameLayout
                val loadingView = ResLoadingView(this)
                rootView.addView(loadingView)

                loadingView.setListener(this)

                // The view is added before the download starts, so it is already on screen when
                // the first progress arrives.
                resLoadingBusiness.downloadRes()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // In ResLoadingBusiness, release only clears its listener, so a running download goes on
        // without calling back into this activity.
        AppBusinessFacade.getDataProvider().getService(ResLoadingService::class.java).release()
    }

    override fun onComplete() {

    }

    override fun onError(code: Int) {

    }

    override fun onProgress(percent: Int) {

    }

    /**
     * addLoadingView is called here and again from setContentView; only the first call runs
     * observeLoading for the same activity.
     */
    override fun onSafeCreate(savedInstanceState: Bundle?) {
        jumpFrom = intent.getIntExtra("jump_from", -1)

        addLoadingView()
    }

    override fun onCreateStatPageInfo(): CacheEntryKey? {
        return null
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        addLoadingView()
    }

    private var jumpFrom: Int = -1

    private var loadingObserved: Boolean = false

    companion object
}
