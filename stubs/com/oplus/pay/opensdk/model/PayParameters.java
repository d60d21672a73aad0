package com.oplus.pay.opensdk.model;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the pay SDK's order parameters: the order's fields and their JSON form.
public class PayParameters {

    public String mToken;
    public String prePayToken;
    public String mCountryCode;
    public String mCurrencyName;
    public String mPayId;
    public String mPartnerOrder;
    public String mPartnerId;
    public String mSource;
    public String mPackageName;
    public String mProductName;
    public String mAppVersion;

    /**
     * The parameters as a JSON object's text.
     */
    public String convert() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", mToken);
            json.put("prePayToken", prePayToken);
            json.put("countryCode", mCountryCode);
            json.put("currencyName", mCurrencyName);
            json.put("payId", mPayId);
            json.put("partnerOrder", mPartnerOrder);
            json.put("partnerId", mPartnerId);
            json.put("source", mSource);
            json.put("packageName", mPackageName);
            json.put("productName", mProductName);
            json.put("appVersion", mAppVersion);
        } catch (JSONException e) {
            // put only throws for non-finite numbers
        }
        return json.toString();
    }
}
