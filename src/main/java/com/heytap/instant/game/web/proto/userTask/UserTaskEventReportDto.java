/*
 * Reports a user task event (token, business type, process, behavior data and a separate account
 * token) as a protostuff message. getSignContent turns four of these fields into one fixed-order
 * key=value string.
 */
package com.heytap.instant.game.web.proto.userTask;

import io.protostuff.Tag;

public class UserTaskEventReportDto {

    @Tag(1)
    private String token;

    @Tag(2)
    private String bizType;

    @Tag(3)
    private String process;

    @Tag(4)
    private String behaviorData;

    /**
     * accountToken is the only field that getSignContent leaves out.
     */
    @Tag(5)
    private String accountToken;

    public String getAccountToken() {
        return accountToken;
    }

    public String getBehaviorData() {
        return behaviorData;
    }

    public String getBizType() {
        return bizType;
    }

    public String getProcess() {
        return process;
    }

    /**
     * Keys appear in alphabetical order joined by '&', and null values become empty. For example,
     * behaviorData=null, bizType="a", process="p" and token="t" give
     * "behaviorData=&bizType=a&process=p&token=t". Values are appended unescaped, so a value that
     * contains '&' or '=' changes how the string splits.
     */
    public String getSignContent() {
        return "behaviorData=" + (behaviorData == null ? "" : behaviorData)
                + "&bizType=" + (bizType == null ? "" : bizType)
                + "&process=" + (process == null ? "" : process)
                + "&token=" + (token == null ? "" : token);
    }

    public String getToken() {
        return token;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public void setBehaviorData(String behaviorData) {
        this.behaviorData = behaviorData;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "UserTaskEventReportDto{" +
                "token='" + token + '\'' +
                ", bizType='" + bizType + '\'' +
                ", process='" + process + '\'' +
                ", behaviorData='" + behaviorData + '\'' +
                ", accountToken='" + accountToken + '\'' +
                '}';
    }
}
