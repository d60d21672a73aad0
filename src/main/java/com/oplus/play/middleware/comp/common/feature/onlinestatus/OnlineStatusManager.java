/*
 * Singleton that requests online status for a set of uids and turns responses into
 * UserOnlineStatus lists for one listener. subscribe stores the uids and listener, then uses the
 * websocket when the connection state is LOGINED and an HTTP GET otherwise. The HTTP path leaves
 * the state at SUBSCRIBING, so a later connection event seen while logged in resends the same uids
 * over the websocket. Every response path ends in dispatchStatus, which only logs once reset has
 * cleared the listener.
 */
package com.oplus.play.middleware.comp.common.feature.onlinestatus;

import com.oppo.game.instant.platform.proto.common.CommonCode;
import com.heytap.game.instant.platform.proto.common.SubscribeUserOnlineStatusReq;
import com.heytap.game.instant.platform.proto.common.UserOnlineStatusRsp;
import com.heytap.game.instant.platform.proto.util.ProtoUnderlyingList;
import com.heytap.instant.game.web.proto.common.Response;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.sql.ConnectionEvent;

import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.RequestCallback;
import app.net.request.ErrorInfo;
import log.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description： 通用在线状态管理模块
 *
 */
public class OnlineStatusManager {
    private static OnlineStatusManager instance;
    /**
     * The uids of the current subscription; compared with new requests and reused on reconnect.
     */
    private final HashSet<String> subscribedUids = new HashSet<>();
    private OnlineStatusListener listener;
    /**
     * UN_SUBSCRIBE after reset, SUBSCRIBING after subscribe, SUBSCRIBED once the websocket request
     * is sent.
     */
    private SubscribeStatus subscribeStatus = SubscribeStatus.UN_SUBSCRIBE;

    private OnlineStatusManager() {
        EventBusHelper.register(this);
    }

    public static synchronized OnlineStatusManager getInstance() {
        if (instance == null) {
            instance = new OnlineStatusManager();
        }
        return instance;
    }

    public void subscribe(HashSet<String> uids, OnlineStatusListener listener) {
        if (uids == null || uids.isEmpty()) {
            Logger2.log("online_status", "the uids array can not be null, give up subscribe");
            return;
        }

        // HashSet equality ignores order, so resubscribing with the same uids, as after a scroll
        // that leaves the same rows in view, sends nothing.
        if (isSameUids(uids)) {
            Logger2.log("online_status", "the uids array is exist,  give up subscribe");
            return;
        }

        // Clearing first means the new set replaces the old one instead of merging into it.
        reset();

        subscribeStatus = SubscribeStatus.SUBSCRIBING;

        this.subscribedUids.addAll(uids);
        this.listener = listener;

        if (AppBusinessFacade.INSTANCE.getDataProvider().getConnectionState() == ConnectionState.LOGINED) {
            subscribeByWebSocket(uids);
            Logger2.log("online_status", "subscribeWsUserOnlineStatus" + uids);
        } else {
            requestStatusByHttp(uids);
            Logger2.log("online_status", "httpRequestUserOnlineStatus" + uids);
        }
    }

    public void reset() {
        this.listener = null;
        this.subscribedUids.clear();
        subscribeStatus = SubscribeStatus.UN_SUBSCRIBE;
    }


    private void dispatchStatus(String from, List<UserOnlineStatusRsp> rspList) {
        // With a null list, or after reset has cleared the listener, the response is only logged.
        if(rspList != null && listener != null) {
            Logger2.log("online_status", "OnUserOnlineStatuReceiveRsp:" + from + " rspList:" + rspList);
            List<UserOnlineStatus> list = new ArrayList<>();
            for(UserOnlineStatusRsp rsp : rspList) {
                // Null entries are skipped, so the list can be shorter than the response.
                if(rsp != null) {
                    UserOnlineStatus status = new UserOnlineStatus();
                    status.uid = rsp.getUid();
                    // Any code other than the online or offline code is mapped to UNKNOW.
                    if(CommonCode.STATUS_ON_LINE.getCode().equals(rsp.getOnlineStatus())) {
                        status.onlineStatus = OnlineStatusEnum.ONLINE;
                    } else if(CommonCode.STATUS_OFF_LINE.getCode().equals(rsp.getOnlineStatus())) {
                        status.onlineStatus = OnlineStatusEnum.OFFLINE;
                    } else {
                        status.onlineStatus = OnlineStatusEnum.UNKNOW;
                    }
                    list.add(status);
                }
            }
            listener.onStatusChanged(list);
        } else {
            Logger2.log("online_status", "OnUserOnlineStatuReceiveRsp rspList null");
        }
    }


