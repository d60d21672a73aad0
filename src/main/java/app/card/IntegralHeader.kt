/*
 * Inflates the integral_header layout, installs it as the header of the list's QgCardAdapter,
 * makes the list visible, and opens the coin-detail web page when the wallet area is clicked.
 * setIntegral shows a count either directly or through a 500 ms ValueAnimator that counts from the
 * number currently displayed.
 */
package app.card

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.download.MapBuilder
import com.nearme.play.R
import com.nearme.play.card.impl.adapter.QgCardAdapter
import com.oplus.play.middleware.comp.common.constant.JumpContants
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2
import java.util.HashMap

class IntegralHeader(context: Context?, view: RecyclerListSwitchView2?) {

    private var integralView: TextView? = null

    var headerView: View? = null
        private set

    /**
     * The adapter cast throws if view is null or its adapter is not a QgCardAdapter.
     */
    init {
        headerView = LayoutInflater.from(context).inflate(R.layout.integral_header, null)
        integralView = headerView?.findViewById<TextView?>(R.id.tv_my_integral)
        (view?.adapter as QgCardAdapter).setHeaderView(headerView)
        view?.visibility = View.VISIBLE
        val integralWalletLayout =
            headerView?.findViewById<RelativeLayout?>(R.id.integral_wallet_layout)
        integralWalletLayout?.setOnClickListener { view1: View? ->
            openWebPage(
                view1!!
            )
        }
    }

    /**
     * The start value is parsed from the current text; empty or non-numeric text falls back to 0.
     * For example, showing "120" and setting 300 counts 120 to 300 over 500 ms.
     */
    private fun animateIntegral(textView: TextView, newValue: Int) {
        var oldValue = 0
        try {
            oldValue = textView.getText().toString().toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val valueAnimator = ValueAnimator.ofInt(oldValue, newValue)
        valueAnimator.addUpdateListener { animation: ValueAnimator? ->
            updateIntegralText(
                textView,
                animation!!
            )
        }
        valueAnimator.setDuration(500).start()
    }

    fun setIntegral(redPackageCount: Long, useAnim: Boolean) {
        applyIntegral(redPackageCount, useAnim)
    }

    private fun applyIntegral(redPackageCount: Long, useAnim: Boolean) {
        // A null integralView makes both paths do nothing.
        if (useAnim) {
            if (integralView != null) {
                // Long.toInt keeps only the low 32 bits, so counts above Int.MAX_VALUE wrap on the
                // animated path.
                animateIntegral(integralView!!, redPackageCount.toInt())
            }
        } else {
            if (integralView != null) {
                // The non-animated path shows the full Long value.
                integralView!!.text = redPackageCount.toString()
            }
        }
    }

    companion object {
        /**
         * animatedValue is the Int that ofInt produces for each frame.
         */
        private fun updateIntegralText(textView: TextView, animation: ValueAnimator) {
            textView.text = animation.animatedValue.toString()
        }

        private fun openWebPage(view: View) {
            val integralUrl = CommonConfigUtil.getLittleGameCoinDetailedUrl()
            // Navigation happens only when the config URL is non-empty; the URL is passed as the
            // weburl parameter of a WEB jump with an empty trace value.
            if (!TextUtils.isEmpty(integralUrl) && view.context != null) {
                val properties: MutableMap<String?, Any?> = HashMap()
                MapBuilder.from(properties).put("weburl", integralUrl)
                JumpRouter.jumpWithTrace(
                    view.context,
                    JumpContants.buildJumpUrl(JumpContants.ActionEnum.WEB.path(), properties),
                    ""
                )
            }
        }
    }
}
