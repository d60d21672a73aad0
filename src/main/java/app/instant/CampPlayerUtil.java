/*
 * Lookups and flattenings over a list of camps, each holding players. Every method walks camps in
 * list order and players in camp order, so a first match means the earliest camp and then the
 * earliest player in it. joinPlayerIds builds a text key, while the find and sort methods return
 * players or camps taken from the lists.
 */
package app.instant;

import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;

import java.util.ArrayList;
import java.util.List;

public final class CampPlayerUtil {

    /**
     * The format is id-robotFlag, with '#' between players and '|' between camps; for example
     * camps [[a robot, b human], [c human]] give a-1#b-0|c-0.
     */
    public static String joinPlayerIds(List<GameCamp> camps){
        StringBuilder playerBuilder = new StringBuilder();

        for (GameCamp camp : camps) {
            for (GamePlayer player : camp.getGamePlayers()) {
                playerBuilder.append(player.getId()).append("-").append(player.isRobot() ? "1" : "0").append("#");
            }

            // Drops the trailing "#"; a camp with no players leaves an empty segment.
            if (playerBuilder.length() > 0 && playerBuilder.charAt(playerBuilder.length() - 1) == '#') {
                playerBuilder.deleteCharAt(playerBuilder.length() - 1);
            }
            playerBuilder.append("|");
        }
        // Drops the final "|"; an empty camp list gives an empty string.
        if (playerBuilder.length() > 0) {
            playerBuilder.deleteCharAt(playerBuilder.length() - 1);
        }
        return playerBuilder.toString();
    }

    /**
     * Returns the first player whose id differs from selfPlayerId, or null when the list is null
     * or every player has that id; with several other players only the earliest is returned.
     */
    public static GamePlayer findOtherPlayer(List<GameCamp> source, String selfPlayerId){
        if (source == null){
            return null;
        }

        for (GameCamp camp : source) {
            for (GamePlayer player : camp.getGamePlayers()) {
                if (!player.getId().equals(selfPlayerId)){
                    return player;
                }
            }
        }

        return null;
    }

    /**
     * Matching uses GamePlayer.equals against a probe that holds only selfPlayerId. The camp
     * containing a match is prepended, then the first equal element is removed; for camps [[x],
     * [self, y]] the list becomes [self, y, x] and then [y, x].
     */
    public static List<GamePlayer> sortPlayersBySelf(List<GameCamp> camps, String selfPlayerId){
        ArrayList<GamePlayer> gamePlayers = new ArrayList<>();

        GamePlayer selfPlayer = new GamePlayer();
        selfPlayer.setId(selfPlayerId);

        for (GameCamp camp : camps){
            List<GamePlayer> players = camp.getGamePlayers();

            if (players.contains(selfPlayer)){
                gamePlayers.addAll(0, players);
            }else {
                gamePlayers.addAll(players);
            }
        }

        gamePlayers.remove(selfPlayer);
        return gamePlayers;
    }

    public static GamePlayer findPlayerById(List<GameCamp> source, String playerId){
        for (GameCamp camp : source) {
            for (GamePlayer player : camp.getGamePlayers()) {
                if (player.getId().equals(playerId)){
                    return player;
                }
            }
        }

        return null;
    }

    /**
     * Returns the camp of the first player with playerId, or null if none matches, searching in
     * the same order as findPlayerById.
     */
    public static GameCamp findCampOfPlayer(List<GameCamp> source, String playerId){
        for (GameCamp camp : source) {
            for (GamePlayer player : camp.getGamePlayers()) {
                if (player.getId().equals(playerId)){
                    return camp;
                }
            }
        }

        return null;
    }
}
