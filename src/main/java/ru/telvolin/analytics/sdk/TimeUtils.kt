package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.time.Duration
import kotlin.time.TimeSource

/**
 * Утилиты для работы с временем и планировщиками.
 * Предоставляет вспомогательные методы для создания scope сопрограмм
 * и приостановки выполнения на заданное время.
 */
object TimeUtils {
    /**
     * Создание области видимости корутины с кастомным диспетчером.
     *
     * @param dispatcher Диспетчер для выполнения сопрограмм
     * @return Область видимости сопрограмм
     */
    fun createScope(dispatcher: CoroutineDispatcher): CoroutineScope = CoroutineScope(Job().plus(dispatcher))

    /**
     * Приостановка выполнения на заданное время с измерением фактически прошедшего времени.
     *
     * @param milliseconds Время ожидания в миллисекундах
     * @return Реальное время ожидания
     */
    @JvmStatic
    suspend fun awaitElapsed(milliseconds: Long): Duration {
        // A monotonic mark is unaffected by wall-clock changes during the wait.
        val waitMonotonic = TimeSource.Monotonic.markNow()

        // The actual pause can exceed the request, and cancellation throws here, so no duration is
        // returned.
        delay(milliseconds)

        // For example, a 100 ms request may return about 103 ms when the dispatcher resumes late.
        return waitMonotonic.elapsedNow()
    }
}
