// Stand-in for the account SDK's OnGuideFinishListener: told when the user leaves the first-use guide.
package com.platform.usercenter.support.listener;

public interface OnGuideFinishListener {

    void onGuideFinish();
}
