package app.card.mask

object CardMasking {
/**
 * Возвращает последние 4 символа номера карты, если его длина больше 4,
 * иначе пустую строку.
 */
fun lastFourDigits(cardNumber: String): String =
    if (cardNumber.length > 4) cardNumber.takeLast(4) else ""
}
