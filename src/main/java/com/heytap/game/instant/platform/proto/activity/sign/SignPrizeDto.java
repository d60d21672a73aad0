/*
 * One entry of IeActivitySignDto's signPrizes list, holding a dayTimes count, signed and today
 * flags, and a PrizeDto list, under protostuff tags 1 to 4. toString renders the nested prizes
 * through each PrizeDto's own toString.
 */
package com.heytap.game.instant.platform.proto.activity.sign;

import io.protostuff.Tag;

import java.util.List;

public class SignPrizeDto {

    @Tag(1)
    private Integer dayTimes;

    /**
     * signed and today are primitive booleans, so a message without tag 2 or 3 reads as false.
     * dayTimes is boxed and stays null when absent.
     */
    @Tag(2)
    private boolean signed;

    @Tag(3)
    private boolean today;

    @Tag(4)
    private List<PrizeDto> prizes;

    public Integer getDayTimes() {
        return dayTimes;
    }

    public List<PrizeDto> getPrizes() {
        return prizes;
    }

    public boolean isSigned() {
        return signed;
    }

    public boolean isToday() {
        return today;
    }

    public void setDayTimes(Integer dayTimes) {
        this.dayTimes = dayTimes;
    }

    public void setPrizes(List<PrizeDto> prizes) {
        this.prizes = prizes;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    @Override
    public String toString() {
        return "SignPrizeDto{" +
                "dayTimes=" + dayTimes +
                ", signed=" + signed +
                ", today=" + today +
                ", prizes=" + prizes +
                '}';
    }
}
