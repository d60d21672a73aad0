/*
 * Returns a list of BaseCardDto cards under protostuff tag 1; with no toString override, logging
 * it prints only the default object identity.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.BaseCardDto;

import io.protostuff.Tag;

import java.util.List;

/** 卡片返回数据 */
public class CardRsp {

  @Tag(1)
  private List<BaseCardDto> baseCardDtos;

  public List<BaseCardDto> getBaseCardDtos() {
    return baseCardDtos;
  }

  public void setBaseCardDtos(List<BaseCardDto> baseCardDtos) {
    this.baseCardDtos = baseCardDtos;
  }
}
