// Stand-in for the account SDK's AccountStore as the newer login field names it: the same account list.
package com.platform.usercenter.support.store;

public class AccountStore extends com.platform.usercenter.support.model.AccountStore {
}
