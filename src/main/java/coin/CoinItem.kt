package coin

import com.oplus.play.middleware.comp.common.feature.welfare.entity.KebiVoucherEntity

/**
 * One row of the voucher detail list: type 1 the voucher itself ([entity]), 2 a group of games
 * and 3 a single game ([coinEntity]).
 */
class CoinItem(val type: Int, val entity: KebiVoucherEntity?, val coinEntity: CoinEntity? = null)
