/*
 * RecyclerView adapter for the welfare guide pager. Each page is inflated from
 * welfare_guide_pager_item, and position 0 is filled with the month card title, its description
 * and a looping Lottie animation chosen to match the current dark mode setting. The page count is
 * fixed by the constructor argument.
 */
package com.oplus.play.feature.welfare.internel.welfare.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import textstyle.TextStyleHelper
import theme.DarkModeHelper
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.nearme.play.app.BaseApp
import welfareres.R

class WelfarePagerAdapter(
    private val itemCount: Int
) : RecyclerView.Adapter<WelfarePagerAdapter.ViewHolder>() {

    /**
     * Lottie asset names; one of the two is chosen on each bind from the dark mode state.
     */
    private val nightAnimationPath = "welfare_guide_advertisement_ticket_night.json"
    private val lightAnimationPath = "welfare_guide_advertisement_ticket_light.json"

    /**
     * Looks up the title, description and animation views once per inflated page and applies text
     * level 4 to both text views.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.guide_tips_title)
        val descriptionView: TextView = itemView.findViewById(R.id.guide_tips_description)
        val animationView: LottieAnimationView = itemView.findViewById(R.id.pager_item_im)

        init {
            TextStyleHelper.applyTextLevel(titleView, 4)
            TextStyleHelper.applyTextLevel(descriptionView, 4)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.welfare_guide_pager_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Dark mode is read at bind time, so a theme change shows only after the page is bound
        // again.
        val isNight = DarkModeHelper.isDarkMode(BaseApp.getSharedBaseApp())
        // Only position 0 is filled; any other position keeps whatever the inflated layout holds.
        when (position) {
            0 -> {
                holder.titleView.text =
                    BaseApp.getSharedBaseApp().resources.getString(R.string.welfare_month_card_title)
                holder.descriptionView.text =
                    BaseApp.getSharedBaseApp().resources.getString(R.string.welfare_month_card_des)
                if (isNight) {
                    holder.animationView.setAnimation(nightAnimationPath)
                } else {
                    holder.animationView.setAnimation(lightAnimationPath)
                }
                holder.animationView.playAnimation()
                // These repeat settings follow playAnimation and make the animation loop without
                // end, restarting from its first frame each time.
                holder.animationView.setRepeatCount(LottieDrawable.INFINITE)
                holder.animationView.setRepeatMode(LottieDrawable.RESTART)
            }
        }
    }

    /**
     * Fixed at construction; the adapter never adds or removes pages.
     */
    override fun getItemCount(): Int {
        return itemCount
    }
}
