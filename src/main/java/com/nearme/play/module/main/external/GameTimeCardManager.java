/*
 * Refreshes the game-time card in the preloaded home card list from a server response.
 * loadGameTimeCard fetches the card for the stored pageId and cardId and delivers the result on
 * the main thread to updateGameTimeCards. That method finds matching cards in the adapter's list,
 * refills each game-list resource through fillGameTimeCard and notifies the adapter.
 * fillGameTimeCard also stores the response's card and page ids back on the singleton, so the next
 * fetch targets the same card. setFromGameHall sets the needsRefresh flag and refreshIfNeeded
 * consumes it.
 */
package com.nearme.play.module.main.external;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.instant.game.web.proto.card.GameTimeCardDto;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.GameListCardDto;
import com.nearme.play.model.data.UserTaskDto2;
import com.oplus.play.middleware.comp.common.feature.manager.CardRequester;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;

import account.UserSession;
import sn.CardListController;
import app.net.request.InstantResponse;
import home.cardlist.PreloadManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.List;

public class GameTimeCardManager {

    /**
     * Both ids start at 0 and are overwritten each time a response is filled into a card.
     */
    private Long cardId = 0L;
    private Long pageId = 0L;

    private static GameTimeCardManager instance;

    /**
     * Set or cleared by setFromGameHall, and cleared when a request is actually issued.
     */
    private Boolean needsRefresh = false;

    /**
     * Lazily creates the one shared instance. Synchronisation keeps concurrent first calls from
     * creating two.
     */
    public static synchronized GameTimeCardManager getInstance() {
        if (instance == null) {
            instance = new GameTimeCardManager();
        }
        return instance;
    }


