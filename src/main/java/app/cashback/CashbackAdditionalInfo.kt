/*
 * Gson model for extra cashback info: required text, plus an optional image URL and a rule action.
 */
package app.cashback

import com.google.gson.annotations.SerializedName

class CashbackAdditionalInfo(
    @SerializedName("text")
    val text: String
) {
    @SerializedName("imageUrl")
    val imageUrl: String? = null

    @SerializedName("action")
    val action: CashbackRule? = null
}
