/*
 * Receives the voucher game lists, one CoinEntity per linked entry, or a failure.
 */
package voucher

import coin.CoinEntity

interface VoucherListCallback {
    fun onGameListLoaded(list: List<CoinEntity>)
    fun onFailure()
}
