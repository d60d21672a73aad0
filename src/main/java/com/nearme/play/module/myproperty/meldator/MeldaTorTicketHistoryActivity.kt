/*
 * Sets up a screen with a tab strip linked to a pager whose pages and titles come from a string
 * array. onSafeCreate sets the layout and title, then calls initViews, which must run after
 * setContentView because it looks up the tab layout and pager by id. initTab then sets the pager
 * adapter. The activity is also the tab listener, and only a selection does anything: it moves the
 * pager to that tab's page.
 */
package com.nearme.play.module.myproperty.meldator

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.garberex.appcompat.tablayout.COUITab
import com.garberex.appcompat.tablayout.COUITabLayout
import com.nearme.play.R
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity
import com.oplus.play.middleware.comp.common.util.SystemBarUtil
import com.oplus.play.middleware.comp.common.view.TabLayout
import com.oplus.play.standalone.uiwidget.QgViewPager

/**
 * Hosts two tabs of ticket history, each page a MeldaTorTicketHistoryFragment filtered by a ticket
 * type.
 */
class MeldaTorTicketHistoryActivity : BaseAppCompatActivity(),
    COUITabLayout.OnTabSelectedListener {

    private var tabLayout: TabLayout? = null
    private var viewPager: QgViewPager? = null

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_meldator_ticket_history)

        setTitle(R.string.meldator_coupon_detail_title)
        initViews()

        SystemBarUtil.applyAppBarPadding(this)
        SystemBarUtil.applyStatusBarLayout(this, isStatusBarWhiteFont(), false)
    }

    private fun initViews() {
        tabLayout = findViewById<TabLayout>(R.id.tab_map)
        viewPager = findViewById<QgViewPager>(R.id.viewpager_main_vip)
        // This links the tab strip to the pager before initTab assigns the pager adapter.
        tabLayout?.setupWithViewPager(viewPager)
        val tabStrings = resources.getStringArray(R.array.meldator_history_ticket_tab_names)
        initTab(tabStrings)
    }

    private fun initTab(listTitle: Array<String>) {
        tabLayout?.setTabMode(1)
        tabLayout?.requestLayout()
        tabLayout?.invalidate()
        // The activity itself gets the tab events.
        tabLayout?.setOnTabSelectedListener(this)

        viewPager?.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                // The page count follows the title array, not the fragments built below. For
                // example, three titles give a third page that is an empty Fragment.
                return listTitle.size
            }

            // first tab shows ticket type 3, second tab ticket type 2
            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> MeldaTorTicketHistoryFragment(3)
                    1 -> MeldaTorTicketHistoryFragment(2)
                    else -> Fragment()
                }
            }

            override fun getPageTitle(position: Int): CharSequence? {
                // The position is always below getCount, so it stays inside the title array.
                return listTitle[position]
            }
        }
    }

    override fun onTabSelected(tab: COUITab?) {
        if (tab != null) {
            // Moves the pager to the tapped tab's index, with animation.
            viewPager?.setCurrentItem(tab.position, true)
        }
    }

    override fun onTabUnselected(tab: COUITab?) {

    }

    override fun onTabReselected(tab: COUITab?) {

    }
}
