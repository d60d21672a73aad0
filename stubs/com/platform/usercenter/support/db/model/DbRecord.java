// Stand-in for the account SDK's DbRecord: a record the SDK's database updates or inserts.
package com.platform.usercenter.support.db.model;

public class DbRecord {
}
