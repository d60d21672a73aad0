/*
 * Holds the play-time restriction settings built from a server response: user state, experience
 * time and period, rule flags, clean time, remind time, per-age TimeDuration rules and tip
 * entries. The setters for experience time and period turn seconds into ms. TimeDuration turns its
 * minute limits into ms. TimeDuration also answers two questions: whether an age falls in its
 * range, and whether a time of day lies inside its forbidden window. Defaults stay in place for
 * any value the server response leaves out.
 */
package com.nearme.play.feature.zenvaRio;

import androidx.annotation.NonNull;

import com.heytap.game.instant.platform.proto.response.PreventAddictionTipsRsp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class ZenvaRioConfig {
    /**
     * Starts as UNKNOWN. Nothing in this class derives the state, so callers must set it through
     * setState.
     */
    public enum State {
        UNKNOWN,  // 未知
        NOT_REAL_NAME, //未实名
        TIME_CONTROL_NOT_REAL_NAME,//时间策略-未实名
        AGE_0_7,//防沉迷验证:年龄0-7
        AGE_8_15, //防沉迷验证:年龄8-15
        AGE_16_18, //防沉迷验证:年龄16-18
        ADULT,//防沉迷-成年
    }

    /**
     * This is final, so every instance holds 2, and it has no setter.
     */
    private final int configVersion = 2;
    private int gameType = 0;
    private int payType = 0;
    private long serverTime;
    private State state = State.UNKNOWN;//用户状态
    /**
     * The default is one hour in ms.
     */
    private long experienceTime = 3600000;//体验时长
    /**
     * The 1000L keeps this in long arithmetic: 15 days is 1296000000 ms.
     */
    private long experiencePeriod = 1000L*60*60*24*15;//体验周期
    private boolean timeRuleEnabled = false;//防沉迷开关
    private boolean timeControlEnabled= false;//时间策略开关
    private boolean globalControl = false;//时间策略对全部游戏生效
    private boolean singleGameControl = false;//只计本游戏的时长
    private boolean cleanTimeEnabled = true;//游戏时长时间策略清除的开关，默认开
    /**
     * Stored as text; this class never parses it.
     */
    private String cleanTime = "00:00:00";//清除时间的节点
    private List<TimeDuration> timeDurations;//时间控制列表
    private boolean holiday = false;//是否节日
    /**
     * The default is ten minutes, 600000 ms. Unlike the experience fields, the setter expects ms
     * that the caller has already converted.
     */
    private int remindTimeMillis = 10*60*1000;//提示时间
    private String privacyStatementAddr;
    private List<PreventAddictionTipsRsp> preventAddictionTips;

    public void setTimeControlEnabled(boolean timeControlEnabled) {
        this.timeControlEnabled = timeControlEnabled;
    }

    public boolean isGlobalControl() {
        return globalControl;
    }

    public void setGlobalControl(boolean globalControl) {
        this.globalControl = globalControl;
    }

    public boolean isSingleGameControl() {
        return singleGameControl;
    }

    public void setSingleGameControl(boolean singleGameControl) {
        this.singleGameControl = singleGameControl;
    }



    public ZenvaRioConfig() {
    }

    public String getPrivacyStatementAddr() {
        return privacyStatementAddr;
    }

    public boolean isHoliday() {
        return holiday;
    }

    public int getGameType() {
        return gameType;
    }

    public int getPayType() {
        return payType;
    }

    public long getServerTime() {
        return serverTime;
    }

    public State getState() {
        return state;
    }

    public int getRemindTimeMillis() {
        return remindTimeMillis;
    }

    public List<TimeDuration> getTimeDurations() {
        return timeDurations;
    }

    public List<PreventAddictionTipsRsp> getPreventAddictionTips() {
        return preventAddictionTips;
    }

    public boolean isCleanTimeEnabled() {
        return cleanTimeEnabled;
    }

    public boolean isTimeRuleEnabled() {
        return timeRuleEnabled;
    }

    public boolean isTimeControlEnabled() {
        return timeControlEnabled;
    }

    public void setPrivacyStatementAddr(String privacyStatementAddr) {
        this.privacyStatementAddr = privacyStatementAddr;
    }

    public void setCleanTimeEnabled(boolean cleanTimeEnabled) {
        this.cleanTimeEnabled = cleanTimeEnabled;
    }

    public void setHoliday(boolean holiday) {
        this.holiday = holiday;
    }

    /**
     * Takes seconds and stores ms, so 1296000 becomes 1296000000.
     */
    public void setExperiencePeriod(long experiencePeriod) {
        this.experiencePeriod = experiencePeriod*1000;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setRemindTimeMillis(int remindTimeMillis) {
        this.remindTimeMillis = remindTimeMillis;
    }

    /**
     * Takes seconds and stores ms, so 3600 becomes 3600000.
     */
    public void setExperienceTime(long experienceTime) {
        this.experienceTime = experienceTime*1000;
    }

    public void setTimeRuleEnabled(boolean timeRuleEnabled) {
        this.timeRuleEnabled = timeRuleEnabled;
    }


    public void setTimeDurations(List<TimeDuration> timeDurations) {
        this.timeDurations = timeDurations;
    }

    public void setPreventAddictionTips(List<PreventAddictionTipsRsp> preventAddictionTips) {
        this.preventAddictionTips = preventAddictionTips;
    }


    public void setCleanTime(String cleanTime) {
        this.cleanTime = cleanTime;
    }

    // 时间规则
    public static class TimeDuration {
        /**
         * Both bounds are parsed in isInForbidTime with the format the caller supplies.
         */
        public String forbidStartTime;
        public String forbidEndTime;
        public int ageStart;
        public int ageEnd;
        /**
         * Stored in ms after the constructor converts them from minutes.
         */
        public long workdayTime;
        public long holidayTime;

        /**
         * The long parameters keep the conversion in long arithmetic. For example, 90 minutes
         * becomes 5400000 ms.
         */
        public TimeDuration(int ageStart, int ageEnd, String forbidStartTime, String forbidEndTime, long workdayTime, long holidayTime) {
            this.ageStart = ageStart;
            this.ageEnd = ageEnd;
            this.forbidStartTime = forbidStartTime;
            this.forbidEndTime = forbidEndTime;
            this.workdayTime = workdayTime*60*1000;
            this.holidayTime = holidayTime*60*1000;
        }

        /**
         * Equal bounds need an exact match. Otherwise the range runs from ageStart up to but not
         * including ageEnd, and age 0 also excludes the start. With bounds 8 to 16, age 8 matches
         * and age 16 does not. With bounds 0 to 8, age 0 does not match, since 0 > 0 is false.
         */
        public boolean matchesAge(int age) {
            if(ageStart == ageEnd){
                return age == ageStart;
            }else if(0 == age){
                return age > ageStart && age < ageEnd;
            }else {
                return age >= ageStart && age < ageEnd;
            }
        }

        /**
         * All three strings are parsed with one format, so they compare as times on the same base
         * day. Parsing fails only if that format does not fit one of the strings, and then the
         * method returns false.
         */
        public boolean isInForbidTime(@NonNull SimpleDateFormat dateFormat, @NonNull String timeNow) {
            try {
                long now = dateFormat.parse(timeNow).getTime();
                long start = dateFormat.parse(forbidStartTime).getTime();
                long end = dateFormat.parse(forbidEndTime).getTime();
                // When start is at or before end, both ends are excluded, and equal start and end
                // never match. When start is after end, the window wraps past midnight with both
                // ends included. For example, with a 22:00 to 08:00 window, 23:00 and 07:00 match
                // but 12:00 does not.
                if (start <= end) {
                    return now > start && now < end;
                } else {
                    return now >= start || now <= end;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Prints workdayTime and holidayTime in ms, not the minutes the constructor received.
         */
        @Override
        public String toString() {
            return "TimeDuration{" +
                    "forbidStartTime='" + forbidStartTime + '\'' +
                    ", forbidEndTime='" + forbidEndTime + '\'' +
                    ", ageStart=" + ageStart +
                    ", ageEnd=" + ageEnd +
                    ", workdayTime=" + workdayTime +
                    ", holidayTime=" + holidayTime +
                    '}';
        }
    }
}
