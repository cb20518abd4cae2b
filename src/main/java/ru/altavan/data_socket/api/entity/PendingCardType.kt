package ru.altavan.data_socket.api.entity

import com.google.gson.annotations.SerializedName

/**
 * type repeats the serialized name, so it must match its SerializedName value.
 */
enum class PendingCardType(val type: String) {
    @SerializedName("sberbank")
    SBER_PAY("sberbank"),

    @SerializedName("TinkoffPay")
    TINKOFF_PAY("TinkoffPay")
}
