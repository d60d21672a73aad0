/*
 * Game controller contract that adds binding, lifecycle forwarding, an ability level, JavaScript
 * sending, and mic and speaker toggles by position to the base listener.
 */
package gameview;

import listener.GameBaseListener;

public interface GameControl extends GameBaseListener {

    void bindGame();

    void unbindGame();

    void ondestroy();

    void onpause();

    void onresume();

    void setAbilityLevel(int level);

    void sendJs(String javascript);

    void setMicStatus(int position, boolean opened);

    void setSpeakerStatus(int position, boolean opened);
}
