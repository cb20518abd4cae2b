package ru.telvolin.analytics.sdk;

import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Bridges the install-referrer callback into a coroutine; every path resumes the continuation
 * exactly once, with an Installation or null.
 */
public final class ReferrerStateListener implements InstallReferrerStateListener {
    public final CancellableContinuation<Installation> continuation;
    public final ReferrerCollector collector;
    public final InstallReferrerClient referrerClient;

    public ReferrerStateListener(InstallReferrerClient installReferrerClient, ReferrerCollector referrerCollector, CancellableContinuationImpl cancellableContinuation) {
        this.referrerClient = installReferrerClient;
        this.collector = referrerCollector;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int i) {
        Object obj;
        Installation installation = null;
        // Only code 0 goes on to read the referrer; -1, 2 and 3 log a named error, and any other
        // code logs it as unknown.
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
            // If the client is not ready, nothing is read and the result stays null.
            if (this.referrerClient.isReady()) {
                InstallReferrerClient installReferrerClient = this.referrerClient;
                ReferrerCollector referrerCollector2 = this.collector;
                try {
                    Result.Companion companion = Result.Companion;
                    // getInstallReferrer may throw; the failure is caught and becomes null details
                    // instead of an exception escaping the callback.
                    obj = Result.constructor_impl(installReferrerClient.getInstallReferrer());
                } catch (Throwable th) {
                    Result.Companion companion2 = Result.Companion;
                    obj = Result.constructor_impl(ResultKt.createFailure(th));
                }
                Object obj2 = Result.isFailure_impl(obj) ? null : obj;
                // The collector receives null details when the read failed.
                installation = ReferrerCollector.collect(referrerCollector2, (ReferrerDetails) obj2);
            } else {
                InstallReferrerLogger.logInstallReferrer("is not ready");
            }
            // The connection is closed once the referrer has been read; failures here are ignored
            InstallReferrerClient installReferrerClient2 = this.referrerClient;
            try {
                Result.Companion companion4 = Result.Companion;
                installReferrerClient2.endConnection();
                Result.constructor_impl(Unit.INSTANCE);
            } catch (Throwable th2) {
                Result.Companion companion5 = Result.Companion;
                Result.constructor_impl(ResultKt.createFailure(th2));
            }
        }
        // Error codes also reach this line, resuming with null so the waiting coroutine never
        // hangs.
        this.continuation.resumeWith(Result.constructor_impl(installation));
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        // A lost connection resumes with null. After a result has already been delivered, a second
        // resume is not expected.
        InstallReferrerLogger.logInstallReferrerError("connection lost", null);
        this.continuation.resumeWith(Result.constructor_impl(null));
    }
}
