/*
 * Returns a chat room's state under tags 1 and 2: the status of each user in the box as
 * RoomUserStatus entries, plus a token string.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.RoomUserStatus;

import io.protostuff.Tag;

import java.util.List;

public class ChatRoomRsp {

  @Tag(1)
  private List<RoomUserStatus> boxUser;

  /**
   * The token is stored and returned as an opaque string; this class neither issues nor checks it.
   */
  @Tag(2)
  private String agoraToken;

  public String getAgoraToken() {
    return agoraToken;
  }

  public List<RoomUserStatus> getBoxUser() {
    return boxUser;
  }

  public void setAgoraToken(String agoraToken) {
    this.agoraToken = agoraToken;
  }

  public void setBoxUser(List<RoomUserStatus> boxUser) {
    this.boxUser = boxUser;
  }

  @Override
  public String toString() {
    return "ChatRoomRsp{" + "boxUser=" + boxUser + ", agoraToken='" + agoraToken + '\'' + '}';
  }
}
