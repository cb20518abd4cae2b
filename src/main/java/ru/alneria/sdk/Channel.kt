package ru.alneria.sdk

import java.util.concurrent.Executor

/**
 * Мультивещательный канал сообщений. Создание канала происходит при первом подключении
 * обработчика *callback*. Уничтожение канала выполняется при отключении последнего обработчика.
 *
 * Для подключения используются ссылка на метод [connect].
 */
interface Channel<out T> {
    /**
     * Подключить обработчик сообщений канала. Вызов *callback* будет выполнен через *executor*.
     *
     * @param executor Executor, который вызовет *callback*.
     *
     * @param callback Блок-колбек, который получает информацию для обработки.
     *
     * @return AutoCloseable объект, используемый для отключения обработчика.
     *
     */
    fun connect(executor: Executor, callback: (value: T) -> Unit): AutoCloseable

    /**
     * Подключить обработчик сообщений канала. Вызов *callback* будет выполнен через
     * исполнитель по умолчанию.
     *
     * @param callback Блок-колбек, который получает информацию для обработки.
     *
     * @return AutoCloseable объект, используемый для отключения обработчика.
     *
     * @see connect(executor, callback)
     */
    fun connect(callback: (value: T) -> Unit): AutoCloseable = connect(defaultExecutor, callback)
}
