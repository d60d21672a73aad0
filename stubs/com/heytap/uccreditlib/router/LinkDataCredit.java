// Stand-in for the credits SDK's LinkDataCredit: where a dialog button leads (a URL or deep link).
package com.heytap.uccreditlib.router;

public class LinkDataCredit {

    public String linkUrl;
}
