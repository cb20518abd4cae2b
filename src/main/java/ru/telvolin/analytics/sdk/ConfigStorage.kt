package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.Flow
import kotlin.math.abs

/**
 * Хранилище событий
 */
internal interface ConfigStorage {

    /**
     * Поток количества событий
     */
    val eventCountFlow: Flow<Int>

    /**
     * Обновление события в хранилище
     */
    suspend fun updateEvent(event: EcommerceEventEntity)

    /**
     * Подсчет по именам событий сверх лимита и обновление события;
     * возвращает количество событий по именам
     */
    suspend fun insertEvent(event: EcommerceEventEntity, limit: Int): HashMap<String, Int> {
        // Number of stored events to drop so the new one fits: with 10 stored and limit 5, 10 - 4
        // = 6 are pulled, leaving 4 plus the new one.
        val eventStartId = getFirstEvent() - (limit - 1)

        return HashMap<String, Int>().also { eventCounts ->
            if (eventStartId > 0) {
                repeat(abs(eventStartId)) {
                    // A null result adds nothing to the counts but still uses up one of the
                    // repetitions.
                    val nextEvent = getEventCounts()
                    nextEvent?.let { existingEvent ->
                        val eventName = existingEvent.event.mmEvent.event

                        // Подсчет событий по именам
                        eventCounts[eventName] = (eventCounts[eventName] ?: 0) + 1
                    }
                }
            }
            // Runs even at or under the limit; the returned map is then empty.
            updateEvent(event)
        }
    }

    /**
     * Получение следующего события для обработки
     */
    suspend fun getNextEvent(): EcommerceEventEntity?

    /**
     * Получение очередного события сверх лимита
     */
    suspend fun getEventCounts(): EcommerceEventEntity?

    /**
     * Получение количества событий
     */
    suspend fun getFirstEvent(): Int

    /**
     * Пометка событий как отправленных
     */
    suspend fun markEventsSent(eventIds: ArrayList<Long>)

    /**
     * Обновление времени событий
     */
    suspend fun updateEventTimes(eventIds: ArrayList<Long>)

    /**
     * Пакетное получение событий
     */
    suspend fun getEventsBatch(batchSize: Int): List<EcommerceEventEntity>

    /**
     * Пакетная пометка событий как отправленных
     */
    suspend fun markEventsSentBatch(eventIds: List<Long>)

    /**
     * Сохранение события
     */
    suspend fun saveEvent(event: EcommerceEventEntity)

    /**
     * Поиск и извлечение следующего события для обработки.
     */
    suspend fun findNextEvent(): EcommerceEventEntity? =
        getNextEvent()?.also { event ->
            saveEvent(event)
        }

    /**
     * Загрузка пачки событий с отметкой "обработано"
     */
    suspend fun loadEventBatch(batchSize: Int): List<EcommerceEventEntity> {
        // Only the returned copies get isProcessed set; the store is updated by ids. An empty
        // batch still calls markEventsSentBatch with an empty list.
        return getEventsBatch(batchSize).map { event ->
            event.copy(isSending = true)
        }.also { events ->
            // Пакетная пометка всех событий как обрабатываемых
            markEventsSentBatch(events.map { it.eventId })
        }
    }
}
