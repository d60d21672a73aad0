/*
 * Sends friend-list, friend-application, delete and search-related requests over the WebSocket
 * client and reports each response to one optional listener. Friend-list fetching is paged: pageNo
 * lives in the module, notifyFriendList tells the listener whether the page was the first, and
 * while the response's getEnd is false it increments pageNo and calls fetchFriendList again, so
 * one call walks every remaining page. Nothing but setPageNo resets pageNo, so a fresh full fetch
 * starts at page 0 only after setPageNo(0). attach registers handleApplyStatusA through
 * sendSimpleRequest with the same response number that both changeApplyStatus variants wait on.
 */
package friends.module;

import com.heytap.game.instant.platform.proto.request.IMApplyInfoAckReq;
import com.heytap.game.instant.platform.proto.request.IMApplyInfoListReq;
import com.heytap.game.instant.platform.proto.request.IMChangeApplyStatusReq;
import com.heytap.game.instant.platform.proto.request.IMDelFriendReq;
import com.heytap.game.instant.platform.proto.request.IMFriendListReq;
import com.heytap.game.instant.platform.proto.response.IMApplyInfoListRsp;
import com.heytap.game.instant.platform.proto.response.IMChangeApplyStatusRsp;
import com.heytap.game.instant.platform.proto.response.IMDelFriendRsp;
import com.heytap.game.instant.platform.proto.response.IMFriendListRsp;

import java.util.List;

import contract.FriendListContract;

import core.ComponentHost;
import core.ComponentContext;

import log.Logger2;

import app.net.request.QgNetworkClientUtil;

public class FriendListModule implements FriendListContract, ComponentHost {

	/**
	 * Only one listener is held; setListener replaces it, and null turns every notification off.
	 */
	private FriendListListener listener;
	/**
	 * Zero-based page index that fetchFriendList puts into each request; it changes only in
	 * notifyFriendList and setPageNo.
	 */
	private int pageNo = 0;

	private void handleDeleteRsp(IMDelFriendRsp rsp) {
		notifyDeleted(rsp);
	}

	private void handleFriendListRsp(IMFriendListRsp rsp) {
		notifyFriendList(rsp);
	}

	private void handleApplyListRsp(IMApplyInfoListRsp rsp) {
		notifyApplyList(rsp);
	}

	/**
	 * Handler registered in attach; it logs the response before notifying, unlike the B and C
	 * handlers used by the two request methods.
	 */
	private void handleApplyStatusA(IMChangeApplyStatusRsp rsp) {
		Logger2.debug("WSProtoProxy", "---------->>");
		Logger2.debug("WSProtoProxy", String.valueOf(rsp));
		notifyApplyStatus(rsp);
	}

	private void handleApplyStatusB(IMChangeApplyStatusRsp rsp) {
		notifyApplyStatus(rsp);
	}

	private void handleApplyStatusC(IMChangeApplyStatusRsp rsp) {
		notifyApplyStatus(rsp);
	}

	private void notifyApplyStatus(final IMChangeApplyStatusRsp rsp) {
		if (null != this.listener) {
			this.listener.onApplyStatusChanged(rsp);
		}
	}

	private void notifyDeleted(final IMDelFriendRsp rsp) {
		if (null != this.listener) {
			this.listener.onFriendDeleted(rsp);
		}
	}

	private void notifyApplyList(final IMApplyInfoListRsp rsp) {
		if (null != this.listener) {
			this.listener.onApplyInfoList(rsp);
		}
	}

	/**
	 * Example starting from pageNo 0 with three pages whose end flags are false, false, true: the
	 * listener sees firstPage true, then false, then false, two further requests are sent, and
	 * pageNo is left at 2.
	 */
	private void notifyFriendList(final IMFriendListRsp rsp) {
		if (null != this.listener) {
			this.listener.onFriendList(rsp, this.pageNo == 0);
		}

		// Paging continues even with no listener set, and rsp is read here without a null check.
		if (!rsp.getEnd()) {
			this.pageNo++;
			fetchFriendList();
		}
	}

	/**
	 * 删除好友
	 *
	 * @param fOid
	 */
	public void deleteFriend(long fOid) {
		Logger2.info(
				"acme_friends:FriendListModule",
				"reqDeleteFriend 删除好友" + fOid);
		IMDelFriendReq req = new IMDelFriendReq();
		req.setfOid(fOid);
		QgNetworkClientUtil.sendWebSocketRequestAsync(10123, req, 11118, IMDelFriendRsp.class,
				(IMDelFriendRsp data) -> handleDeleteRsp(data));
	}

