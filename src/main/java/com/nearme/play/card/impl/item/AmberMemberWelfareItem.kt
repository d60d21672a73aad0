/*
 * Renders a member welfare card: a title, a user level row with an optional icon, and one of two
 * voucher layouts that are inflated lazily from view stubs. bindView chooses one of four states
 * from data.collapsible, data.selected and the category's isEnabled flag. The first two states
 * call useLoginOrBasicStatus to show placeholder vouchers. The other two fill either the
 * single-voucher layout or the two-voucher layout from the first one or two items. createView must
 * run before bindView, the color getters or refreshCardLoginStatus, since all of them dereference
 * mItemRoot. refreshCardLoginStatus reuses the callback stored by the latest bindView.
 */
package com.nearme.play.card.impl.item

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.image.ImageLoader
import com.garberex.appcompat.tagview.COUITagView
import com.nearme.play.card.base.body.item.base.CardItem
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.ResourceGroupDto
import com.oplus.play.standalone.uiwidget.QgButton
import com.oplus.play.standalone.uiwidget.QgTextView
import util.DensityUtils
import imageload.ImageLoadListener
import log.Logger2
import callback.CardItemCallback

/**
 * A CardItem whose child views are looked up once in createView and refilled on every bindView, so
 * a reused view keeps earlier text, visibility and listeners unless a branch overwrites them; the
 * voucher buttons therefore have their listeners cleared or replaced each time they are bound.
 */
class AmberMemberWelfareItem : CardItem() {
    private val TAG = "AmberMemberWelfareItem"
    private var cardTitleTv: QgTextView? = null
    private var userLevelTv: QgTextView? = null
    private var upgradeDescTv: QgTextView? = null
    private var userLevelBg: View? = null
    private var voucherTypeOneViewStub: ViewStub? = null
    private var voucherTypeOneLy: ConstraintLayout? = null
    /**
     * Set in the same step as voucherTypeOneLy; bind branches read it only to hide the layout when
     * it already exists, so hiding never inflates the stub.
     */
    private var voucherTypeOneLyMaybeNull: ConstraintLayout? = null
    private var voucherTypeTwoViewStub: ViewStub? = null
    private var voucherTypeTwoLy: LinearLayout? = null
    /**
     * Mirrors voucherTypeTwoLy in the same way, letting the other branches hide the two-voucher
     * layout without inflating it.
     */
    private var voucherTypeTwoLyMaybeNull: LinearLayout? = null
    /**
     * Callback from the latest bindView, kept so refreshCardLoginStatus can wire button clicks
     * without a new bind; it stays null if bindView never ran.
     */
    private var mCallback: CardItemCallback? = null
    /**
     * URL of the newest level icon request; loadCompoundDrawable compares its own request against
     * it to drop late bitmaps, and useLoginOrBasicStatus sets it to null so any pending load is
     * ignored.
     */
    private var levelIconUrl: String? = null

