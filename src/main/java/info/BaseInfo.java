/*
 * A mutable holder of four strings, set and read in pairs through plain getters and setters with
 * no checks, so any field stays null until it is set.
 */
package info;

/**
 * The two sides shown while a battle game loads: the user's avatar and nickname and the rival's.
 */
public class BaseInfo {
    /**
     * The mine fields hold the user's side and the rival fields the opponent's, each side as an
     * avatar URL and a nickname.
     */
    private String mineAvatarUrl;
    private String mineNickName;
    private String rivalAvatarUrl;
    private String rivalNickName;

    public String getMineAvatarUrl() {
        return mineAvatarUrl;
    }

    public void setMineAvatarUrl(String mineAvatarUrl) {
        this.mineAvatarUrl = mineAvatarUrl;
    }

    public String getMineNickName() {
        return mineNickName;
    }

    public void setMineNickName(String mineNickName) {
        this.mineNickName = mineNickName;
    }

    public String getRivalAvatarUrl() {
        return rivalAvatarUrl;
    }

    public void setRivalAvatarUrl(String rivalAvatarUrl) {
        this.rivalAvatarUrl = rivalAvatarUrl;
    }

    public String getRivalNickName() {
        return rivalNickName;
    }

    public void setRivalNickName(String rivalNickName) {
        this.rivalNickName = rivalNickName;
    }
}
