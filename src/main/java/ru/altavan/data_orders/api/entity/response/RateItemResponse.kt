/*
 * Gson-parsed rate item: whether it repeats and the money debited, as ValueMoney.
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

data class RateItemResponse(
    @SerializedName("isRepeat") val isRepeat: Boolean?,
    @SerializedName("debit") val debit: ValueMoney?,
)
