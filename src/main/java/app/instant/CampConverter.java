/*
 * Copies game entity data into battle-side objects: each camp becomes a Team holding its camp id
 * and a converted player list, each player becomes a BattlePlayer with its fields copied one to
 * one, and a room becomes a TableInfo holding id, token and url. Output lists keep source order,
 * and an empty source list gives an empty list.
 */
package app.instant;

import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.feature.game.internal.data.entity.GameRoom;

import java.util.ArrayList;
import java.util.List;

import battle.BattlePlayer;
import battle.TableInfo;
import battle.Team;

public class CampConverter {

    public static List<Team> convertCamps(List<GameCamp> source){
        List<Team> dest = new ArrayList<>();
        for (GameCamp s : source){
            Team t = new Team();
            t.setCampId(s.getCampId());
            // Players go through convertPlayers, so each Team gets a new list of BattlePlayer
            // objects in camp order rather than the camp's own list.
            t.setPlayers(convertPlayers(s.getGamePlayers()));

            dest.add(t);
        }

        return dest;
    }

    public static BattlePlayer convertPlayer(GamePlayer source){
        BattlePlayer dest = new BattlePlayer();
        dest.setId(source.getId());
        dest.setAvatarUrl(source.getAvatarUrl());
        dest.setGamePlayerId(source.getGamePlayerId());
        dest.setNickName(source.getNickName());
        dest.setRobot(source.isRobot());
        dest.setSex(source.getSex());
        return dest;
    }

    public static List<BattlePlayer> convertPlayers(List<GamePlayer> source){
        List<BattlePlayer> dest = new ArrayList<>();

        for (GamePlayer player : source){
            dest.add(convertPlayer(player));
        }

        return dest;
    }

    public static TableInfo convertExtra(GameRoom gameRoom){
        TableInfo tableInfo = new TableInfo();

        tableInfo.setId(gameRoom.getId());
        tableInfo.setToken(gameRoom.getToken());
        tableInfo.setUrl(gameRoom.getUrl());

        return tableInfo;
    }


}
