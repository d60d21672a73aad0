/*
 * Sends a friend search by oid over the WebSocket client and passes the IMSearchFriendRsp to one
 * optional listener through handleSearchRsp and notifySearchResult. attach does nothing.
 */
package friends.module;

import com.heytap.game.instant.platform.proto.request.IMSearchFriendReq;
import com.heytap.game.instant.platform.proto.response.IMSearchFriendRsp;

import contract.SearchFriendContract;

import core.ComponentHost;
import core.ComponentContext;

import log.Logger2;

import app.net.request.QgNetworkClientUtil;

public class SearchFriendModule implements SearchFriendContract, ComponentHost {

	/**
	 * Only one listener is held; setListener replaces it, and null drops results silently.
	 */
	private SearchFriendListener listener;

	private void handleSearchRsp(IMSearchFriendRsp rsp) {
		notifySearchResult(rsp);
	}

	private void notifySearchResult(final IMSearchFriendRsp rsp) {
		if (null != this.listener) {
			this.listener.onSearchResult(rsp);
		}
	}

	/**
	 * oid 搜索好友
	 *
	 * @param fid 好友id
	 */
	public void searchByOid(long fid) {
		// Logged at warn level, unlike the info logging used by the other friend modules.
		Logger2.warn("acme_friends:SearchFriendModule", "searchFriendByOid 搜索好友：oid=" + fid);
		IMSearchFriendReq req = new IMSearchFriendReq();
		req.setOid(fid);
		// The result goes only to the listener set when the reply arrives.
		QgNetworkClientUtil.sendWebSocketRequestAsync(10124, req, 11119, IMSearchFriendRsp.class,
				(IMSearchFriendRsp data) -> handleSearchRsp(data));
	}

	public void setListener(final SearchFriendListener listener) {
		this.listener = listener;
	}

	@Override
	public void attach(final ComponentContext opContext) {

	}

	public interface SearchFriendListener {

		void onSearchResult(IMSearchFriendRsp rsp);

	}

}