    override fun bindView(
        itemRoot: View, position: Int, data: ResourceDto?,
        callback: CardItemCallback?
    ) {
        // Stored before the type check, so even data that is not a ResourceGroupDto replaces the
        // saved callback.
        mCallback = callback
        // Any other ResourceDto type leaves every view exactly as the previous bind left it.
        if (data is ResourceGroupDto) {
            val category = data.getCategory()
            val items = data.getItems()
            cardTitleTv?.setText(data.title)
            // Sets the level text from category.iconUrl; the login and basic states then replace
            // it with a fixed string.
            userLevelTv?.setText(category.iconUrl)
            upgradeDescTv?.setText(category.desc)
            // Refreshable is true only for the duration of the callback, so a handler that reads
            // it during onItemClick sees true, and it is reset to false once the call returns.
            userLevelBg?.setOnClickListener { v ->
                data.setRefreshable(true)
                callback?.onItemClick(v, itemRoot, data, null)
                data.setRefreshable(false)
            }
            // The order of these checks decides the state: collapsible false wins over selected,
            // which wins over isEnabled. For example, collapsible=false with selected=true takes
            // this login branch, not the basic one.
            if (!data.collapsible) {
                Logger2.log(TAG, "AmberMemberWelfareItem bindView logined " + data.collapsible)
                val upgradeDesc: String? =
                    itemRoot.resources?.getString(R.string.amber_member_welfare_login_desc)
                useLoginOrBasicStatus(
                    itemRoot, callback, data, upgradeDesc,
                    itemRoot.resources
                        ?.getString(R.string.amber_member_welfare_voucher_to_login)
                )
            } else if (data.selected) {
                Logger2.log(TAG, "AmberMemberWelfareItem bindView isBasicMode " + data.selected)
                val upgradeDesc: String? =
                    itemRoot.resources?.getString(R.string.amber_member_welfare_upgrade_desc)
                useLoginOrBasicStatus(
                    itemRoot, callback, data, upgradeDesc,
                    itemRoot.resources
                        ?.getString(R.string.amber_member_welfare_voucher_to_anthorize)
                )
            } else if (data.getCategory().isEnabled) {
                Logger2.log(
                    TAG,
                    "AmberMemberWelfareItem bindView isHighestLevel " + data.getCategory().isEnabled
                )
                // Loads the level icon using category.name as the URL; the text set earlier from
                // iconUrl stays in place.
                if (userLevelTv != null) {
                    loadCompoundDrawable(itemRoot.context, userLevelTv!!, category.name)
                }
                // Only item 0 is used in this state; with a null or empty list, both voucher
                // layouts keep whatever visibility and content they had before.
                if (items != null && !items.isEmpty()) {
                    val awardOne = items.get(0)
                    if (null != awardOne) {
                        // Hides the two-voucher layout only if it was already inflated, so
                        // switching states never inflates a stub just to hide it.
                        if (voucherTypeTwoLyMaybeNull != null) {
                            voucherTypeTwoLyMaybeNull!!.setVisibility(View.GONE)
                        }
                        // The first call inflates the stub; later calls return the cached layout.
                        val voucherTypeOneLy: ConstraintLayout? = getVoucherTypeOneLy()
                        if (voucherTypeOneLy != null) {
                            voucherTypeOneLy.setVisibility(View.VISIBLE)
                            val voucherValueOneTv =
                                voucherTypeOneLy.findViewById<QgTextView>(R.id.voucher_value_first)
                            voucherValueOneTv.text = awardOne.getAmount().toString()
                            val voucherTypeOneTv =
                                voucherTypeOneLy.findViewById<QgTextView>(R.id.voucher_type_first)
                            voucherTypeOneTv.text = awardOne.getUnit()
                            val voucherDescOneTv =
                                voucherTypeOneLy.findViewById<QgTextView>(R.id.voucher_introduction_first)
                            voucherDescOneTv.text = awardOne.getIcon()
                            val voucherBtnFirst =
                                voucherTypeOneLy.findViewById<QgButton>(R.id.voucher_btn_first)
                            // Removes the listener from an earlier bind, so a button shown in the
                            // received state has no click action.
                            voucherBtnFirst.setOnClickListener(null)
                            voucherBtnFirst.setDrawableColor(enableBtnColor)
                            voucherBtnFirst.setDisabledColor(disableBtnColor)
                            // maxScore 2 shows the received text with the button disabled and the
                            // tag hidden; any other value, such as 0 or 1, shows the not-received
                            // text, enables the button, forwards clicks to the callback and shows
                            // the tag.
                            if (awardOne.getMaxScore() == 2) {
                                voucherBtnFirst.text = itemRoot.resources
                                    ?.getString(R.string.amber_member_welfare_voucher_received)
                                voucherBtnFirst.isEnabled = false
                                voucherTypeOneLy.findViewById<COUITagView>(R.id.voucher_tag_first)
                                    ?.setVisibility(View.GONE)
                            } else {
                                voucherBtnFirst.text = itemRoot.resources
                                    ?.getString(R.string.amber_member_welfare_voucher_not_receive)
                                voucherBtnFirst.isEnabled = true
                                voucherBtnFirst.setOnClickListener { v: View? ->
                                    if (callback != null) {
                                        callback.onItemClick(v, itemRoot, data, null)
                                    }
                                }
                                // Returns the same cached instance as voucherTypeOneLy above,
                                // because the layout has already been inflated at this point.
                                val voucherTypeOneLy1: ConstraintLayout? = getVoucherTypeOneLy()
                                if (null != voucherTypeOneLy1) {
                                    val voucherTagFirst =
                                        voucherTypeOneLy1.findViewById<COUITagView>(R.id.voucher_tag_first)
                                    if (null != voucherTagFirst) {
                                        voucherTagFirst.setVisibility(View.VISIBLE)
                                        // When resources is null, the elvis operator falls back to
                                        // an empty tag text.
                                        voucherTagFirst.setTagText(
                                            itemRoot.resources
                                                ?.getString(R.string.amber_member_welfare_voucher_new_tag) ?: ""
                                        )
                                        // The tag uses the same tinted orange as the enabled
                                        // button, so both change together if enableBtnColor
                                        // changes.
                                        voucherTagFirst.setColorStateList(
                                            ColorStateList.valueOf(
                                                enableBtnColor
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                Logger2.log(TAG, "AmberMemberWelfareItem bindView other")
                if (null != userLevelTv) {
                    loadCompoundDrawable(itemRoot.context, userLevelTv!!, category.name)
                }
                if (null != items && !items.isEmpty()) {
                    val firstItem = items.get(0)
                    // Hides the single-voucher layout only if it exists; the two-voucher layout is
                    // shown below instead.
                    if (voucherTypeOneLyMaybeNull != null) {
                        voucherTypeOneLyMaybeNull!!.setVisibility(View.GONE)
                    }
                    if (null != firstItem) {
                        val voucherTypeTwoLy = getVoucherTypeTwoLy()
                        if (voucherTypeTwoLy != null) {
                            voucherTypeTwoLy.setVisibility(View.VISIBLE)
                            val voucherValueOneTv =
                                voucherTypeTwoLy.findViewById<QgTextView>(R.id.voucher_value_first)
                            voucherValueOneTv.text = firstItem.getAmount().toString()
                            val voucherTypeOneTv =
                                voucherTypeTwoLy.findViewById<QgTextView>(R.id.voucher_type_first)
                            voucherTypeOneTv.text = firstItem.getUnit()
                            val voucherDescOneTv =
                                voucherTypeTwoLy.findViewById<QgTextView>(R.id.voucher_introduction_first)
                            voucherDescOneTv.text = firstItem.getIcon()
                            val voucherBtnFirst =
                                voucherTypeTwoLy.findViewById<QgButton>(R.id.voucher_btn_first)
                            voucherBtnFirst.setOnClickListener(null)
                            voucherBtnFirst.setDrawableColor(enableBtnColor)
                            voucherBtnFirst.setDisabledColor(disableBtnColor)
                            // The button starts with the item's subtitle; only the else case below
                            // replaces it, so maxScore 1 and 2 keep the subtitle.
                            voucherBtnFirst.text = firstItem.getSubtitle()
                            // The tag is hidden by default and shown again only when maxScore is
                            // 1, so a reused view never keeps a stale tag.
                            voucherTypeTwoLy.findViewById<COUITagView>(R.id.voucher_tag_first)
                                ?.setVisibility(View.GONE)
                            // For example, maxScore 1 gives an enabled button with a tag and a
                            // click listener, 2 gives a disabled button that keeps the subtitle,
                            // and 0 or 3 gives a disabled button whose text is the cannot-receive
                            // string formatted with the item title.
                            when (firstItem.getMaxScore()) {
                                1 -> {
                                    voucherBtnFirst.isEnabled = true
                                    val firstVoucherLayout: LinearLayout? = getVoucherTypeTwoLy()
                                    if (firstVoucherLayout != null) {
                                        val voucherTagFirst =
                                            firstVoucherLayout.findViewById<COUITagView>(R.id.voucher_tag_first)
                                        if (voucherTagFirst != null) {
                                            voucherTagFirst.setVisibility(View.VISIBLE)
                                            voucherTagFirst.setTagText(
                                                itemRoot.resources
                                                    ?.getString(R.string.amber_member_welfare_voucher_new_tag) ?: ""
                                            )
                                            voucherTagFirst.setColorStateList(
                                                ColorStateList.valueOf(
                                                    enableBtnColor
                                                )
                                            )
                                        }
                                    }
                                    voucherBtnFirst.setOnClickListener { v: View? ->
                                        callback?.onItemClick(v, itemRoot, data, null)
                                    }
                                }

                                // The listener was cleared above, so a disabled button here has no
                                // click action even if it becomes enabled later.
                                2 -> voucherBtnFirst.isEnabled = false
                                else -> {
                                    // The format argument getTitle() is inserted into the string
                                    // resource through getString's format overload.
                                    voucherBtnFirst.text = itemRoot.resources?.getString(
                                        R.string.amber_member_welfare_voucher_can_not_recevice,
                                        firstItem.getTitle()
                                    )
                                    voucherBtnFirst.isEnabled = false
                                }
                            }
                        }
                    }

                    // The second slot is filled only when there are at least two items; with one
                    // item, the second slot's views keep their layout defaults or the previous
                    // bind's values.
                    val isHasSecondVoucher = items.size >= 2
                    if (isHasSecondVoucher) {
                        val secondItem = items.get(1)
                        val voucherTypeTwoLy = getVoucherTypeTwoLy()
                        if (voucherTypeTwoLy != null) {
                            voucherTypeTwoLy.setVisibility(View.VISIBLE)
                            val voucherValueTwoTv =
                                voucherTypeTwoLy.findViewById<QgTextView>(R.id.voucher_value_second)
                            voucherValueTwoTv.text = secondItem.getAmount().toString()
                            val voucherTypeTwoTv =
                                voucherTypeTwoLy.findViewById<QgTextView>(R.id.voucher_type_second)
                            voucherTypeTwoTv.text = secondItem.getUnit()
                            val voucherDescTwoTv =
                                voucherTypeTwoLy.findViewById<QgTextView>(R.id.voucher_introduction_second)
                            voucherDescTwoTv.text = secondItem.getIcon()
                            val voucherBtnSecond =
                                voucherTypeTwoLy.findViewById<QgButton>(R.id.voucher_btn_second)
                            voucherBtnSecond.setOnClickListener(null)
                            voucherBtnSecond.setDrawableColor(enableBtnColor)
                            voucherBtnSecond.setDisabledColor(disableBtnColor)
                            // Unlike the first slot, the second slot sets its own text for both 1
                            // and 2 and never touches a tag; a value of 2 disables the button with
                            // the received text, and 1 enables it with a listener.
                            when (secondItem.getMaxScore()) {
                                2 -> {
                                    voucherBtnSecond.text = itemRoot.resources
                                        ?.getString(R.string.amber_member_welfare_voucher_received)
                                    voucherBtnSecond.isEnabled = false
                                }

                                1 -> {
                                    voucherBtnSecond.text =
                                        itemRoot.resources
                                            ?.getString(R.string.amber_member_welfare_voucher_not_receive)
                                    voucherBtnSecond.isEnabled = true
                                    voucherBtnSecond.setOnClickListener { v: View? ->
                                        callback?.onItemClick(v, itemRoot, data, null)
                                    }
                                }

                                else -> {
                                    voucherBtnSecond.text = itemRoot.resources?.getString(
                                        R.string.amber_member_welfare_voucher_can_not_recevice,
                                        secondItem.getTitle()
                                    )
                                    voucherBtnSecond.isEnabled = false
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates the layout with no parent and stores it in mItemRoot, which the color getters and
     * refreshCardLoginStatus dereference with !!. The two view stubs are only located here; their
     * layouts are inflated on first use.
     */
    override fun createView(context: Context?, position: Int): View {
        val itemRoot = View.inflate(context, R.layout.amber_member_welfare_item, null)
        mItemRoot = itemRoot
        cardTitleTv = itemRoot.findViewById<QgTextView>(R.id.card_title)
        userLevelTv = itemRoot.findViewById<QgTextView>(R.id.user_level)
        upgradeDescTv = itemRoot.findViewById<QgTextView>(R.id.upgrade_desc)
        userLevelBg = itemRoot.findViewById<View>(R.id.user_level_bg)
        voucherTypeOneViewStub = itemRoot.findViewById<ViewStub>(R.id.welfare_voucher_type_one)
        voucherTypeTwoViewStub = itemRoot.findViewById<ViewStub>(R.id.welfare_voucher_type_two)
        return itemRoot
    }

    /**
     * Recomputed on every access from mItemRoot's context, so this getter throws if it is read
     * before createView.
     */
    private val disableBtnColor: Int
        get() {
            val orange = ContextCompat.getColor(mItemRoot!!.context, R.color.coui_color_orange_light)
            // The mask keeps the RGB bytes and ANDs the alpha byte with 0x4d; for example, an
            // opaque 0xFFRRGGBB becomes 0x4DRRGGBB.
            return orange and 0x4dffffff
        }

    private val enableBtnColor: Int
        get() {
            val orange = ContextCompat.getColor(mItemRoot!!.context, R.color.coui_color_orange_light)
            // The literal 0xCCFFFFFF does not fit in Int, so Kotlin types it as Long. The color is
            // widened, masked and narrowed back, and an opaque alpha of 0xFF becomes 0xCC.
            return (orange.toLong() and 0xCCFFFFFF).toInt()
        }

    /**
     * 加载图片
     */
    private fun loadCompoundDrawable(
        context: Context?, textView: QgTextView,
        url: String?
    ) {
        // Recorded before the request starts, so any completion from an earlier request now fails
        // the check in onLoadingComplete.
        levelIconUrl = url
        // Captured by the listener so this request can recognize itself when it completes.
        val requestedUrl = url
        ImageLoader.loadBitmapCrossFade(
            context,
            url,
            object : ImageLoadListener {
                override fun onLoadingStarted(url: String?) {
                }

                override fun onLoadingFailed(url: String?, e: Exception?): Boolean {
                    return false
                }

                override fun onLoadingComplete(url: String?, bitmap: Bitmap?): Boolean {
                    // Drops the bitmap when a newer load has started or the login or basic state
                    // has cleared levelIconUrl to null.
                    if (requestedUrl != levelIconUrl) {
                        return false
                    }
                    // setCompoundDrawables uses the drawable's bounds, so they are set explicitly
                    // to a 14dp square before the drawable is attached.
                    val imageIcon: Drawable = BitmapDrawable(textView.getResources(), bitmap)
                    imageIcon.setBounds(
                        0, 0, DensityUtils.dpToPx(textView.getContext(), 14.0f),
                        DensityUtils.dpToPx(textView.getContext(), 14.0f)
                    )
                    // Adds a 2dp gap between the icon and the level text.
                    textView.compoundDrawablePadding =
                        DensityUtils.dpToPx(textView.getContext(), 2.0f)
                    textView.setCompoundDrawables(imageIcon, null, null, null)
                    return false
                }
            })
    }

    /**
     * 获取视图，优先从缓存获取，缓存没有则优先渲染
     */
    private fun getVoucherTypeOneLy(): ConstraintLayout? {
        // A ViewStub can be inflated only once, so the null check on the cached layout ensures a
        // single inflate. If the stub is null, this returns null and tries again on the next call.
        if (null == voucherTypeOneLy) {
            voucherTypeOneLyMaybeNull =
                voucherTypeOneViewStub?.inflate() as ConstraintLayout?
            voucherTypeOneLy = voucherTypeOneLyMaybeNull
        }
        return voucherTypeOneLy
    }

    /**
     * 获取视图，优先从缓存获取，缓存没有则优先渲染
     */
    private fun getVoucherTypeTwoLy(): LinearLayout? {
        // Same single-inflate rule as getVoucherTypeOneLy, for the two-voucher stub.
        if (null == voucherTypeTwoLy) {
            voucherTypeTwoLyMaybeNull =
                voucherTypeTwoViewStub?.inflate() as LinearLayout?
            voucherTypeTwoLy = voucherTypeTwoLyMaybeNull
        }
        return voucherTypeTwoLy
    }

    /**
     * Puts the card into a placeholder state: a fixed level text with no icon, the given
     * description, and the two-voucher layout filled with unknown values, with both buttons
     * enabled and showing voucherBtnText. It is shared by the login state, the basic state and
     * refreshCardLoginStatus.
     */
    private fun useLoginOrBasicStatus(
        itemRoot: View,
        callback: CardItemCallback?,
        data: ResourceGroupDto,
        upgradeDesc: String?,
        voucherBtnText: String?,
    ) {
        if (userLevelTv != null) {
            userLevelTv!!.setText(itemRoot.resources?.getString(R.string.amber_member_welfare_user_level))
        }
        if (userLevelTv != null) {
            // Clearing the URL before removing the drawable makes any icon load still in flight
            // discard its bitmap instead of putting the icon back.
            levelIconUrl = null
            userLevelTv!!.setCompoundDrawables(null, null, null, null)
        }

        if (upgradeDescTv != null) {
            upgradeDescTv!!.setText(upgradeDesc)
        }

        //未登录样式
        if (voucherTypeOneLyMaybeNull != null) {
            // Hides the single-voucher layout only if it was inflated; the placeholder always uses
            // the two-voucher layout.
            voucherTypeOneLyMaybeNull!!.setVisibility(View.GONE)
        }

        // May inflate the two-voucher stub for the first time, for example when the first bind
        // lands in this state.
        val firstVoucherLayout: LinearLayout? = getVoucherTypeTwoLy()

        if (firstVoucherLayout != null) {
            firstVoucherLayout.setVisibility(View.VISIBLE)

            val voucherValueOneTv =
                firstVoucherLayout.findViewById<QgTextView>(R.id.voucher_value_first)
            voucherValueOneTv.text =
                itemRoot.resources?.getString(R.string.amber_member_welfare_voucher_unknown)

            val firstVoucherValueTwoTv =
                firstVoucherLayout.findViewById<QgTextView>(R.id.voucher_value_second)
            firstVoucherValueTwoTv.text =
                itemRoot.resources?.getString(R.string.amber_member_welfare_voucher_unknown)

            val firstVoucherTypeOneTv =
                firstVoucherLayout.findViewById<QgTextView>(R.id.voucher_type_first)
            firstVoucherTypeOneTv.text =
                itemRoot.resources?.getString(R.string.amber_member_welfare_voucher_default_type)

            val firstVoucherTypeTwoTv =
                firstVoucherLayout.findViewById<QgTextView>(R.id.voucher_type_second)
            firstVoucherTypeTwoTv.text =
                itemRoot.resources?.getString(R.string.amber_member_welfare_voucher_default_type)

            val firstVoucherDescOneTv =
                firstVoucherLayout.findViewById<QgTextView>(R.id.voucher_introduction_first)
            firstVoucherDescOneTv.text =
                itemRoot.resources
                    ?.getString(R.string.amber_member_welfare_voucher_introduction)

            val firstVoucherDescTwoTv =
                firstVoucherLayout.findViewById<QgTextView>(R.id.voucher_introduction_second)
            firstVoucherDescTwoTv.text =
                itemRoot.resources
                    ?.getString(R.string.amber_member_welfare_voucher_introduction)

            val firstVoucherBtnFirst =
                firstVoucherLayout.findViewById<QgButton>(R.id.voucher_btn_first)
            // Both buttons get the same caller-supplied text, such as the to-login or to-authorize
            // string.
            firstVoucherBtnFirst.text = voucherBtnText
            firstVoucherBtnFirst.isEnabled = true
            firstVoucherBtnFirst.setDrawableColor(enableBtnColor)
            // Each button replaces any earlier listener and forwards the same data to the
            // callback; a handler can tell the two buttons apart only by the clicked view.
            firstVoucherBtnFirst.setOnClickListener { v: View? ->
                callback?.onItemClick(v, itemRoot, data, null)
            }

            val firsrVoucherBtnSecond =
                firstVoucherLayout.findViewById<QgButton>(R.id.voucher_btn_second)
            firsrVoucherBtnSecond.text = voucherBtnText
            firsrVoucherBtnSecond.isEnabled = true
            firsrVoucherBtnSecond.setDrawableColor(enableBtnColor)
            firsrVoucherBtnSecond.setOnClickListener { v: View? ->
                callback?.onItemClick(v, itemRoot, data, null)
            }
        }
    }

    /**
     * Acts only when isSuc is false, resetting the card to the login placeholder; a true value
     * changes nothing. It requires createView to have run, and if bindView never ran, mCallback is
     * null and button clicks do nothing.
     */
    fun refreshCardLoginStatus(data: ResourceGroupDto, isSuc: Boolean) {
        if (!isSuc) {
            //读取数据失败时，将卡片刷新为未登录样式
            useLoginOrBasicStatus(
                mItemRoot!!, mCallback, data,
                mItemRoot!!.resources?.getString(R.string.amber_member_welfare_login_desc),
                mItemRoot!!.resources
                    ?.getString(R.string.amber_member_welfare_voucher_to_login)
            )
        }
    }
}
