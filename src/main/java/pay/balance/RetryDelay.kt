/*
 * Retry handler for retryWhen. A PaySdkException that is fatal or of the pay-rejected type ends
 * the stream with that error. Any other error triggers a resubscription two seconds later.
 */
package pay.balance

import app.payerror.PaySdkException
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import pay.empty.ErrorCode

internal val RetryDelay = { source: Observable<Throwable> ->
    source
        .flatMap { throwable ->
            // Фатальные ошибки и отказ в оплате прекращают повторы,
            // остальные ошибки повторяются через 2 секунды.
            if (throwable is PaySdkException &&
                (throwable.payError.errorIsFatal
                        || throwable.payError.errorType == ErrorCode.ERROR_PAY_REJECTED)
            ) {
                // The delay passes errors on at once, so this error ends the retries without
                // waiting.
                Observable.error(throwable)
            } else {
                Observable.just(true)
            }
        }.delay(2L, TimeUnit.SECONDS)
}
