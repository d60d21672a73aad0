/*
 * Process-wide holder of the signed-in account's fields, created lazily under the class lock.
 * setAccountInfo stores them and posts the openId to the ViewModelMain message text, and clear
 * nulls them, calls the single clear listener, then posts null, so observers of that value follow
 * sign-in and sign-out.
 */
package im.summary;

import com.oplus.play.feature.im.internel.message.viewmodel.ViewModelMain;

public class AccountManager {
    private static volatile AccountManager instance;
    private String ageGroup;
    private String ageType;
    private Long groupId;
    private AccountListener onClearListener;
    private String nickName;
    private String sessionName;

    /**
     * Synchronizing on the class makes the null check and the creation one step, so concurrent
     * first calls get the same instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public String getNickName() {
        return this.nickName;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public String getSessionName() {
        return this.sessionName;
    }

    public String getAgeGroup() {
        return this.ageGroup;
    }

    public boolean isChild() {
        // Both isChild and isTeen are false while ageType is null, for example before
        // setAccountInfo or after clear.
        return "CHILD".equals(this.ageType);
    }

    public boolean isTeen() {
        return "TEEN".equals(this.ageType);
    }

    public void setAccountInfo(String openId, Long groupId, String sessionName, String nickName, String ageType) {
        // getAgeGroup therefore returns the openId, which SummaryConverter stores as a summary's
        // owner id.
        this.ageGroup = openId;
        this.groupId = groupId;
        this.sessionName = sessionName;
        this.nickName = nickName;
        this.ageType = ageType;
        // Posted after every field is set, so an observer that reads the manager on this thread
        // sees the new account.
        ViewModelMain.INSTANCE.getMessageText().postValue(openId);
    }

    public void clear() {
        this.ageGroup = null;
        this.groupId = null;
        this.sessionName = null;
        this.nickName = null;
        this.ageType = null;
        // Read into a local so the null check and the call use the same listener even if
        // setOnClearListener runs in between.
        AccountListener accountListener = this.onClearListener;
        if (accountListener != null) {
            accountListener.onClear();
        }
        ViewModelMain.INSTANCE.getMessageText().postValue(null);
    }

    /**
     * Only one listener is held; a new one replaces the old and null removes it.
     */
    public void setOnClearListener(AccountListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    public interface AccountListener {
        void onClear();
    }
}
