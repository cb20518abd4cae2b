/*
 * Bridges the Install Referrer client's callbacks into a waiting coroutine. When setup finishes,
 * it reads the referrer details, converts them with the fetcher, ends the connection and resumes
 * the continuation. The continuation gets the fetcher's converted value only when setup answers OK
 * and the client reports ready. Every other setup outcome is logged and resumes with null. A
 * disconnect also resumes with null, but only while the continuation is still active.
 */
package ru.telvolin.analytics.sdk;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuation;

public final class InstallReferrerListener implements InstallReferrerStateListener {

    public final InstallReferrerClient client;
    public final InstallReferrerFetcher handler;
    /**
     * The caller is suspended on this continuation; resuming it with a referrer or with null is
     * what ends the wait.
     */
    public final CancellableContinuation<Installation> continuation;

    public InstallReferrerListener(InstallReferrerClient installReferrerClient, InstallReferrerFetcher installReferrerHandler, CancellableContinuation cancellableContinuation) {
        this.client = installReferrerClient;
        this.handler = installReferrerHandler;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        // A lost connection resumes with null, so the waiting caller does not hang. After a result
        // has already been delivered, the second resume is skipped.
        Continuation continuation = this.continuation;
        Result.Companion companion = Result.Companion;
        InstallReferrerLogger.logInstallReferrer("connection lost", null);
        if (this.continuation.isActive()) {
            continuation.resumeWith(null);
        }
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        Object referrer = null;
        // Codes follow the InstallReferrerResponse constants: -1 disconnected, 0 OK, 1
        // unavailable, 2 not supported, 3 developer error. Each code other than 0 only logs and
        // leaves referrer null.
        if (responseCode != -1) {
            if (responseCode != 0) {
                if (responseCode != 1) {
                    if (responseCode != 2) {
                        if (responseCode != 3) {
                            InstallReferrerLogger.logInstallReferrer("unknown response:" + responseCode);
                        } else {
                            InstallReferrerLogger.logInstallReferrer("error:DEVELOPER_ERROR");
                        }
                    } else {
                        InstallReferrerLogger.logInstallReferrer("error:NOT_SUPPORTED");
                    }
                } else {
                    InstallReferrerLogger.logInstallReferrer("error:UNAVAILABLE");
                }
            } else {
                // Even after an OK code, the client is checked again; when it is not ready,
                // referrer stays null.
                if (this.client.isReady()) {
                    InstallReferrerFetcher installReferrerHandler = this.handler;
                    InstallReferrerClient installReferrerClient = this.client;
                    Object detailsResult;
                    try {
                        Result.Companion companion = Result.Companion;
                        detailsResult = installReferrerClient.getInstallReferrer();
                    } catch (Throwable error) {
                        Result.Companion companion = Result.Companion;
                        detailsResult = null;
                    }
                    if (detailsResult != null) {
                        referrer = detailsResult;
                    }
                    // Conversion runs for both outcomes of the read, receiving the details or
                    // null, and its result becomes the value resumed below.
                    referrer = installReferrerHandler.toGoogleReferrer((ReferrerDetails) referrer);
                } else {
                    InstallReferrerLogger.logInstallReferrer("is not ready");
                }
            }
        } else {
            InstallReferrerLogger.logInstallReferrer("error:DISCONNECTED");
        }
        // The connection is ended for every response code, and any error from endConnection is
        // ignored.
        InstallReferrerClient installReferrerClient = this.client;
        try {
            Result.Companion companion = Result.Companion;
            installReferrerClient.endConnection();
        } catch (Throwable error) {
            Result.Companion companion = Result.Companion;
        }
        // Runs after the connection is ended, whatever the response code, with the converted value
        // on the OK-and-ready path and null on all others.
        this.continuation.resumeWith(referrer);
    }
}
