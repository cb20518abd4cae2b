package app.checkout

/**
 * Тип пополнения
 */
enum class TopUpType {

    // Внешнее пополнение счета
    OUTSIDE_TOP_UP_LEWIS,

    // Внутреннее пополнение счета
    INSIDE_TOP_UP_LEWIS,

    // Иное
    ANOTHER
}
