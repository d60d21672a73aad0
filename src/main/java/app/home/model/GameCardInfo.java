/*
 * Game-card element of the game page, built with the GAMECARD type. It carries header text, an
 * icon, a list of games, grid row and column counts, paging fields and an enabled flag. Callers
 * fill it through setters, and the games list is the only field that can be read back.
 */
package app.home.model;

import app.data.GamePageElement;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.module.battle.GamePageElementType;

import java.util.List;

public class GameCardInfo extends GamePageElement {

    private String iconUrl;

    private int cardId;

    private String title;

    private String subtitle;

    private boolean showMore;

    private List<GameInfo> games;

    //line
    private int rowCount;
    private int columnCount;
    //更新时间
    private long updateTime;

    /**
     * The server's card type, and where the card's paging starts.
     */
    private int cardType;
    private int startIndex;
    private int pageNo;
    private boolean enabled;


    public GameCardInfo() {
        // The element type is fixed to GAMECARD, and every other field starts at the Java default
        // (null, 0 or false) until it is set.
        super(GamePageElementType.GAMECARD);
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setGames(List<GameInfo> games) {
        // Keeps the caller's list reference, so later changes to that list show through getGames.
        // A null list is stored and returned as is.
        this.games = games;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<GameInfo> getGames() {
        // Returns the stored reference itself, not a copy.
        return games;
    }
}
