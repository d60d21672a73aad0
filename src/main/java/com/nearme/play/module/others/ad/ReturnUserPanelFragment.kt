/*
 * Shows a bottom-sheet panel that lists the game items passed in the fragment arguments and
 * reports statistics about it. initView inflates the panel layout, fills a RecyclerView with the
 * items and hooks up listeners for the outside area, the back key and dragging. Each of these
 * listeners sends a click event through statDismissPanel. The first item's GameDto is kept in
 * gameDto and supplies the page and experiment ids for every panel-level event. After setup,
 * initView sends one popup exposure event and one app exposure event covering every listed item.
 */
package com.nearme.play.module.others.ad

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stat2.StatManager
import app.stat2.StatPositionData
import app.stat2.StatReporter
import app.util.DisplayUtils
import com.garberex.appcompat.panel.c_2
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.panel.COUIPanelFragment
import com.garberex.appcompat.toolbar.COUIToolbar
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.GameDto
import com.oplus.play.middleware.comp.common.module.data.GameItem
import com.oplus.play.standalone.stat.constant.StatConstant

class ReturnUserPanelFragment : COUIPanelFragment() {
    /**
     * Taken from the first list item in initView and left null when the list is empty, which mutes
     * statDismissPanel.
     */
    private var gameDto: GameDto? = null

    /**
     * Packs one item's stat fields into a StatPositionData, with the page code always fixed to the
     * "2022" module id used by every event here.
     */
    private fun buildPositionData(
        pageCode: String?,
        itemId: String?,
        positionId: String?,
        cardPos: String?,
        dataType: Int?,
        rowId: String?,
        srcKey: String?,
        odsId: String?,
        cardId: Long?,
        encryptedIdRaw: String?,
        encryptedId: String?,
        positionIndex: Int?
    ): StatPositionData {
        val statPositionData = StatPositionData()
        statPositionData.setPageCode("2022")
        statPositionData.setPage(pageCode)
        statPositionData.setItemId(itemId)
        statPositionData.setRowId(rowId)
        statPositionData.setSceneId(positionId)
        statPositionData.setTagId(cardPos)
        // A null data type or position index falls back to 0.
        statPositionData.setDataType(dataType ?: 0)
        statPositionData.setSrcKey(srcKey)
        statPositionData.setOdsId(odsId)
        // A null cardId becomes the text "null", but the only caller passes 0L in that case.
        statPositionData.setCardId(cardId.toString())
        statPositionData.setEncryptedIdRaw(encryptedIdRaw)
        statPositionData.setEncryptedId(encryptedId)
        statPositionData.setPositionIndex(positionIndex ?: 0)
        return statPositionData
    }

