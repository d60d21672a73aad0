// Stand-in for the account SDK's UserCenterOperateReceiver: the base receiver of the account broadcasts, which the program extends.
package com.heytap.usercenter.accountsdk.utils.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserCenterOperateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
