/*
 * Shows PeopleItem rows in an adapter-based list and routes taps to profile or detail screens.
 * setItems replaces the backing list and addItems appends to it, and both refresh the list.
 * getView reuses rows through a ViewHolder kept in the view tag. It binds the name, a description
 * chosen by playMode, the sex icon, the avatar and a row of tags, and it reports an exposure event
 * on every bind. Taps on the avatar, the play button or the whole card each report a click first
 * and then check the network before navigating.
 */
package com.nearme.play.module.peopleplay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import app.convert.TransferUtil
import app.image.ImageLoader
import app.render.ViewHelper
import app.stat2.StatManager
import app.ui2.PlaceholderAdapter
import app.util.DisplayUtils
import app.util.NetworkMonitor
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress
import com.heytap.instant.game.web.proto.recommend.RecommendUserInfo
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.view.PeoplePlayTagView
import com.nearme.widget.roundedimageview.RoundedImageView
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import com.oplus.play.standalone.uiwidget.QgTextView

class PeoplePlayListAdapter(context: Context) : PlaceholderAdapter() {

    /**
     * getView indexes straight into this list by position, so getCount must keep matching its
     * size.
     */
    private var items = ArrayList<PeoplePlayDataFetcher.PeopleItem>()
    private var context: Context? = context

    /**
     * 标签间距
     */
    private val tagSpacingSmall =  DisplayUtils.dpToPxByResources(App.getInstance2().resources, 7.7f)
    private val tagSpacingMedium = DisplayUtils.dpToPxByResources(App.getInstance2().resources, 8f)

    /**
     * Applied to the name's compound drawable padding once, when a row is inflated.
     */
    private val drawablePadding = DisplayUtils.dpToPxByResources(App.getInstance2().resources, 5f)
    /**
     * 为 true 时显示陪玩描述，否则显示推荐描述
     */
    private var playMode: Boolean = true

    /**
     * 绑定标签：在线状态、距离、匹配条件
     */
    private fun bindTags(tags: ViewGroup, info: RecommendUserInfo?, online: Boolean) {
        // Tag views are reused by slot, with validIndex as the cursor for the next slot to fill.
        // Missing children are created and extra ones are hidden afterwards. For example, if a
        // recycled row held 5 tags and this user has an online tag, a distance and one matching
        // condition, slots 0 to 2 are shown and slots 3 and 4 become GONE.
        tags.visibility = View.VISIBLE

        var validIndex = 0
        // Slot 0 always holds the online-status tag: type 6 when online, 7 otherwise.
        var last = tags.getChildAt(validIndex)
        if (last == null) {
            last = PeoplePlayTagView(context, 3f)
            tags.addView(last)
        } else {
            last.visibility = View.VISIBLE
        }

        // 第一个标签：按在线状态设置类型
        if (last is PeoplePlayTagView) {
            var relaContDesc = "null"
            if (online) {
                last.setType(6, relaContDesc)
            } else {
                last.setType(7, relaContDesc)
            }
        }
        validIndex++

        // 第二个标签：距离
        val d = info?.distance
        // Shown only when the string is non-empty and parses to more than zero, so "0" is skipped
        // and "2.5" becomes a type 1 tag with the raw text.
        if (!d.isNullOrEmpty() && d.toDouble() > 0.0) {
            val necessaryDesc = d
            var distanceTag = tags.getChildAt(validIndex)
            if (distanceTag == null) {
                distanceTag = PeoplePlayTagView(context, 3f)
                tags.addView(distanceTag)
            } else {
                distanceTag.visibility = View.VISIBLE
            }
            if (distanceTag is PeoplePlayTagView) {
                distanceTag.setType(1, necessaryDesc.toString())
            }
            validIndex++
        }

        var matchTags = info?.matchTags

        // 接口为null
        if (matchTags.isNullOrEmpty()) {
            // An empty list is treated like null so that the loop is skipped.
            matchTags = null
        }

        if (matchTags != null) {
            for (i in 0 until matchTags!!.size) {
                var tag = tags.getChildAt(validIndex)
                // A new view is attached only once its code is recognised. Unknown codes add no
                // view and don't advance the cursor, so the next code reuses that slot.
                var needAddToRoot = false
                if (tag == null) {
                    // 创建新标签
                    tag = PeoplePlayTagView(context, 3f)
                    needAddToRoot = true
                } else {
                    tag.visibility = View.VISIBLE
                }

                var type = -1
                var necessaryDesc: String? = null

                // 匹配的条件：1）城市，2）星座，3）最近玩过的游戏
                when(matchTags!![i]) {
                    1 -> {
                        type = 3
                        necessaryDesc = info?.city
                    }
                    2 -> {
                        type = 4
                        necessaryDesc = info?.constellation
                    }
                    3 -> {
                        type = 2
                        necessaryDesc = info?.recentPlayGames?.getOrNull(0)?.name
                    }
                }

                if (type != -1) {
                    if (tag is PeoplePlayTagView) {
                        tag.setType(type, necessaryDesc)
                    }

                    if (needAddToRoot) {
                        tags.addView(tag)
                    }

                    validIndex++
                }
            }
        }

        // 把游标后面的都移除显示
        var removeIndex = validIndex
        // Hides every child from the cursor onward instead of removing it, so a later bind can
        // reuse the view.
        var tag = tags.getChildAt(removeIndex)
        while (tag != null) {
            tag.visibility = View.GONE

            removeIndex++
            tag = tags.getChildAt(removeIndex)
        }

        // 没有任何标签时隐藏父容器
        if (tags.childCount == 0) {
            tags.visibility = View.GONE
        }
    }


