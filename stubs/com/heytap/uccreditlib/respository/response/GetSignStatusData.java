// Stand-in for the credits SDK's GetSignStatusData: whether the user signed in today and their credits.
package com.heytap.uccreditlib.respository.response;

public class GetSignStatusData {

    public int todayStatus;
    public int amount;
    public int expiredAmount;
}
