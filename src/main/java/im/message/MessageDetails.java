package im.message;

import com.oplus.play.feature.im.internel.database.MessageStatus;

import java.util.Date;

/**
 * One message of a chat as the chat screen shows it.
 */
public class MessageDetails {

    /**
     * The friend the chat is with.
     */
    private String friendId;
    /**
     * Local id of the message.
     */
    private String messageId;
    /**
     * The server's id of the message.
     */
    private String remoteMessageId;
    private Date time;
    /**
     * Sex code of the current user.
     */
    private String sex;
    /**
     * 1000 sent by the user, 2000 by the friend, 3000 a system line, 4000 a system card.
     */
    private int owner;
    /**
     * 1 text, 2 image, 3 game invite, 4 voice apply, 6 voice prompt, 7 to 10 system kinds, 99 unknown.
     */
    private int messageType;
    private MessageStatus messageStatus;
    /**
     * Why sending failed, 0 for none.
     */
    private int msgErrorType;
    private String messageContent;
    /**
     * The invitation or action the message belongs to.
     */
    private String actionId;
    /**
     * Display state of a game message.
     */
    private int gameSummaryType;
    /**
     * Package of the game.
     */
    private String gameId;
    private String gameName;
    private String iconUrl;
    private String playerAvatarUrl;
    private String gameResultAvatarUrl;
    private String downloadDescription;
    private Date invitationExpireTime;
    /**
     * Milliseconds left on an invitation; -1, which MessageBindings.formatCountdown shows as no
     * countdown, until the card starts one.
     */
    private int countDown = -1;
    private boolean startedCountDown;
    /**
     * Local file of an image the user sent.
     */
    private String imagePath;
    /**
     * Width and height params of that image.
     */
    private String imageSizeString;
    /**
     * Remote address of an image from the friend.
     */
    private String imageUrl;
    /**
     * Upload progress of an image, 0 to 100.
     */
    private int progress;
    /**
     * Whether the image is still uploading.
     */
    private boolean loading;

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getRemoteMessageId() {
        return remoteMessageId;
    }

    public void setRemoteMessageId(String remoteMessageId) {
        this.remoteMessageId = remoteMessageId;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public MessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(MessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }

    public int getMsgErrorType() {
        return msgErrorType;
    }

    public void setMsgErrorType(int msgErrorType) {
        this.msgErrorType = msgErrorType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public int getGameSummaryType() {
        return gameSummaryType;
    }

    public void setGameSummaryType(int gameSummaryType) {
        this.gameSummaryType = gameSummaryType;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * The game's name, as the game message's layout binds it.
     */
    public String getAppName() {
        return gameName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconPicUrl() {
        return iconUrl;
    }

    public String getPlayerAvatarUrl() {
        return playerAvatarUrl;
    }

    public void setPlayerAvatarUrl(String playerAvatarUrl) {
        this.playerAvatarUrl = playerAvatarUrl;
    }

    public String getGameResultAvatarUrl() {
        return gameResultAvatarUrl;
    }

    public void setGameResultAvatarUrl(String gameResultAvatarUrl) {
        this.gameResultAvatarUrl = gameResultAvatarUrl;
    }

    public String getDownloadDescription() {
        return downloadDescription;
    }

    public void setDownloadDescription(String downloadDescription) {
        this.downloadDescription = downloadDescription;
    }

    public Date getInvitationExpireTime() {
        return invitationExpireTime;
    }

    public void setInvitationExpireTime(Date invitationExpireTime) {
        this.invitationExpireTime = invitationExpireTime;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public boolean isStartedCountDown() {
        return startedCountDown;
    }

    public void setStartedCountDown(boolean startedCountDown) {
        this.startedCountDown = startedCountDown;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageSizeString() {
        return imageSizeString;
    }

    public void setImageSizeString(String imageSizeString) {
        this.imageSizeString = imageSizeString;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Marks the game as still downloading, as the chat adapter sets it while the progress is below
     * 100.
     */
    public void setSelected(boolean selected) {
        setLoading(selected);
    }
}
