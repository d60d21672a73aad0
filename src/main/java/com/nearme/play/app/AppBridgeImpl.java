package com.nearme.play.app;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.BroadcastCardDto;
import com.heytap.instant.game.web.proto.card.BroadcastTextDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.GameTasksCardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameIconDto2;
import com.nearme.play.model.data.GenericListDto;
import com.nearme.play.model.data.InfoDto;
import com.nearme.play.model.data.ResourceDetailDto;
import com.nearme.play.model.data.ResourceGroupDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;
import com.nearme.play.module.myproperty.meldator.welfare.MeldaTorWelfareManager;
import com.oplus.play.middleware.comp.common.util.CardConverter;
import com.oplus.play.middleware.comp.common.util.GameCardTextUtils;
import com.oplus.play.middleware.comp.common.util.GameModelConverter;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.callback2.GameDownloadManager;
import app.host.HostCallback;
import app.host.StatContext;
import app.image.ColorCalculatedListener;
import app.image.ImageLoader;
import app.instant.InstantUtils;
import log.Logger2;
import signin2.SignInNotifier;
import app.stat2.StatCache;
import stat.StatEventBuilder;
import app.stat2.StatManager;
import app.stat2.StatPositionData;
import app.stat2.StatReporter;

/**
 * Converts server card data into card models and reports card statistics.
 */
public class AppBridgeImpl implements HostCallback {

    public static String hotGameListPath = "/gamelist/tab/hot?pageNo=%s";
    public static String videoCardTag = "video_card_tag";

    /** trace id set on the game dtos built here */
    private String lastTraceId = null;

    /**
     * remove data from the given list whose data type is 13, reporting each removed item
     *
     * @param items the given list
     */
    private void removeAndReportType13Items(List<StatPositionData> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        Iterator<StatPositionData> iterator = items.iterator();
        while (iterator.hasNext()){
            StatPositionData item = iterator.next();
            // This single-item list is built on every pass, but it is only encoded when the item
            // is removed.
            List<StatPositionData> list = new ArrayList<>();
            list.add(item);
            if (item != null && item.getDataType() == 13) {
                String tempExposureInfo =  StatReporter.encodeFull(list);
                // The item is encoded for every type 13 entry, but it is only reported when it has
                // an extra value. It is removed either way.
                if(!TextUtils.isEmpty(item.getExtraValue())) {
                    SignInNotifier.reportItemExposure(item.getPage(),
                            item.getCardId(false), item.getExtraValue(), tempExposureInfo);
                }
                // Removing through the iterator lets the list shrink while it is being walked,
                // with no concurrent modification error.
                iterator.remove();
            }
        }

    }

    /**
     * remove data from the given list whose event type is 59, reporting each removed item
     *
     * @param items the given list
     */
    private void removeAndReportType59Items(List<StatPositionData> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        Iterator<StatPositionData> iterator = items.iterator();
        while (iterator.hasNext()) {
            StatPositionData item = iterator.next();
            if (item != null && item.getEventType() == 59) {
                SignInNotifier.reportItemEvent(item.getPageCode(), item.getPage(), item.getCardId(false), item.getUniqueId());
                iterator.remove();
            }
        }
    }

