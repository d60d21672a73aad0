/*
 * Shows a welfare card page: a list of cards with a fading colour bar over it, a header and a
 * title bar that slide up as the list scrolls. initViews finds the header, colour bar and title
 * bar views and sets their first state from the network status. initPresenter then builds the
 * paged list controller and asks MeldaTorWelfareManager for the first page. That first reply sets
 * pageId, which later paged requests send to GameDataSource. Scroll and layout listeners share
 * screenHeight, appBarShown and the two dp distances to move the header and title and to set the
 * bar's alpha. onDestroy drops the manager and presenter links.
 */
package com.nearme.play.module.myproperty.meldator.welfare

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import banner.CardPage
import com.google.common.util.concurrent.FutureCallback
import com.nearme.play.app.App
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity
import com.oplus.play.middleware.comp.common.module.data.CardListReqType
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.SystemBarUtil
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import com.oplus.play.standalone.uiwidget.QgTextView
import app.util.DisplayUtils
import app.util.NetworkMonitor
import app.stat2.StatManager
import app.instance.ServiceLocator
import app.convert.TransferUtil
import app.webcache.key.CacheEntryKey
import game.view.GameDataSource
import sn.CardListController
import account.UserSession
import java.lang.ref.WeakReference

class MeldaTorWelfareActivity : BaseCardListActivity() {

    /**
     * 总高度
     */
    private val headerHeight: Int = DisplayUtils.dpToPxByResources(BaseApp.getInstance().resources, 72f)

    /**
     * 色条最后显示的高度
     */
    private val fadeDistance = DisplayUtils.dpToPxByResources(BaseApp.getInstance().resources, 70f)
    private var screenHeight: Int = 0
    /**
     * Latch so the bar is forced opaque only once while the first item is off screen; it is reset
     * whenever the bar is hidden.
     */
    private var appBarShown: Boolean = false
    /**
     * Weak handle to dataListener that is passed to the data source; the strong field below keeps
     * the callback reachable for as long as the activity lives.
     */
    private var listenerRef: WeakReference<FutureCallback<CardPage>>? = null
    private var dataListener: FutureCallback<CardPage>? = null
    /**
     * Request type of the latest paged load, so that the shared success callback renders the page
     * in the matching mode.
     */
    private var reqType: CardListReqType? = CardListReqType.NORMAL
    private var manager: MeldaTorWelfareManager? = null
    private var resumeTime: Long = 0
    private var titleBar: View? = null
    private var headerView: View? = null
    private var appBarLayout2: View? = null

    /**
     * Fixed statistics key used for this page.
     */
    override fun onCreateStatPageInfo(): CacheEntryKey {
        return CacheEntryKey("2045", "5063")
    }

    override fun initViews() {
        super.initViews()
        setTitle(resources.getString(R.string.meldator_welfare_title))
        setBackBtn()
        setRightBtn(R.mipmap.icon_titlebar_question)
        headerView =  findViewById(R.id.recently_play_title_header_layout_header)
        appBarLayout2 =  findViewById(R.id.appbar_layout)
        titleBar =  findViewById(R.id.recently_play_back_header_layout)
        initTitleBar()

        val resources = context.resources
        resources.displayMetrics.apply {
            // Screen height in pixels; the layout listener compares the list's scroll range with
            // it.
            screenHeight = heightPixels
            recyclerView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                //内容不足一屏时隐藏色条
                if ((recyclerView?.computeVerticalScrollRange() ?: 0) <= screenHeight) {
                    appBarShown = false
                    appBarLayout2?.visibility = View.GONE
                    appBarLayout2?.alpha = 0f
                    var lo = IntArray(2)
                    recyclerView.getChildAt(0)?.getLocationOnScreen(lo)
                    //相对屏幕滑动的距离
                    val scrollY =   DisplayUtils.dpToPxByResources(resources, 52F) + SystemBarUtil.getStatusBarHeight(BaseApp.getInstance()) - lo[1]
                    val headerParams = headerView?.layoutParams as RelativeLayout.LayoutParams
                    // Continuing the example, the header is pulled up by 80 px, and the title
                    // bar's margin becomes -80+24 = -56 so it keeps its status-bar offset; a
                    // non-positive scrollY restores the resting margins.
                    headerParams.topMargin = if (scrollY > 0) - scrollY else 0
                    headerView?.layoutParams = headerParams
                    val titleParams = titleBar?.layoutParams as RelativeLayout.LayoutParams
                    titleParams.topMargin = if (scrollY > 0) - scrollY + SystemBarUtil.getStatusBarHeight(BaseApp.getInstance()) else SystemBarUtil.getStatusBarHeight(BaseApp.getInstance())
                    titleBar?.layoutParams = titleParams
                }
            }
        }

