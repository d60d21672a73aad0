// Stand-in for the credits SDK's CreditStatisticServiceIm: the statistics the credits SDK gives the web container's pages.
package com.heytap.uccreditlib.web.uws;

import com.platform.usercenter.uws.UwsAgent;

public class CreditStatisticServiceIm implements UwsAgent.IStatisticService {
}
