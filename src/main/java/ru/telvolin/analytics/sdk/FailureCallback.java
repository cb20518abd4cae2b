/*
 * Listens for failure of a Huawei task that yields an address, logs a geocode failure and resumes
 * the suspended coroutine so it does not stay waiting.
 */
package ru.telvolin.analytics.sdk;


import kotlinx.coroutines.CancellableContinuation;
import com.huawei.hmf.tasks.OnFailureListener;

public final class FailureCallback implements OnFailureListener {
    public final CallbackHolder holder;
    /**
     * Coroutine that awaits the address; a CancellableContinuation may be resumed only once.
     */
    public final CancellableContinuation<AddressWrapper> continuation;

    public FailureCallback(CancellableContinuation cancellableContinuation, CallbackHolder callbackHolder) {
        this.holder = callbackHolder;
        this.continuation = cancellableContinuation;
    }

    @Override // OnFailureListener
    public void onFailure(Exception e) {
        CallbackHolder.Companion.logGeocodeFailure();
        // A failed task resumes the caller with no address
        this.continuation.resumeWith(null);
    }
}
