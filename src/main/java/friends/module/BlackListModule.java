/*
 * Sends blacklist add, fetch and remove requests over the WebSocket client and fans each typed
 * response out to every registered listener. Each public request method logs, builds its request
 * and passes a lambda to QgNetworkClientUtil.sendWebSocketRequestAsync. That lambda calls a
 * private dispatch method, which hands the response to proxyListener, and proxyListener forwards
 * it to the listeners in the list. The listener list is the only state shared between the request
 * side and the callbacks; attach does nothing.
 */
package friends.module;

import com.heytap.game.instant.platform.proto.request.BlackListAddReq;
import com.heytap.game.instant.platform.proto.request.BlackListDelReq;
import com.heytap.game.instant.platform.proto.request.BlackListReq;
import com.heytap.game.instant.platform.proto.response.BlackListAddRsp;
import com.heytap.game.instant.platform.proto.response.BlackListDelRsp;
import com.heytap.game.instant.platform.proto.response.BlackListRsp;

import java.util.ArrayList;
import java.util.List;

import contract.BlackListContract;

import core.ComponentContext;
import core.ComponentHost;

import log.Logger2;

import app.net.request.QgNetworkClientUtil;

public class BlackListModule implements BlackListContract, ComponentHost {

	/**
	 * Iterated over a copy, so a listener may add or remove listeners inside a callback.
	 */
	private final List<BlackListListener> listeners = new ArrayList<>(1);
	/**
	 * Single internal listener that turns one callback into a call on each registered listener, in
	 * the order they were added.
	 */
	private final BlackListListener proxyListener = new BlackListListener() {
		@Override
		public void onBlackListDeleted(final BlackListDelRsp rsp) {
			for (final BlackListListener listener : new ArrayList<>(listeners)) {
				listener.onBlackListDeleted(rsp);
			}
		}

		@Override
		public void onBlackListAdded(final BlackListAddRsp rsp) {
			for (final BlackListListener listener : new ArrayList<>(listeners)) {
				listener.onBlackListAdded(rsp);
			}
		}

		@Override
		public void onBlackListLoaded(final BlackListRsp list) {
			for (final BlackListListener listener : new ArrayList<>(listeners)) {
				listener.onBlackListLoaded(list);
			}
		}
	};

	private void dispatchAddRsp(final BlackListAddRsp rsp) {
		if (proxyListener != null) {
			proxyListener.onBlackListAdded(rsp);
		}
	}
	
	private void dispatchListRsp(final BlackListRsp rsp) {
		if (proxyListener != null) {
			proxyListener.onBlackListLoaded(rsp);
		}
	}

	private void dispatchDelRsp(final BlackListDelRsp rsp) {
		if (proxyListener != null) {
			proxyListener.onBlackListDeleted(rsp);
		}
	}

	/**
	 * 加入黑名单
	 *
	 * @param fOid
	 */
	public void addBlackList(long fOid) {
		Logger2.info(
				"acme_friends:BlackListModule",
				"addBlackList 添加黑名单：oid=" + fOid);
		BlackListAddReq req = new BlackListAddReq();
		req.setOid(fOid);
		// The reply arrives as a BlackListAddRsp and goes through dispatchAddRsp, so it reaches
		// the listeners registered when it arrives, not those registered when the request was
		// sent.
		QgNetworkClientUtil.sendWebSocketRequestAsync(10129, req, 11124, BlackListAddRsp.class,
				(BlackListAddRsp data) -> dispatchAddRsp(data));
	}

	public void addListener(BlackListListener listener) {
		// contains uses equals, so registering the same listener twice keeps one entry and it gets
		// each event once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * 获取黑名单
	 */
	public void fetchBlackList() {
		Logger2.info("acme_friends:BlackListModule", "getBlackList 拉取黑名单");
		// The request carries no fields; the whole list comes back in one BlackListRsp delivered
		// to onBlackListLoaded.
		QgNetworkClientUtil.sendWebSocketRequestAsync(10128, new BlackListReq(), 11123, BlackListRsp.class,
				(BlackListRsp data) -> dispatchListRsp(data));
	}

	/**
	 * 删除黑名单
	 *
	 * @param fOid
	 */
	public void removeBlackList(long fOid) {
		Logger2.info(
				"acme_friends:BlackListModule",
				"removeBlackList 删除黑名单：oid=" + fOid);
		BlackListDelReq req = new BlackListDelReq();
		req.setfOid(fOid);
		QgNetworkClientUtil.sendWebSocketRequestAsync(10130, req, 11125, BlackListDelRsp.class,
				(BlackListDelRsp data) -> dispatchDelRsp(data));
	}

	public void removeListener(BlackListListener listener) {
		// Removing a listener that is not in the list leaves the list unchanged.
		listeners.remove(listener);
	}

	@Override
	public void attach(final ComponentContext opContext) {

	}

	/**
	 * Callbacks for the three blacklist responses; each one gets the parsed response object as it
	 * was received.
	 */
	public interface BlackListListener {

		void onBlackListDeleted(BlackListDelRsp rsp);

		void onBlackListAdded(BlackListAddRsp rsp);

		void onBlackListLoaded(BlackListRsp rsp);
	}
	
}
