package com.heytap.uccreditlib;

/**
 * @Desc ：接口回调
 **/
public interface CreditCallback {

    /**
     * 暴露成功回调接口
     *
     * @param code Code码
     * @param msg  返回数据
     */
    void onSuccess(int code, String msg);

    /**
     * 暴露失败回调接口
     *
     * @param code Code码
     * @param msg  返回数据
     */
    void onFailed(int code, String msg);


    /**
     * No-op callback for callers that need a CreditCallback but ignore the result, such as the
     * first-call hook in UCCreditAgent.
     */
    class EmptyCallback implements CreditCallback {
        @Override
        public void onSuccess(int code, String msg) {
            //Does nothing
        }

        @Override
        public void onFailed(int code, String msg) {
            //Does nothing
        }
    }

}
