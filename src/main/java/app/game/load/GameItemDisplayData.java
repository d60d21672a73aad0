/*
 * Game entry for display that fixes a background style at construction and reuses its GameInfo as
 * the inherited tag.
 */
package app.game.load;

import com.nearme.play.model.data.entity.GameInfo;

/**
 * 展示用的游戏条目数据
 */
public class GameItemDisplayData extends GameItemData {
    private final int backgroundStyle;

    public GameItemDisplayData(GameInfo gameInfo, int backgroundStyle) {
        super(gameInfo);
        // Code that reads the base tag gets the same GameInfo back.
        this.tag = gameInfo;
        this.backgroundStyle = backgroundStyle;
    }

    @Override
    public String toString() {
        return "GameItemDisplayData{" +
                "backgroundStyle=" + backgroundStyle +
                ", gameInfo=" + gameInfo +
                '}';
    }

}
