/*
 * Decides when to fetch and show a row of recommended games inside a game card after the user has
 * played. onGameExposed arms the manager and captures the card, page, game and limits from the
 * exposed game. A later loadRecommendGames checks privacy, play time and a per-day counter in
 * preferences, then posts a request. On a response with at least three games it converts them to
 * GameDto, posts a NullEvent, injects them into the matching visible recommend card body and
 * increments the day's counter. refreshRecommendCards hides the row on every visible recommend
 * body.
 */
package app.convert;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.card.RecommendGameDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.gamelist.req.RecommendGameReq;
import com.nearme.play.app.App;
import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.card.impl.body.AbstractRecommendGameCardBody;
import com.nearme.play.card.impl.util.ThreeGamesRecommendCardUtil;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.FeedbackTimeRecorder;
import com.oplus.play.middleware.comp.common.util.DateFormatUtil;
import com.oplus.play.middleware.comp.common.util.GameCardTextUtils;
import com.oplus.play.middleware.comp.common.util.PrivacyPromptHelper;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;
import com.oplus.play.middleware.comp.common.util.CardFactory;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;

import app.event.NullEvent;
import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import theme.DarkModeHelper;
import home.cardlist.PreloadManager;
import sn.CardListController;
import log.Logger2;
import account.UserSession;

import java.util.ArrayList;
import java.util.List;

public class RecommendGamesManager {
    /**推荐卡片ID*/
    public static int recommendCardId=20000006;
    private static RecommendGamesManager instance;
    /**卡片位置*/

    private int cardPos;
    /**
     * Id of the exposed card. It is sent as the request's card id, and only a visible card with
     * this id receives the recommended list.
     */
    private long cardId;
    private int pageIndex;
    /**游戏ID*/
    private long gameId;
    /**游戏内容ID*/
    private long contentId;
    private String recommendTimesKey;
    /**游戏名称*/
    private String gameName;
    /**是否需要推荐*/
    private boolean isEnabled;


    /**
     * A negative cap from the exposed game stops loading. A cap of 0 blocks every request because
     * the count starts at 0.
     */
    private int maxDayRecommendCount;
    /**
     * Minimum play time in seconds before a request is sent.
     */
    private int minGameTime;

    /**
     * Lazily created singleton, synchronized so concurrent first calls share one instance.
     */
    public static synchronized RecommendGamesManager getInstance() {
        if (instance == null) {
            instance = new RecommendGamesManager();
        }
        return instance;
    }

