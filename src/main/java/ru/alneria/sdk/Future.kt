package ru.alneria.sdk

import java.util.concurrent.Executor

/**
 * In the implementations shown here, closing stops handlers from running, including deliveries
 * that are already queued.
 */
interface Future<T> : AutoCloseable {
    /**
     * Добавить обработчики событий на контексте используемым по умолчанию.
     *
     * @param resultCallback обработчик значения.
     * @param errorCallback  обработчик ошибки.
     *
     * @see onComplete
     */
    fun onComplete(resultCallback: (T) -> Unit, errorCallback: (Exception) -> Unit) {
        // Same as the three-argument form, with defaultExecutor supplying the context.
        onComplete(defaultExecutor, resultCallback, errorCallback)
    }

    /**
     * Добавить обработчики событий на указанном контексте.
     *
     * Обработчики вызываются когда фьюча завершилась успехом или ошибкой.
     *
     * @param executor       контекст, на котором будут добавлены листенеры и на котором будут вызываться обработчики.
     * @param resultCallback обработчик значения.
     * @param errorCallback  обработчик ошибки.
     */
    fun onComplete(
        executor: Executor,
        resultCallback: (T) -> Unit,
        errorCallback: (Exception) -> Unit
    )

    /**
     * Добавить обработчики события получения значения в фьюче на указанном контексте.
     *
     * @param executor контекст, на котором будет добавлен листенер и на котором будет вызываться обработчик.
     * @param callback обработчик значения.
     *
     * @see onComplete
     */
    fun onResult(executor: Executor, callback: (T) -> Unit) {
        // The empty error handler means a failure is silently dropped when only a result handler
        // is registered.
        onComplete(executor, callback) { }
    }

    /**
     * Добавить обработчики события получения значения в фьюче на контексте используемым по умолчанию.
     *
     * @param callback обработчик значения.
     *
     * @see onComplete
     */
    fun onResult(callback: (T) -> Unit) {
        onComplete(defaultExecutor, callback) { }
    }

    /**
     * Добавить обработчики события получения ошибки в фьюче на указанном контексте.
     *
     * @param executor контекст, на котором будет добавлен листенер и на котором будет вызываться обработчик.
     * @param callback обработчик ошибки.
     *
     * @see onComplete
     */
    fun onError(executor: Executor, callback: (Exception) -> Unit) {
        // The empty result handler means a successful value is silently ignored.
        onComplete(executor, { }, callback)
    }

    /**
     * Добавить обработчики события получения ошибки в фьюче на контексте используемым по умолчанию.
     *
     * @param callback обработчик ошибки.
     *
     * @see onComplete
     */
    fun onError(callback: (Exception) -> Unit) {
        onComplete(defaultExecutor, { }, callback)
    }

}
