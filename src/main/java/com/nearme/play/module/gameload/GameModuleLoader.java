/*
 * Fetches one game card for a module page from the scene query service, hands it to a
 * LoadCallback, and then handles clicks and exposure reporting for that card. requestModuleData
 * sends an async GET, and its success handler stores the module id and trace id in fields. The
 * click listener and reportExposure later read those fields, so their stat events carry null
 * values until a response has arrived. setContext, setCallback and setPageTag must be called
 * first, since the click path and the response handler read these fields when they run.
 * ellipsizeText and getFormattedText are static helpers that build a share text shortened to fit
 * the screen width.
 */
package com.nearme.play.module.gameload;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.module.ModuleItemRsp;
import com.heytap.instant.game.web.proto.module.ModulePageRsp;
import com.heytap.instant.game.web.proto.module.ModuleRsp;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.middleware.comp.common.util.ClickReporter;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.oplus.play.middleware.comp.common.util.CardFactory;
import com.oplus.play.middleware.comp.common.util.SearchStatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatPositionData;
import app.stat2.StatReporter;
import app.host.StatContext;
import app.instance.ServiceLocator;
import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import account.UserSession;
import jalverio.DownloadToastHelper;
import game.view.GameInstallChecker;
import log.Logger2;
import callback.CardItemCallback;
import org.json.JSONException;
import org.json.JSONObject;

public class GameModuleLoader {
    private Context mContext;

    private String moduleId;
    private LoadCallback callback;
    private String traceId;
    private static final String TAG = "e";
    private String pageTag;

