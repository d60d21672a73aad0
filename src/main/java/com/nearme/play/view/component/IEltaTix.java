/*
 * Extends WebViewApi with calls for binding a game, the page lifecycle (pause, resume, destroy),
 * sending JavaScript, microphone and speaker state, and a quality level.
 */
package com.nearme.play.view.component;

import iv.WebViewApi;

public interface IEltaTix extends WebViewApi{
    @Override
    void loadurl(String url);
    void bindGame();
    void unbindGame();
    void ondestroy();
    void onpause();
    void onresume();
    void sendJs(String js);
    void setMicStatus(int status,boolean enable);
    void setSpeakerStatus(int status,boolean enable);
    void setAbilityLevel(int quality);
}
