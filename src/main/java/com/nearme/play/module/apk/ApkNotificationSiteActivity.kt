/*
 * Handles a tap on the download-completion notification. It cancels notification id 100 and clears
 * the stored apk game name list. If the intent has a "data" extra it launches the installed game;
 * otherwise it opens the apk download list. The download list opens through the host app's
 * launcher deep link when ActivityTracker reports no main activity, and in-process when one
 * exists. It then sends one click event naming the path taken and finishes.
 */
package com.nearme.play.module.apk

import com.nearme.play.R
import android.app.NotificationManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import ability.AbilityUtil
import banner.ExtraInfo
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.entity.GameInfo
import com.nearme.play.module.main.external.ExternalIntentHandler
import com.oplus.play.middleware.comp.common.constant.JumpContants
import com.oplus.play.middleware.comp.common.feature.apkdownload.dao.ApkGameInstallRecordInfo
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import app.convert.TransferUtil
import app.stat2.StatCache
import app.stat2.StatManager
import app.util.JsonUtils

class ApkNotificationSiteActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // True means ActivityTracker reports no main activity; the value is read before
        // super.onCreate runs.
        val isHasMainActivity = ActivityTracker.getMainActivity() == null
        super.onCreate(savedInstanceState)

        ContextCompat.getSystemService<NotificationManager>(
            this,
            NotificationManager::class.java
        )?.cancel(100)
        //清空缓存
        QuickGamePrefs.setApkGameNameList(this, "")
        val contentDesc = if (intent.hasExtra("data")) {
            // The extra is cast to ApkGameInstallRecordInfo. Its dataJson is parsed into a GameDto
            // only to reach the game's package name.
            val data = intent.getSerializableExtra("data") as ApkGameInstallRecordInfo
            val gameDto: GameDto? =
                JsonUtils.fromJson<GameDto>(data.dataJson, GameDto::class.java)
            val gameInfo: GameInfo? = gameDto?.gameInfo
            if (gameInfo != null) {
                // Launch errors are caught and logged, so the stat event and finish() below still
                // run. If the package has no launch intent nothing opens, but contentDesc is still
                // "start_game".
                try {
                    val intent = packageManager.getLaunchIntentForPackage(gameInfo.pkgName)
                    if (intent != null) {
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "start_game"
        } else {
            // With no main activity, a placeholder layout is shown. Then the host package's launch
            // intent is started with the deep-link action, the form_oaps_deep_link flag, and an
            // OAPS url for the apk download list with jump_from=0.
            if (isHasMainActivity) {
                setContentView(R.layout.placeholder_layout)
            }
            if (isHasMainActivity) {
                val oplayPlugin = packageManager.getLaunchIntentForPackage(AbilityUtil.getLaunchPackageName())
                oplayPlugin?.addFlags(0)
                oplayPlugin?.action = ExternalIntentHandler.getDeepLinkAction()
                oplayPlugin?.putExtra("form_oaps_deep_link", true)
                oplayPlugin?.putExtra(
                    "oapsurl",
                    JumpRouter.buildOapsUrl(
                        JumpContants.ActionEnum.APK_DOWNLOAD_LIST.path() + "?jump_from=0"
                    )
                )
                startActivity(oplayPlugin)
            } else {
                // With a main activity present, page 100 and module 10 are stored in StatCache
                // through the ExtraInfo icon and name fields. The page is then opened in-process
                // with jump_from 0.
                ExtraInfo().let {
                    it.icon = "100"
                    it.name = "10"
                    StatCache.getInstance().setPage(it.icon)
                    StatCache.getInstance().setModule(it.name)
                }
                val bundle = Bundle().apply {
                    putInt("jump_from", 0)
                }
                TransferUtil.openPageWithBundle(this, bundle)
            }

            "enter_game management"
        }
        // page_id 100 and mod_id 10 match the StatCache values above. rela_cont_desc is
        // "start_game" or "enter_game management", depending on which branch ran.
        StatManager.getInstance().createEvent(StatEvent.CHINA_RES_CLICK)
            .add("page_id", "100")
            .add("mod_id", "10")
            .add("cont_type", "popup")
            .add("cont_desc", "download_completion_notification")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", contentDesc)
            .send()
        // The activity finishes after each path, so only the launched screen remains visible.
        finish()
    }

}
