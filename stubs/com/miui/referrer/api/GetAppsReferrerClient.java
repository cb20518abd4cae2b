// Stand-in for the Xiaomi GetApps install referrer library (not served by any registry): only the members this app calls.
package com.miui.referrer.api;

import android.content.Context;

/** The GetApps store is never present: every connection reports FEATURE_NOT_SUPPORTED. */
public class GetAppsReferrerClient {
    public static final int FEATURE_NOT_SUPPORTED = 2;

    private GetAppsReferrerClient() {
    }

    /** The library is Kotlin: outside Kotlin callers (AppsFlyer) reach newBuilder through this. */
    public static final Companion Companion = new Companion();

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Companion {
        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(FEATURE_NOT_SUPPORTED);
    }

    public boolean isReady() {
        return false;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("not connected");
    }

    public void endConnection() {
    }

    public static final class Builder {
        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }
}
