/*
 * Registers a callback for pushed system messages and sends each message down one of three paths
 * by its numeric type. Types 10000 and 20000 go to SysMessageHandler and to the business data
 * provider. Game-invite types 10050 and 20002 are filtered and then reported as two exposure stat
 * events. Every other type is only logged.
 */
package com.nearme.play.common.innernmsg;

import android.app.Activity;

import app.net.request.QgNetworkClientUtil;

import com.google.gson.Gson;
import com.heytap.game.instant.platform.proto.common.InviteGameToastInfoDto;
import com.heytap.game.instant.platform.proto.common.SysMsgDTO;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import app.stat2.StatPageProvider;
import app.stat2.StatManager;

import java.util.HashMap;
import java.util.Map;

import jc.InviteFilter;
import jc.InviteFilters;

import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;

import app.webcache.key.CacheEntryKey;

import log.Logger2;

import vi.WebSocketManager;

import xd.SysMessageHandler;

public class InnerMsgService {
    /**
     * SysMessageHandler is initialised before the callback is registered, so it is ready before
     * any incoming message can be forwarded to it.
     */
    public static void init() {
        SysMessageHandler.init();
        QgNetworkClientUtil.sendSimpleRequest(101, SysMsgDTO.class, (SysMsgDTO sysMsgDTO) -> {
            handleSysMsg(sysMsgDTO);
        });
    }

    /**
     * Logs the content as JSON first, so every message is logged whatever its type.
     */
    private static void handleSysMsg(SysMsgDTO sysMsgDTO) {
        Logger2.debug("WSProtoProxy", new Gson().toJson(sysMsgDTO.getSystemMsgContent()));
        if (sysMsgDTO.getSystemMsgType() == 10000 || sysMsgDTO.getSystemMsgType() == 20000) {
            SysMessageHandler.handleSystemMessage(sysMsgDTO);
            AppBusinessFacade.INSTANCE.getDataProvider().onSystemMessage(sysMsgDTO);
        } else if (sysMsgDTO.getSystemMsgType() == 10050 || sysMsgDTO.getSystemMsgType() == 20002) {
            // game invite message: report the invite popup exposure
            WebSocketManager.getInstance().onInviteReceived();
            // onInviteReceived runs before this filter, so invites the filter rejects are still
            // passed to the WebSocketManager.
            InviteFilter filter = InviteFilters.getFilter(0, false);
            // The cast assumes these two types always carry an InviteGameToastInfoDto; any other
            // content class throws ClassCastException here.
            InviteGameToastInfoDto dto = (InviteGameToastInfoDto) sysMsgDTO.getSystemMsgContent();
            if (!filter.accept(dto)) {
                return;
            }
            // The stat fields below read app id, version and package from this game info, so an
            // invite without it is not reported.
            if (dto.getGameInfoDtoP() == null) {
                return;
            }
            // Shared fields are copied into both events below. Example: app id 123 and uid "u1"
            // give {app_id="123", match_uid="u1"}.
            Map<String, String> map = new HashMap<>();
            map.put("app_id", dto.getGameInfoDtoP().getAppId() + "");
            map.put("match_uid", dto.getUid());
            // mod_id and page_id are added only when the foreground Activity supplies page info.
            // Otherwise both events go out without them.
            Activity activity = ActivityTracker.getCurrentActivity();
            if (activity instanceof StatPageProvider) {
                CacheEntryKey pageInfo = ((StatPageProvider) activity).onCreateStatPageInfo();
                if (pageInfo != null) {
                    map.put("mod_id", pageInfo.url);
                    map.put("page_id", pageInfo.method);
                }
            }
            // Builds two exposure events from the same map. The first marks a popup with content
            // description game_invite; the second adds the game's version id and package name with
            // popup type "3".
            AppBusinessFacade.INSTANCE.getDataProvider().swapItems(
                    StatManager.getInstance().createTypedEvent(StatEvent.OVERSEA_RES_EXPOSE, StatManager.getEventType(true))
                            .addAll(map)
                            .put("cont_type", "popup")
                            .put("cont_desc", "game_invite"),
                    StatManager.getInstance().createTypedEvent(StatEvent.OVERSEA_RES_EXPOSE, StatManager.getEventType(true))
                            .addAll(map)
                            .put("app_version_id", dto.getGameInfoDtoP().getvId() + "")
                            .put("pkg_name", dto.getGameInfoDtoP().getGameID())
                            .put("popup_type", "3")
                            .put("popup_desc", "game_invite"));
        } else {
            // Message types not handled above are only logged; they are not forwarded anywhere.
            Logger2.debug("WSProtoProxy", " type = " + sysMsgDTO.getSystemMsgType());
        }
    }
}