    /**
     * Only dismisses when this fragment is hosted inside a COUIBottomSheetDialogFragment;
     * otherwise nothing happens.
     */
    private fun dismissPanel() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
    }

    /**
     * Sends a click event whose rela_cont_desc names how the panel was left, for example
     * "transparent_area", "os_exit" or "x".
     */
    private fun statDismissPanel(descId: String) {
        gameDto ?: return
        StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true)
            ).add("mod_id", "2022")
            .add("page_id", gameDto?.pageId.toString())
            .add("cont_type", "popup")
            .add("cont_desc", "open_guide")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", descId)
            .add("experiment_id", gameDto?.experimentId)
            .send()
    }

    @SuppressLint("InflateParams")
    override fun initView(view: View?) {
        // The "data" argument must hold a GameItem list, because the cast has no fallback.
        val gameList = arguments?.get("data") as ArrayList<GameItem>
        if (gameList.isNotEmpty()) {
            gameDto = gameList[0].gameDto
        }
        toolbar.visibility = View.GONE
        val rootView = activity?.let {
            LayoutInflater.from(it)
                .inflate(R.layout.dialog_return_user_panel, null, false)
        }
        // The block yields the RecyclerView, so rv is null when there is no activity or the layout
        // has no view with id rv.
        val rv = rootView?.run {
            findViewById<COUIToolbar>(R.id.toolbar)?.apply {
                title = context.resources.getString(R.string.resultpage_hottpage_header_title)
                setIsTitleCenterStyle(true)
            }
            val rv = findViewById<RecyclerView>(R.id.rv)
            val adapter = ReturnUserGameListAdapter(context)
            adapter.setData(gameList, "")
            val layoutManager = LinearLayoutManager(context)
            rv?.layoutManager = layoutManager
            rv?.adapter = adapter
            // Tapping an item closes the panel without sending a dismissal stat.
            adapter.setItemClickListener {
                dismissPanel()
            }
            rv
        }
        (contentView as? ViewGroup)?.addView(rootView)
        dragView.visibility = View.VISIBLE
        // Reacts only on ACTION_UP so one tap sends one event, and returns false so the touch is
        // not treated as consumed.
        setOutSideViewOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                statDismissPanel("transparent_area")
            }
            false
        }
        // The stat fires on the back key's release, and false leaves normal key handling, such as
        // closing the dialog, in place.
        setDialogOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    statDismissPanel("os_exit")
                }
            }
            false
        }
        setPanelDragListener {
            statDismissPanel("x")
            false
        }
        // The list is fixed at 288dp only when c_2.a gives more than 16dp in pixels and c_2.c is
        // true. At density 3 that means more than 48px, with a height of 864px.
        val maxWidth = c_2.a(context)
        val maxLimitMarginLeft: Int = DisplayUtils.dpToPxByResources(context?.resources, 16f)
        if (maxWidth > maxLimitMarginLeft && c_2.c(context)) {
            val layoutParams = rv?.layoutParams
            layoutParams?.height = DisplayUtils.dpToPxByResources(context?.resources, 288f)
            rv?.layoutParams = layoutParams
        }
        if (view != null) {
            // Caps the panel height once it has been laid out
            view.viewTreeObserver?.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                // Runs after every layout pass, because the listener is never removed. At density
                // 3 the limit is 1182px, so a 1400px view is set to 1182px.
                override fun onGlobalLayout() {
                    val context = view.context
                    val height = view.height
                    if (height > DisplayUtils.dpToPxByResources(
                            context?.resources,
                            394f
                        )) {
                        view.layoutParams = view.layoutParams.also {
                            it.height =
                                DisplayUtils.dpToPxByResources(context?.resources, 394f)
                        }
                    }
                }
            })
        }

        // Exposure of the popup itself, sent once per initView.
        StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_EXPOSE,
                StatManager.getEventType(true)
            ).add("mod_id", "2022")
            .add("page_id", gameDto?.pageId.toString())
            .add("cont_type", "popup")
            .add("cont_desc", "open_guide")
            .add("experiment_id", gameDto?.experimentId)
            .send()
        // index is the item's place in the list and goes in as the cardPos argument, so it lands
        // in the tag id. The item's cardPos goes in as positionId and becomes the scene id.
        var index = 0
        val appPanel = gameList
        val appSet = mutableListOf<StatPositionData>()
        for (bean in appPanel) {
            val dto = bean.gameDto
            // Every item gets data type 1 and position index 0, and its appid is stored as the row
            // id. Null nested fields turn into the text "null".
            appSet.add(
                buildPositionData(
                    dto?.pageId.toString(),
                    dto?.gameInfo?.vid.toString(),
                    dto?.cardPos.toString(),
                    index.toString(),
                    1,
                    dto?.gameInfo?.appid.toString(),
                    dto?.gameInfo?.srcKey.toString(),
                    dto?.gameInfo?.odsId.toString(),
                    dto?.cardId ?: 0L,
                    dto?.traceId ?: "",
                    dto?.experimentId ?: "",
                    0
                )
            )
            index++
        }
        // All item positions are encoded together and sent as opt_obj in a single EXPOSE_APP
        // event.
        val param = StatReporter.encodeFull(appSet)
        StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.EXPOSE_APP,
                StatManager.getEventType(true)
            )
            .add("module_id", "2022")
            .add("page_id", gameDto?.pageId.toString())
            .add("opt_obj", param)
            .send()
    }
}
