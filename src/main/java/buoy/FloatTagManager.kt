package buoy

import android.view.View
import android.widget.ImageView
import account.UserSession
import app.buoy.BuoyController
import app.buoy.BuoyTagCondition
import app.buoy2.BuoyViewHolder
import app.buoy2.SuspensionTagCondition
import app.game.oneclick.BuoyViewController
import app.game.oneclick.RandomGameLoader
import app.net.request.ApiUrls
import app.net.request.InstantResponse
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import com.heytap.game.instant.platform.proto.common.BuoyConfigRsp
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.net.core.responsor.ResponseError
import com.oplus.play.standalone.uiwidget.QgButton
import log.Logger2

/**
 * The float tags (buoys) of the home page: holds the home page's tag views, asks the server which
 * tag to show, and binds it to its handler. Types: 1 the promotion picture, 3 the suspension
 * picture with an action button, 4 the random-play game. Closing one tag chains to the next
 * (3 to 1, 1 to 4, see AbstractFloatTagManager).
 */
object FloatTagManager {
    private const val TAG = "FloatTagManager"

    private var buoyView: View? = null
    private var buoyImage: ImageView? = null
    private var buoyClose: View? = null
    private var randomPlayContainer: View? = null
    private var actionButton: QgButton? = null
    private var clickView: View? = null
    private var coverImage: QgRoundedImageView? = null
    private var oneClickView: View? = null
    private var oneClickContainer: View? = null

    /**
     * One config per tag type, kept until clear().
     */
    private val builders = HashMap<Int, TagConfig>()
    private var builder: TagConfig? = null
    private var traceId: String = ""
    private val pendingTags: MutableList<String> = ArrayList()

    /**
     * Set while a game list of another screen stands in the stat context; the random-play list
     * clears it when it shows its games.
     */
    private var disableUi = false

    fun setBuoyView(view: View?) {
        buoyView = view
    }

    fun setBuoyImage(view: ImageView?) {
        buoyImage = view
    }

    fun setBuoyContainer(view: View?) {
        buoyClose = view
    }

    fun setRandomPlayContainer(view: View?) {
        randomPlayContainer = view
    }

    fun setActionButton(view: QgButton?) {
        actionButton = view
    }

    fun setClickView(view: View?) {
        clickView = view
    }

    fun setCoverImage(view: QgRoundedImageView?) {
        coverImage = view
    }

    fun setOneClickView(view: View?) {
        oneClickView = view
    }

    fun setOneClickContainer(view: View?) {
        oneClickContainer = view
    }

    fun setDisableUi(disable: Boolean) {
        disableUi = disable
    }

    /**
     * The config of the tag in effect: the last one the server answered.
     */
    fun getCurrentBuilder(): TagConfig? = builder

    fun getActiveBuilder(): TagConfig? = getCurrentBuilder()

    /**
     * The trace id of the last buoy answer, handed on with the tag's jumps and statistics.
     */
    fun getTraceId(): String = traceId

    /**
     * Packages of the games already shown, which random play leaves out.
     */
    fun getPendingTags(): MutableList<String> = pendingTags

    /**
     * Forgets the views, handlers and the tag in effect (the home page's views are gone).
     */
    fun clear() {
        buoyView = null
        buoyImage = null
        buoyClose = null
        randomPlayContainer = null
        actionButton = null
        clickView = null
        coverImage = null
        oneClickView = null
        oneClickContainer = null
        builders.clear()
        builder = null
        ScrollDispatcher.getInstance().clearListeners()
    }

    /**
     * Hands the home list's scroll state to the tag in effect.
     */
    fun sendAction(state: Int) {
        builder?.handler?.let { (it as? BaseFloatTag)?.onAction(state) }
    }

    /**
     * Asks for the tag the first time the home page shows, later only tells the tag.
     */
    fun onResume() {
        val current = builder
        if (current == null) {
            requestBuoyInfo()
        } else {
            current.handler?.onResume()
        }
    }

