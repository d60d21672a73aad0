/*
 * Static helpers that turn app milestones into dev statistics events. The page-id, login and
 * module-query reporters share reportStat, which records a response code and a success flag. The
 * WebSocket reporter builds its own event with the connection status and current network
 * availability. Each event is sent through StatAgent.send.
 */
package app.stat2;

import com.nearme.play.net.websocket.core.ClientEvent;
import com.nearme.play.app.BaseApp;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.util.NetworkMonitor;
import log.Logger2;

/**
 * 开发统计上报工具
 */
public final class DevStatUtil {

	public static void reportGetPageId(String pageId, boolean isSuccess) {
		Logger2.info("DevStatUtil", "statGetPageId");
		reportStat(StatConstant.StatEvent.DEV_GET_PAGE_BY_ID, pageId, isSuccess);
	}

	public static void reportWebSocketStatus(ClientEvent.EventType eventType) {
		Logger2.info("DevStatUtil", "statWebSocketConnectStatus");
		// Event types not listed below leave status null, and the event is still sent with that
		// null value.
		String status = null;
		if (eventType == ClientEvent.EventType.ON_START_CONNECT) {
			status = "ON_START_CONNECT";
		} else if (eventType == ClientEvent.EventType.ON_CONNECTED) {
			status = "ON_CONNECTED";
		} else if (eventType == ClientEvent.EventType.ON_DISCONNECTED) {
			status = "ON_DISCONNECTED";
		} else if (eventType == ClientEvent.EventType.ON_ERROR) {
			status = "ON_ERROR";
		} else if (eventType == ClientEvent.EventType.ON_START_RECONNECT) {
			status = "ON_START_RECONNECT";
		} else if (eventType == ClientEvent.EventType.ON_RECONNECTED) {
			status = "ON_RECONNECTED";
		} else if (eventType == ClientEvent.EventType.ON_RECONNECTED_FAIL) {
			status = "ON_RECONNECTED_FAIL";
		}
		// net_enable is sampled at send time from BaseApp's context and written as the text true
		// or false.
		StatAgent statAgent = StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_WEB_SOCKET_CONNECT, StatManager.getEventType(false))
				.add("socket_connect_status", status)
				.add("net_enable", NetworkMonitor.isNetworkAvailable(BaseApp.getInstance()) ? "true" : "false");

		statAgent.send();
	}

	public static void reportLogin(String respCode, boolean isSuccess) {
		Logger2.info("app_user", "statLogin");
		reportStat(StatConstant.StatEvent.DEV_REQUEST_LOGIN, respCode, isSuccess);
	}

	public static void reportModuleQuery(String respCode, boolean isSuccess) {
		Logger2.info("DevStatUtil", "statModuleQuery");
		reportStat(StatConstant.StatEvent.DEV_MUDULE_QUERY, respCode, isSuccess);
	}

	/**
	 * A null event is ignored. The flag is written under on_failure as "1" when isSuccess is true
	 * and "0" otherwise, so reportLogin("200", true) sends resp_code=200 and on_failure=1.
	 */
	private static void reportStat(StatConstant.StatEvent statEvent, String respCode, boolean isSuccess) {
		if (statEvent == null) {
			return;
		}

		StatAgent statAgent = StatManager.getInstance().createTypedEvent(statEvent, StatManager.getEventType(false));
		statAgent.add("resp_code", respCode).add("on_failure", isSuccess ? "1" : "0");
		statAgent.send();
	}

}
