/*
 * Full-screen view that shows resource download progress, with a looping Lottie animation and a
 * back button. The constructor registers a listener on ResLoadingService that updates the progress
 * text, shows a request error or hides the view on completion, and forwards each event to the
 * listener given through setListener. The animation runs while the view is attached, provided the
 * network is available, and stops on detach or when the view is set to GONE.
 */
package com.nearme.play.res

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.imageloader.NetworkUtils
import com.airbnb.lottie.LottieAnimationView
import com.nearme.play.app.BaseApp
import com.nearme.play.R
import com.oplus.play.middleware.comp.common.res.ResDownloader
import com.oplus.play.middleware.comp.common.res.ResLoadingService
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import log.Logger2

class ResLoadingView : RelativeLayout {

    private var progress = 0
    private var stateView: LoadErrorViewHelper? = null
    private var animView: LottieAnimationView? = null
    private var progressText: TextView? = null
    private var listener: ResDownloader.ResDownloadListener? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        context?.resources?.let { setBackgroundColor(it.getColor(R.color.bg_page)) }
        LayoutInflater.from(context).inflate(R.layout.view_res_loading, this)
        val business = AppBusinessFacade.getDataProvider()
            .getService(ResLoadingService::class.java)
        // Retrying does something only when the network is available. It switches back to the
        // loading state, restarts the animation and asks the service to download again.
        stateView = LoadErrorViewHelper(this, false, View.OnClickListener {
            Logger2.info("ResLoadingView", "下载重试")
            if (NetworkUtils.isNetworkAvailable(BaseApp.getInstance())) {
                stateView?.showLoading()
                animView?.playAnimation()
                business.downloadRes()
            }
        })
        // Having no network takes precedence over an earlier download error, so an offline user
        // sees the no-internet status.
        when {
            !NetworkUtils.isNetworkAvailable(BaseApp.getInstance()) -> {
                stateView?.showStatus(LoadErrorViewHelper.ErrorStatus.NO_INTERNET)
            }
            business != null && business.isDownloadError() -> {
                Logger2.info("ResLoadingView", "business.isDownloadError()")
                stateView?.showStatus(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR)
            }
        }
        findViewById<View>(R.id.iv_back)!!.setOnClickListener(BackClickListener(context))

        animView = findViewById<LottieAnimationView>(R.id.lottie_anim)?.also {
            it.setAnimation("res_loading.json")
            it.setRepeatCount(ValueAnimator.INFINITE)
        }
        progressText = findViewById(R.id.tv_progress)

        business.setListener(object : ResDownloader.ResDownloadListener {
            override fun onError(status: Int) {
                listener?.onError(status)
                animView?.pauseAnimation()
                // Resetting to 0 lets the next attempt's low progress values pass the check in
                // onProgress.
                progress = 0
                stateView?.showStatus(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR)
            }

            override fun onProgress(progress1: Int) {
                // Progress never moves backwards. If 40 is stored, an update of 30 is dropped,
                // while another 40 passes and is shown again.
                if (progress > progress1) {
                    return
                }
                progress = progress1
                progressText?.text = context!!.getString(
                    R.string.res_load_progress_,
                    "$progress1%"
                )
                listener?.onProgress(progress1)
            }

            override fun onComplete() {
                // Going through setVisibility(GONE) also cancels the animation, by way of the
                // override below.
                visibility = GONE
                listener?.onComplete()
            }
        })
    }

    fun setListener(listener: ResDownloader.ResDownloadListener?) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (NetworkUtils.isNetworkAvailable(BaseApp.getInstance())) {
            animView?.playAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        // Detaching stops the running animation without hiding the view.
        animView?.cancelAnimation()
        super.onDetachedFromWindow()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // The animation is cancelled only if it is still running.
        if (visibility == GONE && animView?.isAnimating == true) {
            animView?.cancelAnimation()
        }
    }

    companion object
}
