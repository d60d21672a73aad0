/*
 * Maps a game's battle settings to a numeric match mode and collects a game item's player head
 * views into a caller-supplied list. getMatchMode derives the mode from the battle mode, the
 * per-camp player limit and, for battle mode 3, the camp count, falling back to 1 for anything
 * unmatched; getBattleType returns the same value. The bind methods look up a fixed set of head
 * views by id in a fixed order, append them, and optionally start a marquee on each non-null view
 * in the list.
 */
package app.permission2;

import android.view.View;

import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.view.component.IPlayerHeadView;

import java.util.List;

public class BattleHeadHelper {

    public static int getMatchMode(GameInfo gameInfo) {
        // A missing battle mode yields 1, and this check also keeps the switch below from unboxing
        // null, which would throw.
        if (gameInfo.getBattleMode() == null) {
            return 1;
        }
        switch (gameInfo.getBattleMode()) {
            case 2: {
                if (gameInfo.getMaxCampUserCount() == 2) {
                    return 2;
                } else if (gameInfo.getMaxCampUserCount() == 4) {
                    return 3;
                }
                return 1;
            }
            case 3: {
                // Total head count is players per camp times camps: 2 per camp in 4 camps gives 8
                // and mode 6, 3 times 2 gives 6 and mode 5, 2 times 2 gives 4 and mode 4, and any
                // other product falls back to 1.
                int headCount = gameInfo.getMaxCampUserCount() * gameInfo.getMaxCampCount();
                if (headCount == 8) {
                    return 6;
                }
                if (headCount == 6) {
                    return 5;
                }
                if (headCount == 4) {
                    return 4;
                }
                return 1;
            }
            case 1:
            default:
                return 1;
        }
    }

    public static int getBattleType(GameInfo gameInfo) {
        return getMatchMode(gameInfo);
    }

    /**
     * Appends rather than replaces, so entries already in the list stay in front and also get
     * marquees started; a view whose id is absent from the layout is added as null.
     */
    public static void bindHeads(View gameItemView, List<IPlayerHeadView> playerHeadViews, boolean isAddScroll) {
        IPlayerHeadView headLeft = gameItemView.findViewById(R.id.item_category_head_left);
        IPlayerHeadView head1 = gameItemView.findViewById(R.id.item_category_head_left2);
        IPlayerHeadView head2 = gameItemView.findViewById(R.id.item_category_head_left3);

        playerHeadViews.add(headLeft);
        playerHeadViews.add(head1);
        playerHeadViews.add(head2);

        if (isAddScroll) {
            startMarquees(playerHeadViews);
        }
    }

    /**
     * Adds six views, the three left ids then the three right ids; the replace flag only decides
     * whether marquees start, as isAddScroll does in the other bind methods.
     */
    public static void bindDualHeads(View gameItemView, List<IPlayerHeadView> playerHeadViews, boolean replace) {
        IPlayerHeadView headLeft1 = gameItemView.findViewById(R.id.item_category_head_left);
        IPlayerHeadView headLeft2 = gameItemView.findViewById(R.id.item_category_head_left2);
        IPlayerHeadView headLeft3 = gameItemView.findViewById(R.id.item_category_head_left3);
        IPlayerHeadView headRight1 = gameItemView.findViewById(R.id.item_category_head_right);
        IPlayerHeadView headRight2 = gameItemView.findViewById(R.id.item_category_head_right2);
        IPlayerHeadView headRight3 = gameItemView.findViewById(R.id.item_category_head_right3);

        playerHeadViews.add(headLeft1);
        playerHeadViews.add(headLeft2);
        playerHeadViews.add(headLeft3);
        playerHeadViews.add(headRight1);
        playerHeadViews.add(headRight2);
        playerHeadViews.add(headRight3);

        if (replace) {
            startMarquees(playerHeadViews);
        }
    }

    public static void bindTriHeads(View gameItemView, List<IPlayerHeadView> playerHeadViews, boolean isAddScroll) {
        IPlayerHeadView headLeft1 = gameItemView.findViewById(R.id.item_category_head_left);
        IPlayerHeadView headLeft2 = gameItemView.findViewById(R.id.item_category_head_left2);
        IPlayerHeadView headLeft3 = gameItemView.findViewById(R.id.item_category_head_left3);
        IPlayerHeadView head1 = gameItemView.findViewById(R.id.item_category_head_right);
        IPlayerHeadView head2 = gameItemView.findViewById(R.id.item_category_head_right2);
        IPlayerHeadView head3 = gameItemView.findViewById(R.id.item_category_head_right3);
        // The middle head is appended last, after the six left and right heads.
        IPlayerHeadView head4 = gameItemView.findViewById(R.id.item_category_middle_head);

        playerHeadViews.add(headLeft1);
        playerHeadViews.add(headLeft2);
        playerHeadViews.add(headLeft3);
        playerHeadViews.add(head1);
        playerHeadViews.add(head2);
        playerHeadViews.add(head3);
        playerHeadViews.add(head4);

        if (isAddScroll) {
            startMarquees(playerHeadViews);
        }
    }

    /**
     * Null entries are skipped, so ids missing from the layout cause no failure here.
     */
    private static void startMarquees(List<IPlayerHeadView> playerHeadViews) {
        for (IPlayerHeadView playerHeadView : playerHeadViews) {
            if (playerHeadView != null) {
                playerHeadView.startMarquee();
            }
        }
    }

}
