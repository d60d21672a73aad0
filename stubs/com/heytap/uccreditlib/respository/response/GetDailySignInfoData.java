// Stand-in for the credits SDK's GetDailySignInfoData: the user's sign-in month (days signed, credits, rules).
package com.heytap.uccreditlib.respository.response;

import java.util.List;

public class GetDailySignInfoData {

    /** Credits the user holds. */
    public int amount;
    /** Credits for signing in today. */
    public int nextRoundCredit;
    /** 1 when the user has signed in today. */
    public int todayStatus;
    /** The server's time, in milliseconds. */
    public long currentTime;
    /** The days of this month the user signed in on, in milliseconds. */
    public List<Long> continuousDate;
    public String signDesc;
    public List<RuleEntity> ruleList;

    /**
     * One step of the sign-in rules: the credits for a day of a run of sign-ins.
     */
    public static class RuleEntity {

        public String title;
        public int credit;
    }
}
