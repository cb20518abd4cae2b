// Stand-in for the Samsung Galaxy Store install referrer library (not served by any registry): only the members this app calls.
package com.samsung.android.sdk.sinstallreferrer.api;

import android.content.Context;

/** The Galaxy Store is never present: every connection reports FEATURE_NOT_SUPPORTED. */
public class InstallReferrerClient {
    public static final int FEATURE_NOT_SUPPORTED = 2;

    private InstallReferrerClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(FEATURE_NOT_SUPPORTED);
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
