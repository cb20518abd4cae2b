/*
 * Bridges the install referrer client's setup callbacks to a suspended coroutine. When setup
 * finishes, a failure code is logged; on success with a ready client, the referrer details are
 * read and converted by InstallReferrerFetcher into an Installation. In every case the connection
 * is then ended and the continuation resumed, with null unless that conversion ran. A later
 * disconnect resumes with null only while the continuation is still active.
 */
package ru.telvolin.analytics.sdk;

import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;

import kotlin.Result;

import kotlinx.coroutines.CancellableContinuation;

public final class ReferrerStateListener implements InstallReferrerStateListener {
    public final CancellableContinuation<Installation> continuation;
    public final InstallReferrerFetcher collector;
    public final InstallReferrerClient referrerClient;

    public ReferrerStateListener(InstallReferrerClient installReferrerClient, InstallReferrerFetcher referrerCollector, CancellableContinuation cancellableContinuation) {
        this.referrerClient = installReferrerClient;
        this.collector = referrerCollector;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int i) {
        Object obj;
        Installation installation = null;
        // Codes map as follows: -1 means disconnected, 1 unavailable, 2 not supported and 3
        // developer error, and any other nonzero code is logged as unknown. Only 0 goes on to read
        // the referrer.
        if (i == -1) {
            InstallReferrerLogger.logInstallReferrer("error:DISCONNECTED");
        } else if (!(i == 0 || i != 1)) {
            InstallReferrerLogger.logInstallReferrer("error:UNAVAILABLE");
        } else if (i == 2) {
            InstallReferrerLogger.logInstallReferrer("error:NOT_SUPPORTED");
        } else if (i == 3) {
            InstallReferrerLogger.logInstallReferrer("error:DEVELOPER_ERROR");
        } else if (i != 0) {
            InstallReferrerLogger.logInstallReferrer("unknown response:" + i);
        } else {
            if (this.referrerClient.isReady()) {
                InstallReferrerClient installReferrerClient = this.referrerClient;
                InstallReferrerFetcher referrerCollector2 = this.collector;
                // A throw from getInstallReferrer is caught and obj becomes null, so
                // toHuaweiReferrer then receives null details instead of the exception escaping
                // the callback.
                try {
                    Result.Companion companion = Result.Companion;
                    obj = installReferrerClient.getInstallReferrer();
                } catch (Throwable th) {
                    Result.Companion companion2 = Result.Companion;
                    obj = null;
                }
                Object obj2 = obj;
                installation = referrerCollector2.toHuaweiReferrer((ReferrerDetails) obj2);
            } else {
                InstallReferrerLogger.logInstallReferrer("is not ready");
            }
        }
        // The connection is closed for every response code; failures here are ignored
        InstallReferrerClient installReferrerClient2 = this.referrerClient;
        try {
            Result.Companion companion4 = Result.Companion;
            installReferrerClient2.endConnection();
        } catch (Throwable th2) {
            Result.Companion companion5 = Result.Companion;
        }
        // installation stays null on every path except code 0 with a ready client, so failures
        // still resume the waiting coroutine instead of leaving it suspended.
        this.continuation.resumeWith(installation);
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        // A lost connection resumes with null. After a result has already been delivered, the
        // second resume is skipped.
        InstallReferrerLogger.logInstallReferrer("connection lost", null);
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(null);
        }
    }
}
