/*
 * Builds and shows, at most once per instance, a dialog offering to pin the recent-play widget,
 * filled from the first entries of a game list. showRecentPlayDialog inflates a card layout, fills
 * each row with a game's icon, name and description, sets the shadow by night mode, and wires two
 * buttons through AlertDialogFactory. The created dialog is stored before it is shown, so both
 * button handlers reach it through dismissDialog at click time. showAndRecordTime reports the
 * exposure and stamps the last show time, and the companion flag records a positive click shared
 * by all instances.
 */
package app.convert

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.get
import app.image.ImageLoader
import app.ui.AlertDialogFactory
import app.util.DisplayUtils
import com.garberex.appcompat.dialog.widget.COUIAlertDialogMaxLinearLayout
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.card.impl.util.GameDataUtils
import com.nearme.play.card.impl.util.GameDownloadUtils
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.entity.AppConfigState
import com.nearme.play.module.appwidget.AppWidgetStat
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider
import com.oplus.play.standalone.uiwidget.QgShadowCardView
import com.oplus.play.standalone.uiwidget.QgTextView
import com.nearme.play.R
import com.nearme.play.window.QgAlertDialog
import com.nearme.play.app.BaseApp

class RecentPlayDialog(
    private var pageId: String,
    private var autoLaunch: Boolean
) {

    /**
     * Set by the first call that builds the dialog; while non-null, later calls skip building and
     * only reapply the panel background.
     */
    private var dialog: AlertDialog? = null

    companion object {
        /**
         * Companion state, so one flag is shared by every instance in the process; here only the
         * positive button sets it to true.
         */
        private var hasClickedRecent = false

        fun getHasClickedRecent(): Boolean {
            return hasClickedRecent
        }

        fun setHasClickedRecent(value: Boolean) {
            hasClickedRecent = value
        }
    }

    /**
     * Does nothing unless context is non-null and the dialog is showing; in that case it stores
     * false under recent_play_game_click before dismissing.
     */
    private fun dismissDialog(context: Context?, dialog: Dialog?) {
        if (context != null) {
            dialog?.let {
                if (it.isShowing) {
                    PreferenceProvider.getDefaultPreference()
                        .put("recent_play_game_click", false)
                    it.dismiss()
                }
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun applyDownloadIcon(isShowIcon: Boolean, gameDto: GameDto, textView: QgTextView) {
        // The icon is set only when isShowIcon is true and the resource type is 4. Otherwise the
        // text view keeps whatever drawables it already had.
        if (isShowIcon && gameDto.gameInfo.resourceType == 4) {
            textView.setCompoundDrawablePadding(
                DisplayUtils.dpToPxByResources(
                    BaseApp.getInstance().resources, 2f
                )
            )
            textView.setCompoundDrawablesWithIntrinsicBounds(
                BaseApp.getInstance().resources.getDrawable(R.drawable.gc_global_download_normal_icon),
                null,
                null,
                null
            )
        }
    }

    /**
     * Returns early for a missing context, a missing proxy or a dialog already showing, so a
     * repeat call cannot report a second exposure. The exposure is reported before show, and the
     * last show time is stored only when autoLaunch is false, so automatic launches leave it
     * unchanged.
     */
    private fun showAndRecordTime(
        context: Context?,
        proxy: QgAlertDialog?,
        autoLaunch: Boolean
    ) {
        if (context == null || proxy == null || proxy.isShowing()) {
            return
        }

        AppWidgetStat.reportAddExpose(pageId)


        proxy.show()
        if (!autoLaunch) {
            PreferenceProvider.getDefaultPreference()
                .put("recent_play_last_time", System.currentTimeMillis())
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun showRecentPlayDialog(
        context: Context,
        cardInfoList: List<GameDto>?
    ) {
        if (dialog == null) {
            // With fewer than four games nothing is built and dialog stays null, so a later call
            // with enough games still builds one.
            if (cardInfoList == null || cardInfoList.isEmpty() || cardInfoList.size < 4) {
                return
            }
            var title = String.format(
                context.getString(R.string.recent_play_dialog_title),
                context.getString(R.string.no_net)
            )
            // A mode above 1 fills the title placeholder with current_network_no_use; otherwise
            // no_net is used.
            if (AppConfigState.getInstance().mode > 1) {
                title = String.format(
                    context.getString(R.string.recent_play_dialog_title),
                    context.getString(R.string.current_network_no_use)
                )
            }
            val view = View.inflate(context, R.layout.widget_game_card_layout, null)
            val group = view.rootView.findViewById(R.id.ll_container) as LinearLayout
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val size = group.childCount
            // One row per child of the container; row i is filled from list entry i, and a row
            // whose entry has a null gameInfo keeps its layout defaults.
            for (i in 0 until size) {
                val childView = group[i]
                val gameIcon = childView.findViewById<View>(androidx.room.R.id.icon) as QgRoundedImageView
                val gameName = childView.findViewById<View>(R.id.game_name) as QgTextView
                val gameDesc = childView.findViewById<View>(R.id.game_desc) as QgTextView
                if (cardInfoList.size >= i && cardInfoList[i].gameInfo != null) {
                    ImageLoader.loadWithColorPlaceholder(
                        gameIcon,
                        cardInfoList[i].gameInfo.getIconUrl()
                    )
                    gameName.text = cardInfoList[i].gameInfo.displayName
                    // A recommended game shows its gameShowInfo; a non-recommended game shows the
                    // my_game string in row 0 and its gameShowInfo in any other row.
                    val desc: String = if (cardInfoList[i].isRecommend) {
                        cardInfoList[i].gameShowInfo
                    } else {
                        if (i == 0) {
                            context.getString(R.string.my_game)
                        } else {
                            cardInfoList[i].gameShowInfo
                        }
                    }
                    val showType = GameDownloadUtils.getGameShowType(
                        cardInfoList[i].gameInfo.resourceType,
                        cardInfoList[i].gameShowTypeList
                    )
                    val isShowIcon = GameDataUtils.hasDownloadIcon(
                        cardInfoList[i],
                        showType
                    )
                    gameDesc.text = desc
                    // The icon is skipped only for a non-recommended game in row 0, the row
                    // labelled my_game: row 0 recommended with resourceType 4 and isShowIcon true
                    // gets the icon, row 0 not recommended never does.
                    if (cardInfoList[i].isRecommend) applyDownloadIcon(isShowIcon, cardInfoList[i], gameDesc)
                    else
                        if (i != 0)
                            applyDownloadIcon(isShowIcon, cardInfoList[i], gameDesc)
                }
            }
            //根据系统设置深色模式设置阴影，使其在深色模式下不可见
            val currentNightMode =
                context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val shadowCardView = view.findViewById<View>(R.id.shadow_card_view) as QgShadowCardView
            // Night mode drops the shadow to 0, day mode sets 8dp, and an undefined mode keeps the
            // layout's own shadow size.
            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    shadowCardView.shadowSize = 0
                }
                Configuration.UI_MODE_NIGHT_NO -> {
                    shadowCardView.shadowSize =
                        DisplayUtils.dpToPxByResources(
                            context.resources, 8f
                        )
                }
                else -> {

                }
            }
            // The positive action goes through extraSpec. Both handlers read the dialog property
            // when clicked, by which time it has been assigned below.
            val builder = AlertDialogFactory.createConfirmBuilder(
                context,
                title,
                null,
                extraSpec = AlertDialogFactory.ButtonSpec(
                    context.resources.getString(R.string.recent_play_dialog_positive),
                    { _, _ ->
                        RecentPlayWidgetManager.getInstance().requestPinAppWidget(
                            context,
                            autoLaunch
                        )
                        hasClickedRecent = true
                        AppWidgetStat.reportAddClick(pageId, true, false)
                        dismissDialog(
                            context,
                            dialog
                        )
                    }
                ),
                negativeSpec = AlertDialogFactory.ButtonSpec(
                    context.resources.getString(R.string.recent_play_dialog_negative),
                    { _, _ ->
                        AppWidgetStat.reportAddClick(pageId, false, false)
                        // A rejection is counted only when the dialog was not auto-launched.
                        if (!autoLaunch) {
                            // 处理拒绝添加逻辑
                            RecentPlayWidgetManager.getInstance().addRejectTimes()
                        }
                        dismissDialog(
                            context,
                            dialog
                        )
                    }
                )
            )
            builder.setView(view)
            val proxy = builder.createProxy()
            // Stored before showAndRecordTime shows the dialog, so a click never finds dialog
            // still null.
            dialog = proxy.getDialog()
            showAndRecordTime(context, proxy, autoLaunch)
        }
        // Runs on every call, including those that skip building; if the window or parentPanel is
        // missing, cardView stays null and the background is left as it was.
        var cardView: COUIAlertDialogMaxLinearLayout? = null
        if (dialog?.window != null) {
            cardView = dialog!!.window!!.findViewById(com.nearme.stat.R.id.parentPanel)
        }
        cardView?.background =
            BaseApp.getInstance().getDrawable(R.drawable.global_dialog_widget_layout_bg_with_alpha)
    }

}
