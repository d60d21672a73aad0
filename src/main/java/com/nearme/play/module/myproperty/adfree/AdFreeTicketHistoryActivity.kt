/*
 * Hosts the ad-free ticket history screen: a tab layout bound to a view pager whose first two
 * pages are history fragments built with type 2 and type 3. Tab titles come from a string array,
 * so the page count follows that array's length. Any position past the second gets an empty
 * Fragment. Selecting a tab drives the pager through setCurrentItem with smooth scrolling.
 */
package com.nearme.play.module.myproperty.adfree

import com.nearme.play.R
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.garberex.appcompat.tablayout.COUITabLayout
import com.garberex.appcompat.tablayout.b_2
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity
import com.oplus.play.middleware.comp.common.util.SystemBarUtil
import com.oplus.play.middleware.comp.common.view.TabLayout
import com.oplus.play.standalone.uiwidget.QgViewPager

class AdFreeTicketHistoryActivity : BaseAppCompatActivity(), COUITabLayout.c_2  {
    private var tabLayout: TabLayout? = null
    private var viewPager: QgViewPager? = null

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView (R.layout.activity_adfree_ticket_history)
        setTitle(R.string.my_property_ticket_title)
        initViews()
        SystemBarUtil.applyAppBarPadding(this);
        SystemBarUtil.applyStatusBarLayout(this, isStatusBarWhiteFont, false);
    }

    private fun initViews() {
        tabLayout = findViewById<TabLayout>(R.id.property_tab_layout)
        viewPager = findViewById<QgViewPager>(R.id.property_view_pager)
        tabLayout?.setupWithViewPager(viewPager)

        val tabs = this.resources.getStringArray(R.array.adfree_history_ticket_tab_names)
        initTabs(tabs)
    }
    private fun initTabs(tabs: Array<String>) {
        tabLayout?.tabMode = 1
        tabLayout?.requestLayout()
        tabLayout?.invalidate()
        tabLayout?.setOnTabSelectedListener(this)
        // FragmentPagerAdapter creates each page's fragment when it is first needed and keeps it
        // in the activity's fragment manager.
        viewPager?.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getItem(position: Int): Fragment {
                when(position) {
                    0-> return AdFreeTicketHistoryFragment(2)
                    1-> return AdFreeTicketHistoryFragment(3)
                }
                return Fragment()
            }

            override fun getPageTitle(position: Int): CharSequence {
                return tabs.get(position)
            }
        }
    }

    override fun onTabSelected(tabItem: b_2?) {
        tabItem?.let {
            viewPager?.setCurrentItem(it.d(), true)
        }
    }

    /**
     * Reselection and unselection need no handling; only selection moves the pager.
     */
    override fun onTabReselected(tabItem: b_2?) {

    }

    override fun onTabUnselected(tabItem: b_2?) {

    }
}
