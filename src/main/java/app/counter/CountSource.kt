package app.counter

/**
 * Интерфейс для получения значения счетчика
 */
interface CountSource {
    /**
     * Загружает значение счетчика
     * @return значение счетчика
     */
    suspend fun loadCount(): Int
}
