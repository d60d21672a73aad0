/*
 * Lists the calls an interactive game page can make: back button, ranking, stats, routing, region
 * and user id.
 */
package com.nearme.play.view.component.jsInterface;

public interface IInteractiveJsInterface {
    /**
     * Format for download status JSON in which every value is quoted; for example "a.b", 2 and
     * 45.67f give {"pkgName":"a.b","status":"2","progress":"45.7"}.
     */
    String JS_FORMAT_DOWNLOAD = "{\"pkgName\":\"%s\",\"status\":\"%d\",\"progress\":\"%.1f\"}";

    /**
     * 返回按钮 显示&隐藏.
     *
     * @param visible true:显示返回按钮 false:隐藏返回按钮
     */
    boolean setBackBtnVisible(boolean visible);

    void gameRankNumberReq();

    void openRankPage();

    void rankInfoReq(String result);

    void statSend(String data);

    void userInRankInfoReq(String data);

    void openRankDetailsPage(String data);

    void updateGameRank(String data);

    void route(String data);

    String getRegion();

    String getUserUid();
}
