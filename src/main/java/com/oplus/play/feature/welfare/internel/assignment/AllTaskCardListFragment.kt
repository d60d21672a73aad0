/*
 * Shows a paged list of task cards and keeps a points counter in step with the rewards claimed
 * from them. When the view is created, a floating points badge is added to the activity's decor
 * view. A scroll listener then fades that badge, and a header passed in from outside, in or out.
 * It does this by tracking how far the in-list points header has moved from the first screen
 * position it recorded. Event-bus messages drive the points flow: a claimed reward stores its
 * count and starts a new points query, and the query result goes through setIntegralAndGrowth into
 * addIntegralNum. That method either animates the badge or passes the total to the in-list header.
 */
package com.oplus.play.feature.welfare.internel.assignment

import account.UserSession
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.welfare.WelfareCardMapper
import com.heytap.instant.game.web.proto.card.WelfareTaskCardDto
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto
import com.oplus.play.middleware.comp.common.base.fragment.BaseCardsFragment
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.EventBusHelper
import com.oplus.play.middleware.comp.common.util.ScreenUtils
import app.util.DisplayUtils
import log.Logger2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.nearme.play.R
import welfare.api.TaskClaimResult
import welfare.api.WelfareManager
import app.card.AssignmentEvent
import app.card.CardListPresenter
import app.card.IntegralHeader

/**
 * @Description: 全部任务任务卡片
 */
class AllTaskCardListFragment : BaseCardsFragment() {

    /**
     * Supplied through setHeaderView; the scroll listener only ever sets its alpha to 0 or 1.
     */
    private var headerView: View? = null
    /**
     * Read from the fragment arguments in onCreate; while it is null, bindListener builds no
     * presenter and every cardController call below does nothing.
     */
    private var pageId: String? = null
    private var cardController: CardListPresenter? = null
    /**
     * Created in bindListener; its headerView is the list child the scroll listener waits for
     * before measuring anything.
     */
    private var integralHelper: IntegralHeader? = null
    /**
     * The floating badge lives in the decor view, not in this fragment's layout, so onDestroyView
     * has to detach it by hand.
     */
    private var topView: View? = null
    private var integralText: TextView? = null
    private var integralIconView: View? = null

    private var levelName: String? = null
    private var levelNickName: String? = null
    private var upgraded = false
    /**
     * Points from the latest claimed reward, added locally when the next query returns no higher
     * total; reset to 0 each time a total is applied.
     */
    private var rewardCount = 0

    // 关注顶部卡片初始offset
    private var initialOffsetY = 0
    /**
     * The baseline is captured only once per fragment instance, at the first scroll event where
     * the points header is the first child.
     */
    private var offsetInitialized = false

    private val logTag = "AllTaskCardListFragment"

    // 我的总积分
    private var totalIntegral: Long = -1

    // 我的总成长值
    private var totalGrowth: Long = -1

    // 临时存储积分
    private var tempIntegral: Long = -1

    // 是否首次请求
    private var firstRequest = true

