/*
 * Gson model of a linked account, with a required title, subtitle and type and an optional image,
 * phone and bill.
 */
package app.profile.model

import com.google.gson.annotations.SerializedName

class SubAccount(
    @SerializedName("image") val image: String? = null,
    @SerializedName("title") val title: String,
    @SerializedName("subTitle") val subTitle: String,
    @SerializedName("type") val type: String,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("bill") val bill: String? = null
)
