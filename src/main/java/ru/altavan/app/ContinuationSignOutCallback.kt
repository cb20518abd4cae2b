package ru.altavan.app

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import ru.pelraro.libverify.api.SignOutCallback

/**
 * Этот класс используется как колбэк к SDK: вызов колбэка означает, что операция
 * завершена и можно продолжить выполнение корутины
 */
internal class ContinuationSignOutCallback(
    private val continuation: Continuation<Unit>
) : SignOutCallback {
    /**
     * The result flag is ignored, so success and failure both resume the coroutine.
     */
    override fun onCompleted(result: Boolean) {
        continuation.resume(value = Unit)
    }
}
