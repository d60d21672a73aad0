/*
 * Sends the hall login as a POST request and hands its single answer to RxJava. Because the
 * request is started inside Observable.create, nothing is sent until a subscriber arrives, and
 * each subscription sends the request again. A subscriber gets either one LoginRsp followed by
 * completion, or one error.
 */
package yo;

import com.heytap.instant.game.web.proto.login.LoginReq;
import com.heytap.instant.game.web.proto.login.LoginRsp;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.app.BaseApp;
import com.nearme.play.net.core.responsor.ResponseError;

import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import io.reactivex.Observable;

/**
 * The hall login request: the server checks the account token and answers with the hall user.
 */
public class LoginApi {

    /**
     * @param loginKey   the account token
     * @param loginExtra the platform token of the last hall login, or null
     */
    public static Observable<LoginRsp> loginWithAccount(String loginKey, SignInAccount signInAccount, String loginExtra) {
        LoginReq loginReq = new LoginReq();
        loginReq.setToken(loginKey);
        loginReq.setPlatToken(loginExtra);
        // The ssoid is set only when both the account and its userInfo exist; otherwise the field
        // is left unset.
        if (signInAccount != null && signInAccount.userInfo != null) {
            loginReq.setSsoid(signInAccount.userInfo.ssoid);
        }
        loginReq.setApkPkgName(BaseApp.getInstance().getPackageName());
        // The LoginReq is handed to the params builder as its tag, not as query parameters.
        return Observable.create(emitter -> QgNetworkClientUtil.sendPostRequest(ApiUrls.TokenCheckUrls.getTokenCheckUrl(),
                new RequestUrlBuilder.ParamsBuilder().setTag(loginReq).build(), LoginRsp.class, new ResponseHandler<LoginRsp>() {
                    @Override
                    protected void onSuccess(LoginRsp loginRsp) {
                        // An empty body becomes an error, because RxJava rejects null passed to
                        // onNext.
                        if (loginRsp == null) {
                            emitter.onError(new IllegalStateException("login response is empty"));
                            return;
                        }
                        emitter.onNext(loginRsp);
                        emitter.onComplete();
                    }

                    @Override
                    protected void onError(ResponseError error) {
                        // The error message carries the ResponseError's text form.
                        emitter.onError(new IllegalStateException("login failed: " + error));
                    }
                }));
    }
}
