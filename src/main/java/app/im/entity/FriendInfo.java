/*
 * Room entity for one friend, keyed by oid, with a sortStr used for ordering. splitSortStr cuts
 * sortStr into segments, where text inside braces becomes a segment prefixed with '#'. compareTo
 * walks both segment lists in step: two segments of the same kind compare as strings, a plain
 * segment sorts before a '#' segment, and on a shared prefix the shorter list comes first. The
 * split list is cached and built on first compare if needed.
 */
package app.im.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.heytap.game.instant.platform.proto.common.IMFriendInfo;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

@Entity(tableName = "tbl_friend_info")
public class FriendInfo implements Comparable<FriendInfo> {

    @PrimaryKey
    @ColumnInfo(name = "oid")
    @NonNull
    public long oid;

    @NonNull
    @ColumnInfo(name = "ownUid")
    public String ownUid;

    @NonNull
    @ColumnInfo(name = "uid")
    public String uid = "";

    @ColumnInfo(name = "nick")
    public String nick = "";

    @ColumnInfo(name = "avatar")
    public String avatar = "";

    @ColumnInfo(name = "gender")
    public String gender = "";

    @ColumnInfo(name = "sortStr")
    public String sortStr = "";

    @ColumnInfo(name = "describe")
    public String describe = "";

    @ColumnInfo(name = "userAccountState")
    public int userAccountState;

    /**
     * Not persisted. Null means not yet split. It is rebuilt only by splitSortStr, so assigning
     * sortStr directly leaves it stale.
     */
    @Ignore
    private List<String> sortStrSplitList = null;


    /**
     * Either side's cache may be filled here, so comparing mutates both objects.
     */
    @Override
    public int compareTo(@NonNull FriendInfo o) {
        if (sortStrSplitList == null) {
            splitSortStr();
        }
        if (o.sortStrSplitList == null) {
            o.splitSortStr();
        }
        int len = sortStrSplitList.size();
        int otherLen = o.sortStrSplitList.size();
        for (int i = 0; i < Math.min(len, otherLen); ++i) {
            String segment = sortStrSplitList.get(i);
            String other = o.sortStrSplitList.get(i);
            boolean isNumOrAlpha = segment.startsWith("#");
            boolean otherIsNumOrAlpha = other.startsWith("#");
            // A segment without '#' and one with '#' never compare by string; kind decides first.
            if (isNumOrAlpha && otherIsNumOrAlpha || (!isNumOrAlpha && !otherIsNumOrAlpha)) {
                //都是数字或字符或汉字
                int reslut = segment.compareTo(other);
                if (reslut != 0) {
                    return reslut;
                }
                continue;
            } else if (isNumOrAlpha) {//数字和字符排后面
                return 1;
            } else {
                return -1;
            }
        }
        // For example ["ab"] against ["ab","#1"] gives -1, because the shorter list wins.
        if (len != otherLen) {
            return len > otherLen ? 1 : -1;
        }
        return 0;
    }

    /**
     * Trace: "ab{12}cd" gives ["ab","#12","cd"] and "{}" gives ["#"]. An unclosed "{x" still
     * yields "#x" at the end. A null sortStr gives an empty list, which sorts before any non-empty
     * list.
     */
    public void splitSortStr() {
        sortStrSplitList = new ArrayList<>();
        if (sortStr == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < sortStr.length(); i++) {
            char ch = sortStr.charAt(i);
            if (ch == '{') { //标记为字符数字
                if (builder.length() > 0) {
                    sortStrSplitList.add(builder.toString());
                    builder.setLength(0);
                }
                builder.append('#');
            } else if (ch == '}') { //结束字符
                if (builder.length() > 0) {
                    sortStrSplitList.add(builder.toString());
                    builder.setLength(0);
                }
            } else {
                builder.append(ch);
            }
        }
        if (builder.length() > 0) {
            sortStrSplitList.add(builder.toString());
            builder.setLength(0);
        }
        // Runs on every split, including lazy splits from compareTo.
        Logger2.log("APP_PLAY", "sortStrSplitList:nick=" + nick + ", pinyin=" + sortStr + ", split=" + sortStrSplitList);
    }

    public void fillFromFriendInfo(String ownUid, IMFriendInfo friendInfo) {
        if (friendInfo == null) {
            return;
        }
        this.ownUid = ownUid;
        // A missing oid becomes 0.
        oid = friendInfo.getOid() == null ? 0 : friendInfo.getOid().longValue();
        uid = friendInfo.getUid();
        nick = friendInfo.getNickName();
        avatar = friendInfo.getAvatar();
        gender = friendInfo.getSex();
        sortStr = friendInfo.getNickStr();
        describe = friendInfo.getSign();
        userAccountState = friendInfo.getUserAccountState();
        // Splitting here keeps the cache consistent with the new sortStr.
        splitSortStr();
    }

    /**
     * Equality and hashCode use oid only.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FriendInfo)) {
            return false;
        }
        FriendInfo other = (FriendInfo) obj;
        return other.oid == oid;
    }

    @Override
    public int hashCode() {
        return (int) (oid ^ (oid >>> 32));
    }

    @Override
    public String toString() {
        String sb = "FriendInfo{" +
                "oid=" + oid +
                ", uid='" + uid + '\'' +
                ", nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender='" + gender + '\'' +
                ", sortStr='" + sortStr + '\'' +
                ", userAccountState='" + userAccountState + '\'' +
                ", sortStrSplitList=" + sortStrSplitList +
                '}';
        return sb;
    }
}
