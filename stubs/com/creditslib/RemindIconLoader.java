// Stand-in for the credits SDK's task bubble icon loader (minified library name): loads the task's icon into the bubble.
package com.creditslib;

import android.widget.ImageView;

import com.heytap.uccreditlib.respository.response.GetTaskRemindData;
import com.heytap.usercenter.accountsdk.imageload.ImageLoadManager;

public class RemindIconLoader implements Runnable {

    private final ImageView iconView;
    private final GetTaskRemindData data;

    public RemindIconLoader(ImageView iconView, GetTaskRemindData data) {
        this.iconView = iconView;
        this.data = data;
    }

    @Override
    public void run() {
        ImageLoadManager.getInstance().loadView(iconView.getContext().getApplicationContext(), data.iconUrl, 0, iconView);
    }
}
