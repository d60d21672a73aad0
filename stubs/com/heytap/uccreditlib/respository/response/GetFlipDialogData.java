// Stand-in for the credits SDK's GetFlipDialogData: an operations dialog for the sign-in page, with when and how often to show it.
package com.heytap.uccreditlib.respository.response;

import com.heytap.uccreditlib.router.LinkDataCredit;

public class GetFlipDialogData {

    public String id;
    public String ssoid;
    public String content;
    public String buttonContent;
    public LinkDataCredit linkInfo;
    /** The server's time, in milliseconds. */
    public long serverTime;
    public long startTime;
    public long endTime;
    /** How often: 1 counts shows per period of fixedPreDay days, otherwise over the whole time. */
    public int frequencyType;
    public int fixedPreDay;
    public int fixedTimes;
}
