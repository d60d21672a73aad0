// Stand-in for the credits SDK's request helper (minified library name): the credits server's API, which cannot be reached, and small helpers of the credits screens.
package com.creditslib;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.heytap.uccreditlib.respository.request.GetSignStatusRequest;
import com.heytap.uccreditlib.respository.request.GetTaskRemindRequest;
import com.heytap.uccreditlib.respository.response.CreditCoreResponse;
import com.heytap.uccreditlib.respository.response.GetSignStatusData;
import com.heytap.uccreditlib.respository.response.GetTaskRemindData;
import com.platform.usercenter.tools.ApkInfoHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class CreditRequestHelper {

    private static final String HEYTAP_UC_PACKAGE = "com.heytap.usercenter";
    private static final Api API = new Api();

    public static Api getApi() {
        return API;
    }

    /**
     * Whether the account app on the device takes the HeyTap actions (it is the HeyTap one).
     */
    public static boolean useHeyTapAction(Context context) {
        return HEYTAP_UC_PACKAGE.equals(ApkInfoHelper.getUcPackage(context));
    }

    /**
     * Shows text in view, or hides the view when there is no text; a missing view is skipped.
     */
    public static void setText(TextView view, String text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The credits server's requests; each answers with an error, as there is no server.
     */
    public static class Api {

        public Call<CreditCoreResponse<GetSignStatusData>> getSignStatus(GetSignStatusRequest request) {
            return new Call<>(AssignmentDataManager.<CreditCoreResponse<GetSignStatusData>>unreachable());
        }

        public Call<CreditCoreResponse<GetTaskRemindData>> getTaskRemind(GetTaskRemindRequest request) {
            return new Call<>(AssignmentDataManager.<CreditCoreResponse<GetTaskRemindData>>unreachable());
        }
    }

    /**
     * A request on its way; its observer is given with l (minified name of subscribe).
     */
    public static class Call<T> {

        private final Observable<T> observable;

        Call(Observable<T> observable) {
            this.observable = observable;
        }

        public void l(Observer<? super T> observer) {
            observable.subscribe(observer);
        }
    }
}