	/**
	 * 获取好友
	 */
	public void fetchFriendList() {
		Logger2.info("acme_friends:FriendListModule", "getFriendList 拉取好友列表");
		IMFriendListReq req = new IMFriendListReq();
		req.setRole(0);
		req.setPageNo(pageNo);
		// Each page asks for 20 entries; pageNo chooses which slice is returned.
		req.setSize(20);
		QgNetworkClientUtil.sendWebSocketRequestAsync(10122, req, 11117, IMFriendListRsp.class,
				(IMFriendListRsp data) -> handleFriendListRsp(data));
	}

	/**
	 * 获取申请消息
	 */
	public void fetchApplyList() {
		Logger2.info("acme_friends:FriendListModule", "getNewFriendApplyList 拉取好友请求列表");
		QgNetworkClientUtil.sendWebSocketRequestAsync(10121, new IMApplyInfoListReq(), 11116, IMApplyInfoListRsp.class,
				(IMApplyInfoListRsp data) -> handleApplyListRsp(data));
	}

	/**
	 * 停止好友同步
	 */
	public void stopFriendSync() {
		// Sent with a null body and no response handler, so nothing is reported back to the
		// listener.
		QgNetworkClientUtil.sendWebSocketMessage(10143, null);
	}

	@Override
	public void attach(final ComponentContext opContext) {
		// Registered once per attach, so calling attach more than once may register the handler
		// again.
		QgNetworkClientUtil.sendSimpleRequest(11115, IMChangeApplyStatusRsp.class,
				(IMChangeApplyStatusRsp data) -> handleApplyStatusA(data));
	}

	/**
	 * 上报好友申请曝光
	 *
	 * @param idList
	 */
	public void reportApplyExposure(List<Long> idList) {
		Logger2.info(
				"acme_friends:FriendListModule",
				"reportApplyExposure  上报曝光" + idList);
		// The list is logged before this check, so a null or empty list is logged but nothing is
		// sent.
		if (null == idList || idList.isEmpty()) {
			return;
		}
		IMApplyInfoAckReq ack = new IMApplyInfoAckReq();
		ack.setApplyIds(idList);
		QgNetworkClientUtil.sendWebSocketMessage(10135, ack);
	}

	/**
	 * 修改好友申请状态
	 *
	 * @param fOid   好友ID
	 * @param id     申请ID
	 * @param status
	 */
	public void changeApplyStatus(long fOid, long id, int status) {
		Logger2.info(
				"acme_friends:FriendListModule",
				"reqChangeFriendApplyStatus 改变状态：fOid=" + fOid + ", status=" + status + ", id=" + id);
		IMChangeApplyStatusReq req = new IMChangeApplyStatusReq();
		req.setfOid(fOid);
		req.setStatus(status);
		req.setId(id);
		// Same request and response numbers as changeApplyStatusByUid; the two differ only in
		// setting fOid rather than fUid.
		QgNetworkClientUtil.sendWebSocketRequestAsync(10120, req, 11115, IMChangeApplyStatusRsp.class,
				(IMChangeApplyStatusRsp data) -> handleApplyStatusB(data));
	}

	/**
	 * 修改好友申请状态
	 *
	 * @param fUid   好友ID
	 * @param id     申请ID
	 * @param status
	 */
	public void changeApplyStatusByUid(String fUid, long id, int status) {
		Logger2.info(
				"acme_friends:FriendListModule",
				"reqChangeFriendApplyStatus2 改变状态：fUid=" + fUid + ", status=" + status + ", id=" + id);
		IMChangeApplyStatusReq req = new IMChangeApplyStatusReq();
		req.setfUid(fUid);
		req.setStatus(status);
		req.setId(id);
		QgNetworkClientUtil.sendWebSocketRequestAsync(10120, req, 11115, IMChangeApplyStatusRsp.class,
				(IMChangeApplyStatusRsp data) -> handleApplyStatusC(data));
	}

	public void setListener(final FriendListListener listener) {
		this.listener = listener;
	}

	/**
	 * Lets callers restart paging, for example setPageNo(0) before fetchFriendList to reload from
	 * the first page.
	 */
	public void setPageNo(final int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * firstPage in onFriendList is true only for the response that arrived while pageNo was 0.
	 */
	public interface FriendListListener {

		void onFriendDeleted(IMDelFriendRsp rsp);

		void onApplyInfoList(IMApplyInfoListRsp rsp);

		void onApplyStatusChanged(IMChangeApplyStatusRsp rsp);

		void onFriendList(IMFriendListRsp rsp, boolean firstPage);

	}

}
