/*
 * Shows one coin voucher and the games it can be used in, as a list whose first row is the voucher
 * itself. onSafeCreate builds dataItems. A voucher limited to one game (scopeType 1) gets that
 * game as a second row at once. Any other voucher shows a loading state and asks ticketRepository
 * for its game groups, which are appended when the callback arrives. The initial build, the load
 * callback and retries all add to the same dataItems list, which is always handed whole to
 * playGameAdapter through setDataList.
 */
package com.oplus.play.feature.welfare.internel.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import coin.CoinEntity
import coin.CoinItem
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.feature.welfare.internel.adapter.CoinDetailAdapter
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.middleware.comp.common.feature.welfare.entity.KebiVoucherEntity
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import com.oplus.play.middleware.comp.common.util.SystemBarUtil
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2
import game.callback.GameInfoCallback
import game.view.GameInstallChecker
import app.instance.ServiceLocator
import app.util.NetworkMonitor
import app.webcache.key.CacheEntryKey
import stat.StatReporter
import voucher.VoucherGamePresenter
import voucher.VoucherListCallback
import welfare.R

class CoinTicketDetailActivity : BaseStatActivity() {
    companion object {
        /**
         * Puts the voucher under the same key voucherEntity later reads; the pre module and page
         * ids are not set here, so they stay null unless the launching intent adds them.
         */
        fun start(context: Context, entity: KebiVoucherEntity) {
            val intent = Intent(context, CoinTicketDetailActivity::class.java)
            intent.putExtra("parameter_voucher_entity", entity)
            context.startActivity(intent)
        }
    }

    /**
     * Inflated at construction with the application instance, before setContentView, so listView
     * and errorView can be looked up as field initializers.
     */
    private val rootView: View = LayoutInflater.from(BaseApp.getInstance()).inflate(R.layout.activity_coin_ticket_detail, null, false)
    private val listView: RecyclerListSwitchView2 = rootView.findViewById(R.id.ry_detail_list)
    private val errorView: ViewGroup = rootView.findViewById(R.id.common_error_view)
    /**
     * Built on the error view's parent, so the loading, no-internet and request-error states show
     * in place of the list; a tap on it calls reloadOnErrorState.
     */
    private val errorHelper by lazy { LoadErrorViewHelper(errorView.parent as ViewGroup) { reloadOnErrorState() } }
    val preModuleId by lazy { intent.getStringExtra("pre_module_id") }
    val prePageId by lazy { intent.getStringExtra("pre_page_id") }
    private val voucherEntity by lazy {
        // Casts without a check, so the activity expects this extra to hold a KebiVoucherEntity.
        intent.getSerializableExtra("parameter_voucher_entity") as KebiVoucherEntity
    }
    private val ticketRepository = VoucherGamePresenter()
    private val playGameAdapter by lazy {
        CoinDetailAdapter(
            context,
            object : GameInfoCallback {
                override fun onGameItemClick(info: GameInfo, position: Int) {
                    gameProvider?.onGameSelected(info)
                    // Reports the tap with the row position as text. A missing configId falls back
                    // to 0, and missing pre ids become empty strings.
                    StatReporter.reportVideoFullscreenOpen(
                        position.toString(), ticketRepository.srcKey, ticketRepository.traceId,
                        "${info.appid}", "${info.vid}", voucherEntity.configId ?: 0, 1, info.pkgName,
                        preModuleId ?: "", prePageId ?: ""
                    )
                }
            }
        )
    }
    private val dataItems = arrayListOf<CoinItem>()
    var gameProvider: GameInstallChecker = ServiceLocator.getInstance(GameInstallChecker::class.java)
        private set

    /**
     * Builds the page stat key from a fixed pair and carries the previous module and page ids in
     * its etag and last-modified fields.
     */
    override fun onCreateStatPageInfo(): CacheEntryKey {
        val pageInfo = CacheEntryKey(
            "50",
            "5038"
        )
        pageInfo.setEtag(preModuleId)
        pageInfo.setLastModified(prePageId)
        return pageInfo
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(rootView)
        SystemBarUtil.applyAppBarPadding(this)
        setBackBtn()
        // Runs before either branch below, so the game upload and the request both follow it.
        ticketRepository.setStatInfo(preModuleId, prePageId)
        title = getString(R.string.coin_play_title)
        listView.setLayoutManager(LinearLayoutManager(context))
        listView.setAdapter(playGameAdapter)
        // Type 1 maps to the voucher detail holder in CoinDetailAdapter, so the voucher is always
        // the first row.
        dataItems.add(CoinItem(1, voucherEntity))
        if (voucherEntity.scopeType == 1) {
            voucherEntity.gameInfo?.let {
                val city = listOf(it)
                // Type 3 is the single-game row; if gameInfo is null, the list holds only the
                // voucher.
                dataItems.add(CoinItem(3, null, CoinEntity(getString(R.string.str_use_game), city)))
                ticketRepository.uploadGameInfo(city)
            }
            playGameAdapter.setDataList(dataItems)
        } else {
            errorHelper.showLoading()
            // The request is still sent while offline; its onFailure then picks the error state
            // from the network status at that moment.
            if (!NetworkMonitor.isNetworkAvailable(context)) {
                errorHelper.showNoInternet()
            }
            loadCoinDetails(voucherEntity.configId ?: 0)
        }
    }

    private fun reloadOnErrorState() {
        // 仅在无网或请求失败状态下响应点击
        if (LoadErrorViewHelper.ErrorStatus.NO_INTERNET == errorHelper.status || LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR == errorHelper.status) {
            // The network is checked again on each tap, so an offline retry stays in the
            // no-internet state without sending a request.
            if (!NetworkMonitor.isNetworkAvailable(context)) {
                errorHelper.showNoInternet()
            } else {
                // Shows loading and sends the request again.
                errorHelper.showLoading()
                loadCoinDetails(voucherEntity.configId ?: 0)
            }
        }
    }

    private fun loadCoinDetails(configId: Long) {
        ticketRepository.requestVoucherGames(configId, object : VoucherListCallback {
            override fun onGameListLoaded(dataList: List<CoinEntity>) {
                dataList.forEach {
                    // Each group becomes a type 2 row after the rows already in dataItems, e.g.
                    // the voucher row plus three groups gives four rows.
                    dataItems.add(CoinItem(2, null, it))
                }
                playGameAdapter.setDataList(dataItems)
                // Clears the loading state only after the rows have been handed to the adapter.
                errorHelper.clearStatus()
            }

            override fun onFailure() {
                // Replaces the loading state with one that a tap reloads from.
                if (!NetworkMonitor.isNetworkAvailable(context)) {
                    errorHelper.showNoInternet()
                } else {
                    errorHelper.showRequestError()
                }
            }
        }
        )
    }
}
