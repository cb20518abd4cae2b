// Stand-in for the Samsung Galaxy Store install referrer library (not served by any registry): only the members this app calls.
package com.samsung.android.sdk.sinstallreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
