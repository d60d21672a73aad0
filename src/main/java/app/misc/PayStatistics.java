/*
 * Sends a payment report. report picks a region from the order's country code and resolves that
 * region's statistics endpoint. It then builds the report fields from the PayParameters with
 * buildParams and hands both maps to PayCommitter after prepare and withRequest. The caller's
 * PayParameters object is changed along the way, because its token is overwritten before it is
 * serialised.
 */
package app.misc;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.util.AndroidVersionUtil;

import com.oplus.area.AreaCode;
import com.oplus.area.PayUrlTransl;
import com.oplus.pay.opensdk.model.PayParameters;

import app.statistics.PayCommitter;

import java.util.HashMap;
import java.util.Map;

public class PayStatistics {

    private static Map<String, String> buildParams(Context context, PayParameters parameters) {
        // raw map: "isPrePay" is stored as an Integer
        Map params = new HashMap<>();
        // This overwrites the token on the caller's object before convert(), so the serialised
        // request in pay_sdk_request carries the blank token instead of the real one.
        parameters.mToken = "";
        params.put("pay_sdk_request", parameters.convert());
        params.put("pay_sdk_request_id", parameters.mPayId);
        params.put("osCountryCode", AndroidVersionUtil.getOsCountryCode());
        params.put("sdkVersionName", "2.2.0");
        params.put("sdkVersionCode", "20200");
        params.put("pay_sdk_model", Build.MODEL);
        params.put("pay_sdk_brand", Build.BRAND);
        params.put("order", parameters.mPartnerOrder);
        params.put("partnerId", parameters.mPartnerId);
        params.put("source", parameters.mSource);
        // Falls back to this app's own package name when the parameters carry a null or empty one.
        params.put("packageName", TextUtils.isEmpty(parameters.mPackageName) ? context.getApplicationContext().getPackageName() : parameters.mPackageName);
        params.put("productName", parameters.mProductName);
        params.put("app_version", parameters.mAppVersion);
        params.put("os_version", AndroidVersionUtil.getOsVersion());
        params.put("screen_type", "FULL");
        params.put("country_code", parameters.mCountryCode);
        params.put("prePayToken", parameters.prePayToken);
        // Stored as 1 when a pre-pay token is present and 0 when it is null or empty; for example,
        // prePayToken "abc" gives 1.
        params.put("isPrePay", !TextUtils.isEmpty(parameters.prePayToken) ? 1 : 0);
        return params;
    }

    public static void report(Context context, PayParameters parameters) {
        AreaCode areaCode;
        // Only IN and CN get their own region; SG and any other code, such as "ID", fall to
        // AreaCode.SG.
        switch (parameters.mCountryCode) {
            case "IN":
                areaCode = AreaCode.IN;
                break;
            case "CN":
                areaCode = AreaCode.CN;
                break;
            case "SG":
            default:
                areaCode = AreaCode.SG;
                break;
        }


        Map<String, String> connectiviyParams = new HashMap<>();
        String statisticUrl = PayUrlTransl.getStatisticUrl(areaCode);
        // When the region has no statistics URL, the url key is left out of the map entirely
        // rather than sent blank.
        if (!TextUtils.isEmpty(statisticUrl)) {
            connectiviyParams.put("url", statisticUrl + "/api/client/pay/report");
        }
        connectiviyParams.put("debug", String.valueOf(false));
        connectiviyParams.put("country_code", parameters.mCountryCode);


        Map<String, String> reportParams = buildParams(context, parameters);
        // prepare is called on the shared instance before withRequest and report, on every report.
        PayCommitter.INSTANCE.prepare();
        PayCommitter payApkInfo = PayCommitter.INSTANCE
                .withRequest(new BindRealNameRequest());

        payApkInfo.report(
                context,
                connectiviyParams,
                reportParams
        );
    }

}
