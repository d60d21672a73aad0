/*
 * Builds the in-app upgrade confirmation dialog once, at construction, and later fills its version
 * and description texts from update data. The init block inflates the custom layout, keeps the
 * version and description text views, and creates the dialog with an update button and a close
 * button. bindUpdateInfo stores the values and then calls refreshTexts, so texts appear only after
 * a non-null entity is bound. The update button starts the download through UpgradeManager,
 * dismisses the dialog and reports the click. The close button hands dismissal to UpgradeManager.
 */
package app.upgrade

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ui.AlertDialogFactory
import app.util.NetworkMonitor
import com.heytap.game.instant.platform.proto.common.ApkUpdateInfo
import com.nearme.play.card.impl.R
import com.nearme.play.app.App
import com.nearme.play.feature.selfupgrade.UpgradeUtils
import com.oplus.play.standalone.uiwidget.QgTextView
import com.nearme.play.window.QgAlertDialog

/**
 * 升级确认弹窗辅助类
 */
class UpgradeDialogHelper(private val mContext: Context) {

    /**
     * 当前确认弹窗实例
     */
    var dialog: QgAlertDialog? = null
        /**
         * Written only from initConfirmDialog, which runs during construction.
         */
        private set

    private var updateDesc: String? = null
    private var versionName: String? = null
    /**
     * A value of 0 selects the message that shows the version without a size.
     */
    private var fileSize: Long = 0

    private var versionView: QgTextView? = null
    private var descView: QgTextView? = null

    init {
        initConfirmDialog()
    }

    private fun initConfirmDialog() {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_upgrade, null, false)
        val networkTipView = contentView.findViewById<QgTextView>(R.id.network_status)
        versionView = contentView.findViewById(R.id.version_name)
        descView = contentView.findViewById(R.id.update_desc)
        val descContainer = contentView.findViewById<RelativeLayout>(R.id.update_desc_container)
        val descContainerLp = descContainer.layoutParams as LinearLayout.LayoutParams
        // The tip shows only when a network is available but it is not Wi-Fi. This is checked
        // once, when the helper is built, so a later network change does not update it.
        if (!NetworkMonitor.isWifi() && NetworkMonitor.isNetworkAvailable(mContext)) {
            networkTipView.visibility = View.VISIBLE
        } else {
            networkTipView.visibility = View.GONE
        }
        descContainer.layoutParams = descContainerLp

        val titleText = mContext.getString(R.string.upgrade_dialog_title)
        val positiveButton = AlertDialogFactory.ButtonSpec(
            mContext.getString(R.string.upgrade_btn_update),
            DialogInterface.OnClickListener { _, _ ->
                UpgradeManager.getInstance().startDownload()
                // The lambda reads the property at click time, so the dialog assigned below is
                // already set when a button can be tapped.
                dialog?.dismiss()
                UpgradeStats.reportUpdateClick("update")
            },
            true
        )
        // Closing goes through UpgradeManager rather than this dialog directly.
        val negativeButton = AlertDialogFactory.ButtonSpec(
            mContext.getString(R.string.tv_dialog_close),
            DialogInterface.OnClickListener { _, _ ->
                UpgradeManager.getInstance().dismissUpgradeDialog()
            }
        )

        dialog = AlertDialogFactory.createIconProxy(
            mContext,
            titleText,
            18,
            contentView,
            positiveButton,
            negativeButton
        )
    }

    private fun refreshTexts() {
        versionView?.apply {
            // For example, a size of 0 gives the version-only string, and any other size is passed
            // through UpgradeUtils.formatFileSize as the second format argument.
            text = if (fileSize == 0L) {
                App.getApp().resources.getString(R.string.dialog_message_version_not_size, versionName)
            } else {
                App.getApp().resources.getString(R.string.dialog_message, versionName, UpgradeUtils.formatFileSize(fileSize))
            }
        }
        descView?.apply {
            text = updateDesc
        }
    }

    fun bindUpdateInfo(entity: ApkUpdateInfo?, fileSize: Long) {
        // A null entity leaves the stored values and the current texts unchanged.
        entity?.let {
            updateDesc = it.getUpdateDesc()
            versionName = it.getVersionName()
            this.fileSize = fileSize
            refreshTexts()
        }
    }
}
