/*
 * Extensions that turn any Rx error into PaySdkException before handing it to a callback: an
 * existing PaySdkException passes through unchanged, a null becomes a bare one with code -1, and
 * anything else is wrapped as its cause with code -1. The onError variants only observe, so the
 * original error still reaches downstream subscribers, while the subscribe variants end the chain
 * and return its Disposable.
 */
package app.rx

import app.payerror.PaySdkException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

// Wraps any throwable into the SDK error type with code -1
fun Throwable.toApiError(): PaySdkException = PaySdkException(
    code = -1,
    cause = this
)

fun <T> Single<T>.onErrorSingle(
    onError: Consumer<in PaySdkException>
): Single<T> = doOnError { when (it) {
    is PaySdkException -> onError.accept(it)
    // The null branch yields an exception with no cause.
    null -> onError.accept(PaySdkException(code = -1))
    else -> onError.accept(it.toApiError())
} }

fun <T : Any> Observable<T>.onErrorObservable(
    onError: Consumer<in PaySdkException>
): Observable<T> = doOnError { when (it) {
    is PaySdkException -> onError.accept(it)
    null -> onError.accept(PaySdkException(code = -1))
    else -> onError.accept(it.toApiError())
} }

fun <T> Single<T>.subscribeSingle(
    onSuccess: Consumer<T>,
    onError: Consumer<in PaySdkException>
): Disposable = subscribe(
    onSuccess,
    { when (it) {
        is PaySdkException -> onError.accept(it)
        null -> onError.accept(PaySdkException(code = -1))
        else -> onError.accept(it.toApiError())
    } }
)

fun <T : Any> Observable<T>.subscribeObservable(
    onNext: Consumer<T>,
    onError: Consumer<in PaySdkException>
): Disposable = subscribe(
    onNext,
    { when (it) {
        is PaySdkException -> onError.accept(it)
        null -> onError.accept(PaySdkException(code = -1))
        else -> onError.accept(it.toApiError())
    } }
)
