/*
 * Contract for a player header view: name, gender and avatar setters, clearing, prepare state, and
 * animation control.
 */
package com.nearme.play.view.component;

public interface IPlayerHeadView {
    void setName(String name);

    void setGender(String gender);

    void setAvatar(String url, int sex);

    void clearHead(boolean clearName);

    void setPrepare(boolean showImprovePlan);

    void clearAnimation();

    void startMarquee();

    void setYellowAvatar(String avatar, int sex);
}