    /**
     * Starts the first points query; the fragment reads points results only from AssignmentEvent
     * type 13 in onAssignmentEvent.
     */
    override fun initData() {
        // 查询我的积分积分
        AssignmentManager.getInstance().queryMyIntegral()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_integral_card_task_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Enables the two @Subscribe handlers below on the main thread; unregistration happens in
        // onDestroy.
        EventBusHelper.register(this)
        addTopView()
        // The badge starts fading in once the header has moved 40dp, and it becomes fully opaque
        // after a further 60dp.
        val compatibleKeyLineH = DisplayUtils.dpToPxByResources(resources, 60f).toFloat()
        val statusBarAltitude = DisplayUtils.dpToPxByResources(resources, 40f).toFloat()

        switchView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (switchView != null) {
                    val itemHeight = statusBarAltitude
                    val fullDistance = compatibleKeyLineH
                    var locationY: Int
                    val location = IntArray(2)
                    if (switchView!!.getChildAt(0) != null) {
                        val target = switchView!!.getChildAt(0) ?: return
                        // Measures only while the points header is the first child, so once that
                        // header scrolls out of the list both views keep their last alpha.
                        if (target != integralHelper?.headerView) {
                            return
                        }
                        // 记录顶部卡片初始值
                        target.getLocationOnScreen(location)
                        locationY = location[1]
                        if (!offsetInitialized) {
                            offsetInitialized = true
                            initialOffsetY = locationY
                        }
                        // A positive offset means the header has moved up. For example, a baseline
                        // of 300px and a current Y of 180px give an offset of 120.
                        val offset = -(locationY - initialOffsetY)
                        if (headerView != null) {
                            // A positive offset shows the header and a zero or negative one hides
                            // it; the third check overrides the hide only when the recorded
                            // baseline is itself zero or negative.
                            if (offset > 0) {
                                headerView!!.alpha = 1.0f
                            }
                            if (offset <= 0) {
                                headerView!!.alpha = 0.0f
                            }
                            if (offset >= initialOffsetY) {
                                headerView!!.alpha = 1.0f
                            }
                        }

                        // 控制原地悬浮
                        if (topView != null) {
                            // Worked example at 3x density: the threshold is 120px and the fade
                            // distance 180px. An offset of 210 gives 90 / 180 = 0.5 alpha, and an
                            // offset of 300 or more gives 1. When the value is exactly 0, no
                            // branch runs and the previous alpha stays.
                            val alpha = offset - itemHeight
                            if (alpha < 0) {
                                topView!!.alpha = 0.0f
                            }
                            if (alpha > 0) {
                                val ratio = alpha / fullDistance
                                //计算透明度
                                topView!!.alpha = Math.abs(ratio)
                            }
                            if (alpha >= fullDistance) {
                                topView!!.alpha = 1.0f
                            }
                        }
                    }
                }
            }
        })
    }

    @SuppressLint("RestrictedApi")
    override fun bindListener() {
        // The presenter is built only when a pageId argument was given, and it uses the configured
        // card page size.
        if (pageId != null) {
            cardController = CardListPresenter(activity, switchView, loadingView, emptyView, CommonConfigUtil.getCardPageSize(), pageId!!)
            cardController?.setActivity(activity)
        }
        cardController?.onCreate2(null)
        // Wraps the same list view as the presenter; its headerView is what the scroll listener
        // compares against.
        integralHelper = IntegralHeader(activity, switchView)
        // Keeps the empty view see-through over the fragment's background.
        emptyView.background = ColorDrawable(Color.TRANSPARENT)
    }

    fun setHeaderView(headerView: View?) {
        this.headerView = headerView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Must be set before bindListener runs, because bindListener reads it to decide
            // whether to create the presenter.
            pageId = it.getString("pageId")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter and drops the reference, so later lifecycle and event calls skip
        // it.
        cardController?.onDestroy3()
        cardController = null
        EventBusHelper.unregister(this)
    }

    /**
     * Without this removal, the badge would stay attached to the activity's window after the
     * fragment view is gone.
     */
    override fun onDestroyView() {
        (topView?.parent as? ViewGroup)?.removeView(topView)
        topView = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        cardController?.onPause3()
    }

    override fun onResume() {
        super.onResume()
        // Each resume treats the next points result as a fresh baseline, so that result is taken
        // as-is and no locally added reward count is applied to it.
        firstRequest = true
        cardController?.onResume3()
        // With no exchange id, this replays every pending exchange stored for the first card's
        // page.
        reportCardExposure(null)
    }

    /**
     * A non-null exchangeId sends one exchange request. A null one sends a request for each id
     * that pendingRewards lists under the first card's page. The method returns early if there are
     * no pending rewards, no cards, or the first card has no pageId.
     */
    private fun reportCardExposure(exchangeId: Long?) {
        val data = WelfareManager.getInstance().pendingRewards ?: return
        if (cardController != null && cardController!!.getCardDtos() != null && cardController!!.getCardDtos().isNotEmpty() && cardController!!.getCardDtos()[0] != null && cardController!!.getCardDtos()[0].pageId != null) {
            // The pending-reward map is looked up by the numeric page key, while reqExchange
            // receives the pageId as stored on the card.
            val pageId = cardController!!.getCardDtos()[0].pageId.toLong()
            if (exchangeId != null) {
                AssignmentManager.getInstance().reqExchange(cardController!!.getCardDtos()[0].pageId, exchangeId)
            } else {
                val allExchangeId: List<Long>? = data[pageId]
                if (allExchangeId == null || allExchangeId.size == 0) {
                    return
                }
                for (id in allExchangeId) {
                     AssignmentManager.getInstance().reqExchange(cardController!!.getCardDtos()[0].pageId, id)
                }
            }
        }
    }

    // 用于判断是否显示动画
    private fun setIntegralAndGrowth(integral: Long) {
        // A value of -1 means no points are known, and it is ignored.
        tempIntegral = integral
        if (tempIntegral == -1L) {
            return
        }
        Logger2.debug(logTag, "setIntegralAndGrowth topView == null : " + (topView == null) + " tempIntegral=" + tempIntegral + " totalIntegral=" + totalIntegral)
        // On the first result after resume, the server total replaces the current one directly and
        // is written to the badge text.
        if (firstRequest) {
            // 第一次进去，获取积分情况，静默设置列表中积分和右上角积分
            totalIntegral = tempIntegral
            Logger2.debug(logTag, "setIntegralAndGrowth 首次请求数据，静默设置列表和右上角的积分和成长值；")
            firstRequest = false
            rewardCount = 0
            integralText?.text = tempIntegral.toString()
        } else {
            // Example: with a total of 500 and a reward of 20, a server reply of 500 shows 520,
            // while a reply of 530 shows 530.
            if (tempIntegral <= totalIntegral) {
                Logger2.debug(logTag, "setIntegralAndGrowth 接口请求完后，积分没有变化，需要做本地加积分处理")
                totalIntegral += rewardCount
            } else {
                totalIntegral = tempIntegral
            }
            rewardCount = 0
            // Below 0.1 alpha the badge is treated as hidden, so its text is set directly.
            // Otherwise the old text is kept so that addIntegralNum can animate from it.
            if (topView == null || topView!!.alpha <= 0.1f) {
                Logger2.debug(logTag, "setIntegralAndGrowth 右上角的积分不可见，静默设置右上角的积分")
                integralText?.text = totalIntegral.toString()
            } else {
                Logger2.debug(logTag, "setIntegralAndGrowth 列表中的积分和成长值不可见，静默设置列表中成长值和积分")
                addIntegralNum()
                tempIntegral = -1
                return
            }
        }
        addIntegralNum()
        tempIntegral = -1
    }

    private fun addIntegralNum() {
        // Nothing is shown until at least one total has been applied.
        if (totalIntegral == -1L) {
            return
        }
        // Uses the same 0.1 visibility threshold as setIntegralAndGrowth, so the choice between
        // badge and in-list header agrees across the two methods.
        if (topView != null && topView!!.alpha > 0.1) {
            Logger2.debug(logTag, "addIntegralNum 播放右上角积分动画")
            // An empty badge gets the total directly, with no animation.
            if (TextUtils.isEmpty(integralText?.text)) {
                integralText?.text = totalIntegral.toString()
                return
            }
            var startNum = 0
            // If the badge text does not parse as an integer, the animation counts up from 0.
            try {
                startNum = Integer.parseInt(integralText?.text.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Counts from the displayed number to the new total over 500 ms, and each frame writes
            // its value through updateIntegralText.
            val valueAnimator = ValueAnimator.ofInt(startNum, totalIntegral.toInt())
            valueAnimator.addUpdateListener { animation -> updateIntegralText(animation) }
            valueAnimator.setDuration(500).start()
        } else {
            Logger2.debug(logTag, "addIntegralNum 右上角的积分不可见, 动画设置列表中成长值和积分")
            // While the badge is hidden, the total goes to the in-list header instead.
            integralHelper?.setIntegral(totalIntegral, true)
        }
    }

    private fun updateIntegralText(animation: ValueAnimator) {
        val result = animation.animatedValue.toString()
        integralText?.text = result
    }

    private fun addTopView() {
        // Requires an attached activity. Because the parent is the decor view, the badge floats
        // above the whole activity content.
        val decorView = requireActivity().window.decorView as ViewGroup
        val topView = LayoutInflater.from(activity).inflate(R.layout.item_top_integral, decorView, false)
        decorView.addView(topView)
        integralText = topView.findViewById(R.id.tv_my_integral)
        integralIconView = topView.findViewById(R.id.v_integral_icon)
        val layoutParams = topView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = DisplayUtils.dpToPxByResources(resources, 55f)
        // Places the badge 55dp from the top, with its left edge 200dp in from the right edge of
        // the screen.
        layoutParams.leftMargin = ScreenUtils.getScreenWidth(activity) - DisplayUtils.dpToPxByResources(resources, 200f)
        this.topView?.layoutParams = layoutParams
        this.topView = topView
        // Starts fully transparent; only the scroll listener reveals it.
        this.topView!!.alpha = 0.0f
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelfareReceiveEvent(evt: TaskClaimResult) {
        // A claimed reward records its count and level data and requests fresh points. In every
        // claimed case, evt.coins is then passed on as the exchange id to report.
        if (evt.isClaimed) {
            val reward: TaskRewardDto? = evt.reward
            if (reward != null) {
                rewardCount = reward.count
                upgraded = reward.isUpgrade
                levelName = reward.levelName
                levelNickName = reward.levelNickName
                Logger2.debug(logTag, " upgrade level :  $levelName TaskRewardDto : $reward")
                // 刷新成长值和积分信息
                AssignmentManager.getInstance().queryMyIntegral()
            }
            reportCardExposure(evt.coins)
        } else {
            if (!evt.isClaimed) {
                Toast.makeText(context, R.string.assignment_reward_failed, Toast.LENGTH_LONG).show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignmentEvent(evt: AssignmentEvent) {
        // Type 13 carries a points result, type 5 a task reward result, and type 15 a refreshed
        // task card; all other types are ignored.
        when (evt.type) {
            13 -> if (evt.isResult) {
                // A points result must carry a MyVirtualPointDto, because this is a hard cast.
                val data = evt.data as MyVirtualPointDto
                val integral = data.totalAmount.toLong()
                setIntegralAndGrowth(integral)
            }

            // A successful result is handled like a claimed reward, and a failed one shows the
            // reward-failed toast.
            5 -> if (evt.isResult) {
                val dto = evt.data as? TaskRewardDto
                if (dto != null) {
                    rewardCount = dto.count
                    upgraded = dto.isUpgrade
                    levelName = dto.levelName
                    levelNickName = dto.levelNickName
                    Logger2.debug(logTag, " upgrade level :  $levelName TaskRewardDto : $dto")
                    // 刷新成长值和积分信息
                    AssignmentManager.getInstance().queryMyIntegral()
                }
            } else {
                if (!evt.isResult) {
                    Toast.makeText(context, R.string.assignment_reward_failed, Toast.LENGTH_LONG).show()
                }
            }

            15 -> if (evt.isResult) {
                val cardDto: WelfareTaskCardDto? = evt.data as? WelfareTaskCardDto
                // The mapped card is pushed into the adapter along with whether the user session
                // is ready and the card's id.
                val taskList = WelfareCardMapper.toWelfareTaskCard(cardDto)
                if (cardController != null && cardController!!.adapter != null) {
                    cardController!!.adapter!!.notifyWelfareTaskCard(taskList, UserSession.isReady(), taskList.cardId)
                }
            }

            else -> {}
        }
    }
}
