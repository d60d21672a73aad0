/*
 * Card that adds a member's level data and welfare data to BaseCardDto as nested messages under
 * tags 101 and 102. Those tags must not clash with the parent's tags in the shared message.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class AmberMemberWelfareCardDto extends BaseCardDto {

    @Tag(101)
    private AmberMemberDto amberMemberDto;

    @Tag(102)
    private AmberMemberWelfareDto amberMemberWelfareDto;

    public AmberMemberDto getAmberMemberDto() {
        return amberMemberDto;
    }

    public AmberMemberWelfareDto getAmberMemberWelfareDto() {
        return amberMemberWelfareDto;
    }

    public void setAmberMemberDto(AmberMemberDto amberMemberDto) {
        this.amberMemberDto = amberMemberDto;
    }

    public void setAmberMemberWelfareDto(AmberMemberWelfareDto amberMemberWelfareDto) {
        this.amberMemberWelfareDto = amberMemberWelfareDto;
    }

    /**
     * Prints only the two nested objects; fields inherited from BaseCardDto are not included.
     */
    @Override
    public String toString() {
        return "AmberMemberWelfareCardDto{" +
                "amberMemberDto=" + amberMemberDto +
                ", amberMemberWelfareDto=" + amberMemberWelfareDto +
                '}';
    }
}
