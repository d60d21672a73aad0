package payload;

/**
 * Bus event: the user's vouchers were queried again, so voucher views refresh.
 */
public class VoucherRefreshEvent {
}
