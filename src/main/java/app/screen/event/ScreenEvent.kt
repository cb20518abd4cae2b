package app.screen.event

/**
 * События экрана [ScreenEvent]
 */
sealed class ScreenEvent {
    /**
     * Событие-закрыть экран
     */
    data object OnCloseScreen : ScreenEvent()

    /**
     * Событие — начать загрузку данных
     */
    data object OnFetchData : ScreenEvent()

    /**
     * Событие — наблюдение за данными
     */
    data object OnInitObservers : ScreenEvent()

    /**
     * Событие - на первом экране нажали кнопку положительного ответа
     */
    data object OnFirstScreenPositiveClick : ScreenEvent()

    /**
     * Событие - на первом экране нажали кнопку отрицательного ответа
     */
    data object OnFirstScreenNegativeClick : ScreenEvent()

    /**
     * Событие - на втором экране нажали кнопку положительного ответа
     */
    data object OnSecondScreenPositiveClick : ScreenEvent()

    /**
     * Событие - на втором экране нажали кнопку отрицательного ответа
     */
    data object OnSecondScreenNegativeClick : ScreenEvent()

    /**
     * Событие - на экране холда нажали кнопку положительного ответа
     */
    data object OnHoldScreenPositiveClick : ScreenEvent()

    /**
     * Событие - на экране холда нажали кнопку отрицательного ответа
     */
    data object OnHoldScreenNegativeClick : ScreenEvent()
}
