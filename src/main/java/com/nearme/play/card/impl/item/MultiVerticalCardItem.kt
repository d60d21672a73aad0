/*
 * Builds and binds a card row with two game slots from one layout. createView inflates the layout
 * and wraps each slot view in a SingleItem held in items. bindView then fills those slots from the
 * GameCardDto2 game list. Each SingleItem inflates its corner tag and action button from ViewStubs
 * only when it first needs them, and keeps them for later binds. createView must run before
 * bindView, because bindView reads items by index.
 */
package com.nearme.play.card.impl.item

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.ColorParser
import app.util.DisplayUtils
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress
import com.garberex.appcompat.tagview.COUITagView
import com.nearme.play.card.base.body.item.base.CardItem
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.GameDataUtils
import com.nearme.play.card.impl.util.GameDownloadUtils
import com.nearme.play.model.data.GameCardDto2
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.TaskRecordDto
import com.nearme.play.model.data.entity.GameInfo
import callback.CardItemCallback

class MultiVerticalCardItem : CardItem() {
    /**
     * Filled by createView in slot order: index 0 wraps item1 and index 1 wraps item2.
     */
    private val items = ArrayList<SingleItem>()

    override fun createView(context: Context?, cardCode: Int): View {
        val view: View =
            View.inflate(context, R.layout.horizontal_scroll_card_item_line2, null)
        items.add(findView(view.findViewById(R.id.item1)))
        items.add(findView(view.findViewById(R.id.item2)))
        return view
    }

    override fun bindView(
        itemView: View?, cardCode: Int, resourceDto: ResourceDto, callback: CardItemCallback
    ) {
        if (resourceDto is GameCardDto2) {
            // Each item shows at most two games; hide the second slot when only one is present
            var size: Int = Math.min(resourceDto.gameDtos.size, 2)
            for (i in 0 until size) {
                var item: SingleItem = items.get(i!!)
                var gameDto: GameDto = resourceDto.gameDtos.get(i!!)
                item.bindData(gameDto, callback, resourceDto.getShowApkOpenType())
            }
            // Example: three games give size 2, so both slots are bound and shown; one game binds
            // slot 0 and sets slot 1 to GONE.
            items.get(1).itemView.visibility = if (size == 1) View.GONE else View.VISIBLE
        }
    }

    /**
     * Only looks up the child views of one slot; both stubs stay uninflated until SingleItem asks
     * for them.
     */
    private fun findView(itemView: View): SingleItem {
        var img: ImageView = itemView.findViewById(R.id.card_game_list_item_icon)
        val labelViewStub = itemView!!.findViewById<ViewStub>(R.id.card_game_list_item_label_view_stub)
        val title = itemView!!.findViewById<TextView>(R.id.card_game_list_item_title)
        val subtitle = itemView!!.findViewById<TextView>(R.id.card_game_list_item_sub_title)
        val btnViewStub = itemView!!.findViewById<ViewStub>(R.id.card_game_list_item_btn_view_stub)

        return SingleItem(itemView, img, labelViewStub, title, subtitle, btnViewStub)
    }

