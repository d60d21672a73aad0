// Stand-in for the TBL web view SDK's StartupCallback: hears how a pre-init of the TBL core went.
package com.heytap.tbl.webkit;

public interface StartupCallback {

    void onFailure();

    void onSuccess();
}
