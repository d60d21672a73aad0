/*
 * Shows a list of task cards and keeps a floating points badge, placed over the activity window,
 * in step with the points and growth values fetched through AssignmentDataManager. Scrolling the
 * list fades that badge and an optional anchor view in as the growth header moves up. Reward
 * events from the event bus store the reward count and level, then request fresh points and
 * growth. Those two answers arrive as separate events and are joined in setIntegralAndGrowth,
 * which updates the badge or passes the values to the growth presenter. On resume, submitted
 * points cached for the first card's page are sent again.
 */
package com.oplus.play.module.welfare.component.export.assignment

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.TextView
import android.widget.Toast
import util.DensityUtils
import com.oplus.play.middleware.comp.common.util.ScreenUtils
import com.heytap.instant.game.web.proto.card.WelfareTaskCardDto
import com.heytap.instant.game.web.proto.userGrowth.MyGrowthRsp
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto
import com.nearme.play.app.BaseApp
import com.nearme.play.module.base.cards.BaseCardsFragment
import com.oplus.play.module.welfare.R
import task.AssignmentEvent
import task.GrowthPresenter
import task.TaskCardPresenter
import common.AppConfig
import com.oplus.play.middleware.comp.common.util.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import log.Logger2
import converter.WelfareCardConverter
import welfare.AssignmentCache
import welfare.WelfareReceiveEvent
import kotlin.math.abs

class AllTaskCardListFragment : BaseCardsFragment() {
    private var pageId: String? = null
    private var cardPresenter: TaskCardPresenter? = null
    private var growthPresenter: GrowthPresenter? = null
    private var topView: View? = null
    private var integralText: TextView? = null
    private var integralIconView: View? = null
    private var levelName: String? = null
    private var levelNickName: String? = null
    private var upgraded = false
    /**
     * Reward count from the latest successful reward; added to totalIntegral when the server total
     * has not risen, then cleared.
     */
    private var taskCount = 0
    private var anchorView: View? = null
    /**
     * Screen Y of the growth header at the first scroll callback; later positions are measured
     * against this value.
     */
    private var scrollOffset = 0
    private var scrollInitialized = false
    private val tag = "AllTaskCardListFragment"

    /**
     * -1 means not known yet; addIntegralNum does nothing while either total is -1.
     */
    private var totalIntegral: Long = -1L
    private var totalGrowth: Long = -1L
    /**
     * Each holds one half of a points/growth pair that arrives in separate events; -1 marks the
     * half still missing, and both return to -1 after every merge.
     */
    private var tempIntegral: Long = -1L
    private var tempGrowth: Long = -1L
    /**
     * True until the first complete pair after each resume; that pair sets the totals silently
     * instead of adding taskCount.
     */
    private var firstRequest = true

