/*
 * Wraps a NorbeDorStateMachine and turns each interface call into a numbered event on its current
 * state, plus reads from the machine's data. init creates the machine and puts it in idle.
 * isEnabled, isLoading, getGameDetail, getCamps and changeGameSummaryState check for a missing
 * machine; the other methods assume init has run. Event results are checked only in setTitle,
 * where a refusal is logged.
 */
package com.nearme.play.common.model.business.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import app.api.GameSummaryApi;
import com.heytap.game.instant.platform.proto.request.ChangeSummaryStatusReq;
import com.nearme.play.module.game.lifecycle.NorbeDorState;
import com.nearme.play.module.game.lifecycle.NorbeDorStateMachine;
import com.nearme.play.module.game.lifecycle.state.NorbeDorStateIdle;
import com.nearme.play.module.game.lifecycle.state.NorbeDorStateMatch;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GameRoom;

import core.MutableComponentContext;

import gameview.GameSessionView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import log.Logger2;

import app.instance.ServiceLocator;

public class NorbeDorBusiness implements GameSessionView {

	/**
	 * Created in init and replaced on each later init.
	 */
	private NorbeDorStateMachine lifecycleStateMachine;

	@Override
	public boolean isEnabled() {
		if (lifecycleStateMachine == null) {
			return false;
		}
		// Reports enabled only while the current state is the match state.
		NorbeDorState currentState = lifecycleStateMachine.getCurrentState();
		// Returns false if called before init, when the state machine does not exist yet.
		return (currentState != null && currentState instanceof NorbeDorStateMatch);
	}

	@Override
	public GameRoom getGameDetail() {
		return lifecycleStateMachine != null ? lifecycleStateMachine.getData().getBattleInfo() : null;
	}

	@Override
	public void init(Context context) {
		lifecycleStateMachine = new NorbeDorStateMachine(context);
		HashMap<String, Object> params = new HashMap<>();
		lifecycleStateMachine.changeState(NorbeDorStateIdle.class, params);
	}

	@Override
	public void release2() {
	}

	@Override
	public void setTitle(String gameId) {
		Map<String, Object> params = new HashMap<>();
		params.put("GAME_ID", gameId);
		// Event 10: enter the match state
		if (!lifecycleStateMachine.getCurrentState().onEvent(10, params)) {
			Logger2.info("GAME_LIFECYCLE", "状态不匹配，无法进入匹配状态");
		}
	}

	@Override
	public String getTitle() {
		return lifecycleStateMachine.getData().getPkgName();
	}

	@Override
	public void refresh() {
		Logger2.info("NorbeDorBusiness", "cancelMatch");
		// Event 11 carries no parameters.
		lifecycleStateMachine.getCurrentState().onEvent(11, null);
	}

	@Override
	public void setStatusText(String errorMessage) {
		Logger2.info("NorbeDorBusiness", "onError " + errorMessage);
		Logger2.warn("GAME_LIFECYCLE", "NorbeDorBusiness.onError: " + errorMessage);
		// Event 100 is sent without the message, which is only logged.
		lifecycleStateMachine.getCurrentState().onEvent(100, null);
	}

	@Override
	public String getStatusText() {
		// Returns the battle id from the machine data.
		return lifecycleStateMachine.getData().getBattleId();
	}

	@Override
	public boolean isVisible() {
		// Reads the invitation-enabled flag from the machine data.
		return lifecycleStateMachine.getData().isInvitationEnabled();
	}

	@Override
	public boolean isLoading() {
		// Counts as loading before init, as well as while idle.
		if (lifecycleStateMachine == null) {
			return true;
		}
		NorbeDorState currentState = lifecycleStateMachine.getCurrentState();
		return currentState != null && (currentState instanceof NorbeDorStateIdle);
	}

	@Override
	public void dismiss() {
		Logger2.info("NorbeDorBusiness", "quitGame");
		lifecycleStateMachine.getCurrentState().onEvent(12, null);
	}

	@Override
	public void setCampName(String battleId) {
		Logger2.info("NorbeDorBusiness", "enterInstantGameEnd battleId=" + battleId);
		Map<String, Object> params = new HashMap<>();
		params.put("BATTLE_ID", battleId);
		// Event 14 carries the battle id under BATTLE_ID.
		lifecycleStateMachine.getCurrentState().onEvent(14, params);
	}

	@Override
	public List<GameCamp> getCamps() {
		return lifecycleStateMachine != null ? lifecycleStateMachine.getData().getCamps() : null;
	}

	@Override
	public void sendMessage(String message) {
		// The message is sent as a game id through event 10.
		setTitle(message);
	}

	@Override
	public void show() {
		Logger2.info("NorbeDorBusiness", "joinVoiceChannel");
		lifecycleStateMachine.getCurrentState().onEvent(16, null);
	}

	@Override
	public void clearSelection() {
		Logger2.info("NorbeDorBusiness", "leaveGameOnGameSummary");
		// Reports a fixed summary status code for the current battle.
		changeGameSummaryState("10102");
	}

	@SuppressLint("CheckResult")
	private void changeGameSummaryState(String state) {
		if (lifecycleStateMachine == null) {
			Logger2.error("APP_PLAY",  "[NorbeDorBusiness.changeGameSummaryState]切换结算状态失败, mNorbeDorStateMachine为空");
			return;
		}
		if (lifecycleStateMachine.getData() == null) {
			Logger2.error("APP_PLAY",  "[NorbeDorBusiness.changeGameSummaryState]切切换结算状态失败, mNorbeDorStateMachine.context为空");
			return;
		}

		String battleId = lifecycleStateMachine.getData().getBattleId();
		if (battleId == null) {
			Logger2.error("APP_PLAY",  "[NorbeDorBusiness.changeGameSummaryState]切找不到battleId");
		}

		ChangeSummaryStatusReq req = new ChangeSummaryStatusReq();
		req.setBattleId(battleId);
		req.setStatus(state);
		ServiceLocator.getInstance(MutableComponentContext.class).getService(GameSummaryApi.class).changeSummaryStatus(req);
		lifecycleStateMachine.getCurrentState().onEvent(13, null);
	}
}
