/*
 * Holds one comment's avatar, text, time and nickname, filled through setters.
 */
package app.snippet.item;

/**
 * One user's comment in a comments row.
 */
public class CommentItem {

    private String avatar;
    private String content;
    /**
     * Long rather than long, so an absent time stays null instead of 0.
     */
    private Long time;
    private String nickName;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
