// Stand-in for the credits SDK's CreditInstantServiceIm: the instant-app service the credits SDK gives the web container's pages.
package com.heytap.uccreditlib.web.uws;

import com.platform.usercenter.uws.UwsAgent;

public class CreditInstantServiceIm implements UwsAgent.IInstantService {
}