    /**
     * report common dialog click data to Statistics
     *
     * @param items input data
     */
    private void reportCommonDialogClicks(List<StatPositionData> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // This only reports and removes nothing. Items with send count 1052 stay in the list.
            if (items.get(i).getSendCount() == 1052) {
                StatPositionData data = items.get(i);
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,
                        StatManager.getEventType(true))
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("page_id", data.getPage())
                        .add("experiment_id", data.getEncryptedId())
                        .add("card_id", data.getCardId(false))
                        .add("card_pos",data.getSceneId(false))
                        .add("card_code", data.getDataId())
                        .add("kind", "22")
                        .add("type", "1")
                        .send();
            }
        }
    }

    /**
     * move the items of type 1057 out of the input list, grouped by cardId
     *
     * @param items the input list
     * @return the group results
     */
    private ConcurrentHashMap<String, List<StatPositionData>> groupItemsByCardId(List<StatPositionData> items) {
        // Callers get null, not an empty map, when the input is null or empty.
        if (items == null || items.isEmpty()) {
            return null;
        }

        Iterator<StatPositionData> iterator = items.iterator();
        ConcurrentHashMap<String, List<StatPositionData>> group = new ConcurrentHashMap<>();
        while (iterator.hasNext()) {
            StatPositionData item = iterator.next();
            // Only type 1057 items are moved out. Everything else stays in the caller's list.
            if (item != null && item.getSendCount() == 1057) {
                String cardId = item.getCardId(false);
                // Items with the same card id are collected in one list, in the order they appear
                // in the input.
                if (group.containsKey(cardId)) {
                    group.get(cardId).add(item);
                } else {
                    List<StatPositionData> list = new ArrayList<>();
                    list.add(item);
                    group.put(cardId, list);
                }
                iterator.remove();
            }
        }

        return group;
    }

    /**
     * if the list holds items of type 1057, keep only its first 6 items and mark each with data id "6"
     *
     * @param items the original list
     * @return the updated list
     */
    private List<StatPositionData> truncateGameItems(List<StatPositionData> items) {
        List<StatPositionData> temp = new ArrayList<>();
        // Only the first item's send count is checked. Mixed lists are truncated as a whole when
        // item 0 is type 1057.
        if (items != null && items.size() > 0 && items.get(0).getSendCount() == 1057) {
            for (int i = 0; i < items.size(); i ++) {
                // Caps the result at 6 items. The setDataId below changes the caller's objects in
                // place, not copies.
                if (i == 6) {
                    break;
                }
                StatPositionData item = items.get(i);
                item.setDataId("6");
                temp.add(item);
            }
            return temp;
        } else {
            // Lists that don't match the check are returned as the same instance, unchanged.
            return items;
        }
    }

    /**
     * if the given card is a game tasks card, map its type to the welfare card types
     *
     * @param card input card dto element
     * @return 57 or 58 for the welfare task types, else 0
     */
    private int getWelfareCardType(BaseCardDto card) {
        if (card instanceof GameTasksCardDto) {
            GameTasksCardDto taskCard = (GameTasksCardDto) card;
            // An instanceof check already rules out a null card here, so only the manager being
            // null returns early.
            if (taskCard == null || MeldaTorWelfareManager.getInstance() == null) {
                return 0;
            }
            int cardType = taskCard.getType();
            // The scene type is checked before the status, so when both match, 57 wins.
            if (cardType == MeldaTorWelfareManager.getInstance().getSceneType()) {
                return 57;
            } else if (cardType == MeldaTorWelfareManager.getInstance().getStatus()){
                return 58;
            }
        }
        return 0;
    }

    /**
     * set StatContext's opt obj, ods id, target id and card code
     * according to the given 'ResourceDetailDto'
     *
     * @param detailDto param
     */
    private static void applyDeliveryContext(ResourceDetailDto detailDto) {
        // This writes shared static StatContext state, which is overwritten by whichever detail
        // was applied last.
        StatContext.optObj = detailDto.getPicUrl();
        StatContext.odsId = detailDto.getOdsId();
        StatContext.setTargetId(detailDto.getDeliveryId());
        StatContext.setCardCode(mapSrcCardCode(detailDto.getSvrCardCode()));
    }

    /**
     * show and report the result of receiving a voucher
     * @param button the card view
     * @param dto dto
     * @param resourceGroupDto dto
     * @param isSuccess result
     */
    private static Void showVoucherReceiveResult(
            final View button, final InfoDto dto, final ResourceGroupDto resourceGroupDto, Boolean isSuccess) {
        // A null result counts as a failure.
        if (isSuccess != null && isSuccess) {
            if (button != null) {
                QgButton view = button.findViewById(R.id.tv_voucher_scrollmenu_button);
                view.setEnabled(false);
                // The button is disabled whatever happens. Its label depends on whether the dto is
                // still enabled.
                if (dto.isEnabled()) {
                    view.setText(button.getResources().getString(R.string.amber_member_welfare_voucher_get));
                } else {
                    view.setText(button.getResources().getString(R.string.amber_member_welfare_voucher_receive_next_week));
                }
                button.findViewById(R.id.tv_voucher_scrollmenu_unsent).setVisibility(View.GONE);
            }

            // add toast for user
            Toast.makeText(App.getInstance2(), R.string.amber_welfare_menu_card_voucher_get_success, Toast.LENGTH_SHORT).show();
            // The module is passed through String.valueOf, so a null module becomes the text
            // "null", not an empty value.
            SignInNotifier.reportVoucherResult(String.valueOf(StatCache.getInstance().getModule()),
                    String.valueOf(resourceGroupDto.getPageId()), String.valueOf(resourceGroupDto.getCardId()), "amber", "success");
        } else {
            // add toast for user
            Toast.makeText(App.getInstance2(), R.string.amber_welfare_menu_card_voucher_get_fail, Toast.LENGTH_SHORT).show();
            SignInNotifier.reportVoucherResult(String.valueOf(StatCache.getInstance().getModule()),
                    String.valueOf(resourceGroupDto.getPageId()), String.valueOf(resourceGroupDto.getCardId()), "amber", "fail");
        }

        // Always returns null. The Void return type only lets this fit a callback shape.
        return null;
    }

    /**
     * remove all download callbacks bound to the given progress view
     * @param progress the active progress of one card
     */
    private void removeProgressViews(COUIInstallLoadProgress progress) {
        // Returns early when there are no download callbacks, so the hash is never computed.
        if (GameDownloadManager.getInstance().getDownloadCallbacks().isEmpty()) {
            return;
        }
        // Keys are matched by substring on the view's hash code, so any key that contains these
        // digits is removed.
        String hashCode = String.valueOf(progress.hashCode());
        for (String key : GameDownloadManager.getInstance().getDownloadCallbacks().keySet()) {
            if (key.contains(hashCode)) {
                Logger2.d("GamesDownloadManager", "removeAllProgressView gameDto key= " + key);
                // Removing while walking keySet depends on the map allowing changes during
                // iteration, as a concurrent map does.
                GameDownloadManager.getInstance().getDownloadCallbacks().remove(key);
            }
        }
    }

    private void reportCardDownloadClick(
            ResourceDto resourceDto, String experimentId, String traceId, String target,
            String cardCode, String pkgName, String materialId, String interventionID) {
        StatEventBuilder builder = StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.CARD_DOWNLOAD_CLICK,
                        StatManager.getEventType(true))
                .add("page_id", String.valueOf(resourceDto.getPageId()))
                .add("click_type", "container")
                .add("module_id", StatCache.getInstance().getModule())
                .add("experiment_id", experimentId)
                .add("card_id", String.valueOf(resourceDto.getCardId()))
                .add("pos", String.valueOf(resourceDto.getSrcPosInCard()))
                .add("card_pos", String.valueOf(resourceDto.getCardPos()))
                .add("card_id", String.valueOf(resourceDto.getCardId()))
                .add("card_code", cardCode)
                .add("trace_id", traceId)
                .add("ods_id", resourceDto.getOdsId())
                .add("p_k", pkgName)
                .add("engine_version", InstantUtils.getCachedVersionName())
                .add("engine_pkg_name", InstantUtils.getPackageName())
                .add("click_id", StatContext.getClickId())
                .add("target_id", target)
                .add("intervention_id", interventionID);
        // material_id is added only when it is not empty. Other null values are passed to the
        // builder as they are.
        if (!TextUtils.isEmpty(materialId)) {
            builder.add("material_id", materialId);
        }
        if (resourceDto instanceof ResourceDetailDto) {
            builder.add("opt_obj", ((ResourceDetailDto) resourceDto).getPicUrl());
        }
        // The event is sent forced.
        builder.sendForced(true);
    }

    private void buildGameCardItems(GameCardDto card, List<GameDto> data, List<ResourceDto> container, int experimentId, int idx) {
        Integer showCount = card.getShowCount();
        Integer showTypes = card.getGameShowType();
        int dataSize = data.size();
        // A card needs at least 5 games, both counts set, and no more shown slots than games.
        // Otherwise it adds no items at all.
        if (dataSize < 5 || showCount ==null || showTypes == null || showCount > dataSize) {     /** validate card info */
            return;
        }

        int i = 0; /** indicate current data index */
        for (; i < showCount; i++) {
            GameIconDto2 gameIcon = new GameIconDto2();
            fillGameCardItem(card, gameIcon, data.get(i), i, experimentId, idx);

            /** show different shape per position */
            if (i == 0) {
                gameIcon.setCount(1);
            } else {
                gameIcon.setCount(2);
            }
            container.add(gameIcon);
        }

        // With exactly 5 games there is no overflow tile. Only the first showCount games are
        // shown.
        if (dataSize == 5) {
            return;
        }

        // The overflow tile uses count 4, while the first shown slot uses 1 and the rest use 2. It
        // carries the card's own action param.
        GameIconDto2 mash = new GameIconDto2();
        mash.setCount(4);
        mash.setActionParam(card.getActionParam());
        // When every shown slot is used (showCount equals the list size), the overflow tile takes
        // its game info from the first game, so it never indexes past the end.
        fillGameCardItem(card,mash, i >= dataSize? data.get(0): data.get(i), i, experimentId, idx);
        List<String> tags = new ArrayList<>();
        mash.setTags(tags);
        int c = 0; /** occupied quantity of mash */
        /** fill icon urls */
        while (i < dataSize) {
            // The overflow tile is added only once it holds exactly three icons. If both loops end
            // before that, nothing is added.
            if (c == 3) {
                container.add(mash);
                return;
            } else {
                tags.add(data.get(i).getIconUrl());
                c++;
                i++;
            }
        }
        // Wraps around to the start of the list so the overflow tile always ends up with three
        // icons. With 7 games and showCount 5, the first loop takes games 5 and 6 and this loop
        // takes game 0.
        i = 0;
        while (i < dataSize) {
            if (c == 3) {
                container.add(mash);
                return;
            } else {
                tags.add(data.get(i).getIconUrl());
                c++;
                i++;
            }
        }
    }

    private void fillGameCardItem(
            GameCardDto card, GameIconDto2 item, GameDto gameDto, int pos, int experimentId, int idx) {
        GameInfo gameInfo = GameModelConverter.convertGameInfoFromCard(gameDto);
        if (GameCardTextUtils.hasShowTypeList(card)) {
            item.setGameShowInfo(gameDto.getDisplayInfo());
        } else {
            // Without a show type list, only the good evaluate rate entry is used. A null map
            // gives null show info.
            item.setGameShowInfo(gameDto.getGameShowMap() == null? null: gameDto.getGameShowMap().get(GameShowType.GOOD_EVALUATE_RATE.getIntType()));
        }
        item.setApkGameShowTypeList(card.getApkGameShowTypeList());
        item.setRpkGameShowTypeList(card.getRpkGameShowTypeList());
        gameInfo.setOdsId(gameDto.getOdsId());
        item.setGameInfo(gameInfo);
        // A null page id or card id becomes 0.
        item.setPageId(card.getPageId() == null? 0: card.getPageId());
        item.setExperimentId(card.getExpItemId());
        item.setCardId(card.getCardId() != null ? card.getCardId() : 0);
        // The experimentId argument is stored as the page index, not as the experiment id. The
        // experiment id comes from the card.
        item.setPageIndex(experimentId); /** fill card container index */
        item.setSrcPosInCard(pos);
        item.setCardPos(idx); /** card position */
        item.setOdsId(gameDto.getOdsId());
        // Every game card item gets card code "0". The server code is kept separately.
        item.setGameCardCode("0");
        item.setSvrCardCode(card.getCode());
        item.setDeliveryId(gameDto.getDeliveryId());
        // The icon is set from the callback when the drawable is ready, so it may be missing until
        // then.
        ImageLoader.loadPalette(App.getInstance2(), gameInfo.getIconUrl(), 0, 0, new ColorCalculatedListener() {
            @Override
            public void onColorCalculated(int[] ints) { }

            @Override
            public void onDrawableCalculated(Drawable d) {
                Logger2.d("IceBreakerCard", "onDrawableCalculated " + d);
                item.setIcon(d);
            }
        }, 0x00000010);
    }

    private ResourceDto buildBroadcastCard(
            BroadcastCardDto broadcastCard, BaseCardDto card, int experimentId, int index) {
        GenericListDto<ResourceDto> broadcastGroupDto = new GenericListDto<>();
        List<ResourceDto> broadcastResourceDtos = new ArrayList<>();
        List<BroadcastTextDto> broadcastTextDtos = broadcastCard.getTextList();
        // A null text list still gives a group, just with no items.
        if (broadcastTextDtos != null) {
            // pos counts up from 0 in text order and is passed on as each item's position within
            // the card.
            int pos = 0;
            for (BroadcastTextDto broadcastTextDto : broadcastTextDtos) {
                ResourceDetailDto resourceDetailDto = GameModelConverter
                        .fillResourceDto(
                                new ResourceDetailDto(), card, pos, experimentId, index,
                                broadcastTextDto.getExpItemId(), broadcastTextDto.getOdsId());
                resourceDetailDto.setName(broadcastTextDto.getText());
                // The content id goes into the picture url field, and the jump url goes into the
                // banner url field.
                resourceDetailDto.setPicUrl(broadcastTextDto.getContentId());
                resourceDetailDto.setIconUrl(broadcastTextDto.getIcon());
                resourceDetailDto.setDeliveryId(broadcastTextDto.getDeliveryId());
                resourceDetailDto.setBannerUrl(broadcastTextDto.getJumpUrl());
                broadcastResourceDtos.add(resourceDetailDto);
                pos ++;
            }
        }
        broadcastGroupDto.setItems(broadcastResourceDtos);
        broadcastGroupDto.setPageId(card.getPageId());
        broadcastGroupDto.setCardId(card.getCardId());
        broadcastGroupDto.setCardPos(index);
        broadcastGroupDto.setExperimentId(card.getExpItemId());
        broadcastGroupDto.setSvrCardCode(card.getCode());
        broadcastGroupDto.setPageIndex(experimentId);
        return broadcastGroupDto;
    }

    /**
     * build a game dto with a card dto, position
     *
     * @param dto game in card element
     * @param card card
     * @param pos card position
     * @param experimentId page index
     *
     * @return the combined dto
     */
    private com.nearme.play.model.data.GameDto buildGameDto(GameDto dto, BaseCardDto card, int pos, int experimentId) {
        com.nearme.play.model.data.GameDto gameDto = new com.nearme.play.model.data.GameDto();
        GameInfo gameInfo = GameModelConverter.convertGameInfoFromCard(dto);
        gameInfo.setOdsId(dto.getOdsId());
        gameDto.setGameInfo(gameInfo);
        gameDto.setRankNum(dto.getOrder());
        // Null page and card ids become 0, just as they do for the game card items.
        gameDto.setPageId(card.getPageId() == null? 0: card.getPageId());
        gameDto.setCardId(card.getCardId() != null ? card.getCardId() : 0);
        gameDto.setPageIndex(experimentId);
        gameDto.setExperimentId(card.getExpItemId());
        gameDto.setCardPos(pos);
        gameDto.setOdsId(dto.getOdsId());
        gameDto.setSvrCardCode(card.getCode());
        gameDto.setPickedColor(dto.getPickedColor());
        gameDto.setCategoryTagIcon(dto.getSecondCategoryTagIcon());
        gameDto.setDeliveryId(dto.getDeliveryId());
        // All dtos built here share the current trace id field, which is null until it is set.
        gameDto.setTraceId(lastTraceId);
        CardConverter.copyCornerMarkers(dto, gameDto);

        return gameDto;
    }

}
