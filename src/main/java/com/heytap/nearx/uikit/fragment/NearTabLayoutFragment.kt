/*
 * Shows one level of a nested tab hierarchy: a NearTabLayout above a ViewPager2 whose pages come
 * from a NearMultiTabAdapter built on the item node. The host sets item before the view is
 * created. After recreation item is null, and the fragment recovers it from the saved state under
 * the key "data". onViewCreated applies the node's styling and then links the tabs to the pages
 * through a TabLayoutMediator that labels each tab from tabNames; onDestroyView detaches it.
 */
package com.heytap.nearx.uikit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.adapter.NearMultiTabAdapter
import com.heytap.nearx.uikit.widget.NearTabLayout
import v6.TabLayoutMediator

class NearTabLayoutFragment : Fragment() {

    /**
     * The parent adapter sets this right after construction rather than through arguments, so only
     * onSaveInstanceState keeps it across recreation.
     */
    var item: NearMultiTabAdapter.TableItemData? = null

    private lateinit var tabLayoutMediator: TabLayoutMediator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The container is passed with attachToRoot=false, so the fragment manager adds the
        // inflated layout to it.
        return inflater.inflate(R.layout.nx_multi_tab_layout_item, container, false)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the constructor properties are written to the parcel, so paddings, colours, text
        // size, bold and backgrounds return to their defaults after a restore.
        item?.run {
            outState.putParcelable("data", this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ViewPager2>(R.id.viewpager).run {
            offscreenPageLimit = 1
            if (item == null) {
                item = savedInstanceState?.getParcelable("data")
            }
            item?.apply {
                this@run.adapter = NearMultiTabAdapter(this@NearTabLayoutFragment, this)
                // The padding goes on the fragment's root view, not on the tab strip.
                view.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom)
                // The text colours are set only when both are given, because setTabTextColors
                // takes them as a pair.
                if (this.normalTextColor != -1 && this.selectedTextColor != -1) {
                    requireView().findViewById<NearTabLayout>(R.id.tab_layout).setTabTextColors(this.normalTextColor, this.selectedTextColor)
                }
                this.background?.let {
                    requireView().findViewById<NearTabLayout>(R.id.tab_layout).background = it
                }
                if (this.indicatorColor != -1) {
                    requireView().findViewById<NearTabLayout>(R.id.tab_layout).setSelectedTabIndicatorColor(this.indicatorColor)
                }
                if (this.textSize >= 0F) {
                    requireView().findViewById<NearTabLayout>(R.id.tab_layout).setTabTextSize(this.textSize)
                }
            }

            // The mediator is created even when no item was found, so onDestroyView can always
            // detach it; attach runs only when an adapter was set.
            tabLayoutMediator = TabLayoutMediator(requireView().findViewById(R.id.tab_layout), requireView().findViewById(R.id.viewpager), object : TabLayoutMediator.OnConfigureTabCallback {
                override fun onConfigureTab(tab: NearTabLayout.Tab, position: Int) {
                    item?.apply {
                        val data = this.tabNames[position]
                        // A positive resourceId inflates a custom tab view, and the text is
                        // cleared so the custom view shows alone.
                        if (data.resourceId > 0) {
                            tab.setCustomView(data.resourceId)
                            tab.setText("")
                        } else {
                            tab.setText(data.name)
                        }
                        data.background?.let {
                            tab.view.background = it
                        }
                        tab.bold=this@apply.bold
                        // pointNum 0 selects mode 1, a negative value selects mode 0, and a
                        // positive value selects mode 2 and shows the count, so 5 displays 5.
                        if (data.pointNum == 0) {
                            tab.redPoint?.setPointMode(1)
                        } else if (data.pointNum < 0) {
                            tab.redPoint?.setPointMode(0)

                        } else if (data.pointNum > 0) {
                            tab.redPoint?.setPointMode(2)
                            tab.redPoint?.setPointNumber(data.pointNum)
                        }
                        // Redraws the tab after its text, custom view, bold flag and red point
                        // have changed.
                        tab.updateTabView()
                    }
                }
            })
            if (this.adapter != null) {
                tabLayoutMediator.attach()
            }
        }
    }

    override fun onDestroyView() {
        // Covers the case where onViewCreated never ran and the mediator was never assigned.
        if (::tabLayoutMediator.isInitialized) {
            tabLayoutMediator.detach()
        }
        super.onDestroyView()
    }
}
