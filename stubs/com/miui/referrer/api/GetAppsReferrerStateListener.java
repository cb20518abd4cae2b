// Stand-in for the Xiaomi GetApps install referrer library (not served by any registry): only the members this app calls.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
