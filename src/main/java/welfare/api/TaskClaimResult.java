/*
 * Holds the outcome of a task reward claim in final fields: whether it was claimed, the reward
 * DTO, and coin and point amounts.
 */
package welfare.api;

import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;

public class TaskClaimResult {
    private final boolean claimed;
    private final TaskRewardDto reward;
    /**
     * Boxed, so these amounts may be null and must be checked before unboxing to long.
     */
    private final Long coins;
    private final Long points;

    public TaskClaimResult(boolean claimed, TaskRewardDto reward, Long coins, Long points) {
        this.claimed = claimed;
        this.reward = reward;
        this.coins = coins;
        this.points = points;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public TaskRewardDto getReward() {
        return reward;
    }

    public Long getCoins() {
        return coins;
    }

    public Long getPoints() {
        return points;
    }
}
