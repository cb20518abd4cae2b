package soltetia.buy

/**
 * Finish is the only effect, and it is sent for both back and success events.
 */
sealed class SolteTiaEffect{ // Эффекты экрана
    data object Finish: SolteTiaEffect() // Завершение экрана
}
