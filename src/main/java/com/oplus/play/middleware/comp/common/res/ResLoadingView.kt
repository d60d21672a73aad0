/*
 * Full-page view shown while resources download. It takes the ResLoadingService from the data
 * provider and registers itself as that service's listener. It mirrors progress into a text label
 * and a looping Lottie animation, shows error states through LoadErrorViewHelper and hides itself
 * on completion. Each callback is passed on to the optional outer listener set through
 * setListener, and a retry click starts the download again through the same service.
 */
package com.oplus.play.middleware.comp.common.res

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import com.nearme.play.R
import log.Logger2
import app.util.NetworkMonitor

/**
 * 资源加载过程中展示的
 */
class ResLoadingView : RelativeLayout {

    companion object {
        private const val TAG = "ResLoadingView"
    }

    /**
     * Outer listener. Each service callback is forwarded to it after the view updates its own
     * state, except onError, which forwards first.
     */
    private var listener: ResDownloader.ResDownloadListener? = null
    /**
     * Highest percentage shown so far in this attempt. It is reset to 0 on error so that a retry
     * can start low again.
     */
    private var progress = 0
    private var loadingAnimation: LottieAnimationView? = null
    private var messageView: TextView? = null
    private var errorHelper: LoadErrorViewHelper? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        context?.resources?.run {
            setBackgroundColor(getColor(R.color.bg_page))
        }

        LayoutInflater.from(context).inflate(R.layout.view_res_loading, this)

        // May be null here. The status check below tolerates that, but the retry click and the
        // listener registration further down both assert it is non-null.
        val business = AppBusinessFacade.getDataProvider().getService(ResLoadingService::class.java)
        errorHelper = LoadErrorViewHelper(this, false, OnClickListener {
            Logger2.d(TAG, "下载重试")
            if (!NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
            } else {
                // This runs only on a click, after construction has finished, so loadingAnimation
                // has been assigned by then even though it is set later in the constructor.
                errorHelper?.showLoading()
                loadingAnimation?.playAnimation()
                business!!.downloadRes()
            }
        })

        // Initial state: missing network takes priority over an earlier download error. If neither
        // applies, the helper keeps its default display.
        when {
            !NetworkMonitor.isNetworkAvailable(BaseApp.getInstance()) -> errorHelper?.showStatus(LoadErrorViewHelper.ErrorStatus.NO_INTERNET)
            business?.isDownloadError() == true -> {
                Logger2.d(TAG, "business.isDownloadError()")
                errorHelper?.showStatus(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR)
            }
        }

        findViewById<View>(R.id.iv_back).setOnClickListener {
            (context as? Activity)?.onBackPressed()
        }

        loadingAnimation = findViewById(R.id.lottie_anim)
        // Set to loop without end. It is started in onAttachedToWindow or on retry, paused on
        // error and cancelled on GONE or detach.
        loadingAnimation?.run {
            setAnimation("res_loading.json")
            repeatCount = ValueAnimator.INFINITE
        }
        messageView = findViewById(R.id.tv_progress)
        // Throws if the data provider has no ResLoadingService service; the view cannot be built
        // without it.
        business!!.setListener(object : ResDownloader.ResDownloadListener {
            override fun onComplete() {
                // Goes through the overridden setVisibility, which also cancels the running
                // animation.
                visibility = View.GONE
                listener?.onComplete()
            }

            override fun onError(errorCode: Int) {
                listener?.onError(errorCode)
                loadingAnimation?.pauseAnimation()
                // Without this reset, a retry's early values (say 5 after a failed attempt reached
                // 60) would be dropped by the check in onProgress.
                progress = 0
                errorHelper?.showStatus(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR)
            }

            override fun onProgress(progress: Int) {
                // Progress never goes backwards on screen. For example, 40 followed by 35 leaves
                // the label at "40%", and 35 is not forwarded.
                if (this@ResLoadingView.progress > progress) return
                this@ResLoadingView.progress = progress
                messageView?.text = context!!.getString(R.string.res_load_progress_, "$progress%")
                listener?.onProgress(progress)
            }
        })

    }

    fun setListener(listener: ResDownloader.ResDownloadListener?) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With no network at attach, the animation stays still until a retry click starts it.
        if (NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
            loadingAnimation?.playAnimation()
        }
    }

    /**
     * Detaching stops the running animation without hiding the view.
     */
    override fun onDetachedFromWindow() {
        loadingAnimation?.cancelAnimation()
        super.onDetachedFromWindow()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Any change to GONE stops the animation, whether from completion or a caller.
        if (visibility == View.GONE && loadingAnimation?.isAnimating == true) {
            loadingAnimation?.cancelAnimation()
        }
    }
}
