package ru.telvolin.analytics.sdk

import kotlinx.coroutines.Job
import java.util.concurrent.ConcurrentHashMap

/**
 * Реестр для хранения и управления активными заданиями сопрограмм.
 * Позволяет регистрировать, находить и отслеживать задания по их идентификаторам
 */
internal object JobRegistry {
    val jobs: ConcurrentHashMap<CoroutineId, Job> = ConcurrentHashMap()

    /**
     * Регистрация нового задания сопрограммы в реестре.
     */
    fun register(id: String, job: Job) {
        // A second register with the same id replaces the earlier job in the map.
        jobs[CoroutineId(id)] = job

        // Removal happens on completion, cancellation or failure, so finished jobs do not linger
        // in the map.
        job.invokeOnCompletion { jobs.remove(CoroutineId(id), job) }
    }

    /**
     * Поиск существующего задания по идентификатору.
     */
    fun find(id: String): Job? {
        return jobs[CoroutineId(id)]
    }
}
