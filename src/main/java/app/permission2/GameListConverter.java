/*
 * Turns page data into flat lists of display items. convertItems walks a page's elements in order,
 * wrapping banners, list sections, game cards and H5 entries each in its own item type, and gives
 * sections and cards a rotating badge index plus per-game display items. convertRankItems turns
 * recently played games into ranked items carrying a win percentage and total play count, dropping
 * entries without usable play records.
 */
package app.permission2;

import app.data.GamePage;
import app.data.GamePageElement;
import app.game.load.BaseGameData;
import app.game.load.GameItemDisplayData;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.category.V2.viewHolder.CategoryRankViewHolder;
import com.oplus.play.feature.game.internal.data.entity.RecentPlayGame;
import com.oplus.play.feature.game.internal.data.entity.RecentPlayGameWrap;
import java.util.ArrayList;
import java.util.List;
import app.home.model.BannerInfo;
import app.home.model.GameCardInfo;
import app.home.model.GameListSection;
import app.home.model.H5Info;
import app.h5.data.H5GameBannerData;
import app.h5.data.H5GameDisplayData;
import app.h5.data.H5GameGroupData;
import app.h5.data.H5GameListData;
import app.h5.data.H5GameTabData;
import app.h5.data.RecentPlayItem;

/**
 * 游戏列表列表项转换器。
 * <p>
 * 负责将 GamePage 中的元素转换为具体的列表项，
 * 包括 Banner、列表段、游戏卡片、H5 入口。
 */
public class GameListConverter {

    /**
     * 收集 GamePage 中的所有列表项。
     *
     * @param gamePage GamePage 页面数据
     * @return 统一收集的列表项
     */
    public static List<BaseGameData> convertItems(GamePage gamePage) {
        List<BaseGameData> baseGameItems = new ArrayList<>();

        // A null page or a null element list gives an empty list, never null.
        if (gamePage == null) {
            return baseGameItems;
        }

        if (gamePage.getElements() == null) {
            return baseGameItems;
        }

        // Shared counter for sections and cards only, so banners and H5 entries do not advance it;
        // with a badge count of 3, the fourth section or card gets index 0 again.
        int setIndex = 0;
        for (GamePageElement element : gamePage.getElements()) {
            if (element instanceof BannerInfo) {
                baseGameItems.add(new H5GameListData((BannerInfo) element));
            }

            if (element instanceof GameListSection) {
                H5GameGroupData gameListSectionItem = new H5GameBannerData(
                        (GameListSection) element,
                        setIndex % CategoryRankViewHolder.getBadgeCount()
                );

                List<GameItemDisplayData> items = new ArrayList<>();
                for (GameInfo gameInfo : ((GameListSection) element).getGames()) {
                    // Games of a list section are wrapped with 0, while games of a game card below
                    // are wrapped with 1.
                    items.add(new GameItemDisplayData(gameInfo, 0));
                }
                gameListSectionItem.setItems(items);
                baseGameItems.add(gameListSectionItem);
                // Incremented only after the item is added, so the first section or card uses
                // index 0.
                setIndex++;
            }

            if (element instanceof GameCardInfo) {
                H5GameGroupData gameListItem = new H5GameTabData(
                        (GameCardInfo) element,
                        setIndex % CategoryRankViewHolder.getBadgeCount()
                );

                List<GameItemDisplayData> items = new ArrayList<>();
                for (GameInfo gameInfo : ((GameCardInfo) element).getGames()) {
                    items.add(new GameItemDisplayData(gameInfo, 1));
                }
                gameListItem.setItems(items);

                baseGameItems.add(gameListItem);
                setIndex++;
            }

            if (element instanceof H5Info) {
                baseGameItems.add(new H5GameDisplayData((H5Info) element));
            }
        }
        return baseGameItems;
    }

    /**
     * 收集最近游玩列表项。
     * <p>
     * 跳过空项、无对局数据或总对局数为 0 的项。
     *
     * @param wrappedGames 最近游玩包装列表
     * @return 统一收集的 RecentPlayItem 列表
     */
    public static List<RecentPlayItem> convertRankItems(List<RecentPlayGameWrap> wrappedGames) {
        List<RecentPlayItem> baseGameItemList = new ArrayList<>();
        if (wrappedGames != null) {
            // Counts only kept items, so ranks run contiguously from 0 even when entries are
            // skipped.
            int index = 0;
            for (RecentPlayGameWrap recentPlayGameWrap : wrappedGames) {
                if (recentPlayGameWrap == null) {
                    continue;
                }

                // Built before the play record is checked, and dropped if the checks below fail.
                RecentPlayItem recentPlayItem = new RecentPlayItem(recentPlayGameWrap.getGameInfo(), index);
                RecentPlayGame recentPlayGame = recentPlayGameWrap.getRecentPlayGame();

                // Checking totalPlayTimes against 0 guards the division below; null wrappers, null
                // records and zero-play games are all skipped.
                if (recentPlayGame != null && recentPlayGame.totalPlayTimes != 0) {
                    // The float cast avoids integer division: 3 wins out of 7 gives 0.4286, and
                    // the int cast below truncates it to 42 rather than rounding.
                    float rate = (float) recentPlayGame.winningTimes / recentPlayGame.totalPlayTimes;
                    int percent = (int) (rate * 100);
                    recentPlayItem.setWinRate(percent);
                    recentPlayItem.setTotalPlayTimes(recentPlayGameWrap.getRecentPlayGame().totalPlayTimes);

                    baseGameItemList.add(recentPlayItem);
                    index++;
                }
            }
        }
        return baseGameItemList;
    }
}
