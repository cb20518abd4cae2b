package ru.alneria.sdk.directory

import ru.alneria.sdk.WeekTime

/**
 * Фильтры времени работы.
 */
public class WorkTimeFilter private constructor(
    val value: Any?,
    private val index: Byte,
) {
    /**
     * Tag 0 marks the WeekTime variant; every accessor and match rely on this pairing.
     */
    constructor(workTime: WeekTime) : this(workTime, 0)

    /**
     * Tag 1 marks the IsOpenNow variant.
     */
    constructor(isOpenNow: IsOpenNow) : this(isOpenNow, 1)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkTimeFilter) return false

        // The tag is compared first, so two filters of different variants are never equal even if
        // their values were equal.
        return index == other.index && value == other.value
    }

    /**
     * Получить вариант [IsOpenNow] фильтра.
     *
     * @return значение варианта, если это IsOpenNow, иначе null.
     */
    val asIsOpenNow: IsOpenNow? get() = if (index == 1.toByte()) value as IsOpenNow else null

    /**
     * Получить вариант [WeekTime] фильтра.
     *
     * @return значение варианта, если это WorkTime, иначе null.
     */
    val asWorkTime: WeekTime? get() = if (index == 0.toByte()) value as WeekTime else null

    /**
     * The hash combines the tag and the value, matching equals. For example, tag 1 with a value
     * hash of 5 gives 31 * 1 + 5 = 36.
     */
    override fun hashCode(): Int {
        var result = index.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    /**
     * Проверить запрос фильтра на то, что он представляет [IsOpenNow] вариант.
     *
     * @return true, если это IsOpenNow, иначе false, что означает, что это WorkTime.
     */
    val isIsOpenNow: Boolean get() = index == 1.toByte()

    /**
     * Проверить запрос фильтра на то, что он представляет [WeekTime] вариант.
     *
     * @return true, если это WorkTime, иначе false, что означает, что это IsOpenNow.
     */
    val isWorkTime: Boolean get() = index == 0.toByte()

    /**
     * Обработчик вариантов WorkTimeFilter.
     *
     * @param workTime Обработчик для [WeekTime] вариант WorkTimeFilter.
     * @param isOpenNow Обработчик для [IsOpenNow] вариант WorkTimeFilter.
     *
     * @return Возвращает результат, зависящий от варианта [WorkTimeFilter].
     */
    fun <T> match(workTime: (WeekTime) -> T, isOpenNow: (IsOpenNow) -> T): T = when (index.toInt()) {
        // The cast cannot fail, because tag 0 is only set together with a WeekTime value.
        0 -> workTime(value as WeekTime)
        1 -> isOpenNow(value as IsOpenNow)
        else -> throw RuntimeException("Invalid variant index")
    }

    /**
     * The text omits the tag and shows only the wrapped value.
     */
    override fun toString(): String = "WorkTimeFilter($value)"

    companion object
}
