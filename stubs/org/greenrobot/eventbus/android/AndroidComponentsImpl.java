// Stand-in for the EventBus Android library's components (the pom serves only eventbus-java): a java.util.logging logger and main-thread delivery on the main Looper.
package org.greenrobot.eventbus.android;

import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.LooperMainThreadSupport;

public class AndroidComponentsImpl extends AndroidComponents {

    public AndroidComponentsImpl() {
        super(new Logger.JavaLogger("EventBus"), new LooperMainThreadSupport());
    }
}