    /**
     * Asks the server which tag the home page shows.
     */
    fun requestBuoyInfo() {
        val params = RequestUrlBuilder.ParamsBuilder()
            .putInt("pageId", 1)
            .putString("token", UserSession.getPlatformToken2())
        QgNetworkClientUtil.sendGetRequest(
            ApiUrls.GameListUrls.getBuoyConfigUrl(),
            params.build(),
            InstantResponse::class.java,
            object : ResponseHandler<InstantResponse<*>>() {
                override fun onSuccess(response: InstantResponse<*>?) {
                    keepTraceId(this)
                    val rsp = response?.getData() as? BuoyConfigRsp ?: return
                    showTag(rsp.getType(), rsp)
                }

                override fun onError(error: ResponseError) {
                    Logger2.info(TAG, "requestBuoyInfo error $error")
                }
            })
    }

    /**
     * Asks for the tag of one type and shows it (or hides that type's tag when there is none).
     */
    fun fetchFloatTagByType(type: Int) {
        fetchByType(type, null)
    }

    /**
     * The random-play data for a screen opened without the home page's tag: with needLogin, a
     * user without a hall session is told false at once; else the tag of the type is fetched and
     * the callback told whether that worked.
     */
    fun fetchOneClickGameData(type: Int, needLogin: Boolean, callback: (Boolean) -> Unit) {
        if (needLogin && !UserSession.isReady()) {
            callback(false)
            return
        }
        fetchByType(type, callback)
    }

    private fun fetchByType(type: Int, callback: ((Boolean) -> Unit)?) {
        val params = RequestUrlBuilder.ParamsBuilder()
            .putInt("pageId", 1)
            .putString("token", UserSession.getPlatformToken2())
            .putString("types", type.toString())
        QgNetworkClientUtil.sendGetRequest(
            ApiUrls.GameListUrls.getBuoyTypeUrl(),
            params.build(),
            InstantResponse::class.java,
            object : ResponseHandler<InstantResponse<*>>() {
                override fun onSuccess(response: InstantResponse<*>?) {
                    keepTraceId(this)
                    // The answer is a list of configs of the asked types; the first one is shown.
                    val list = response?.getData() as? List<*>
                    showTag(type, list?.firstOrNull() as? BuoyConfigRsp)
                    callback?.invoke(true)
                }

                override fun onError(error: ResponseError) {
                    Logger2.info(TAG, "fetchFloatTagByType $type error $error")
                    callback?.invoke(false)
                }
            })
    }

    private fun keepTraceId(handler: ResponseHandler<*>) {
        handler.getSession()?.getTraceId()?.let { traceId = it }
    }

    private fun showTag(type: Int, rsp: BuoyConfigRsp?) {
        val config = builders.getOrPut(type) { createBuilder(type) }
        config.title = rsp?.getDesc() ?: ""
        config.extraInfo = rsp?.getExpItemId()
        builder = config
        config.handler?.bind(rsp)
    }

    /**
     * The condition and handler of a tag type; the handler only while the home page's views are
     * set.
     */
    private fun createBuilder(type: Int): TagConfig {
        val config = TagConfig()
        config.type = type
        val handler: BaseFloatTag?
        when (type) {
            1 -> {
                config.condition = BuoyTagCondition()
                val view = buoyView
                handler = if (view != null) BuoyController(view, buoyImage, buoyClose) else null
            }
            3 -> {
                config.condition = SuspensionTagCondition()
                val view = randomPlayContainer
                handler = if (view != null) BuoyViewHolder(view, actionButton, clickView, coverImage) else null
            }
            4 -> {
                config.condition = RandomGameLoader()
                val view = oneClickView
                handler = if (view != null) BuoyViewController(view, oneClickContainer) else null
                if (handler != null) {
                    ScrollDispatcher.getInstance().addListener(handler)
                }
            }
            else -> handler = null
        }
        handler?.listener = config.condition as? BaseFloatTag.ActionListener
        config.handler = handler
        return config
    }
}
