// Stand-in for the account SDK's BaseEntity: the base of the rows in the SDK's database.
package com.platform.usercenter.support.data.entity;

public class BaseEntity {
}
