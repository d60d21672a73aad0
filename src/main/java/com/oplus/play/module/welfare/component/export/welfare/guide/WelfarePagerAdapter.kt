/*
 * Fills the guide panel's pages. Each holder's title, description and looping Lottie animation are
 * set by position, and a light or night animation file is chosen from the app's current mode at
 * bind time. The page count comes from the constructor, but only positions 0 and 1 get content;
 * any other position keeps the views as inflated.
 */
package com.oplus.play.module.welfare.component.export.welfare.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.nearme.play.app.BaseApp
import com.oplus.play.module.welfare.R
import text.TextViewUtils
import theme.DensityUtils

/**
 * @description 福利模块，新手引导分页适配器
 */
class WelfarePagerAdapter(private val itemCount: Int) :
    RecyclerView.Adapter<WelfarePagerAdapter.ViewHolder>() {

    /**
     * Asset file names in light and night pairs: the ticket files are for page 0 and the market
     * files for page 1.
     */
    private val ticketLightAnimation: String = "welfare_guide_advertisement_ticket_light.json"

    private val ticketNightAnimation: String = "welfare_guide_advertisement_ticket_night.json"

    private val marketLightAnimation: String = "welfare_guide_market_light.json"

    private val marketNightAnimation: String = "welfare_guide_market_night.json"

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView
        val descriptionView: TextView
        val animationView: LottieAnimationView

        init {
            titleView = itemView.findViewById(R.id.guide_tips_title)
            descriptionView = itemView.findViewById(R.id.guide_tips_description)
            animationView = itemView.findViewById(R.id.pager_item_im)
            // Text styling is applied once when a holder is created, not on every bind.
            TextViewUtils.applyStyle(titleView, 4)
            TextViewUtils.applyStyle(descriptionView, 4)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Night mode is checked on every bind, so a page that is bound again after a mode change
        // picks the matching file.
        val isNight = DensityUtils.isNightMode(BaseApp.getInstance())
        when (position) {
            0 -> {
                holder.titleView.text = BaseApp.getInstance().resources
                    .getString(R.string.welfare_guide_panel_advertisement_voucher_title)
                holder.descriptionView.text = BaseApp.getInstance().resources
                    .getString(R.string.welfare_guide_panel_advertisement_voucher_desc)

                // Night mode selects the night file; otherwise the light file is used.
                val url = if (isNight) ticketNightAnimation else ticketLightAnimation
                holder.animationView.setAnimation(url)
                holder.animationView.o()
                // The animation loops without end and restarts from its first frame on each cycle.
                holder.animationView.repeatCount = LottieDrawable.INFINITE
                holder.animationView.repeatMode = LottieDrawable.RESTART
            }
            1 -> {
                holder.titleView.text = BaseApp.getInstance().resources
                    .getString(R.string.welfare_guide_panel_advertisement_integral_title)
                holder.descriptionView.text = BaseApp.getInstance().resources
                    .getString(R.string.welfare_guide_panel_advertisement_integral_desc)

                val url = if (isNight) marketNightAnimation else marketLightAnimation
                holder.animationView.setAnimation(url)
                holder.animationView.o()
                holder.animationView.repeatCount = LottieDrawable.INFINITE
                holder.animationView.repeatMode = LottieDrawable.RESTART
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the pager's RecyclerView adds the item view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.welfare_panel_guides_pager_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Returns the constructor value as given; WelfareGuideManager passes 2.
        return itemCount
    }

}
