package com.nearme.play.module.ucenter;

import com.nearme.play.module.others.web.H5WebActivity;

/**
 * The real-name query: the account's real-name H5 page, opened with its "url" and "title".
 */
public class RealNameSettingActivity extends H5WebActivity {
}
