package app.checkout

/**
 * Интерфейс для проверки на пополнение
 */
interface RefillChecker {

    /**
     * Проверка на пополнение
     */
    fun isRefillRequired(): Boolean
}
