/*
 * Registers the bridge and callback that the real-name SDK in RealNameManager uses, and offers
 * decryptString for reading its sealed data. The bridge supplies a base URL from AppBusinessFacade
 * and answers every status query with 0. It forwards RealNameTask requests as POSTs through
 * QgNetworkClientUtil, turning their outcome into TransactionEndUIListener calls, and encrypts
 * text with AESUtil. The callback only logs each SDK event.
 */
package app.instant;

import android.view.View;

import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.account.auth.AuthResult;
import com.nearme.play.account.auth.RealNameManager;
import com.nearme.play.account.auth.RealNameTask;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.net.websocket.encrypt.WSEncryptUtil;
import com.nearme.transaction.TransactionEndUIListener;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AESUtil;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.CryptUtil;

import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import request.BaseRequest;
import log.Logger2;

public class RealNameAuth {
    public static void initRealNameSdk() {
        RealNameManager.getInstance().init(BaseApp.getInstance(), new RealNameManager.AuthBridge() {

            // The SDK gets no uid, access token or package from this bridge.
            @Override
            public String getUid() {
                return null;
            }

            @Override
            public String getToken() {
                return null;
            }

            @Override
            public String getPkgName() {
                return null;
            }

            @Override
            public String getBaseUrl() {
                AppBusinessFacade facade = AppBusinessFacade.INSTANCE;
                Logger2.info("RealNameAuth", "initRealNameSdk, getBaseUrl = " + facade.getUrlProvider().getValue());
                return facade.getUrlProvider().getValue();
            }

            @Override
            public synchronized int getRealNameStatus() {
                // Returns a fixed 0 on every call; no state is read to produce it.
                return 0;
            }

            @Override
            public void sendRequest(BaseRequest request, TransactionEndUIListener listener) {
                // Only RealNameTask requests are sent; any other request returns without a network
                // call and its listener is never called.
                if (request instanceof RealNameTask) {
                    RealNameTask realNameTask = (RealNameTask) request;
                    // The whole task is set as the builder's tag; no other parameters are added
                    // here.
                    RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder().setTag(realNameTask.getTag());
                    QgNetworkClientUtil.sendPostRequest(realNameTask.getUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {
                        @Override
                        public void onSuccess(Response rsp) {
                            // A null reply is logged and dropped, so the listener hears neither
                            // success nor failure in that case.
                            if (rsp == null) {
                                Logger2.error("qg_account_check_auth", request.getUrl() + " rsp null");
                                return;
                            }
                            String retMsg = rsp.getMsg();
                            String retCode = rsp.getCode();
                            Logger2.info("qg_account_check_auth", request.getUrl() + " retCode = " + retCode + " retMsg = " + retMsg);
                            // Success is reported with 200 whatever code and message the server
                            // put in the reply, so the listener must inspect rsp itself to see a
                            // refusal.
                            listener.onTransactionSuccess(0, 0, 200, rsp);
                        }

                        @Override
                        public void onError(ResponseError error) {
                            Logger2.error("qg_account_check_auth", request.getUrl() + " onFailure");
                            // Failures carry -1 and no payload, so the ResponseError details stay
                            // in this log only.
                            listener.onTransactionFailed(0, 0, -1, null);
                        }
                    });
                }
            }

            // The key comes from the guest id; if getting the key or encrypting throws, null
            // is returned. The name and ID number go out sealed as
            // decryptString opens them.
            @Override
            public String encrypt(String msg) {
                String key = "";
                String encryptMsg = msg;
                try {
                    // The guest key is fetched on each call, with the dev-mode helper's ready flag
                    // passed through to the native lookup.
                    key = WSEncryptUtil.nativeGetGuestKey(AppBusinessFacade.INSTANCE.getDevModeHelper().isReady());
                    encryptMsg = AESUtil.encryptWithKey(key, msg, null);
                } catch (Exception e) {
                    Logger2.error("qg_account_check_auth", e.toString());
                    // Null, not the plain text, is returned on any failure, so unencrypted input
                    // never comes back from this method.
                    encryptMsg = null;
                }
                return encryptMsg;
            }
        });
        RealNameManager.getInstance().setAuthCallback(new RealNameManager.AuthCallback() {

            @Override
            public void onDialogShow(int i, AuthResult authInfo) {
                Logger2.info("qg_account_check_auth", " onDialogShow ");
            }

            @Override
            public void onAuthBtnClick(int i, AuthResult authInfo) {
                Logger2.info("qg_account_check_auth", " onAuthBtnClick ");
            }

            @Override
            public void onExitBtnClick(int i, AuthResult authInfo) {
                Logger2.info("qg_account_check_auth", " onExitBtnClick ");
            }

            @Override
            public void onAuthResult(boolean isChecked, String id, String name, boolean isParent, boolean isLoptop, int groupPosition, boolean checkBoxExist, AuthResult authInfo) {
                // Only the checked flag is logged; the id and name passed in are not written out.
                Logger2.info("qg_account_check_auth", " onAuthResult " + isChecked);
            }

            @Override
            public void onCommonLinkClick(int i, View view, int i1, AuthResult authInfo) {
                Logger2.info("qg_account_check_auth", " onCommonLinkClick ");
            }

            @Override
            public void onRichTextTagAClick(int i, View view, String s, AuthResult authInfo) {
                Logger2.info("qg_account_check_auth", " onRichTextTagAClick ");
            }

            @Override
            public void onNeedShowDialog(boolean b, int i, AuthResult authInfo) {
                Logger2.info("qg_account_check_auth", " onNeedShowDialog " + b);
            }
        });
    }

    public static String decryptString(String encString, String key) {
        // CryptUtil takes the key first and the cipher text second, the reverse of this method's
        // parameter order; the third argument is null as in encrypt.
        return CryptUtil.decrypt(key, encString, null);
    }
}