    //构造url参数，如 key=1&key=2
    private String buildQuery(String params, String[] values) {
        // Example: ("uidSet", ["7", "9"]) gives uidSet=7&uidSet=9; a null or empty array gives an
        // empty string.
        StringBuffer stringBuffer = new StringBuffer();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                String value = values[i];
                stringBuffer.append(params);
                stringBuffer.append("=");
                stringBuffer.append(value);
                if (i < values.length - 1) {
                    stringBuffer.append("&");
                }
            }
        }
        return stringBuffer.toString();
    }

    private void requestStatusByHttp(HashSet<String> uids) {
        String[] uidStrings = new String[uids.size()];
        uids.toArray(uidStrings);

        // HashSet order is unspecified, so the uid order in the query may differ between calls
        // with the same set.
        QgNetworkClientUtil.sendGetRequest(
                ApiUrls.OnlineStatusUrls.getOnlineStatusUrl() + "?" + buildQuery("uidSet", uidStrings), null,
                Response.class, new RequestCallback<ArrayList<UserOnlineStatusRsp>>() {
                    // Both failure callbacks only log; the listener receives nothing and the state
                    // stays SUBSCRIBING.
                    @Override
                    public void onBizError(ErrorInfo errorInfo) {
                        Logger2.log("online_status", "httpRequestUserOnlineStatus  Error");
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        Logger2.log("online_status", "httpRequestUserOnlineStatus  Failure");

                    }

                    @Override
                    public void onData(ArrayList<UserOnlineStatusRsp> data) {
                        dispatchStatus("http", data);
                    }
                });
    }

    private boolean isSameUids(HashSet<String> uids) {
        // Only a live subscription can match, since subscribe rejects empty input before this is
        // called.
        return this.subscribedUids.equals(uids);
    }

    private void onWsStatusList(ProtoUnderlyingList underlyingList) {
        if(underlyingList != null) {
            dispatchStatus("websocket", underlyingList.getCommonResults());
        }
    }

    private void onWsStatus(UserOnlineStatusRsp rsp) {
        if(rsp != null) {
            // A single pushed status is wrapped in a one-item list so it goes through the same
            // conversion as list replies.
            ArrayList<UserOnlineStatusRsp> list = new ArrayList<>();
            list.add(rsp);
            dispatchStatus("websocket", list);
        }
    }

    private void subscribeByWebSocket(HashSet<String> uids) {
        SubscribeUserOnlineStatusReq request = new SubscribeUserOnlineStatusReq();
        request.setUidList(uids);
        // The list reply goes to onWsStatusList; the second call routes single UserOnlineStatusRsp
        // messages to onWsStatus.
        QgNetworkClientUtil.<ProtoUnderlyingList>sendWebSocketRequest(2000, request,
                2001, ProtoUnderlyingList.class,
                rsp -> onWsStatusList(rsp));

        QgNetworkClientUtil.sendSimpleRequestAsync(2002,
                UserOnlineStatusRsp.class,
                (UserOnlineStatusRsp rsp) -> onWsStatus(rsp));

        // Set as soon as the requests are sent, without waiting for replies, which also stops
        // onConnectionEvent from sending them again.
        subscribeStatus = SubscribeStatus.SUBSCRIBED;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionEvent event) {
        // All four conditions are needed: logged in, still SUBSCRIBING after an HTTP request, with
        // uids and a listener; after reset or a websocket subscribe it does nothing.
        if (AppBusinessFacade.INSTANCE.getDataProvider().getConnectionState() == ConnectionState.LOGINED
                && subscribeStatus == SubscribeStatus.SUBSCRIBING
                && !subscribedUids.isEmpty()
                && listener != null) {
            subscribeByWebSocket(subscribedUids);
            Logger2.log("online_status", "onConnectionEvent LOGINED subscribeWsUserOnlineStatus" + subscribedUids.toString());
        }
    }

    private enum SubscribeStatus {
        UN_SUBSCRIBE,
        SUBSCRIBING,
        SUBSCRIBED,
    }

}