    /**
     * Returns early when there is no presenter or adapter, and does nothing when the response
     * carries no data.
     */
    private void updateGameTimeCards(final Context context, InstantResponse<GameTimeCardDto> response) throws Exception {
        GameTimeCardDto cardDto = response.getData();
        if (cardDto != null) {
            CardListController listController = PreloadManager.getInstance(context).getPresenter();
            if (listController == null) {
                return;
            }
            if (listController.getAdapter() == null) {
                return;
            }
            List<CardDto> dataList = listController.getAdapter().getDataList();
            for (int i = 0; i < dataList.size(); i++) {
                CardDto card = dataList.get(i);
                // Only cards with server code 1054 are touched. Inside them, every GameListCardDto
                // resource is refilled and passed to the adapter with the current session
                // readiness, and other resources are skipped.
                if (card.getSvrCode() == 1054) {
                    List<ResourceDto> list = card.getResourceDtoList();
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j) instanceof GameListCardDto) {
                            GameListCardDto gameCard = (GameListCardDto) list.get(j);
                            listController.getAdapter().notifyGameTimeCard(fillGameTimeCard(gameCard, cardDto), UserSession.isReady());
                        }
                    }
                }
            }
        }
    }


    /**
     * Mutates the given card in place and returns that same object.
     */
    private GameListCardDto fillGameTimeCard(GameListCardDto gameListCardDto, GameTimeCardDto cardDto) {
        gameListCardDto.setSubtitle(cardDto.getAllRewardsText());
        gameListCardDto.setCount(cardDto.getGameShowType());
        gameListCardDto.setSummary(cardDto.getNoPlayTimeText());
        gameListCardDto.setImageUrl(cardDto.getTimeCardTitle());
        gameListCardDto.setFooter(cardDto.getNoRegisterText());

        gameListCardDto.setCardId(cardDto.getCardId());
        // Card position and page index keep the card's own values, while the other tracking fields
        // come from the response.
        gameListCardDto.setCardPos(gameListCardDto.getCardPos());
        gameListCardDto.setExperimentId(cardDto.getExpItemId());
        gameListCardDto.setOdsId(cardDto.getOdsId());
        gameListCardDto.setPageId(cardDto.getPageId());
        gameListCardDto.setPageIndex(gameListCardDto.getPageIndex());
        gameListCardDto.setSvrCardCode(cardDto.getCode());
        gameListCardDto.setCoverUrl(cardDto.getTitle());

        gameListCardDto.setFinished(UserSession.isReady());

        // Remembering these ids makes the next loadGameTimeCard fetch this card.
        getInstance().setCardId(cardDto.getCardId());
        getInstance().setPageId(cardDto.getPageId());


        List<TaskItemDTO> list = cardDto.getTaskItemDTOs();
        List<com.nearme.play.model.data.TaskItemDto> taskItems = new ArrayList<>();
        // Items are replaced only when the response has at least one task, so a null or empty list
        // leaves the previous items in place. A task with no user-task object still yields an
        // entry, with an empty UserTaskDto2 and its progress fields copied.
        if (list != null && list.size() > 0) {
            for (TaskItemDTO ot : list
            ) {
                com.nearme.play.model.data.TaskItemDto dto = new com.nearme.play.model.data.TaskItemDto();
                UserTaskDto2 newUserTaskDto = new UserTaskDto2();
                if (ot.getUserTaskDto() != null) {
                    newUserTaskDto.setAmount(ot.getUserTaskDto().getAmount());
                    newUserTaskDto.setAwardDesc(ot.getUserTaskDto().getAwardDesc());
                    newUserTaskDto.setTaskId(ot.getUserTaskDto().getTaskId());
                    newUserTaskDto.setSvrCardCode(cardDto.getCode());
                    newUserTaskDto.setCardId(cardDto.getCardId());


                    newUserTaskDto.setBindId(ot.getUserTaskDto().getBindId());
                    newUserTaskDto.setBizType(ot.getUserTaskDto().getBizType());
                    newUserTaskDto.setDesc(ot.getUserTaskDto().getDesc());
                    newUserTaskDto.setExtAwardDesc(ot.getUserTaskDto().getExtAwardDesc());
                    newUserTaskDto.setIcon(ot.getUserTaskDto().getIcon());
                    newUserTaskDto.setImg(ot.getUserTaskDto().getImg());
                    newUserTaskDto.setJump(ot.getUserTaskDto().getJump());
                    newUserTaskDto.setRpkJump(ot.getUserTaskDto().getRpkJump());
                    newUserTaskDto.setStatus(ot.getUserTaskDto().getStatus());
                    newUserTaskDto.setActionUrl(ot.getUserTaskDto().getTaskTips());
                    newUserTaskDto.setTitle(ot.getUserTaskDto().getTitle());
                    newUserTaskDto.setCardPos(gameListCardDto.getCardPos());
                    newUserTaskDto.setExperimentId(cardDto.getExpItemId());
                    newUserTaskDto.setOdsId(cardDto.getOdsId());
                    newUserTaskDto.setPageId(cardDto.getPageId());
                    newUserTaskDto.setPageIndex(gameListCardDto.getPageIndex());

                }
                dto.setUserTask(newUserTaskDto);
                dto.setAwardAmount(ot.getAwardAmount());
                dto.setCurrentProgress(ot.getCurrentProgress());
                dto.setProgress(ot.getProgress());
                dto.setOrder(ot.getOrder());
                dto.setGrowthAwardAmount(ot.getGrowthAwardAmount());
                dto.setMeasureUnit(ot.getMeasureUnit());
                dto.setTotalProgress(ot.getTotalProgress());
                dto.setStatusText(ot.getCurrentValue());
                taskItems.add(dto);
            }

            gameListCardDto.setItems(taskItems);
        }

        List<com.nearme.play.model.data.GameDto> games = new ArrayList<>();
        // The games list is likewise replaced only when the response has at least one game.
        if (cardDto.getGameDtos() != null && cardDto.getGameDtos().size() > 0) {
            for (int i = 0; i < cardDto.getGameDtos().size(); i++) {
                com.heytap.instant.game.web.proto.card.GameDto gameDtoSrc = cardDto.getGameDtos().get(i);
                com.nearme.play.model.data.GameDto gameDto = GameDtoMapper.convertGameDto(cardDto, gameDtoSrc);
                gameDto.setRankNum(gameDtoSrc.getOrder());

                // These values were set on the card earlier from the response, so this loop must
                // stay after those setters for each game to inherit them.
                gameDto.setPageId(gameListCardDto.getPageId());
                gameDto.setExperimentId(gameListCardDto.getExperimentId());
                gameDto.setCardId(gameListCardDto.getCardId());
                gameDto.setPageIndex(gameListCardDto.getPageIndex());
                gameDto.setCardPos(gameListCardDto.getCardPos());
                gameDto.setOdsId(gameDtoSrc.getOdsId());
                gameDto.setSvrCardCode(gameListCardDto.getSvrCardCode());
                // Positions are list indexes, so the third game gets posInCard "2" and
                // srcPosInCard 2.
                gameDto.setPosInCard(String.valueOf(i));
                gameDto.setSrcPosInCard(i);
                gameDto.setPickedColor(gameDtoSrc.getPickedColor());
                gameDto.setCategoryTagIcon(gameDtoSrc.getSecondCategoryTagIcon());
                gameDto.setDeliveryId(gameDtoSrc.getDeliveryId());
                gameDto.setTraceId(gameListCardDto.getTraceId());
                games.add(gameDto);
            }

            gameListCardDto.setGames(games);

        }

        return gameListCardDto;

    }


    public void refreshIfNeeded(final Context context) {
        if (needsRefresh) {
            loadGameTimeCard(context);
        }
    }


    public void loadGameTimeCard(final Context context) {
        CardRequester manager = CardRequester.getInstance();
        if (manager == null) {
            return;
        }
        // Uses pageId and cardId as they stand, which is 0 before any card has been filled.
        Observable<InstantResponse> observable = manager.fetchCard(pageId, cardId);

        if (observable == null) {
            return;
        }
        // The flag is cleared only once a request exists. If the requester or the observable is
        // missing, a later refreshIfNeeded tries again.
        needsRefresh = false;
        // Handled on the main thread because the adapter is updated. RxJava routes an exception
        // thrown by updateGameTimeCards to the error handler, which only prints it.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            updateGameTimeCards(context, response);
        }, throwable -> {
            throwable.printStackTrace();
        });

    }


    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public void setFromGameHall(final String channel) {
        // Only a non-empty channel containing gameHall schedules a refresh; any other value
        // cancels a pending one.
        needsRefresh = !TextUtils.isEmpty(channel) && channel.contains("gameHall");
    }


    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }
}