    /**
     * Fills the template's format slot with the game name wrapped in curly quotes and colors the
     * span from the opening quote through the closing one, picking the color resource by dark
     * mode. Example: template "Fans of %s also play" with name Foo gives "Fans of “Foo” also play"
     * with “Foo” colored.
     */
    private SpannableString buildHighlightedName(Context context, String recommendName){
        String formatName = String.format(recommendName, buildNameWithQuotes()) ;
        SpannableString resultName = new SpannableString(formatName);
        int start=formatName.indexOf("“");
        int end = formatName.indexOf("”");
        ForegroundColorSpan highPreDark = new ForegroundColorSpan(DarkModeHelper.isDarkMode(context)? context.getResources().getColor(2131100311):
                context.getResources().getColor(2131100308));
        resultName.setSpan(highPreDark, start, end + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return resultName;
    }

    /**
     * Only expansion reacts, by switching off the presenter's exposure tracking; collapsing leaves
     * it unchanged.
     */
    private static void onRecommendExpandChanged(CardListController presenter, boolean expand) {
        if(expand){
            // 关闭监听假融合样式下的曝光
            presenter.getExposeHelper().setVisible(false);
        }
    }

    /**
     * Walks the currently visible adapter positions of the home card list, returning silently if
     * the presenter, adapter, RecyclerView or layout manager is absent.
     */
    private void refreshVisibleCards(Context context, List<GameDto> list,String recommendName,boolean isHide) {
        CardListController presenter = PreloadManager.getInstance(App.getInstance2()).getPresenter();
        if(presenter==null){
            return;
        }
        QgCardAdapter adapter = presenter.getAdapter();
        if (adapter == null) {
            return;
        }
        RecyclerView recyclerView = adapter.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            // Visible positions map to child indices by subtracting the first visible position, so
            // positions 5..8 read children 0..3.
            View view = recyclerView.getChildAt(i - firstVisibleItem);
            if (view != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof CardViewHolder) {
                    CardViewHolder viewHolder = (CardViewHolder) holder;
                    BaseCard card = viewHolder.getCard();
                    if(card!=null&&card.getCardDto()!=null){
                        CardBody cardBody = card.getCardBody();
                        CardDto cardDto = card.getCardDto();
                        if(cardBody instanceof AbstractRecommendGameCardBody){
                            AbstractRecommendGameCardBody body = (AbstractRecommendGameCardBody) cardBody;
                            // Only the body whose card id matches the exposed card gets the list.
                            // Every other recommend body is hidden, and when isHide is true all of
                            // them are.
                            if(!isHide&&cardDto.getCardId()== cardId ){
                                adapter.notifyRecommendGameCard(body,i);
                                body.addRecommendGameList(list, cardId, gameId,buildHighlightedName(context,recommendName),
                                        expand -> onRecommendExpandChanged(presenter, expand));

                            }else{
                                body.hideRecommendGameView();
                            }
                        }
                    }
                }

            }
        }
    }




    /**
     * Converts each game in server order, tagging it with the recommend card id, the captured page
     * index and card position, the trace id and its index in the list. A null or empty server list
     * gives an empty result.
     */
    private List<GameDto> buildGameList(RecommendGameDto recommendGameDto,String traceId) {
        List<GameDto> resultList = new ArrayList<>();
        List<com.heytap.instant.game.web.proto.card.GameDto> gameList = recommendGameDto.getRecommendGameList();
        if(gameList!=null&& gameList.size()>0){
            for (int i = 0; i < gameList.size(); i++) {
                GameDto gameDto = new GameDto();
                com.heytap.instant.game.web.proto.card.GameDto gpGame = gameList.get(i);
                GameInfo gameInfo = GameDtoMapper.convertGameInfoFromCard(gpGame);
                gameInfo.setOdsId(gpGame.getOdsId());
                gameDto.setGameInfo(gameInfo);
                gameDto.setRankNum(gpGame.getOrder());

                // Server display text wins and marks the new show config; otherwise text is built
                // for the NONE show type.
                if (!TextUtils.isEmpty(gpGame.getDisplayInfo())) {
                    gameDto.setNewGameShowConfig(true);
                    gameDto.setGameShowInfo(gpGame.getDisplayInfo());
                } else {
                    gameDto.setNewGameShowConfig(false);
                    gameDto.setGameShowInfo(
                            GameCardTextUtils.buildShowText(GameShowType.NONE.getIntType(), null, gpGame, null));
                }

                gameDto.setPageId(TabManager.Companion.getInstance().getCurrentPageId());
                gameDto.setCardId(recommendCardId);
                gameDto.setPageIndex(pageIndex);
                gameDto.setCardPos(cardPos);
                gameDto.setSvrCardCode(1024);
                gameDto.setGameCardCode("0");
                gameDto.setRecommendGames(false);
                gameDto.setTraceId(traceId);
                gameDto.setOdsId(gpGame.getOdsId());
                gameDto.setPickedColor(gpGame.getPickedColor());
                gameDto.setSrcPosInCard(i);
                gameDto.setCategoryTagIcon(gpGame.getSecondCategoryTagIcon());
                gameDto.setDeliveryId(gpGame.getDeliveryId());
                gameDto.setHasWelfare(gpGame.hasWelfare());
                gameDto.setHasDetail(gpGame.hasDetail());
                gameDto.setWelfareLastValidTime(gpGame.getWelfareLastValidTime());
                CardFactory.copyCornerMarkers(gpGame, gameDto);
                resultList.add(gameDto);
            }
        }
        return resultList;
    }

    /**
     * Clears only the armed flag; the captured card and game fields stay until the next exposure.
     */
    public void reset() {
        isEnabled = false;
    }

    public long getCardId() {
        return cardId;
    }

    /**
     * Collects the app ids, in stored order, of games already exposed for this card in
     * ThreeGamesRecommendCardUtil so the request can send them. An unknown card or an empty list
     * gives an empty list.
     */
    public List<Long> getExposedGameIds(long cardId) {
        List<Long> exposedGameIds = new ArrayList<>();
        if(ThreeGamesRecommendCardUtil.getInstance().getExposedGameMap().containsKey(cardId)){
            List<GameDto> gameDtoList = ThreeGamesRecommendCardUtil.getInstance().getExposedGameMap().get(cardId);
            if(gameDtoList !=null&& gameDtoList.size()>0){
                for (int i = 0; i < gameDtoList.size(); i++) {
                    GameDto exsitDto = gameDtoList.get(i);
                    exposedGameIds.add(exsitDto.getGameInfo().getAppid());
                }
            }
        }
        return exposedGameIds;
    }

    public long getGameId() {
        return gameId;
    }


    /**
     * Appends the current day as yyyyMMdd, so each day starts a new counter that defaults to 0. It
     * also stores the key in the field the success callback increments, so a response counts
     * toward the day its request was made.
     */
    public String getRecommendTimesKey() {
        recommendTimesKey = "recommend_game_key" + DateFormatUtil.formatTimestamp(System.currentTimeMillis(), "yyyyMMdd");
        return recommendTimesKey;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    private String buildNameWithQuotes() {
        return "“" + gameName + "”";
    }

    /**
     * False for null; otherwise compares against the current value of the static recommend card
     * id.
     */
    public static boolean isRecommendCard(ResourceDto resourceDto){
        if (resourceDto == null){
            return false;
        }
        return resourceDto.getCardId() == RecommendGamesManager.recommendCardId;
    }

    /**
     * Runs at most once per exposure because isEnabled is cleared before any other check. Gates
     * apply in order: negative daily cap, too little play time, count already at the cap.
     * Because the check is count >= max, no request is sent once the count equals the cap.
     */
    public void loadRecommendGames(Context context) {
        // Requires an earlier onGameExposed to have armed the manager and the privacy helper to
        // allow the prompt. Returning here leaves the flag as it is.
        if (!isEnabled() || !PrivacyPromptHelper.shouldShowPrompt()) {
            return;
        }
        // Disarmed here, so further calls do nothing until the next exposure, whatever the outcome
        // below.
        isEnabled = false;
        if (maxDayRecommendCount < 0) {
            Logger2.d("RecommendGamesMgr", "maxDayRecommendCount < 0");
            return;
        }
        // 当前游戏时长（单位：秒）
        long gamePlayTime = FeedbackTimeRecorder.getSharedInstance().getElapsedSeconds();
        // Both values are in seconds; for example, 45 s played against a minimum of 60 stops here.
        if (gamePlayTime < minGameTime) {
            Logger2.d("RecommendGamesMgr", "游戏时长不足");
            return;
        }
        // Today's stored count, 0 if absent. With a cap of 3, counts 0 to 2 proceed and 3 stops.
        int count = (Integer) PreferenceProvider.getDefaultPreference().getValueOrDefault(getRecommendTimesKey(), IPreference.DataType.INTEGER, 0);
        Logger2.d("RecommendGamesMgr", "loadRecommendGames " + "gamePlayTime = " + gamePlayTime + ", getRecommendGameTimesKey() =  "  + getRecommendTimesKey() + ", count =  " + count + ", maxDayRecommendCount =  " + maxDayRecommendCount);
        // A count equal to maxDayRecommendCount is rejected.
        if (count >= maxDayRecommendCount) {
            Logger2.d("RecommendGamesMgr", "已达到当天最大推荐次数");
            return;
        }

        RecommendGameReq params = new RecommendGameReq();
        params.setGameId(gameId);
        params.setCardId(cardId);
        params.setContentId(contentId);
        // 转换成毫秒
        params.setPlayDuration(gamePlayTime * 1000L);
        params.setExposedGameIds(getExposedGameIds(cardId));
        Logger2.d("RecommendGamesMgr","loadRecommendGames 请求参数：" + "gameId=" + gameId + ", cardId=" +  cardId + ", contentId=" + contentId);
        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder();

        // The request object is passed to the POST call through the builder's tag.
        paramsBuilder.setTag(params);

        QgNetworkClientUtil.sendPostRequest(ApiUrls.GameListUrls.getRecommendListUrl(), paramsBuilder.build(),
                Response.class, new ResponseHandler<Response>() {
                    @Override
                    public void onError(final ResponseError error) {
                        Logger2.e("RecommendGamesMgr","reqCategoryList onFailure  : " + error);
                    }

                    @Override
                    public void onSuccess(final Response response) {
                        final String retCode = response.getCode();
                        final String retMsg = response.getMsg();
                        // Every converted game carries this trace id.
                        String traceId = getSession().getTraceId();
                        Logger2.d("RecommendGamesMgr","onSuccess reqCategoryList svr rsp ret Code = " + retCode + " ret_Msg =" + retMsg);

                        // No data, or data of another type, ends here without touching the
                        // counter.
                        if (response.getData() == null) {
                            return;
                        }
                        if (response.getData() instanceof RecommendGameDto) {
                            RecommendGameDto recommendGameDto = (RecommendGameDto) response.getData();
                            List<GameDto> gameDtoList = buildGameList(recommendGameDto,traceId);
                            // Fewer than three games are dropped, with no event, no card update
                            // and no count increment.
                            if(gameDtoList.size()<3){
                                //数量不足3个，不报下发推荐游戏的业务模型
                                return;
                            }
                            // 通知场景拓展推荐游戏
                            EventBusHelper.post(new NullEvent());
                            refreshVisibleCards(context, gameDtoList, recommendGameDto.getRecommendName(),false);
                            // 推荐一次,次数+1
                            if(maxDayRecommendCount!=-1){
                                // Reads and increments the key saved when the request was built,
                                // not a freshly computed one. maxDayRecommendCount is read when
                                // the response arrives, so a later exposure may have replaced it.
                                int count = (Integer) PreferenceProvider.getDefaultPreference().getValueOrDefault(recommendTimesKey, IPreference.DataType.INTEGER, 0);
                                PreferenceProvider.getDefaultPreference().put(recommendTimesKey, count + 1);
                            }
                        }
                    }
                });
    }

    /**
     * Arms the manager for the next loadRecommendGames and captures everything the request and
     * card update need. A missing game, missing info or a session that is not ready returns
     * without changing the flag. Resource type 4 disarms it and keeps the previously captured
     * fields.
     */
    public void onGameExposed (GameDto gameDto) {
        if (gameDto == null) {
            return;
        }
        GameInfo gameInfo = gameDto.getGameInfo();
        if (gameInfo == null) {
            return;
        }
        if(!UserSession.isReady()) {
            Logger2.d("RecommendGamesMgr", "需要登录才可以触发推荐游戏逻辑");
            return;
        }
        isEnabled = gameInfo.getResourceType() != 4;
        if (!isEnabled) {
            return;
        }
        cardPos = gameDto.getCardPos();
        cardId = gameDto.getCardId();
        pageIndex = gameDto.getPageIndex();
        gameId = gameInfo.getAppid();
        contentId = gameDto.getContentId();
        gameName = gameInfo.getDisplayName();

        maxDayRecommendCount = gameDto.getMaxDayRecommendCount();
        minGameTime = gameDto.getMinGameTime();
        Logger2.d("RecommendGamesMgr","记录推荐游戏：" + "maxDayRecommendCount=" + maxDayRecommendCount + " minGameTime=" + minGameTime + " cardId=" +
                cardId + " gameName=" + gameName + " contentId=" + contentId);
    }


    /**
     * Passes isHide true, so every visible recommend body hides its row and the empty list is
     * never shown.
     */
    public void refreshRecommendCards() {
        refreshVisibleCards(BaseApp.getInstance(),new ArrayList<>(),"",true);
    }
}
