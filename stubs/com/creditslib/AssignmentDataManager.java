// Stand-in for the credits SDK's data manager and screen helpers (minified library name): sends the sign-in page's requests to the credits server, and sizes and status bar helpers; there is no credits server, so every request fails.
package com.creditslib;

import android.content.Context;
import android.view.Window;

import com.heytap.uccreditlib.respository.request.GetDailySignInfoRequest;
import com.heytap.uccreditlib.respository.request.GetFlipDialogRequest;
import com.heytap.uccreditlib.respository.request.UserSignRequest;
import com.heytap.uccreditlib.respository.response.CreditCoreResponse;
import com.heytap.uccreditlib.respository.response.GetDailySignInfoData;
import com.heytap.uccreditlib.respository.response.GetFlipDialogData;
import com.heytap.uccreditlib.respository.response.UserSignData;
import com.platform.usercenter.utils.StatusBarUtils;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AssignmentDataManager {

    private static final AssignmentDataManager INSTANCE = new AssignmentDataManager();

    public static AssignmentDataManager getInstance() {
        return INSTANCE;
    }

    public Observable<CreditCoreResponse<GetDailySignInfoData>> request(GetDailySignInfoRequest request) {
        return unreachable();
    }

    public Observable<CreditCoreResponse<UserSignData>> request(UserSignRequest request) {
        return unreachable();
    }

    public Observable<CreditCoreResponse<GetFlipDialogData>> request(GetFlipDialogRequest request) {
        return unreachable();
    }

    /**
     * A request's answer: an error on the main thread, as the credits server cannot be reached.
     */
    static <T> Observable<T> unreachable() {
        return Observable.<T>error(new IOException("no credits server"))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets the status bar's text dark (lightBar) or light.
     */
    public static void initStatusBar(Window window, boolean lightBar) {
        if (lightBar) {
            setDarkStatusBarText(window);
        } else {
            setLightStatusBarText(window);
        }
    }

    public static void setDarkStatusBarText(Window window) {
        StatusBarUtils.applyStatusBarStyle(window, StatusBarUtils.STYLE_DARK_ICONS);
    }

    public static void setLightStatusBarText(Window window) {
        StatusBarUtils.applyStatusBarStyle(window, StatusBarUtils.STYLE_LIGHT_ICONS);
    }
}
