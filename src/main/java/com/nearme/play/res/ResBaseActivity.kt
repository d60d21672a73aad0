/*
 * Base activity that covers its window with a ResLoadingView while ResLoadingService reports that
 * resources are not downloaded. onSafeCreate reads the jump_from extra and sets up the overlay,
 * and setContentView repeats the setup. The loadingViewSetUp flag ensures the service is observed
 * only once. When loading reports failure, the overlay is added, this activity becomes its
 * download listener and a download starts. onDestroy releases the service.
 */
package com.nearme.play.res

import android.os.Bundle
import android.widget.FrameLayout
import app.webcache.key.CacheEntryKey
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.middleware.comp.common.res.ResDownloader
import com.oplus.play.middleware.comp.common.res.ResLoadingService
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade

open class ResBaseActivity : BaseStatActivity(), ResDownloader.ResDownloadListener {

    private var jumpFrom: Int = -1

    private var loadingViewSetUp = false

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        jumpFrom = intent.getIntExtra("jump_from", -1)
        setupLoadingView()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Called after every content change so the overlay sits above the newly set layout;
        // onSafeCreate also calls it, but the overlay is set up only once per activity.
        setupLoadingView()
    }

    /**
     * Lets subclasses observe the same loading state that decides whether the overlay appears.
     */
    protected fun addLoadingCallback(callback: (Boolean) -> Unit) {
        AppBusinessFacade.getDataProvider()
            .getService(ResLoadingService::class.java)
            .observeLoading(callback)
    }

    private fun setupLoadingView() {
        // Setting the flag before observing stops a second observer, and a second overlay, from
        // being registered.
        if (loadingViewSetUp) return
        loadingViewSetUp = true
        val business = AppBusinessFacade.getDataProvider()
            .getService(ResLoadingService::class.java)
        business.observeLoading { isDownloadSuccess ->
            if (!isDownloadSuccess) {
                // The overlay is added straight onto the window's decor view, so it sits above
                // whatever content layout is set.
                val layout = window.decorView as FrameLayout
                val loadingView = ResLoadingView(this)
                layout.addView(loadingView)
                loadingView.setListener(this)
                business.downloadRes()
            }
        }
    }

    override fun onError(status: Int) {
    }

    override fun onComplete() {
        // Only a jump_from extra of 10 exits the app and finishes the activity after a download;
        // the default of -1 and any other value do nothing here.
        if (jumpFrom == 10) {
            BaseApp.getInstance().onAppExit()
            finish()
        }
    }

    override fun onProgress(progress: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The service is released on every destroy, whether or not the overlay was ever shown.
        AppBusinessFacade.getDataProvider().getService(ResLoadingService::class.java).release()
    }

    override fun onCreateStatPageInfo(): CacheEntryKey? {
        return null
    }

    companion object
}
