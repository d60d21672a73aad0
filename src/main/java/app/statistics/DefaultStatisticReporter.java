/*
 * Records events through the shared StatisticUploadManager. init must run first: it reads the url
 * and country_code entries, registers the uploader and the url under a region key, and stores the
 * country that report later uses to build each event's app id. If the url is missing, init returns
 * before any setup and leaves country as it was.
 */
package app.statistics;

import android.content.Context;
import android.text.TextUtils;

import log.Logger2;
import statistic.StatisticUploadManager;

import java.util.Map;

public class DefaultStatisticReporter implements StatisticReporter{
    private String country = "";
    @Override
    public void report(Context context,String key, Map<String, String> extraValues) {
        // The stored country picks the prefix: CN and IN keep their own, any other non-empty code
        // such as US gives SG2015198, and an empty country (init not run or no country_code) gives
        // CN2015198.
        String appId;
        if(!TextUtils.isEmpty(country)){
            if (TextUtils.equals(country, "CN") || TextUtils.equals(country, "IN")) {
                appId = country + "2015198";
            } else {
                appId = "SG" + "2015198";
            }
        }else{
            appId = "CN" + "2015198";
        }
        // The raw country is passed along, so it can be empty even when appId carries CN.
        StatisticUploadManager.getInstance().recordEvent(context, "2015198", "PaySDK", "PaySDK", "SDK", key, country, appId, extraValues);
    }

    @Override
    public void init(Context context, Map<String, String> extraValues) {
        // extraValues must be non-null; a missing or empty url returns here, so no uploader is
        // registered and country keeps its previous value.
        String kibanaUrl = extraValues.get("url");
        if (TextUtils.isEmpty(kibanaUrl)) {
           Logger2.log("kibana url is null");
            return;
        }
        country = extraValues.get("country_code");
        if (country == null) {
            country = "";
        }
        String region;
        // A missing country_code leaves country empty instead of null, so the switch below is safe;
        // empty maps to CN, as report's appId does.
        switch (country) {
            case "":
            case "CN":
                region = "CN";
                break;
            case "IN":
                region = "IN";
                break;
            default:
                region = "SG";
                break;
        }
        android.util.Log.e("lxx", "initStatistic===" + kibanaUrl);
        // The manager gets the application context, while the uploader's HTTP client is built from
        // the context passed in.
        StatisticUploadManager.getInstance().init(context.getApplicationContext(), "20151", new StatisticUploaderImpl(context));
        // The key is built like report's appId from the same country, so both agree; for example
        // IN gives IN2015198.
        StatisticUploadManager.getInstance().addParam(region + "2015198", kibanaUrl);
        StatisticUploadManager.getInstance().setEventLimit(1);
        StatisticUploadManager.getInstance().setUploadLimit(1);
        StatisticUploadManager.getInstance().setDebug(false);
    }
}