    class SingleItem(
        val itemView: View,
        val img: ImageView,
        private val labelViewStub: ViewStub,
        val title: TextView,
        val subtitle: TextView,
        private val btnViewStub: ViewStub
    ) {
        /**
         * Stays null until getLabelView inflates the stub. A ViewStub can be inflated only once,
         * so the result is cached here and reused on later binds.
         */
        private var label: COUITagView? = null
        private var btn: COUIInstallLoadProgress? = null

        private fun getLabelView(): COUITagView? {
            if (label == null) {
                label = labelViewStub?.inflate() as COUITagView
            }
            return label
        }

        /**
         * Gives the tag only if it was already inflated, so hiding paths never inflate a view just
         * to hide it.
         */
        private fun getLabelViewMaybeNull(): COUITagView? {
            return label
        }

        private fun getBtn(): COUIInstallLoadProgress? {
            if (btn == null) {
                btn = btnViewStub?.inflate() as COUIInstallLoadProgress
            }
            return btn
        }

        private fun getBtnMaybeNull(): COUIInstallLoadProgress? {
            return btn
        }

        /**
         * Only the first corner marker is used. If the code contains the new_game_rank string it
         * becomes new_game_label, and hot_game_rank becomes hot_game_label. The tag shows only
         * when the final text is at most two characters, tinted with the color parsed from label.
         */
        private fun setSingleRowFourGameMark(ctx: Context, taskList: List<TaskRecordDto?>?) {
            if (taskList == null || taskList.isEmpty()) {
                getLabelViewMaybeNull()?.visibility = View.GONE
                return
            }
            // A list whose first entry is null hides the tag, even if later entries are set.
            val taskRecordDto = taskList[0]
            if (taskRecordDto == null) {
                getLabelViewMaybeNull()?.visibility = View.GONE
                return
            }
            var markText = taskRecordDto.code
            if (TextUtils.isEmpty(markText)) {
                // An empty code hides the tag, like the null and empty-list cases.
                getLabelViewMaybeNull()?.visibility = View.GONE
                return
            }
            if (markText.contains(ctx.getString(R.string.new_game_rank))) {
                markText = ctx.getString(R.string.new_game_label)
            } else if (markText.contains(ctx.getString(R.string.hot_game_rank))) {
                markText = ctx.getString(R.string.hot_game_label)
            }
            // Marks longer than two characters don't fit the tag, so it is hidden
            if (markText.length > 2) {
                getLabelViewMaybeNull()?.visibility = View.GONE
            } else {
                getLabelView()?.setTagText(markText)
                getLabelView()?.setColorStateList(
                    ColorStateList.valueOf(ColorParser.parseColor(taskRecordDto.label)))
                getLabelView()?.visibility = View.VISIBLE
            }
        }

        /**
         * Sets the icon, title, corner tag, subtitle, button and click handling for one game.
         * Every branch resets the state it owns, because the same slot views are bound again for
         * other games.
         */
        fun bindData(gameDto: GameDto, callback: CardItemCallback, showApkType: Int) {
            val gameInfo: GameInfo = gameDto.gameInfo
            GameInfo.setGifIconPicUrl(img, gameInfo.dynamicIcon, gameInfo.iconUrl, null)
            title.setText(gameInfo.displayName)
            var ctx: Context = itemView.context
            setSingleRowFourGameMark(ctx, gameDto.cornerMarkerDtoList)
            subtitle.text = gameDto.gameShowInfo
            subtitle.visibility =
                if (!gameDto.gameShowInfo.isNullOrEmpty()) View.VISIBLE else View.GONE
            var gameClickExtra: CardItemCallback.ClickExtra? = null
            // Only type 1 shows the button. For other values the button is hidden only if it was
            // inflated earlier.
            if (gameDto.showPlayButtonType == 1) {
                getBtn()?.visibility = View.VISIBLE
                getBtn()?.setTextId(R.string.card_text_play)
                getBtn()?.setProgress(0)

                // For resourceType 4, the progress helper gets true and the click extra comes from
                // showApkType. No button listener is set in this branch.
                if (gameInfo.resourceType == 4) {
                    GameDownloadUtils.setNearInstallLoadProgress(
                        callback,
                        getBtn(),
                        gameDto,
                        true
                    )
                    gameClickExtra =
                        GameDownloadUtils.getGameClickExtra(showApkType)
                } else {
                    GameDownloadUtils.setNearInstallLoadProgress(
                        callback,
                        getBtn(),
                        gameDto,
                        false
                    )
                    // In this branch gameClickExtra is still null, so a button click carries no
                    // extra.
                    getBtn()?.setOnClickListener {
                        callback.onItemClick(
                            it,
                            null,
                            gameDto,
                            gameClickExtra
                        )
                    }
                }
            } else {
                getBtnMaybeNull()?.visibility = View.GONE
            }
            // A slot click passes the same extra as the button. It is non-null only when the
            // button is shown and resourceType is 4.
            itemView.setOnClickListener { callback.onItemClick(it, null, gameDto, gameClickExtra) }
            // The download icon needs resourceType 4 and a non-empty subtitle. Every other path
            // clears the drawable and padding, so an icon from a previous bind does not remain on
            // a reused slot.
            if (gameInfo.resourceType == 4 && !gameDto.gameShowInfo.isNullOrEmpty()) {
                if (GameDataUtils.hasDownloadIcon(
                        gameDto,
                        gameDto.showType
                    ) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ) {
                    val drawable: Drawable? = ContextCompat.getDrawable(
                        subtitle.context,
                        R.drawable.card_item_game_download
                    )
                    if (drawable != null) {
                        // setCompoundDrawables draws nothing unless bounds are set, so the
                        // intrinsic minimum size is applied first.
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    }
                    subtitle.setCompoundDrawables(drawable, null, null, null)
                    // 4dp gap between the icon and the text, converted to pixels.
                    subtitle.compoundDrawablePadding =
                        DisplayUtils.dpToPxByResources(subtitle.context.resources, 4f)
                } else {
                    subtitle.setCompoundDrawables(null, null, null, null)
                    subtitle.compoundDrawablePadding = 0
                }
            } else {
                subtitle.setCompoundDrawables(null, null, null, null)
                subtitle.compoundDrawablePadding = 0
            }
        }
    }

}
