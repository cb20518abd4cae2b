package app.checkout

/**
 * Интерфейс для получения данных по транзакции
 */
interface PaySessionInfo {
    /**
     * Конфигурация для настройки оплаты
     */
    fun getSessionConfig(): TopUpType

    /**
     * Создана ли сессия
     */
    fun isSessionActive(): Boolean

    /**
     * Получение идентификатора сессии
     */
    fun getSessionId(): String
}