    /**
     * The results come back later as assignment events handled in onAssignmentEvent, not as return
     * values.
     */
    override fun refreshData() {
        val instance: AssignmentDataManager = AssignmentDataManager.getInstance()
        instance!!.requestIntegral()

        val assignmentDataManager = AssignmentDataManager.getInstance()
        assignmentDataManager.requestGrowth()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments
        if (arguments != null) {
            pageId = arguments.getString("pageId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_integral_card_task_list, container, false)
    }

    /**
     * The card presenter exists only when a pageId argument was given, so requestData is skipped
     * otherwise. The growth presenter is always created because the scroll listener compares
     * against its header.
     */
    override fun initCardAdapter() {
        if (pageId != null) {
            cardPresenter = TaskCardPresenter(
                activity, recyclerView, adapter, emptyView, AppConfig.getConfig(), pageId
            )
            cardPresenter!!.bindActivity(activity)
        }
        cardPresenter?.requestData(null)
        growthPresenter = GrowthPresenter(activity, recyclerView)
    }

    override fun onDestroy() {
        super.onDestroy()
        cardPresenter?.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * The badge is attached to the activity's decor view, not the fragment's view, so it has to be
     * detached here or it would outlive the fragment view.
     */
    override fun onDestroyView() {
        (topView?.parent as? ViewGroup)?.removeView(topView)
        topView = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        cardPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resetting this makes the first pair after returning set the totals silently; passing
        // null to syncPageIntegral replays every cached entry.
        firstRequest = true
        cardPresenter?.onResume()
        syncPageIntegral(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusHelper.register(this)
        addTopIntegralView()
        // The badge fades in across 60dp of scrolling, after the header has first moved 40dp.
        val scrollDistance = DensityUtils.dp2px(resources, 60f).toFloat()
        val scrollAnchor = DensityUtils.dp2px(resources, 40f).toFloat()
        recyclerView!!.addOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(absView: AbsListView, i: Int) {}
            override fun onScroll(absView: AbsListView, i: Int, i1: Int, i2: Int) {
                if (recyclerView != null) {
                    val offset = IntArray(2)
                    val firstView: View? = recyclerView!!.getChildAt(0)
                    if (firstView != null) {
                        // Alphas only change while the growth header is the first visible child;
                        // once it leaves the screen, they keep their last values.
                        if (firstView != growthPresenter?.getHeaderView()) {
                            return
                        }
                        firstView.getLocationOnScreen(offset)
                        val offsetY = offset[1]
                        if (!scrollInitialized) {
                            scrollInitialized = true
                            scrollOffset = offsetY
                        }
                        // Upward distance since the first callback, e.g. a header that started at
                        // y=300 and is now at y=220 gives 80.
                        val translateY = -(offsetY - scrollOffset)
                        if (anchorView != null) {
                            if (translateY > 0) {
                                anchorView!!.setAlpha(1.0f)
                            }
                            if (translateY <= 0) {
                                anchorView!!.setAlpha(0.0f)
                            }
                            // Checked last, so at or beyond scrollOffset the anchor is shown even
                            // when an earlier check hid it.
                            if (translateY >= scrollOffset) {
                                anchorView!!.setAlpha(1.0f)
                            }
                        }
                        if (topView != null) {
                            // Example at density 3 (60dp=180px, 40dp=120px): translateY 210 gives
                            // 90 and a badge alpha of 0.5. Any translateY of 300 or more gives
                            // alpha 1.
                            val alpha = translateY - scrollAnchor
                            if (alpha < 0.0f) {
                                topView!!.alpha = 0.0f
                            }
                            if (alpha > 0.0f) {
                                topView!!.alpha = abs(alpha / scrollDistance)
                            }
                            if (alpha >= scrollDistance) {
                                topView!!.alpha = 1.0f
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Handles the same reward data as assignment type 5, and also submits the event's submitted
     * points for the first card's page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelfareReceiveEvent(evt: WelfareReceiveEvent) {
        if (evt.isSuccess()) {
            val dto: TaskRewardDto? = evt.getTaskReward()
            if (dto != null) {
                taskCount = dto.count
                upgraded = dto.isUpgrade
                levelName = dto.levelName
                levelNickName = dto.levelNickName
                Logger2.debug(tag, " upgrade level :  $levelName TaskRewardDto : $dto")

                val assignmentDataManager: AssignmentDataManager = AssignmentDataManager.getInstance()
                assignmentDataManager!!.requestIntegral()

                val assignmentDataManager1: AssignmentDataManager = AssignmentDataManager.getInstance()
                assignmentDataManager1!!.requestGrowth()
                // Passing the value makes syncPageIntegral submit only this amount instead of
                // replaying the cache.
                syncPageIntegral(evt.getSubmittedIntegral())
            }
        } else if (!evt.isSuccess()) {
            Toast.makeText(
                context,
                R.string.assignment_reward_failed,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignmentEvent(evt: AssignmentEvent) {
        when (evt.getType()) {
            // integral (virtual point) result
            13 -> if (evt.isSuccess()) {
                val myVirtualPointDto: MyVirtualPointDto = evt.getData() as MyVirtualPointDto
                // Pairs the new points with any growth already received; the merge only completes
                // once both halves are present.
                setIntegralAndGrowth(myVirtualPointDto.totalAmount.toLong(), tempGrowth)
            }
            // growth result
            14 -> if (evt.isSuccess()) {
                val myGrowthRsp: MyGrowthRsp = evt.getData() as MyGrowthRsp
                setIntegralAndGrowth(tempIntegral, myGrowthRsp.growth.toLong())
            }
            // task reward result
            5 -> if (evt.isSuccess()) {
                var dto: TaskRewardDto? = evt.getData() as? TaskRewardDto
                if (dto != null) {
                    taskCount = dto.count
                    upgraded = dto.isUpgrade
                    levelName = dto.levelName
                    levelNickName = dto.levelNickName
                    Logger2.debug(tag, " upgrade level :  $levelName TaskRewardDto : $dto")
                    val assignmentDataManager = AssignmentDataManager.getInstance()
                    assignmentDataManager.requestIntegral()

                    AssignmentDataManager.getInstance().requestGrowth()
                }
            } else if (!evt.isSuccess()) {
                Toast.makeText(
                    context,
                    R.string.assignment_reward_failed,
                    Toast.LENGTH_LONG
                ).show()
            }
            // welfare task card update
            15 -> if (evt.isSuccess()) {
                val dto = evt.getData() as? WelfareTaskCardDto
                val welfareTaskCard = WelfareCardConverter.convert(dto)
                // Returns quietly when there is no card presenter, which happens when no pageId
                // was given.
                val cardsAdapter = cardPresenter?.getCardAdapter() ?: return
                cardsAdapter.notifyWelfareTaskCard(
                    welfareTaskCard,
                    BaseApp.getInstance().isFirstLaunch,
                    welfareTaskCard.cardId
                )
            }
            else -> {
            }
        }
    }

    fun setAnchorView(anchorView: View?) {
        this.anchorView = anchorView
    }

    private fun addTopIntegralView() {
        // The badge sits on the window's decor view, 55dp from the top and 200dp left of the
        // screen's right edge.
        val root: ViewGroup = activity!!.window.decorView as ViewGroup
        val topView: View = LayoutInflater.from(activity).inflate(R.layout.item_top_integral, root, false)
        root.addView(topView)
        integralText = topView.findViewById(R.id.tv_my_integral)
        integralIconView = topView.findViewById(R.id.v_integral_icon)
        val layoutParams: ViewGroup.MarginLayoutParams = topView.getLayoutParams() as ViewGroup.MarginLayoutParams
        // The margins are written into the view's own params object, so they apply when it is laid
        // out.
        layoutParams.topMargin = DensityUtils.dp2px(resources, 55f)
        layoutParams.leftMargin = ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(resources, 200f)
        this.topView?.setLayoutParams(layoutParams)
        this.topView = topView
        // Starts fully transparent; the scroll listener raises the alpha.
        this.topView!!.setAlpha(0.0f)
    }

    /**
     * Does nothing if the cache map is null or if the first card or its pageId is missing. Given a
     * value, it submits just that value; given null, it submits each cached entry for that page in
     * order.
     */
    private fun syncPageIntegral(submittedIntegralWhenResume: Long?) {
        val allSubmittedIntegral = AssignmentCache.getInstance().getSubmittedIntegralMap()
        if (allSubmittedIntegral == null) {
            return
        }
        if (cardPresenter?.getCardDtoList() != null && cardPresenter?.getCardDtoList()?.isNotEmpty() == true && cardPresenter?.getCardDtoList()?.get(0) != null
            && cardPresenter?.getCardDtoList()?.get(0)?.pageId != null
        ) {
            val pageId = cardPresenter?.getCardDtoList()?.get(0)?.pageId
            if (submittedIntegralWhenResume != null) {
                val instance2 = AssignmentDataManager.getInstance()
                instance2.submitIntegral(
                    cardPresenter?.getCardDtoList()?.get(0)?.pageId,
                    submittedIntegralWhenResume
                )
            } else {
                val submittedIntegral = allSubmittedIntegral[pageId]
                if (submittedIntegral != null && !submittedIntegral.isEmpty()) {
                    for (submittedIntegralItem in submittedIntegral) {
                        val instance3 = AssignmentDataManager.getInstance()
                        instance3.submitIntegral(
                            cardPresenter?.getCardDtoList()?.get(0)?.pageId,
                            submittedIntegralItem
                        )
                    }
                }
            }
        }
    }

    /**
     * Example: the first pair after resume is (500, 20), so totalIntegral becomes 500 and the text
     * shows "500". A later pair (500, 25) with taskCount 10 sets the total to 510, because the
     * server value did not rise. A pair of (520, …) would set it to 520.
     */
    private fun setIntegralAndGrowth(integral: Long, growth: Long) {
        tempIntegral = integral
        tempGrowth = growth
        if (tempIntegral == -1L || tempGrowth == -1L) {
            return
        }
        Logger2.debug(
            tag, "setIntegralAndGrowth topView == null : " + (topView == null) +
                    " tempIntegral=" + tempIntegral + " totalIntegral=" + totalIntegral
        )
        totalGrowth = tempGrowth
        if (firstRequest) {
            totalIntegral = tempIntegral
            Logger2.debug(
                tag,
                "setIntegralAndGrowth 首次请求数据，静默设置列表和右上角的积分和成长值；"
            )
            firstRequest = false
            integralText?.text = tempIntegral.toString()
        } else {
            if (tempIntegral <= totalIntegral) {
                Logger2.debug(
                    tag,
                    "setIntegralAndGrowth 接口请求完后，积分没有变化，需要做本地加积分处理"
                )
                totalIntegral += taskCount.toLong()
            } else {
                totalIntegral = tempIntegral
            }
            // When the badge is visible (alpha above 0.1), the text is left for the animation in
            // addIntegralNum; otherwise it is set directly here.
            if (topView != null && topView!!.alpha > 0.1f) {
                Logger2.debug(tag, "setIntegralAndGrowth 列表中的积分和成长值不可见，静默设置列表中成长值和积分")
            } else {
                Logger2.debug(tag, "setIntegralAndGrowth 右上角的积分不可见，静默设置右上角的积分")
                integralText?.text = totalIntegral.toString()
            }
        }
        // Cleared so the same reward count is not added again on the next merge.
        taskCount = 0
        addIntegralNum()
        // Reset so the next merge waits for both new values.
        tempIntegral = -1L
        tempGrowth = -1L
    }

    /**
     * If the badge is visible, the count animates from the number shown to totalIntegral over 500
     * ms, starting from 0 if the text cannot be parsed. If the badge is hidden, the growth
     * presenter updates the list header instead.
     */
    private fun addIntegralNum() {
        if (totalGrowth == -1L || totalIntegral == -1L) {
            return
        }
        if (topView != null && topView!!.alpha > 0.1) {
            Logger2.debug(tag, "addIntegralNum 播放右上角积分动画")
            if (!TextUtils.isEmpty(integralText?.text)) {
                var score = 0
                try {
                    score = integralText?.text.toString().toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                //construct the ValueAnimator with the start and end values
                val anim = ValueAnimator.ofInt(score, totalIntegral.toInt())
                anim.addUpdateListener(object : AnimatorUpdateListener {
                    override fun onAnimationUpdate(animator: ValueAnimator) {
                        val value = animator.animatedValue.toString()
                        integralText?.text = value
                    }
                })
                anim.duration = 500
                anim.start()
            } else {
                integralText?.text = totalIntegral.toString()
            }
        } else {
            Logger2.debug(tag, "addIntegralNum 右上角的积分不可见, 动画设置列表中成长值和积分")
            if (growthPresenter != null) {
                growthPresenter!!.updateGrowthAndIntegral(totalGrowth, totalIntegral, true)
            }
        }
    }
}
