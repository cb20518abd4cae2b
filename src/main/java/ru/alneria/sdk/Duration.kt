package ru.alneria.sdk

import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/**
 * Длительность.
 * Данный класс является контейнером для хранения длительности (т.е. разницы двух моментов времени).
 *
 * @property inDays Контейнер длительностью в днях.
 * @property inHours Контейнер длительностью в часах.
 * @property inMilliseconds Контейнер длительностью в милисекундах.
 * @property inMinutes Контейнер длительностью в минутах.
 * @property inSeconds Контейнер длительностью в секундах.
 */
data class Duration internal constructor (internal val value: Long): Comparable<Duration> {
    /** Количество дней, указанное в контейнере. */
    val inDays: Long get() = TimeUnit.MILLISECONDS.toDays(value)
    /** Количество часов, указанное в контейнере. */
    val inHours: Long get() = TimeUnit.MILLISECONDS.toHours(value)
    /** Количество милисекунд, указанное в контейнере. */
    val inMilliseconds: Long get() = value
    /** Количество минут, указанное в контейнере. */
    val inMinutes: Long get() = TimeUnit.MILLISECONDS.toMinutes(value)
    /** Количество секунд, указанное в контейнере. */
    val inSeconds: Long get() = TimeUnit.MILLISECONDS.toSeconds(value)

    /**
     * Вычесть одно значение длительности из другого и вернуть новый контейнер с полученной длительностью.
     *
     * @param other Длительность, вычитаемая из текущей.
     * @return Результат вычитания.
     */
    operator fun minus(other: Duration): Duration {
        // Long subtraction wraps on overflow with no check; the result may be negative.
        return Duration(this.value - other.value)
    }

    /**
    * Прибавить одно значение длительности к другому и вернуть новый контейнер с полученной длительностью.
    *
    * @param other Длительность, прибавляемая к текущей.
    * @return Результат сложения.
    */
    operator fun plus(other: Duration): Duration {
        // Long addition wraps on overflow with no check.
        return Duration(this.value + other.value)
    }

    /**
     * Умножить значение длительности на число и вернуть новый контейнер с полученной длительностью.
     *
     * @param scale Число для умножения.
     * @return Результат умножения.
     */
    operator fun times(scale: Int): Duration {
        // The Int scale is widened to Long before multiplying, so only a Long overflow wraps.
        return Duration(this.value * scale)
    }

    /**
     * Умножить значение длительности на число и вернуть новый контейнер с полученной длительностью.
     *
     * @param scale Число для умножения.
     * @return Результат умножения.
     */
    operator fun times(scale: Double): Duration {
        // roundToLong rounds to the nearest value, with ties toward positive infinity: 3 ms * 0.5
        // = 1.5 gives 2 ms. Out-of-range products clamp to Long.MIN_VALUE or Long.MAX_VALUE, and a
        // NaN scale throws IllegalArgumentException.
        return Duration((this.value * scale).roundToLong())
    }

    /**
     * Разделить значение длительности на число и вернуть новый контейнер с полученной длительностью.
     *
     * @return Результат деления.
     */
    operator fun div(scale: Int): Duration {
        // Integer division truncates toward zero: 7 ms / 2 = 3 ms and -7 ms / 2 = -3 ms. A zero
        // scale throws ArithmeticException.
        return Duration(this.value / scale)
    }

    /**
     * Разделить значение длительности на число и вернуть новый контейнер с полученной длительностью.
     *
     * @param scale Число для деления.
     * @return Результат деления.
     */
    operator fun div(scale: Double): Duration {
        // Division by 0.0 gives an infinity that clamps to the Long bounds. 0 ms / 0.0 is NaN and
        // throws.
        return Duration((this.value / scale).roundToLong())
    }

    /**
     * Изменить знак числа, находящегося в контейнере, на противоположный.
     *
     * @return Новый контейнер с тем же значением, но обратным знаком.
     */
    operator fun unaryMinus(): Duration {
        // Negating Long.MIN_VALUE wraps back to Long.MIN_VALUE.
        return Duration(-this.value)
    }

    /**
     * Функция для сравнения длительностей, вызывается при использовании операторов сравнения.
     *
     * @param other Число, с которым сравнивается текущий контейнер.
     *
     * @return Возвращает отрицательное значение, если текущий контейнер хранит длительность, меньшую, чем другой.
     * Возрвращает 0, если контейнеры содержат одинаковое число.
     * Возвращает положительное точисло, если текущий контейнер хранит длительность большую, чем другой.
     */
    override operator fun compareTo(other: Duration): Int {
        // Ordering uses only the millisecond count, so it agrees with equals.
        return this.value.compareTo(other.value)
    }

    companion object {

        /**
         * Создать контейнер для указанного числа дней.
         *
         * @param days Количество дней.
         * @return Контейнер на указанное число дней.
         */
        @JvmStatic
        fun ofDays(days: Long): Duration {
            // TimeUnit.toMillis saturates at Long.MAX_VALUE or Long.MIN_VALUE instead of wrapping.
            // The same holds for the other unit factories.
            return Duration(TimeUnit.DAYS.toMillis(days))
        }

        /**
         * Создать контейнер для указанного числа часов.
         *
         * @param hours Количество часов.
         * @return Контейнер на указанное число часов.
         */
        @JvmStatic
        fun ofHours(hours: Long): Duration {
            return Duration(TimeUnit.HOURS.toMillis(hours))
        }

        /**
         * Создать контейнер для указанного числа милисекунд.
         *
         * @param milliseconds Количество милисекунд.
         * @return Контейнер на указанное число милисекунд.
         */
        @JvmStatic
        fun ofMilliseconds(milliseconds: Long): Duration {
            return Duration(milliseconds)
        }

        /**
         * Создать контейнер для указанного числа минут.
         *
         * @param minutes Количество минут.
         * @return Контейнер на указанное число минут.
         */
        @JvmStatic
        fun ofMinutes(minutes: Long): Duration {
            return Duration(TimeUnit.MINUTES.toMillis(minutes))
        }

        /**
         * Создать контейнер для указанного числа секунд.
         *
         * @param seconds Количество секунд.
         * @return Контейнер на указанное число секунд.
         */
        @JvmStatic
        fun ofSeconds(seconds: Long): Duration {
            return Duration(TimeUnit.SECONDS.toMillis(seconds))
        }

        /** Контейнер для обозначения нулевой длительности. */
        @JvmField
        val ZERO: Duration = Duration(0)
    }

    /**
     * Equality depends only on the millisecond count. hashCode below must stay consistent with it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Duration) return false

        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String{
        var tempValue = Math.abs(value)
        // Hours are not folded into days: 90061001 ms prints as "25:01:01.001".
        val hours = TimeUnit.MILLISECONDS.toHours(tempValue)
        tempValue -= TimeUnit.HOURS.toMillis(hours)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(tempValue)
        tempValue -= TimeUnit.MINUTES.toMillis(minutes)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(tempValue)
        tempValue -= TimeUnit.SECONDS.toMillis(seconds)
        // Each field is zero-padded to two digits. 3723004 ms gives "01:02:03" before the
        // millisecond suffix.
        var durationString = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        // The millisecond part appears only when it is nonzero: 5000 ms prints "00:00:05".
        if (tempValue != 0L) durationString += String.format(".%03d", tempValue)
        // Fields are computed from the absolute value and the sign is prepended: -1500 ms prints
        // "-00:00:01.500".
        if (value < 0) durationString = StringBuilder(durationString).insert(0, "-").toString()
        return durationString
    }
}
