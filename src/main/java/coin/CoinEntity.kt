package coin

import com.nearme.play.model.data.entity.GameInfo

/**
 * A titled group of the games a voucher can be used in.
 */
class CoinEntity(val title: String?, val gameList: List<GameInfo>?)
