/*
 * Room entity for one friend application or invitation row, keyed by dataKey. fillFromApplyInfo
 * copies a network record into it, and updateFromStatusRsp later refreshes status and friend
 * details after a status change. compareTo gives the list order: pending entries (status 0) first,
 * incoming before outgoing, newest first.
 */
package app.im.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.heytap.game.instant.platform.proto.common.IMApplyInfo;
import com.heytap.game.instant.platform.proto.common.IMFriendInfo;
import com.heytap.game.instant.platform.proto.response.IMChangeApplyStatusRsp;

@Entity(tableName = "tbl_apply_info")
public class ApplyInfo implements Comparable<ApplyInfo> {
    /**
     * Built in fillFromApplyInfo as myApply followed by uid, for example myApply 1 and uid "abc"
     * gives "1abc". One row is kept per direction per user, separate from rowId.
     */
    @PrimaryKey
    @ColumnInfo(name = "data_key")
    @NonNull
    public String dataKey;

    @ColumnInfo(name = "_id")
    public long rowId;

    @NonNull
    @ColumnInfo(name = "my_uid")
    public String myUid;

    @ColumnInfo(name = "f_oid")
    public long fOid;

    @ColumnInfo(name = "my_apply")
    private int myApply;

    @ColumnInfo(name = "status")
    public int status;

    @ColumnInfo(name = "uid")
    public String uid = "";

    @ColumnInfo(name = "nick")
    public String nick = "";

    @ColumnInfo(name = "avatar")
    public String avatar = "";

    @ColumnInfo(name = "gender")
    public String gender = "";

    @ColumnInfo(name = "ctime")
    public long ctime;

    @ColumnInfo(name = "userAccountState")
    public int userAccountState;

    @ColumnInfo(name = "hasExposure")
    public boolean hasExposure = false;

    /**
     * Trace: if both are pending with myApply 0 and 1, the first returns -1. If both are handled
     * with ctime 200 and 100, the first returns -1. When myApply values differ but neither is 0,
     * the order falls back to time.
     */
    @Override
    public int compareTo(@NonNull ApplyInfo o1) {
        int ret = -1;
        if (status == 0 && o1.status == 0) { //都是待处理
            if (myApply != o1.myApply) {
                //对方申请的，放最前面;我申请的放后面
                if (myApply == 0) {
                    return -1;
                } else if (o1.myApply == 0) {
                    return 1;
                }
            }
            //时间大的（较新的）靠前
            if (ctime == o1.ctime) {
                ret = 0;
            } else {
                ret = ctime > o1.ctime ? -1 : 1;
            }
        } else if (status == 0) { //待处理 放在前面
            //待处理的放在前面
            ret = -1;
        } else if (o1.status == 0) { //其它放在后面
            ret = 1;
        } else {
            //时间大的（较新的）靠前
            if (ctime == o1.ctime) {
                ret = 0;
            } else {
                ret = ctime > o1.ctime ? -1 : 1;
            }
        }
        return ret;
    }


    /**
     * @note 申请类型
     * @warn 0对方申请/邀请  1我的申请
     */
    public int getMyApply() {
        return myApply;
    }

    /**
     * Only the value 1 counts as an own application; any other value returns false.
     */
    public boolean isApplied(){
        return myApply == 1;
    }

    /**
     * Equality uses rowId only, while compareTo never looks at it, so two entries can be unequal
     * and still compare as 0. hashCode likewise uses rowId only.
     */
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof ApplyInfo)) {
            return false;
        }
        ApplyInfo apply =  (ApplyInfo) obj;
        return apply.rowId == rowId;
    }

    @Override
    public int hashCode() {
        return (int) (rowId ^ (rowId >>> 32));
    }

    public void fillFromApplyInfo(IMApplyInfo info,String myUid) {
        if(info == null) {
            return;
        }
        this.myUid = myUid;
        fOid = info.getfOid();
        status = info.getStatus();
        // A missing ctime becomes 0, so the entry sorts as the oldest.
        ctime = info.getCtime() == null ? 0 : info.getCtime().longValue();
        rowId = info.getId() != null ? info.getId().longValue() : 0;
        myApply = info.getMyApply();
        // Without user info, the previous uid, nick and so on are kept. These default to empty
        // strings.
        if(info.getUserInfo() != null) {
            IMFriendInfo userInfo = info.getUserInfo();
            uid = userInfo.getUid();
            nick = userInfo.getNickName();
            avatar = userInfo.getAvatar();
            gender = userInfo.getSex();
            userAccountState = userInfo.getUserAccountState();
        }
        // This must come after uid is assigned so the key uses the new uid.
        dataKey = myApply + uid;
    }

    /**
     * Expects info and its friend info to be non-null. It leaves myApply, ctime, myUid and dataKey
     * unchanged.
     */
    public void updateFromStatusRsp(IMChangeApplyStatusRsp info) {
        rowId = info.getId();
        uid = info.getFriendInfo().getUid();
        fOid = info.getfOid();
        status = info.getStatus();
        nick = info.getFriendInfo().getNickName();
        gender = info.getFriendInfo().getSex();
        avatar = info.getFriendInfo().getAvatar();
        userAccountState = info.getFriendInfo().getUserAccountState();
    }

    public void setMyApply(int myApply) {
        this.myApply = myApply;
    }

    @Override
    public String toString() {
        return "ApplyInfo{" +
                "id=" + rowId +
                ", myUid='" + myUid + '\'' +
                ", fOid=" + fOid +
                ", uid='" + uid + '\'' +
                ", myApply=" + myApply +
                ", status=" + status +
                ", nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender='" + gender + '\'' +
                ", ctime=" + ctime +
                ", userAccountState=" + userAccountState +
                ", hasExposure=" + hasExposure +
                '}';
    }

    /**
     * Always returns an empty string.
     */
    public String getSubtitle() {
        return "";
    }
}
