package com.heytap.instant.game.web.proto.welfare;

/**
 * Base of the Ke-coin voucher awards; subclasses number their tags from 51.
 */
public class KeBiVoucherAwardDto {
}
