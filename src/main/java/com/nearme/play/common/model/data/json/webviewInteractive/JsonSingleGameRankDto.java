/*
 * Gson-mapped ranking summary for a single game: its name, icon and package name, the player's
 * position, the total count of ranked players, the score unit and uploaded score values, plus a
 * dynamic icon and an item id. toString builds a one-line debug string and hands the score list to
 * a helper that renders it in parentheses.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonSingleGameRankDto {

    /**
     * 游戏名称
     */
    @SerializedName("name")
    private String name;

    /**
     * 游戏图标
     */
    @SerializedName("iconUrl")
    private String iconUrl;

    /**
     * 游戏包名
     */
    @SerializedName("pkgName")
    private String pkgName;

    /**
     * 游戏排行
     */
    @SerializedName("ranking")
    private Long ranking;

    /**
     * 游戏排行榜总人数
     */
    @SerializedName("rankSize")
    private Long rankSize;

    /**
     * 排行榜单位
     */
    @SerializedName("rankUnit")
    private String rankUnit;

    /**
     * 游戏排行上传的分数参数内容
     */
    @SerializedName("scoreParam")
    private List<Integer> scoreParam;

    @SerializedName("dynamicIcon")
    private String dynamicIcon;

    @SerializedName("expItemId")
    private String expItemId;


    public String getDynamicIcon() {
        return dynamicIcon;
    }

    public String getExpItemId() {
        return expItemId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getPkgName() {
        return pkgName;
    }

    /**
     * ranking and rankSize are boxed Long, so both may be null when the server omits them.
     */
    public Long getRankSize() {
        return rankSize;
    }

    public String getRankUnit() {
        return rankUnit;
    }

    public Long getRanking() {
        return ranking;
    }

    public List<Integer> getScoreParam() {
        return scoreParam;
    }

    public void setDynamicIcon(String dynamicIcon) {
        this.dynamicIcon = dynamicIcon;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setRankSize(Long rankSize) {
        this.rankSize = rankSize;
    }

    public void setRankUnit(String rankUnit) {
        this.rankUnit = rankUnit;
    }

    public void setRanking(Long ranking) {
        this.ranking = ranking;
    }

    public void setScoreParam(List<Integer> scoreParam) {
        this.scoreParam = scoreParam;
    }

    @Override
    public String toString() {
        // Leaves out dynamicIcon and expItemId. Fields that are null print as the word null.
        return "pkgName: " + pkgName +
                " ranking: " + ranking +
                " rankSize: " + rankSize +
                " rankUnit: " + rankUnit +
                " scoreParam: "  + toScoreParamString() +
                " iconUrl: "+ iconUrl +
                " name: " + name;
    }

    /**
     * For scoreParam [10, 20] the loop yields "(10, 20, )": each element, the last included, is
     * followed by ", ", and then ")" closes the string. An empty list gives "()" and a null list
     * gives "null" without parentheses.
     */
    private String toScoreParamString() {
        if (scoreParam != null) {
            StringBuilder builder = new StringBuilder("(");
            // A null element in the list is appended as the text null.
            for (Integer integer : scoreParam) {
                builder.append(integer).append(", ");
            }
            return builder.append(")").toString();
        }
        return "null";
    }
}
