package ru.alneria.sdk

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This future has already failed. Every onComplete posts the stored error, and the result handler
 * is never called.
 */
class ErrorFuture<T> constructor(
    /**
     * Ошибка, передаваемая обработчику ошибки.
     */
    private val error: Exception
) :
    Future<T> {
    private constructor(nativeExceptionMessage: String) : this(NativeException(nativeExceptionMessage))

    private var canceled = AtomicBoolean(false)

    /**
     * Закрыть фьючу.
     * <p>
     * После закрытия обработчики больше не вызываются.
     */
    override fun close() {
        canceled.set(true)
    }

    /**
     * Добавить обработчики событий на указанном контексте.
     * <p>
     * Обработчик ошибки вызывается на указанном контексте, если фьюча не закрыта.
     *
     * @param executor             контекст, на котором будут вызываться обработчики.
     * @param resultCallback       обработчик значения.
     * @param errorCallback        обработчик ошибки.
     */
    override fun onComplete(
        executor: Executor, resultCallback: (T) -> Unit,
        errorCallback: (Exception) -> Unit
    ) {
        // Canceled is checked before posting and again inside the task. A close that happens
        // between the two suppresses a delivery that is already queued.
        if (canceled.get()) {
            return
        }
        // Each onComplete call posts its own delivery, so every registration receives the error.
        executor.execute(Runnable {
            if (canceled.get()) {
                return@Runnable
            }
            errorCallback(error)
        })
    }

}
