// Stand-in for the credits SDK's CreditAccountServiceIm: the account service the credits SDK gives the web container's pages.
package com.heytap.uccreditlib.web.uws;

import com.platform.usercenter.uws.UwsAgent;

public class CreditAccountServiceIm implements UwsAgent.IAccountService {
}