    fun addItems(dataList: List<PeoplePlayDataFetcher.PeopleItem>) {
        // Appends the next page without clearing what is already shown.
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        super.getView(position, convertView, parent)
        val item = items[position]
        val info = item.info
        var view = convertView
        val holder: ViewHolder
        // A row is inflated only without a convertView. Any recycled view must carry a ViewHolder
        // tag, or the cast below fails.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_people_play, parent, false)
            holder = ViewHolder()
            holder.container = view.findViewById(R.id.rl_people_container)
            holder.name = view.findViewById(R.id.tv_people_name)
            holder.name.compoundDrawablePadding = drawablePadding
            holder.tags = view.findViewById(R.id.ll_people_tag_container)
            holder.play = view.findViewById(R.id.tv_people_play)
            holder.sex = view.findViewById(R.id.iv_people_sex_icon)
            holder.icon = view.findViewById(R.id.iv_people_icon)
            holder.des = view.findViewById(R.id.tv_people_desc)
            ViewHelper.applyPressEffect(holder.play, holder.play, true)

            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        // These are reset on every bind, recycled rows included.
        holder.play.setTextId(R.string.play_with)
        holder.play.setTextSize(14f)
        holder.play.invalidate()

        // Listeners are set again on each bind so that they capture this row's item, position and
        // info. The click is reported before the network check, so it is recorded even when
        // offline.
        holder.icon.setOnClickListener {
            reportClick("avatar", "icon", item.traceId, position, info)
            if (!NetworkMonitor.isNetworkAvailable(context)) {
                Toast.makeText(context, context?.resources?.getString(R.string.can_not_connect_network), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            TransferUtil.openGameByName(context, info?.uid)
        }

        // The play button and the card both go through startPlay. Only the report differs:
        // "play_with"/"button" versus null/"card".
        holder.play.setOnClickListener {
            reportClick("play_with", "button", item.traceId, position, info)
            startPlay(info)
        }

        holder.container.setOnClickListener {
            reportClick(null, "card", item.traceId, position, info)
            startPlay(info)
        }

        holder.name.text = info?.nickname
        // Read at bind time, so a change made by setPlayMode shows only on rows bound afterwards.
        if (playMode) {
            holder.des.text = context?.getString(R.string.card_text_people_play_des)
        }
        else {
            holder.des.text = context?.getString(R.string.card_text_people_recommend_des)
        }

        val sex = info?.sex
        // Only "M" and "F" show an icon; any other value, null included, hides it.
        if (sex == "M") {
            holder.sex.visibility = View.VISIBLE
            holder.sex.setImageResource(R.drawable.icon_people_play_male)
        } else if(sex == "F") {
            holder.sex.visibility = View.VISIBLE
            holder.sex.setImageResource(R.drawable.icon_people_play_female)
        } else {
            holder.sex.visibility = View.GONE
        }

        ImageLoader.loadWithColorPlaceholder(holder.icon, info?.avatar)

        // Online only when onlineStatus is exactly 1; null or any other value counts as offline.
        bindTags(holder.tags, info, info?.onlineStatus == 1)

        // Runs on every getView call, so scrolling a row back into view or refreshing the list
        // reports it again.
        reportExposure(position, item.traceId, info)

        return view
    }

    fun setItems(dataList: Collection<PeoplePlayDataFetcher.PeopleItem>) {
        // Replaces the whole list, for example when reloading the first page.
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    private fun startPlay(info: RecommendUserInfo?) {
        // 1、检查网络
        if (!NetworkMonitor.isNetworkAvailable(context)) {
            Toast.makeText(context, context?.resources?.getString(R.string.can_not_connect_network), Toast.LENGTH_SHORT).show()
            return
        }

        // 分发
        val name = info?.nickname
        val id = info?.uid
        val icon = info?.avatar
        val online = info?.onlineStatus == 1

        // Only name, uid, avatar and online status vary; the other arguments are fixed.
        TransferUtil.openGameDetailWithStatus(context, name, id, icon, "", 0, if (online) OnlineStatusEnum.ONLINE else OnlineStatusEnum.OFFLINE, false, 0, 1)
    }

    /**
     * 点击上报
     */
    private fun reportClick(relaContDesc: String?, relaContType: String, traceId: String?, position: Int, info: RecommendUserInfo?) {
        // Uses the same page, module and content fields as the exposure event, plus rela_cont_type
        // and rela_cont_desc naming the tapped element. cont_pos is the adapter position as text,
        // alg_id comes from srcKey and target_id from deliveryId.
        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .put("page_id", "405")
                .put("mod_id", "40")
                .put("experiment_id", null)
                .put("card_id", null)
                .put("card_pos", null)
                .put("cont_pos", position.toString())
                .put("cont_type", "user")
                .put("cont_desc", "uid")
                .put("cont_id", info?.uid)
                .put("alg_id", info?.srcKey)
                .put("trace_id", traceId)
                .put("target_id", info?.deliveryId)
                .put("rela_cont_type", relaContType)
                .put("rela_cont_desc", relaContDesc)
                .report()
    }

    /**
     * 曝光上报
     */
    private fun reportExposure(position: Int, traceId: String?, info: RecommendUserInfo?) {
        // Exposure event for one bound row; its fields match reportClick except that it has no
        // rela_cont fields.
        StatManager.getInstance().createTypedEvent(StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE, StatManager.getEventType(true))
                .put("mod_id", "40")
                .put("page_id", "405")
                .put("experiment_id", null)
                .put("card_id", null)
                .put("card_pos", null)
                .put("cont_pos", position.toString())
                .put("cont_type", "user")
                .put("cont_desc", "uid")
                .put("cont_id", info?.uid)
                .put("alg_id", info?.srcKey)
                .put("trace_id", traceId)
                .put("target_id", info?.deliveryId)
                .report()
    }

    /**
     * Does not refresh the list; rows already shown keep their current description until they are
     * bound again.
     */
    fun setPlayMode(mode: Boolean) {
        playMode = mode
    }

    /**
     * Every field is assigned when the row is inflated, before the holder is stored in the view
     * tag, so reads in getView find them set.
     */
    private class ViewHolder {
        lateinit var container: ViewGroup
        lateinit var name: QgTextView
        lateinit var tags: ViewGroup
        lateinit var play: COUIInstallLoadProgress
        lateinit var sex: ImageView
        lateinit var icon: RoundedImageView
        lateinit var des: QgTextView
    }


}
