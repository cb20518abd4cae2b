package app.screen.event

/**
 * Эффекты экрана [ScreenEffect]
 */
sealed class ScreenEffect {
    /**
     * Закрыть экран
     */
    data object CloseScreen : ScreenEffect()

    /**
     * Показать ошибку
     *
     * @param message сообщение ошибки
     */
    data class ShowErrorToast(val message: String) : ScreenEffect()
}
