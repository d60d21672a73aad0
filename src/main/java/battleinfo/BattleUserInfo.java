package battleinfo;

/**
 * The player shown in the in-game user info dialog of a battle: profile fields copied from the
 * game player, and the friend relation to the current user (-3 for the current user himself).
 */
public class BattleUserInfo {

    public String nickName;
    public String userId;
    public String avatarUrl;
    public String sex;
    public String signature;
    public String birthday;
    public String zodiac;
    public String location;

    private int friendRelation;

    public int getFriendRelation() {
        return friendRelation;
    }

    public void setFriendRelation(int friendRelation) {
        this.friendRelation = friendRelation;
    }
}
