/*
 * Posts a request through QgNetworkClientUtil and screens the server's risk-control codes before
 * the caller's callback sees the response. Code "5404" can open a captcha dialog. When the captcha
 * is solved, its token is attached to the request, and the request is sent again through the same
 * method with the token as a "risk-ticket" header. Code "5405" shows a rejection toast and reports
 * an error. Every other response, and every transport error, is posted to the callback on the main
 * thread.
 */
package app.net.request;

import android.content.Context;
import android.text.TextUtils;

import app.instance.ServiceLocator;
import app.request.RequestUrlBuilder;
import app.res.ids.StringIds;
import app.util3.ToastHelper;
import com.heytap.instant.game.web.proto.BaseReq;
import com.heytap.instant.game.web.proto.captcha.CaptchaReq;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.middleware.comp.common.res.ResLoadingService;
import log.Logger2;
import ui.captcha.CaptchaDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkClientUtil {

    /**
     * A captcha asked for by the server stays open until it is solved or closed.
     */
    public static <T> void request(Context context, String url, BaseReq req, RequestCallback<T> callback) {
        // Defaults isAutoDismiss to false, which is passed to CaptchaDialog.
        request(context, url, req, callback, false);
    }

    public static <T> void request(Context context, String url, BaseReq req, RequestCallback<T> callback, boolean isAutoDismiss) {
        // An empty ticket means the first attempt sends no "risk-ticket" header.
        requestWithRiskTicket("", context, url, req, callback, isAutoDismiss);
    }

    public static <T> void  requestWithRiskTicket(String riskTicket, final Context context, final String url, final BaseReq req, final RequestCallback<T> callback, final boolean isAutoDismiss) {
        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder();
        paramsBuilder.setTag(req);
        // Only the retry after a solved captcha carries the header, with the captcha token as its
        // value.
        if (!TextUtils.isEmpty(riskTicket)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("risk-ticket", riskTicket);
            paramsBuilder.setHeaders(map);
        }

        RequestUrlBuilder paramsBuilder1 = paramsBuilder.build();

        ResponseHandler<Response> handler = new ResponseHandler<Response>() {

            @Override
            public void onSuccess(final Response response) {
                    // "5404" asks for a captcha, but the dialog opens only while resource loading
                    // is active; otherwise the response is passed to the callback as it is.
                    if("5404".equals(response.getCode())){
                        if (ServiceLocator.getInstance(ResLoadingService.class).isLoading()) {
                            // The lambdas can capture only effectively final locals, so the flag
                            // lives in an AtomicBoolean that records whether an outcome was
                            // already reported.
                            final AtomicBoolean handled = new AtomicBoolean(false);

                            CaptchaDialog captchaDialog = new CaptchaDialog(context, isAutoDismiss);
                            captchaDialog.setCaptchaListener((webView, dxCaptchaEvent, map) -> {
                                switch (dxCaptchaEvent) {
                                    case DXCAPTCHA_SUCCESS: {
                                        String token = map.get("token");
                                        if (!TextUtils.isEmpty(token)) {
                                            CaptchaReq captcha = new CaptchaReq();
                                            captcha.setTicket(token);
                                            captcha.setCaptcha("");
                                            Logger2.log("QGNetworkClientUtil", "risk token received");
                                            // The captcha is set on the same request object, so
                                            // the retry sends both the captcha ticket in the body
                                            // and the header.
                                            req.setCaptchaReq(captcha);
                                            ToastHelper.getInstance(context).showLong(context.getResources().getString(StringIds.captcha_success_tip));
                                            handled.set(true);
                                            // The retry re-enters this method, so a second "5404"
                                            // opens a new dialog. The flag is set before dismiss()
                                            // so the dismiss listener stays silent.
                                            requestWithRiskTicket(token, context, url, req, callback, isAutoDismiss);
                                            captchaDialog.dismiss();
                                        } else {
                                            // A missing token or a failed check reports an error
                                            // but leaves the dialog open; the flag keeps a later
                                            // dismiss from reporting a second error.
                                            handled.set(true);
                                            // Every captcha outcome, including the "5405"
                                            // rejection below, reaches the caller as business
                                            // error "5402".
                                            callback.onBizError(new ErrorInfo("5402", "Token为空"));
                                        }
                                        break;
                                    }
                                    case DXCAPTCHA_FAIL: {
                                        handled.set(true);
                                        callback.onBizError(new ErrorInfo("5402", "验证失败"));
                                        break;
                                    }
                                    default:
                                        break;

                                }
                            });
                            captchaDialog.show();
                            // The listener is attached after show() but still fires, because it
                            // runs only when the dialog is dismissed.
                            captchaDialog.setOnDismissListener(dialogInterface -> {
                                if (callback != null && !handled.get()) {
                                    callback.onBizError(new ErrorInfo("5402", "用户关闭风控验证弹窗"));
                                }
                            });
                        } else {
                            callback.postSuccess(response);
                        }

                    }else if ("5405".equals(response.getCode())) {
                        // The toast is shown even when there is no callback to inform.
                        ToastHelper.getInstance(context).showLong(context.getResources().getString(StringIds.risk_reject_tip));
                        if (callback != null) {
                            callback.onBizError(new ErrorInfo("5402", context.getResources().getString(StringIds.risk_reject_tip)));
                        }
                    } else {
                        callback.postSuccess(response);
                    }
            }

            @Override
            public void onError(ResponseError error) {
                callback.postError(error);
            }

        };

        // The body is parsed into Response, and the handler's onSuccess receives that Response.
        QgNetworkClientUtil.sendPostRequestInternal(url, paramsBuilder1, Response.class, handler, -1);
    }


}
