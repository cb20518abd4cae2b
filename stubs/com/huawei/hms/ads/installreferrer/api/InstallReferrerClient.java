// Stand-in for the Huawei Mobile Services SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;

/** The Huawei store is never present: every connection reports SERVICE_UNAVAILABLE. */
public class InstallReferrerClient {
    public static final int SERVICE_UNAVAILABLE = 1;

    private InstallReferrerClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public boolean isReady() {
        return false;
    }

    public ReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("not connected");
    }

    public void endConnection() {
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
