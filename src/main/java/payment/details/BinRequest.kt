package payment.details

import com.google.gson.annotations.SerializedName

/**
 * Тело запроса с BIN карты.
 */
class BinRequest(
    @SerializedName("bin") private val bin: String
)
