package app.scheduler

import android.os.Handler

/**
 * Tasks are addressed by string id; scheduling under an id already in use replaces the earlier
 * task, and cancel or isScheduled take the id that schedule returned.
 */
interface TaskScheduler {
    /**
     * Запланировать выполнение задачи
     * @param name идентификатор задачи
     * @param dispatcher обработчик, в котором выполняется задача; если null — задача выполняется в потоке таймера
     * @param delay задержка перед выполнением
     * @param action задача
     */
    fun schedule(
        name: String,
        dispatcher: Handler?,
        delay: Long,
        action: Runnable
    ): String

    /**
     * Запланировать выполнение задачи со сгенерированным id
     * @param dispatcher обработчик, в котором выполняется задача; если null — задача выполняется в потоке таймера
     * @param delay задержка перед выполнением
     * @param action задача
     */
    fun scheduleWithGeneratedId(
        dispatcher: Handler?,
        delay: Long,
        action: Runnable
    ): String

    /**
     * Проверить наличие задачи в очереди выполнения
     * @param id идентификатор задачи
     */
    fun isScheduled(id: String): Boolean

    /**
     * Отменить выполнение задачи
     * @param id идентификатор задачи
     */
    fun cancel(id: String): Boolean
}
