/*
 * Moves the logged-in user's entry to the head of a player list in place, keeping the other
 * players in their order.
 */
package app.player2;

import com.oplus.play.feature.game.internal.data.entity.GamePlayer;

import app.instance.ServiceLocator;

import account.UserService;

import java.util.List;

public class PlayerSorter {

    public static void moveCurrentPlayerToFront(List<GamePlayer> players) {
        // 获取当前登录用户
        UserService userService = ServiceLocator.getInstance(UserService.class);
        String currentUserId = userService.getUser().getId();
        // 找到当前用户在玩家列表中的位置
        int currentUserIndex = -1;
        // Only the first player whose id equals the current user's id is moved, so [A, B, Me, C]
        // becomes [Me, A, B, C].
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getId().equals(currentUserId)) {
                currentUserIndex = i;
                break;
            }
        }

        if (currentUserIndex == -1) {
            // 当前用户不在玩家列表中
            return;
        }
        // 取得当前用户的信息
        GamePlayer mePlayer = players.get(currentUserIndex);
        // 将当前用户从列表中移除
        players.remove(currentUserIndex);
        // 将当前用户移动到列表的第一个位置
        players.add(0, mePlayer);
    }
}