    /**
     * Card item callback for the loaded card. Only onItemClick does real work; reportEvent only
     * logs, and the other handlers are empty.
     */
    CardItemCallback clickListener = new CardItemCallback() {
        @Override
        public void onHeaderActionClick(View view, String s, CardDto cardDto) {

        }

        @Override
        public void onItemClick(View view, View progressView, ResourceDto resourceDto, ClickExtra extra) {
            ClickReporter.report(view);

            // The network is checked before anything else. When offline, the click only shows a
            // toast and returns, so no stat context, launch or click event is produced.
            boolean isNetWorkConnected = NetworkMonitor.isNetworkAvailable(mContext);
            if (!isNetWorkConnected) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.no_net_toast), Toast.LENGTH_SHORT).show();
                return;
            }
            if (resourceDto instanceof GameDto) {
                GameDto gameDto = (GameDto) resourceDto;
                if (gameDto != null) {
                    // Resource type 4 opens the game through the service helper with the module
                    // and page held in StatCache. This path skips updateStatContext, the download
                    // toast setup and the click report.
                    if (gameDto.getGameInfo().getResourceType() == 4) {
                        App.getInstance2().getServiceHelper().openGameWithParams(mContext, String.valueOf(gameDto.getGameInfo().getAppid()), StatCache.getInstance().getModule(), StatCache.getInstance().getPage(), gameDto.getGameInfo().getOdsId(), String.valueOf(gameDto.getCardId()), false);
                    } else {
                        // The position comes from the click extra when there is one, otherwise
                        // from posInCard, otherwise it stays 0. Integer.parseInt throws
                        // NumberFormatException if posInCard is not numeric.
                        int pos = 0;
                        if (extra != null) {
                            pos = extra.getPosition();
                        } else {
                            if (!TextUtils.isEmpty(gameDto.getPosInCard())) {
                                pos = Integer.parseInt(gameDto.getPosInCard());
                            }
                        }
                        // StatContext is filled before the launch call, so code that reads it
                        // during the launch sees this click's values.
                        updateStatContext(pos, gameDto);

                        // The shared DownloadToastHelper is given a pending flag, the game and the
                        // page tag ahead of the launch.
                        DownloadToastHelper.getInstance().pendingToast = true;
                        DownloadToastHelper.getInstance().setGameDto(gameDto);
                        DownloadToastHelper.getInstance().setPageTag(pageTag);
                        GameInstallChecker gameInstallChecker = ServiceLocator.get(GameInstallChecker.class);
                        // The context is cast to Activity here, so setContext must be given an
                        // Activity or this throws ClassCastException.
                        gameInstallChecker.launchGame((Activity) mContext, gameDto.getGameInfo());
                        reportGameClick(gameDto, view, pos);
                    }

                }
            }
        }

        @Override
        public void onItemLongClick(View view, Object object) {

        }

        @Override
        public void onDownloadAction(Context context, int i, ResourceDto resourceDto, ConcurrentHashMap<String, Object> concurrentHashMap) {

        }

        @Override
        public void reportEvent(int i, ResourceDto resDto, Map<String, String> extraMap) {
            Logger2.d(TAG, "---i=" + i + "resdto=" + resDto.getPageId());
        }
    };

    /**
     * Sends one GAME_CLICK event. The experiment id joins the page-level id from StatCache with
     * the game's own id through SearchStatUtil.combineKeys. click_type is "container" when the
     * clicked view is a ViewGroup and "button" otherwise. A null source key is sent as "0".
     * module_id and trace_id come from the last successful response.
     */
    private void reportGameClick(GameDto gameDto, View view, int pos) {


        if (gameDto != null) {
            String code = StatCache.getInstance().getExperimentId(String.valueOf(gameDto.getPageId()));
            String experimentId = SearchStatUtil.combineKeys(code, gameDto.getExperimentId());
            GameInfo info = gameDto.getGameInfo();
            StatManager.getInstance().createTypedEvent(StatEvent.GAME_CLICK, StatManager.getEventType(true))

                    .put("page_id", String.valueOf(gameDto.getPageId()))
                    .put("module_id", moduleId)
                    .put("card_id", String.valueOf(gameDto.getCardId()))
                    .put("card_code", String.valueOf(gameDto.getSvrCardCode()))

                    .put("click_type", view instanceof ViewGroup ? "container" : "button")
                    .put("pos", String.valueOf(pos))

                    .put("target_id", gameDto.getDeliveryId())
                    .put("source_key", info.getSrcKey() == null ? "0" : info.getSrcKey())
                    .put("trace_id", traceId)
                    .put("app_id", String.valueOf(info.getAppid()))
                    .put("opt_obj", String.valueOf(info.getVid()))
                    .put("experiment_id", experimentId)
                    .put("p_k", info.getPkgName())
                    .send();
        }
    }

    /**
     * Returns the request's ext parameter as JSON. For example, buildExtJson(0, 1, 42) gives
     * {"pageId":0,"pos":1,"playGameId":42}. If JSONException is thrown it returns null instead.
     */
    private String buildExtJson(int pageId, int pos, int playGameId) {
        String extJson;
        JSONObject extObject = new JSONObject();
        try {
            extObject.put("pageId", pageId);
            extObject.put("pos", pos);
            extObject.put("playGameId", playGameId);
            extJson = extObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            extJson = null;
        }
        return extJson;
    }

    /**
     * Unlike the click event, the card code is fixed at "0". The trace id is taken from the
     * GameDto rather than from the loader's traceId field.
     */
    private void updateStatContext(int pos, GameDto gameDto) {
        StatContext.setModuleId(moduleId);
        StatContext.setPageId(String.valueOf(gameDto.getPageId()));
        StatContext.setOdsId(gameDto.getOdsId());
        StatContext.setPos(String.valueOf(pos));
        StatContext.setTraceId(gameDto.getTraceId());

        StatContext.setCardId(String.valueOf(gameDto.getCardId()));
        StatContext.setCardCode("0");
        StatContext.setCardPos(String.valueOf(gameDto.getCardPos()));
        StatContext.setSourceKey(gameDto.getGameInfo().getSrcKey());
        StatContext.setExperientId(SearchStatUtil.combineKeys(StatCache.getInstance().getExperimentId(String.valueOf(gameDto.getPageId())), gameDto.getExperimentId()));
    }

    /**
     * Inserts the game name into the share_game_text string resource.
     */
    public static String getFormattedText(Context context, String gameName) {
        return context.getResources().getString(R.string.share_game_text, gameName);
    }

    /**
     * Returns null for a null or empty name. Otherwise it returns the share text with the name
     * trimmed so that the text, measured at 14sp, fits the screen width.
     */
    public static String ellipsizeText(Context context, String gameName) {
        if (!TextUtils.isEmpty(gameName)) {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Removes ASCII and full-width parenthesised parts and stray closing brackets. For
            // example, "Chess (Lite)" becomes "Chess " and "Go）" becomes "Go".
            String replaceAll = gameName.replaceAll("\\(.*?\\)|\\)|（.*?）|）", "");
            TextPaint textPaint = new TextPaint();
            // The paint is set to 14sp in pixels so that the measurement is taken at that text
            // size.
            textPaint.setTextSize(DisplayUtils.spToPx(context.getResources(), 14.0f));
            String formattedText = getFormattedText(context, replaceAll);
            // This is the overflow in pixels. The characters cut are in proportion to it. For
            // example, text 1200px wide on a 1000px screen that is 60 chars long loses 60*200/1200
            // = 10 chars. The count is taken from the formatted length, so it can exceed the name
            // length, in which case the whole name is cut.
            float measureText = textPaint.measureText(formattedText) - ((float) screenWidth);
            if (measureText > 0.0f) {
                // Math.max keeps the end index at 0 or more, so the most that can be cut leaves
                // only "...".
                replaceAll = replaceAll.subSequence(0, Math.max(0, replaceAll.length() - ((int) (((float) formattedText.length()) * (measureText / textPaint.measureText(formattedText)))))) + "...";
            }
            return getFormattedText(context, replaceAll);
        }
        return null;
    }


    /**
     * Sends the token, sceneId 6 and the ext JSON, with pos 1 and the given playGameId. The result
     * arrives later on the handler, which reads callback, so a callback set after this call is
     * still used.
     */
    public void requestModuleData(int playGameId) {
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.putString("token", UserSession.getPlatformToken2());
        builder.putInt("sceneId", 6);
        builder.putString("ext", buildExtJson(0, 1, playGameId));
        RequestUrlBuilder build = builder.build();
        QgNetworkClientUtil.sendGetRequest(ApiUrls.LegacySceneUrls.getSceneQueryUrl(), build, Response.class, new ResponseHandler<Response>() {
            @Override
            public void onError(ResponseError error) {
                // A network or server error only calls onLoadFailed. traceId and moduleId keep
                // their earlier values.
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }

            @Override
            public void onSuccess(Response response) {
                Logger2.d(TAG, " code=" + response.getCode());
                // The trace id comes from the handler session and is stored before parsing. Later
                // click and exposure events then carry it, even when no card is found.
                GameModuleLoader.this.traceId = getSession().getTraceId();
                if (response.getData() != null && response.getData() instanceof ModuleRsp) {
                    ModuleRsp resp = (ModuleRsp) response.getData();

                    List<ModuleItemRsp> itemRspList = resp.getModuleItemRspList();
                    if (itemRspList != null && itemRspList.size() > 0) {
                        // Only the first module item and its first page are used. moduleId is set
                        // from that item even when it has no pages.
                        List<ModulePageRsp> pageRsps = itemRspList.get(0).getModulePageRsps();
                        moduleId = String.valueOf(itemRspList.get(0).getId());
                        if (pageRsps != null && pageRsps.size() > 0) {
                            PageDto<BaseCardDto> pageDto = pageRsps.get(0).getBaseCardDto();

                            // A missing page or an empty card list is reported as
                            // onCardLoaded(null), not as a failure.
                            if (pageDto == null || pageDto.getCardDtos() == null || pageDto.getCardDtos().size() == 0) {
                                if (callback != null) {
                                    Logger2.d(TAG, "pageDto == null");
                                    callback.onCardLoaded(null);
                                }

                            } else {
                                BaseCardDto baseCardDto = pageDto.getCardDtos().get(0);//一个模块只取一个卡
                                // A first card that is not a GameCardDto is also reported as a
                                // null card.
                                GameCardDto gameCardDto = baseCardDto instanceof GameCardDto ? (GameCardDto) baseCardDto : null;
                                if (gameCardDto != null) {
                                    // The CardDto is built from the card's code and its number of
                                    // games.
                                    CardDto card = CardFactory.getInstance().buildCardFromService(gameCardDto.getCode(), gameCardDto, 1, gameCardDto.getGames().size(), 1);
                                    if (callback != null) {
                                        callback.onCardLoaded(card);
                                    }
                                } else {
                                    if (callback != null) {
                                        Logger2.d(TAG, "gameCardDto == null");
                                        callback.onCardLoaded(null);
                                    }
                                }

                            }
                        } else if (callback != null) {
                            callback.onCardLoaded(null);
                        }
                    } else {
                        // A response with no module items gets a null card.
                        callback.onCardLoaded(null);
                    }

                } else {
                    // Data that is null or not a ModuleRsp also gets a null card.
                    callback.onCardLoaded(null);
                }


            }
        });
    }

    /**
     * Builds one StatPositionData for each GameDto in the card and skips other resource types. All
     * of them are encoded together into opt_obj of a single EXPOSE_APP event. An empty or null
     * list still sends the event with the encoding of an empty list. Any exception is caught and
     * printed, so a single bad item drops the whole event.
     */
    public void reportExposure(CardDto cardDto) {
        try {
            List<StatPositionData> datas = new ArrayList<>();
            List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();

            ResourceDto subResourceDto;
            if (resourceDtoList != null && resourceDtoList.size() > 0) {
                for (int i = 0; i < resourceDtoList.size(); i++) {
                    subResourceDto = resourceDtoList.get(i);
                    if (subResourceDto instanceof GameDto) {
                        GameDto gameDto = (GameDto) subResourceDto;
                        StatPositionData data = new StatPositionData();
                        data.setPageCode(moduleId);
                        data.setPage(String.valueOf(subResourceDto.getPageId()));
                        data.setItemId(subResourceDto.getOdsId());
                        data.setRowId(String.valueOf(gameDto.getGameInfo().getAppid()));
                        data.setSceneId("0");
                        data.setTagId(((GameDto) subResourceDto).getPosInCard());
                        data.setDataType(gameDto.getSvrCardCode());
                        data.setSrcKey(gameDto.getGameInfo().getSrcKey());
                        data.setOdsId(gameDto.getOdsId());
                        data.setCardId(String.valueOf(gameDto.getCardId()));
                        // The loader's traceId is stored through setEncryptedIdRaw, while the
                        // trace id slot below holds the package name.
                        data.setEncryptedIdRaw(traceId);
                        // The card's experiment id goes through String.valueOf, and a null is
                        // passed as an empty string before merging.
                        String experimentId = CardFactory.getInstance().mergeNonEmpty(cardDto.getExperimentId() == null ? "" : String.valueOf(cardDto.getExperimentId()), gameDto.getExperimentId());
                        data.setEncryptedId(experimentId);
                        data.setPositionIndex(gameDto.getPageIndex());
                        data.setDataId(String.valueOf(gameDto.getSvrCardCode()));

                        GameInfo gameInfo = gameDto.getGameInfo();
                        data.setTraceId(gameInfo.getPkgName());
                        // The game's version id goes into the sub-position slot.
                        data.setSubPosition(String.valueOf(gameInfo.getVid()));
                        data.setRowId(String.valueOf(gameInfo.getAppid()));
                        datas.add(data);
                    }

                }

            }

            String optObj = StatReporter.encodeFull(datas);
            StatManager.getInstance().createTypedEvent(StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                    .put("page_id", String.valueOf(cardDto.getPageId()))
                    .put("module_id", moduleId)
                    .put("opt_obj", optObj)
                    .send();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The field is read when a response arrives, not when the request is sent.
     */
    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    /**
     * This context is used for the network check, for toasts, and is cast to Activity when a game
     * launches.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * The tag is passed to DownloadToastHelper on each click that launches a game through
     * GameInstallChecker.
     */
    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }


    /**
     * onCardLoaded(null) means the response held no usable game card, and onLoadFailed means the
     * request itself failed.
     */
    public interface LoadCallback {
        void onCardLoaded(CardDto cardDto);

        void onLoadFailed();
    }

}
