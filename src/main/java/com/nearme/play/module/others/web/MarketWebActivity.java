package com.nearme.play.module.others.web;

/**
 * The gold-coin market: an H5 page shown like any other, opened with the market's address and the
 * user's coin count.
 */
public class MarketWebActivity extends H5WebActivity {
}
