// Stand-in for the account SDK's UcVisitNodeStrategyEnum: how the page-visit tracker records visits.
package com.platform.usercenter.tech_support.visit.entity;

public enum UcVisitNodeStrategyEnum {
    /** One node per page visit. */
    EASY
}
