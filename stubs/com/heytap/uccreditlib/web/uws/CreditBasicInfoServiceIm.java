// Stand-in for the credits SDK's CreditBasicInfoServiceIm: the device and app facts the credits SDK gives the web container's pages.
package com.heytap.uccreditlib.web.uws;

import com.platform.usercenter.uws.UwsAgent;

public class CreditBasicInfoServiceIm implements UwsAgent.IBasicInfoService {
}
