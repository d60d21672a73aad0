// Stand-in for the account SDK's UCIStatisticsDispatcher: the program's receiver for the SDK's statistic events.
package com.heytap.usercenter.accountsdk;

public interface UCIStatisticsDispatcher {
}
