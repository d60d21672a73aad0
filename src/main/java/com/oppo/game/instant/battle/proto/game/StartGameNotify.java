/*
 * Start-game notice holding one opaque byte payload under tag 1, the same shape as Ready.
 */
package com.oppo.game.instant.battle.proto.game;

import io.protostuff.ByteString;
import io.protostuff.Tag;

/**
 * Description: 开始游戏通知
 */
public class StartGameNotify {

  @Tag(1)
  private ByteString content;

  public ByteString getContent() {
    return content;
  }

  public void setContent(ByteString content) {
    this.content = content;
  }

  @Override
  public String toString() {
    return "StartGameNotify{" +
      "content=" + content +
      '}';
  }
}
