/*
 * Describes one displayed message-box entry for Protostuff serialization: a message id, an integer
 * location and module code, and a nested DisplayTouchDto, with plain accessors and a toString that
 * prints all four.
 */
package com.heytap.instant.game.web.proto.message;

import com.heytap.game.instant.platform.proto.response.DisplayTouchDto;

import io.protostuff.Tag;

public class BoxMsgDisplay {

  /**
   * All four fields are wrapper or object types, so each reads back null until its setter runs.
   */
  @Tag(1)
  private Long msgId;

  @Tag(2)
  private Integer location;

  @Tag(3)
  private Integer msgModule;

  @Tag(4)
  private DisplayTouchDto displayTouchDto;

  public DisplayTouchDto getDisplayTouchDto() {
    return displayTouchDto;
  }

  public void setDisplayTouchDto(DisplayTouchDto displayTouchDto) {
    this.displayTouchDto = displayTouchDto;
  }

  public Integer getLocation() {
    return location;
  }

  public void setLocation(Integer location) {
    this.location = location;
  }

  public Long getMsgId() {
    return msgId;
  }

  public void setMsgId(Long msgId) {
    this.msgId = msgId;
  }

  public Integer getMsgModule() {
    return msgModule;
  }

  public void setMsgModule(Integer msgModule) {
    this.msgModule = msgModule;
  }

  @Override
  public String toString() {
    return "BoxMsgDisplay{" + "msgId=" + msgId + ", location=" + location +
            ", msgModule=" + msgModule + ", displayTouchDto=" + displayTouchDto + '}';
  }
}
