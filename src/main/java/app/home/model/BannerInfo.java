/*
 * Banner element of the game page, built with the BANNER type. It holds an image URL, the game it
 * opens, a priority and an update time. Only the image URL and the game can be read back.
 */
package app.home.model;

import app.data.GamePageElement;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.module.battle.GamePageElementType;

public class BannerInfo extends GamePageElement {

    //图片资源url
    private String picUrl;

    //详情游戏数据信息
    private GameInfo gameInfo;

    //优先级
    private int priority;

    /**
     * 更新数据
     */
    private long updateTime;

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Returns picUrl under the same getter name that H5Info uses.
     */
    public String getImageUrl() {
        return picUrl;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public BannerInfo() {
        // The element type is fixed to BANNER, and every field stays null or zero until a setter
        // runs.
        super(GamePageElementType.BANNER);
    }

    @Override
    public String toString() {
        // Leaves out priority and updateTime.
        return "BannerInfo{" +
                "picUrl='" + picUrl + '\'' +
                ", gameInfo=" + gameInfo +
                '}';
    }
}
