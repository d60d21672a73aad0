// Stand-in for the OAPS download SDK's package-install receiver (named GameDtoMapper where the program uses it): it takes the broadcast and passes nothing on.
package com.cdo.oaps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for package added and replaced broadcasts. The store reports the new state of a
 * package through its own provider, which the download manager queries; this receiver adds
 * nothing to that.
 */
public class GameDtoMapper extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
