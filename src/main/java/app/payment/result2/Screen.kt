package app.payment.result2

/**
 * экран с результатом
 * @param buttons набор кнопок на экране
 */
sealed class Screen(
    val buttons: List<ButtonType>?
) {
}
