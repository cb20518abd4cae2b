/*
 * Request body that Gson writes under the keys shown, carrying a card id, a solteTia id and a day
 * count.
 */
package ru.altavan.data_daily_pass.api.entity.request

import com.google.gson.annotations.SerializedName

data class SolteTiaBuyRequest(
    @SerializedName("cardId") val cardId: String?,
    @SerializedName("solteTiaId") val solteTiaId: String?,
    @SerializedName("daysPeriod") val daysPeriod: Long?
)
