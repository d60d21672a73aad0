/*
 * Keeps one shared set of scene values for the whole process: session id, timestamp, scene, page,
 * card, module and page id. Card renderers read the card, module and page ids from it when they
 * build click events. The setters are plain field writes with no locking, so readers see whatever
 * was set last. Only createSceneSession makes a new session id.
 */
package app.gamedetail.card;

import java.util.UUID;

import app.util.Md5Util;

import log.Logger2;

public class SceneSession {

    private static final String TAG = "a";

    /**
     * volatile so a thread that sees a non-null instance also sees its completed construction,
     * which the unlocked first check relies on.
     */
    private static volatile SceneSession INSTANCE;

    String sessionId;

    long timestamp;

    String sceneName;

    String pageName;

    String pageType;

    String cardId;

    String moduleId;

    String pageId;

    /**
     * Double-checked locking takes the lock only while the instance is still null.
     */
    public static SceneSession getInstance() {
        if (INSTANCE == null) {
            synchronized (SceneSession.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SceneSession();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Strips hyphens from a random UUID, leaving 32 hex digits, and keeps the first 16. It then
     * appends the current epoch milliseconds and stores the MD5 as sessionId. The timestamp and
     * the other fields are left unchanged.
     */
    public void  createSceneSession() {
        String uid = UUID.randomUUID().toString().trim().replace("-", "").substring(0,16);
        Logger2.info(TAG, "createScenesSessionId uuid = " + uid );
        sessionId = Md5Util.md5(uid + System.currentTimeMillis());
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getPageName() {
        return pageName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getCardId() {
        return cardId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPageType() {
        return pageType;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}
