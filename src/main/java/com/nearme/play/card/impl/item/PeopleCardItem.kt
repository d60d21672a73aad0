/*
 * PeopleCardItem inflates one person item and keeps its child views in lateinit fields. It then
 * binds a PeopleResourceDto to them: name and avatar, a description chosen by the first entry of
 * types, a score or default tag, a sex icon with its background, click forwarding, and an online
 * or offline status. bindView reads the fields that createView sets, so createView has to run
 * first. A dto that is not a PeopleResourceDto leaves every view unchanged.
 */
package com.nearme.play.card.impl.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.nearme.play.card.base.body.item.base.CardItem
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.view.PeoplePlayTagView
import com.oplus.play.standalone.uiwidget.QgTextView
import com.nearme.widget.roundedimageview.RoundedImageView
import com.nearme.widget.util.UIUtil
import gf.ImageLoader2
import rf.PeopleResourceDto
import callback.CardItemCallback
import app.render.ViewHelper

class PeopleCardItem: CardItem() {

    /**
     * All of these are assigned in createView. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRoot: View
    lateinit var mIcon: RoundedImageView
    lateinit var mSexIcon: ImageView
    lateinit var mIconBg: View
    lateinit var mName: QgTextView
    lateinit var mDesc: QgTextView
    lateinit var mTag: PeoplePlayTagView
    lateinit var mOnlineStatus: LottieAnimationView

    override fun createView(context: Context?, resType: Int): View {
        // 创建视图对象，该视图对象呈现在ui上
        mRoot = LayoutInflater.from(context).inflate(R.layout.people_play_card_item,null, true)
        mIcon = mRoot.findViewById(R.id.iv_people_icon)
        mSexIcon = mRoot.findViewById(R.id.iv_people_sex_icon)
        mName = mRoot.findViewById(R.id.tv_people_name)
        // The name is capped at 61.6 dp, converted to pixels for this context's density.
        mName.maxWidth = UIUtil.dip2px(context, 61.6f)
        mDesc = mRoot.findViewById(R.id.tv_people_desc)
        mTag = mRoot.findViewById(R.id.tv_people_location)
        mOnlineStatus = mRoot.findViewById(R.id.iv_people_online_status)
        mIconBg = mRoot.findViewById(R.id.v_people_icon_bg)


        // 处理下卡片background与点击区跟随
        ViewHelper.bindTouchTarget(mRoot, mRoot, true)

        // Lottie loads the asset named by ONLINE_ANIM and loops it without end.
        mOnlineStatus.setAnimation(ONLINE_ANIM)
        mOnlineStatus.repeatCount = LottieDrawable.INFINITE
        mOnlineStatus.o()

        return mRoot
    }

    override fun bindView(itemView: View?, position: Int, dto: ResourceDto?, callback: CardItemCallback?) {
        // item的业务数据处理

        if (dto is PeopleResourceDto) {

            mName.text = dto.name

            ImageLoader2.load(mIcon, dto.icon, R.drawable.user_default)

            // The waiting text is the default. It stays when types[0] is not 1, 2 or 3. If
            // itemView or its context is null, desc is null.
            var desc: String? = itemView?.context?.getString(R.string.card_text_people_play_des_waiting)

            val types = dto.types
            if(types.isNullOrEmpty()){
                desc = itemView?.context?.getString(R.string.card_text_people_play_des_waiting)
            }else{
                // Only the first type counts. For example, types = [2, 1] with a non-empty
                // constellation gives the constellation text, and the city is ignored.
                val type = types[0]
                if(type == 1){
                    if(dto.city.isNullOrEmpty()){
                        desc = itemView?.context?.getString(R.string.card_text_people_play_des_waiting)
                    }else{
                        desc = itemView?.context?.getString(R.string.card_text_people_play_city, dto.city)
                    }
                }else if(type == 2){
                    if(dto.constellation.isNullOrEmpty()){
                        desc = itemView?.context?.getString(R.string.card_text_people_play_des_waiting)
                    }else{
                        desc = itemView?.context?.getString(R.string.card_text_people_play_constellation, dto.constellation)
                    }
                }else if(type == 3){
                    val gameInfos = dto.gameInfos
                    if(gameInfos.isNullOrEmpty()){
                        desc = itemView?.context?.getString(R.string.card_text_people_play_des_waiting)
                    }else{
                        // Only the first game is shown. If that entry is null, a null name is
                        // passed into the format string.
                        desc = itemView?.context?.getString(R.string.card_text_people_play_game, gameInfos[0]?.name)
                    }
                }
            }
            mDesc.text = desc

            if((dto.score.isNullOrEmpty()).not() && dto.score!!.toDouble() > 0){
                mTag.setType(1, dto.score)
            } else {
                mTag.setType(
                    5,
                    mTag.context.getString(R.string.card_text_people_play_des)
                )
            }

            // Only exactly "M" or "F" shows a sex icon. Null or any other value hides it and uses
            // the neutral background.
            when(dto.sex){
                "M" -> {
                    mSexIcon.visibility = View.VISIBLE
                    mSexIcon.setImageResource(R.drawable.icon_people_play_male)
                    mIconBg.setBackgroundResource(R.drawable.shape_people_male_background)
                }
                "F" -> {
                    mSexIcon.visibility = View.VISIBLE
                    mSexIcon.setImageResource(R.drawable.icon_people_play_female)
                    mIconBg.setBackgroundResource(R.drawable.shape_people_female_background)
                }
                else -> {
                    mSexIcon.visibility = View.GONE
                    mIconBg.setBackgroundResource(R.drawable.shape_people_no_sex_background)
                }
            }

            // Listeners are set again on each bind, so they capture the dto currently bound rather
            // than an earlier one.
            mRoot.setOnClickListener {
                // item的点击事件
                callback?.onItemClick(it, it, dto, null)
            }

            mRoot.setOnLongClickListener {
                // item的长按事件
                callback?.onItemLongClick(it, dto)
                // Returning false reports the long press as not consumed to the Android view.
                return@setOnLongClickListener false
            }

            // Any value other than 1, including null, takes the offline branch with the offline
            // image. The value 1 reloads the looping animation.
            if(dto.onlineStatus!=1){
                mOnlineStatus.g()
                mOnlineStatus.setImageResource(R.drawable.icon_play_offline)
            }else{
                mOnlineStatus.setAnimation(ONLINE_ANIM)
                mOnlineStatus.o()
            }
        }
    }

    companion object{
        /**
         * This asset name is used both when the view is created and when an online status is
         * bound.
         */
        const val ONLINE_ANIM = "online_status.json"
    }
}
