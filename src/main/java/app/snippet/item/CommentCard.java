/*
 * Collects a comments row's title, jump fields and comment list through setters, on top of the
 * ListItem that keeps the DiscussComponent it was built from.
 */
package app.snippet.item;

import com.heytap.instant.game.web.proto.snippet.component.discuss.DiscussComponent;

import java.util.List;

/**
 * A comments row: its title, where "more" leads, and the comments shown.
 */
public class CommentCard extends ListItem {

    private String discussTitle;
    private String jumpDetail;
    /**
     * Integer, not int, so a missing jump type stays null rather than reading as 0.
     */
    private Integer jumpType;
    private String jumpUrl;
    private List<CommentItem> comments;

    public CommentCard(DiscussComponent component) {
        super(component);
    }

    public void setDiscussTitle(String discussTitle) {
        this.discussTitle = discussTitle;
    }

    public void setJumpDetail(String jumpDetail) {
        this.jumpDetail = jumpDetail;
    }

    public void setJumpType(Integer jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show in this card.
     */
    public void setComments(List<CommentItem> comments) {
        this.comments = comments;
    }
}
