package ru.altavan.core_logger.impl.internal

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Объект, содержащий утилиты для работы со временем.
 * Позволяет получить текущую дату и время в строковом представлении.
 */
internal object TimeUtils {

    /** Формат даты и времени по умалчанию */
    private const val DEFAULT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"

    /**
     * Возвращает текущую дату и время в строковом представлении.
     *
     * @return Дату и время.
     */
    fun getCurrentDateString() =
        SimpleDateFormat(
            DEFAULT_DATE_FORMAT,
            Locale.getDefault()
        ).format(Date(System.currentTimeMillis()))
}
