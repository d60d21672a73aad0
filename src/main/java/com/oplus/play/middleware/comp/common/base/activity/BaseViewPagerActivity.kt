/*
 * Base activity that shows a tab layout above a view pager of fragments. onSafeCreate sets the
 * layout and wires tab selection to the pager and fragments. It then runs onPreInit, applies the
 * starting tab and the badge counts from the intent, and runs onPostInit. Subclasses supply pages
 * through setFragmentPager and can forward badge changes through scrollListener.
 */
package com.oplus.play.middleware.comp.common.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.garberex.appcompat.tablayout.COUITabLayout
import com.garberex.appcompat.tablayout.b_2
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.base.adapter.BaseFragmentPagerAdapter
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment
import com.oplus.play.middleware.comp.common.view.TabLayout
import com.oplus.play.standalone.uiwidget.QgViewPager
import commonres.R
import ui.switcher.FragmentChangedListener
import java.util.HashMap

abstract class BaseViewPagerActivity : BaseStatActivity() {

    /**
     * Inflated when the activity object is constructed, using the context from
     * BaseApp.getSharedBaseApp(). This lets the tab layout and pager fields below be read from it
     * before onSafeCreate.
     */
    private val rootView: View = LayoutInflater.from(BaseApp.getSharedBaseApp())
        .inflate(R.layout.base_layout_view_pager_activity, null, false)
    var tabLayout: TabLayout = rootView.findViewById<TabLayout>(R.id.tab_layout)
        private set
    private var viewPager: QgViewPager = rootView.findViewById<QgViewPager>(R.id.view_id_viewpager)
    private var pagerAdapter: BaseFragmentPagerAdapter? = null
    var currentFragment: BaseQgFragment? = null
    var currentTabPosition: Int = 0
    var redNumTotal = 0

    companion object {}

    override fun onSafeCreate(bundle: Bundle?) {
        setContentView(rootView)
        setupTabs()
        // onPreInit runs before the intent tabs are read, so a subclass that calls
        // setFragmentPager there already has its adapter set when the starting position is
        // applied.
        onPreInit()
        readIntentTabs()
        onPostInit()
    }

    private fun readIntentTabs() {
        // The starting tab defaults to 0 when the extra is missing.
        val position = this.intent.getIntExtra("tab_viewpage_position", 0)
        viewPager.currentItem = position
        // Badge counts arrive as a serialized map from tab index to count; if the extra is missing
        // or is not a HashMap, no badges are set. For a map of 0 to 3 and 2 to 5, tabs 0 and 2 get
        // badges and redNumTotal grows by 8. Entries with null counts are skipped.
        val redNums = intent.getSerializableExtra("tab_message_red_num") as? HashMap<Int, Int> ?: return
        redNums.keys.forEach {
            val foo = redNums[it]
            if (foo != null) {
                redNumTotal += foo
                tabLayout.setTabBadge(it, foo)
            }
        }
    }

    private fun setupTabs() {
        tabLayout.setTabMode(1)
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.J()
        // On selection, the listener stores the value read from the tab in currentTabPosition and
        // moves the pager there. It then keeps that page's fragment from the adapter as
        // currentFragment and calls onSelected(true) on it. The tab being left has its fragment
        // told onSelected(false).
        tabLayout.z(object : COUITabLayout.c_2 {
            override fun onTabSelected(tab: b_2) {
                currentTabPosition = tab.d()
                viewPager.currentItem = currentTabPosition
                currentFragment = pagerAdapter?.getItem(currentTabPosition) as BaseQgFragment
                currentFragment?.onSelected(true)
            }
            override fun onTabUnselected(tab: b_2) {
                val fragment = pagerAdapter?.getItem(tab.d()) as BaseQgFragment
                fragment.onSelected(false)
            }
            override fun onTabReselected(tab: b_2) {
            }
        })
    }

    open fun onPreInit() {}
    open fun onPostInit() {}

    fun setFragmentPager(pagers: List<BaseFragmentPagerAdapter.PageEntry>) {
        // An empty list hides the tabs and leaves any existing adapter untouched.
        if (pagers.isEmpty()) {
            tabLayout.setVisibility(View.GONE)
            return
        }
        if (pagerAdapter == null) {
            pagerAdapter = BaseFragmentPagerAdapter(supportFragmentManager, pagers, viewPager)
            // The limit equals the page count, so with 4 pages up to 4 pages are kept on each side
            // of the current one, which covers every tab.
            viewPager.offscreenPageLimit = pagers.size
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {

                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
            viewPager.setAdapter(pagerAdapter)
        } else {
            // Later calls reuse the adapter and only swap its items.
            pagerAdapter?.setItems(pagers)
            pagerAdapter?.notifyDataSetChanged()
        }
    }

    val scrollListener: FragmentChangedListener = object : FragmentChangedListener {
        override fun onRedNumChanged(tabPosition: Int, redNum: Int) {
            tabLayout.setTabBadge(tabPosition, redNum)
            // When the current tab's count falls to zero, a further call on the tab layout is
            // posted. It runs on a later pass of the main thread queue, after the badge update.
            if (redNum == 0 && tabPosition == currentTabPosition) {
                tabLayout.post { tabLayout.i0(currentTabPosition, 0f, true) }
            }
        }
    }
}
