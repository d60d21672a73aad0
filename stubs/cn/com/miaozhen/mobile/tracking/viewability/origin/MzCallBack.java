package cn.com.miaozhen.mobile.tracking.viewability.origin;

// Stand-in for the ad-monitoring SDK's report callback.
public interface MzCallBack {

    void onSuccess(String result);

    void onFailed(String result);
}
