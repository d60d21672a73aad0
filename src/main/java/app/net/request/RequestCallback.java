/*
 * Unpacks the server's common Response envelope and routes it to one of three abstract hooks. A
 * success code passes the data, cast to T, to onData. Any other code goes to onError with the code
 * and message. A transport failure is logged and goes to onBizError with code "-2".
 */
package app.net.request;

import log.Logger2;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.nearme.play.net.core.responsor.ResponseError;

/**
 * 封装http请用的统一回调处理，
 * 主要处理服务端返回包含约定的 Response中个属性的数据
 * {@link Response}
 */
public abstract class RequestCallback<T> extends ResponseHandler<Response> {

	private final static String TAG = "jp.q";

	@Override
	public void onSuccess(Response response) {
		// A null response is logged only; none of the hooks runs.
		if (response == null) {
			Logger2.error(TAG, "latestNews response null");
			return;
		}
		String code = response.getCode();
		String msg = response.getMsg();
		if (ResponseCode.SUCCESS.getCode().equals(code)) {
			// The cast is unchecked, so a payload of a different type fails where the data is
			// used.
			T data = (T) response.getData();
			onData(data);
		} else {
			ErrorInfo errorInfo = new ErrorInfo(code, msg);
			onError(errorInfo);
		}
	}

	@Override
	public void onError(ResponseError error) {
		Logger2.error(TAG, "latestNews error" + error);
		onBizError(new ErrorInfo("-2","网络错误"));
	}

	public abstract void onData(T data);
	public abstract void onBizError(ErrorInfo errorInfo);

	public abstract void onError(ErrorInfo errorInfo);
}
