/*
 * Query for a user's sign-in records, carrying a token and a start date, with a helper that joins
 * both into one fixed-order key=value string.
 */
package com.heytap.instant.game.web.proto.signin;

import io.protostuff.Tag;

import java.util.Date;

public class SignInRecordsQueryDto {

    @Tag(1)
    private String token;

    @Tag(2)
    private Date beginDate;

    public Date getBeginDate() {
        return beginDate;
    }

    /**
     * Fields are joined as beginDate then token, with null written as empty; for example, a null
     * date and token "abc" give "beginDate=&token=abc". A non-null date goes through
     * Date.toString, whose text depends on the JVM default time zone.
     */
    public String getSignContent() {
        return "beginDate=" + (beginDate == null ? "" : beginDate) +
                "&token=" + (token == null ? "" : token);
    }

    public String getToken() {
        return token;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "SignInRecordsQueryDto{" +
                "token='" + token + '\'' +
                ", beginDate=" + beginDate +
                '}';
    }
}
