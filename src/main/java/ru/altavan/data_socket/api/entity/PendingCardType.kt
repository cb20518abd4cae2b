package ru.altavan.data_socket.api.entity

import jg.c_2

/**
 * type repeats the serialized name, so it must match its c_2 value.
 */
enum class PendingCardType(val type: String) {
    @c_2("sberbank")
    SBER_PAY("sberbank"),

    @c_2("TinkoffPay")
    TINKOFF_PAY("TinkoffPay")
}
