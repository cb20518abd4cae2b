package app.payment.result2

import pay.empty.PayError

/**
 * экран с ошибкой
 * @param buttons набор кнопок на экране
 * @param error ошибка
 */
class ErrorScreen(
    buttons: List<ButtonType>? = null,
    val error: PayError? = null
) : Screen(buttons)
