// Stand-in for the Samsung Galaxy Store install referrer library (not served by any registry): only the members this app calls.
package com.samsung.android.sdk.sinstallreferrer.api;

public class ReferrerDetails {
    public String getInstallReferrer() {
        return null;
    }

    public long getReferrerClickTimestampSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampSeconds() {
        return 0;
    }
}
