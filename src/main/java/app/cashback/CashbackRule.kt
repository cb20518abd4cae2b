/*
 * Gson model that wraps one rule string under the JSON key rule.
 */
package app.cashback

import com.google.gson.annotations.SerializedName

class CashbackRule(
    @SerializedName("rule")
    val rule: String
)
