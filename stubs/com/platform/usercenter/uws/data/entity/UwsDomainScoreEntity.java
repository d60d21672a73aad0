// Stand-in for the account SDK's UwsDomainScoreEntity: how far the container trusts a domain.
package com.platform.usercenter.uws.data.entity;

public class UwsDomainScoreEntity {

    public String domain;
    public int score;
}
