package payment.details

import G7.c_2

/**
 * Тело запроса с BIN карты.
 */
internal class BinRequest(
    @c_2("bin") private val bin: String
)
