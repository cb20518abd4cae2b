/*
 * Gson-parsed withdrawal line: its type code and display name, a count, and amount and price as
 * ValueMoney.
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

data class Withdrawal(
    @SerializedName("withdrawalType") val withdrawalType: String?,
    @SerializedName("amount") val amount: ValueMoney?,
    @SerializedName("price") val price: ValueMoney?,
    @SerializedName("withdrawalTypeName") val withdrawalTypeName: String?,
    @SerializedName("count") val count: Int?,
)