        appBarLayout2?.apply {
            // Offline at start: show the solid bar and hide the header, because no cards will be
            // drawn under it.
            if (!NetworkMonitor.isNetworkAvailable(App.getInstance2()) ) {
                this.visibility = View.VISIBLE
                this.alpha = 1f
                headerView?.visibility = View.GONE
            } else {
                this.visibility = View.GONE
                this.alpha = 0f
                headerView?.visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.ke_coin_welfare_activity
    }



    override fun initPresenter() {
        // Handles replies to paged list requests. Both branches return early once the activity is
        // no longer alive, so no view is touched after it is gone.
        dataListener = object : FutureCallback<CardPage> {
            override fun onSuccess(t: CardPage?) {
                if (!ActivityStateUtil.isActivityAlive(context)) {
                    return
                }
                if (t != null) {
                    bindCards(t, reqType)
                }
            }

            override fun onFailure(t: Throwable) {
                if (!ActivityStateUtil.isActivityAlive(context)) {
                    return
                }
                // Empty string passed as the error text to the presenter.
                cardPresenter?.showError("")
            }
        }
        listenerRef = WeakReference(dataListener)
        cardPresenter = CardListController(context,
                recyclerView,
                emptyView,
                loadingView,
                { pageNum: Int, pageSize: Int, cardListReqType: CardListReqType? ->
                    if (!ActivityStateUtil.isActivityAlive(context)) {
                        return@CardListController
                    }
                    reqType = cardListReqType
                    cardPresenter?.let {
                        ServiceLocator.getInstance(GameDataSource::class.java)
                                .requestGameBanner(pageId,
                                        pageNum,
                                        pageSize,
                                        UserSession.getPlatformToken2(),
                                        listenerRef,
                                        cardPresenter?.requestParams)
                    }
                },
                CommonConfigUtil.getCardPageSize() * 2)
        cardPresenter?.setActivity(this)
        // Reload on resume is turned off; loading is driven by the scene request below and by the
        // controller's own paging.
        cardPresenter?.setLoadOnResume(false)
        manager = MeldaTorWelfareManager.getInstance()
        // First load goes through the manager rather than the paged loader; its reply supplies the
        // footer, the first cards and the pageId.
        manager?.requestMeldaTorWelfareModuleScene(object : FutureCallback<CardPage?> {
            override fun onSuccess(t: CardPage?) {
               t?.let {
                   addFooterView(t)
                   bindCards(it, CardListReqType.NORMAL)
                   // When cards arrive, pageId is taken from the first card and the method returns
                   // here, so the bar branch below runs only for an empty card list.
                   if (it.cards.size > 0) {
                       val dto: CardDto? = it.cards[0]
                       pageId = dto?.pageId.toString()
                       return
                   }
                   appBarLayout2?.apply {
                       // An empty page of type 0 that is also the end shows the solid bar without
                       // the header; any other empty reply keeps the header.
                       if (it.type == 0 && it.isEnd) {
                           this.visibility = View.VISIBLE
                           this.alpha = 1f
                           headerView?.visibility = View.GONE
                       } else {
                           this.visibility = View.GONE
                           this.alpha = 0f
                           headerView?.visibility = View.VISIBLE
                       }
                   }
               }
            }

            override fun onFailure(t: Throwable) {
                cardPresenter?.let {
                    it.errorViewHelper?.showRequestError()
                }
            }
        }, cardPresenter?.requestParams)

        // Hands the presenter to the shared manager; onDestroy clears this link.
        manager?.cardFragment = cardPresenter
        // Opens the manager's URL as a web page, using the same action as the custom title bar's
        // right icon.
        setRightBtnOnClickListener({
             TransferUtil.openH5WebSimple(this, manager?.url, resources.getString(R.string.meldator_pay_title))
        })

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Every scroll recomputes bar alpha and header and title offsets from the first
                // child's screen position.
                updateAppBarAlpha()
                super.onScrolled(recyclerView, dx, dy)
            }
        })

    }

    private fun bindCards(cards: CardPage, type: CardListReqType? ) {
        cardPresenter?.renderView(cards, type)
    }

    private fun addFooterView(data: CardPage?) {
        data?.let {
            // A footer is added only when the reply marks the list as ended.
            if (it.isEnd) {
                val tips: String = resources.getString(R.string.play_card_over_tips)
                val mTextTips: SpannableString = SpannableString(tips)
                val mThemeColor: Int = QgCardUtils.getThemeColor(this, false)
                // The span covers indices 9 up to but not including 13, so the tips string must be
                // at least 13 characters long or setSpan throws.
                mTextTips.setSpan(ForegroundColorSpan(mThemeColor), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val textView = TextView(this)
                val textParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxByResources(resources, 16f))
                textParams.topMargin = DisplayUtils.dpToPxByResources(resources, 24f)
                textParams.bottomMargin = DisplayUtils.dpToPxByResources(resources, 32f)
                textView.layoutParams = textParams
                textView.gravity = Gravity.CENTER
                textView.setTextColor(resources.getColor(R.color.card_ke_coin_welfare_end_footer_view_text_color))
                textView.text = mTextTips
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                // Tapping the footer opens the home page and sends a click event tagged with the
                // same module and page ids as onCreateStatPageInfo.
                textView.setOnClickListener {
                    TransferUtil.openHomeDefault(this)
                    StatManager.getInstance()
                            .createTypedEvent(
                                    StatEvent.CHINA_RES_CLICK,
                                    StatManager.getEventType(true))
                            .addParam(
                                    "mod_id",
                                    "2045")
                            .addParam(
                                    "page_id",
                                    "5063")
                            .addParam(
                                    "cont_type",
                                    "widget")
                            .addParam(
                                    "cont_desc",
                                    "normal_confirm")
                            .addParam(
                                    "rela_cont_type",
                                    "button")
                            .addParam(
                                    "rela_cont_desc",
                                    "view_vou_pkg")
                            .commit()
                }
                cardPresenter?.adapter?.setFooterView(textView)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
    }

    private fun initTitleBar() {
         // Wires the custom title bar: the right icon opens the manager's URL, the back icon
         // finishes the activity, and the title text matches setTitle.
         titleBar?.let {
             val rightButtonView :ImageView = it.findViewById<ImageView>(androidx.room.R.id.right_icon)
             val title:QgTextView = it.findViewById<QgTextView>(androidx.room.R.id.title)
             val backButtonView:ImageView  = it.findViewById<ImageView>(R.id.recently_play_backs_header_layout)
             rightButtonView.setOnClickListener {
                 TransferUtil.openH5WebSimple(this, manager?.url, resources.getString(R.string.meldator_pay_title))
             }
             title.text = resources.getString(R.string.meldator_welfare_title)
             backButtonView.setOnClickListener {
                 finish()
             }

             val params = it.layoutParams as RelativeLayout.LayoutParams
             // Resting top margin equals the status-bar height; the scroll handlers subtract
             // scrollY from this base.
             params.topMargin = SystemBarUtil.getStatusBarHeight(BaseApp.getInstance())
             it.layoutParams = params
         }
    }

    private fun updateAppBarAlpha() {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // The header and title are moved only while item 0 is visible; otherwise child 0 is a
        // later item and its position says nothing about the header.
        val mFirstVisiblePosition: Int = layoutManager.findFirstVisibleItemPosition()
        var lo = IntArray(2)
        recyclerView.getChildAt(0)?.getLocationOnScreen(lo)
        // 操作的是recyclerView; 相当于getRecyclerView().getScrollY();
        val scrollY = -lo[1] + SystemBarUtil.getStatusBarHeight(BaseApp.getInstance()) +
                DisplayUtils.dpToPxByResources(resources, 52F)
        // For example, at density 3 headerHeight is 216 and fadeDistance 210; with scrollY = 321,
        // alphaRate is 105 and the bar's alpha becomes 105/210 = 0.5, capped at 1.
        val alphaRate = scrollY - headerHeight
        //设置 appBar 渐变颜色
        if (alphaRate > 0 &&  mFirstVisiblePosition == 0) {
            appBarLayout2?.visibility = View.VISIBLE
            appBarLayout2?.alpha = 0f
            appBarLayout2?.alpha = Math.min(1f, alphaRate * 1.0f / fadeDistance)
        }

        //处理 headerView 和标题栏的位置
        if( mFirstVisiblePosition == 0 ) {
            val headerParams =  headerView?.layoutParams as RelativeLayout.LayoutParams
            headerParams.topMargin =   if (scrollY > 0) - scrollY else 0
            headerView?.layoutParams = headerParams
            val titleParams = titleBar?.layoutParams as RelativeLayout.LayoutParams
            titleParams.topMargin = if (scrollY > 0) - scrollY +  SystemBarUtil.getStatusBarHeight(BaseApp.getInstance())
            else  SystemBarUtil.getStatusBarHeight(BaseApp.getInstance())
            titleBar?.layoutParams = titleParams
        }

        //当导航栏超出appBar设置的高度时才显示色条
        if (!appBarShown &&  alphaRate >= fadeDistance && mFirstVisiblePosition > 0) {
            appBarShown = true
            appBarLayout2?.visibility = View.VISIBLE
            appBarLayout2?.alpha = 1f
        }
        // Scrolling back so that item 0 sits at or below the padded top hides the bar and resets
        // the latch.
        if (alphaRate < -headerHeight || scrollY <= 0) {
            appBarShown = false
            appBarLayout2?.visibility = View.GONE
            appBarLayout2?.alpha = 0f
        }
    }



    override fun setupScrollView(scrollableView: View?) {
        super.setupScrollView(scrollableView)
        // Posted so that the padding is applied after the base class has set up the view. The top
        // padding of status bar plus 52 dp is the offset that both scrollY formulas add back.
        scrollableView?.post {
            recyclerView.setPadding(0,SystemBarUtil.getStatusBarHeight(BaseApp.getInstance()) +
                    DisplayUtils.dpToPxByResources(resources, 52F),0,0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter link given to the shared manager at 192, then drops this activity's
        // references to the manager and presenter, including the presenter's context.
        manager?.clearCardFragment()
        manager = null
        cardPresenter?.context = null
        cardPresenter = null
    }
}
