package app.payment.result2

/**
 * информация
 */
class InfoItem(
    val name: Int,
    val resDescription: Int? = null,
    val description: String? = null
) {
}
