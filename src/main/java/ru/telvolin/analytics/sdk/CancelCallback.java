/*
 * Listens for cancellation of a Huawei task that yields an address, logs a geocode failure and
 * then resumes the suspended coroutine so it does not stay waiting.
 */
package ru.telvolin.analytics.sdk;


import kotlinx.coroutines.CancellableContinuation;
import com.huawei.hmf.tasks.OnCanceledListener;

public final class CancelCallback implements OnCanceledListener {
    public final CallbackHolder holder;
    /**
     * Coroutine that awaits the address; a CancellableContinuation may be resumed only once.
     */
    public final CancellableContinuation<AddressWrapper> continuation;

    public CancelCallback(CancellableContinuation cancellableContinuation, CallbackHolder callbackHolder) {
        this.holder = callbackHolder;
        this.continuation = cancellableContinuation;
    }

    @Override // OnCanceledListener
    public void onCanceled() {
        CallbackHolder.Companion.logGeocodeFailure();
        // A cancelled task resumes the caller with no address
        this.continuation.resumeWith(null);
    }
}
