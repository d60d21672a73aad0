/*
 * Gives the app's strings fixed names in one class: first constants named exactly like the
 * R.string fields they copy, then camelCase names whose fields are named differently, then three
 * literal values. Several names share one field, so editing that string changes the text behind
 * every name that reads it.
 */
package app.res.ids;

import com.nearme.play.R;

/**
 * String resource ids under the names the code reads them by.
 */
public final class StringIds {

    /**
     * btn_install and install further down read separate fields, so their texts can differ.
     */
    public static final int btn_install = R.string.btn_install;

    public static final int captcha_success_tip = R.string.captcha_success_tip;

    public static final int captcha_success_toast = R.string.captcha_success_toast;

    /**
     * The coin_*_consumption strings and the kebi_quan_* strings below are all separate fields;
     * none reads another's text.
     */
    public static final int coin_deduction_consumption = R.string.coin_deduction_consumption;

    public static final int coin_discount_consumption = R.string.coin_discount_consumption;

    public static final int coin_shopping_consumption = R.string.coin_shopping_consumption;

    public static final int credits_task_title = R.string.credits_task_title;

    public static final int default_error_title = R.string.default_error_title;

    public static final int disable_remind_cancel = R.string.disable_remind_cancel;

    public static final int disable_remind_confirm = R.string.disable_remind_confirm;

    public static final int disable_remind_title = R.string.disable_remind_title;

    public static final int editor_comment = R.string.editor_comment;

    public static final int enable_permission_cancel = R.string.enable_permission_cancel;

    public static final int enable_permission_confirm = R.string.enable_permission_confirm;

    public static final int enable_permission_message = R.string.enable_permission_message;

    public static final int enable_permission_title = R.string.enable_permission_title;

    public static final int favorite_count = R.string.favorite_count;

    public static final int footer_end_text = R.string.footer_end_text;

    /**
     * footer_loading and footer_loading_text are separate fields, as are load_timeout and
     * load_timeout_text, so each of a pair can change alone.
     */
    public static final int footer_loading = R.string.footer_loading;

    public static final int footer_loading_text = R.string.footer_loading_text;

    public static final int good_evaluate_rate = R.string.good_evaluate_rate;

    public static final int image_limit_tip = R.string.image_limit_tip;

    public static final int install = R.string.install;

    /**
     * Same field as installedTipSuffix further down; editing the string changes both.
     */
    public static final int install_suffix = R.string.install_suffix;

    public static final int kebi_quan_consume_discount = R.string.kebi_quan_consume_discount;

    public static final int kebi_quan_deduction = R.string.kebi_quan_deduction;

    public static final int kebi_quan_discount = R.string.kebi_quan_discount;

    public static final int kebi_quan_max_counteract = R.string.kebi_quan_max_counteract;

    public static final int kebi_quan_shopping = R.string.kebi_quan_shopping;

    public static final int kebi_quan_value = R.string.kebi_quan_value;

    public static final int load_end = R.string.load_end;

    public static final int load_timeout = R.string.load_timeout;

    public static final int load_timeout_text = R.string.load_timeout_text;

    /**
     * network_unavailable, no_active_network, no_internet, no_network_tip and no_network_toast are
     * five separate fields, and noNetwork and networkError below are two more.
     */
    public static final int network_unavailable = R.string.network_unavailable;

    public static final int no_active_network = R.string.no_active_network;

    public static final int no_coupon = R.string.no_coupon;

    public static final int no_data = R.string.no_data;

    public static final int no_favorites = R.string.no_favorites;

    public static final int no_game_record = R.string.no_game_record;

    public static final int no_internet = R.string.no_internet;

    public static final int no_internet_action = R.string.no_internet_action;

    public static final int no_network_tip = R.string.no_network_tip;

    public static final int no_network_toast = R.string.no_network_toast;

    /**
     * Same field as installChannelName further down, so both names always give the same text.
     */
    public static final int notification_channel_name = R.string.notification_channel_name;

    public static final int notification_no_network_content = R.string.notification_no_network_content;

    public static final int notification_no_network_title = R.string.notification_no_network_title;

    /**
     * Same field as openGameButton further down.
     */
    public static final int open = R.string.open;

    public static final int playing_count = R.string.playing_count;

    public static final int remind_guide_cancel = R.string.remind_guide_cancel;

    public static final int remind_guide_confirm = R.string.remind_guide_confirm;

    public static final int remind_guide_message = R.string.remind_guide_message;

    public static final int remind_guide_title = R.string.remind_guide_title;

