/*
 * Holds public string keys for denied consent and permission states, plus a private LinearLayout
 * that fills itself from the privacy agreement dialog layout.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.platform.usercenter.data.R;

public class CTALogicControl {
    /**
     * These keys are static but not final, so any code can reassign them at runtime.
     */
    public static String ctaDeniedKey = "USER_CENTER_CTA_DENIED";

    public  static String privacyAgreementPermissionDeniedKey = "KEY_PRIVACY_AGREEMENT_PERMISSION_DENIED"; // 用户中心隐私协议授权拒绝的key
    public  static String creditMarketAgreementPermissionDeniedKey = "KEY_CREDIT_MARKET_AGREEMENT_PERMISSION_DENIED"; //信用市场协议授权拒绝的key
    public  static String creditLocationPermissionDeniedKey = "KEY_CREDIT_LOACAT_PERMISSION_DENIED"; //征信定位授权被拒绝

    //用户中心隐私协议弹窗View
    private static class PrivacyAgreementView extends LinearLayout {
        /**
         * Both constructors call initView, so the layout is inflated whichever one the framework
         * uses.
         */
        public PrivacyAgreementView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        public PrivacyAgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView();
        }

        /**
         * 初始化UI
         */
        private void initView() {
            // Passing this as the root attaches the inflated views as children of this
            // LinearLayout.
            inflate(getContext(), R.layout.widget_dialog_view_privacy_agreement, this);
        }
    }
}
