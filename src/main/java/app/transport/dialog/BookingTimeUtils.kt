package app.transport.dialog

object BookingTimeUtils {
    /**
     * Вычисляет оставшееся время брони в секундах.
     *
     * @param allowableBookingTimeMinutes допустимое время брони в минутах
     * @param bookingsTime время начала брони в миллисекундах (System.currentTimeMillis())
     * @return оставшееся время в секундах
     */
    fun remainingSeconds(
        allowableBookingTimeMinutes: Int,
        bookingsTime: Long,
    ): Long {
        // Example: 15 minutes gives 900000 ms.
        val allowableMillis = allowableBookingTimeMinutes * 60 * 1000
        val elapsed = System.currentTimeMillis() - bookingsTime
        // With 300000 ms elapsed, (900000 - 300000) / 1000 = 600 seconds. The result is negative
        // once the allowed time has passed.
        return (allowableMillis - elapsed) / 1000
    }
}