    public static final int remind_off_toast = R.string.remind_off_toast;

    public static final int remind_on_toast = R.string.remind_on_toast;

    /**
     * request_error and request_error_action are separate fields, like no_internet and
     * no_internet_action above.
     */
    public static final int request_error = R.string.request_error;

    public static final int request_error_action = R.string.request_error_action;

    public static final int resume = R.string.resume;

    public static final int retry = R.string.retry;

    public static final int reward_failed_tip = R.string.reward_failed_tip;

    public static final int risk_reject_tip = R.string.risk_reject_tip;

    public static final int service_phone = R.string.service_phone;

    public static final int sign_in_content_default = R.string.sign_in_content_default;

    public static final int sign_in_date_format = R.string.sign_in_date_format;

    public static final int sign_in_days_format = R.string.sign_in_days_format;

    public static final int sign_in_failed = R.string.sign_in_failed;

    public static final int sign_in_rejected_toast = R.string.sign_in_rejected_toast;

    public static final int sign_in_success = R.string.sign_in_success;

    public static final int soaring_num = R.string.soaring_num;

    public static final int str_claim = R.string.str_claim;

    public static final int str_claimed = R.string.str_claimed;

    public static final int str_coin = R.string.str_coin;

    public static final int str_do_it_today = R.string.str_do_it_today;

    public static final int str_goto_login = R.string.str_goto_login;

    public static final int update = R.string.update;

    public static final int waiting = R.string.waiting;

    public static final int welfare_rebate_unit_text = R.string.welfare_rebate_unit_text;

    public static final int welfare_sign_in_notify = R.string.welfare_sign_in_notify;

    /**
     * From here names no longer copy their fields: trafficDialogTitle reads
     * game_download_mobile_title and trafficDialogMessage the mobile data dialog content.
     */
    public static final int trafficDialogTitle = R.string.game_download_mobile_title;

    public static final int trafficDialogMessage = R.string.game_download_mobile_data_dialog_content;

    /**
     * Reads the plain cancel field rather than a traffic-specific one, while the confirm label,
     * trafficDialogConfirm, has its own field further down.
     */
    public static final int trafficDialogCancel = R.string.cancel;

    /**
     * Same field as ToastStrings.networkError, NETWORK_ERR and NETWORK_ERROR in app.resid.
     */
    public static final int networkError = R.string.network_error;

    /**
     * Same field as ToastStrings.downloadError; downloadFailedTip below reads a different field.
     */
    public static final int downloadFailed = R.string.tip_download_game_error;

    public static final int downloadFailedTip = R.string.game_download_tips_download_game_error;

    /**
     * A second name for the field notification_channel_name already reads.
     */
    public static final int installChannelName = R.string.notification_channel_name;

    /**
     * Reads str_download_manager_header_unstalled; renaming that resource field means editing this
     * line too, or the class stops compiling.
     */
    public static final int installNotificationTitle = R.string.str_download_manager_header_unstalled;

    /**
     * A second name for the field install_suffix already reads.
     */
    public static final int installedTipSuffix = R.string.install_suffix;

    public static final int namesEtcSuffix = R.string.qg_etc;

    /**
     * A second name for the field open already reads.
     */
    public static final int openGameButton = R.string.open;

    /**
     * Reads no_network, which no snake_case constant above copies.
     */
    public static final int noNetwork = R.string.no_network;

    public static final int reportError = R.string.report_result_failed;

    /**
     * installFailed, apkTypeError, checkKeyFailed and storeVersionTooLow each read the field of
     * the same name in snake case.
     */
    public static final int installFailed = R.string.install_failed;

    public static final int apkTypeError = R.string.apk_type_error;

    public static final int checkKeyFailed = R.string.check_key_failed;

    public static final int storeVersionTooLow = R.string.store_version_too_low;

    public static final int trafficDialogConfirm = R.string.traffic_dialog_confirm;

    /**
     * The single and multiple variants are two separate fields, so a caller must pick one itself.
     */
    public static final int notificationActionSingle = R.string.notification_action_single;

    public static final int notificationActionMultiple = R.string.notification_action_multiple;

    /**
     * textTitle, textSubtitle and textButton are literals, not R.string references, so each
     * changes only when edited here.
     */
    public static final int textTitle = 2131886511;

    public static final int textSubtitle = 2131886959;

    public static final int textButton = 2131886962;

    /**
     * Private so this constants-only class cannot be instantiated elsewhere.
     */
    private StringIds() {
    }
}
