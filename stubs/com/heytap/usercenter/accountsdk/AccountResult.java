// Stand-in for the account SDK's AccountResult: the state of the user's account as the account app reports it; the program only passes it on and logs it.
package com.heytap.usercenter.accountsdk;

public class AccountResult {
}
