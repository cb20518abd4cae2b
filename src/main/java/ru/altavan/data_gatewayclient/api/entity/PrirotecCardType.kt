/*
 * Lists two card types; Gson writes each as the same string its typeName holds.
 */
package ru.altavan.data_gatewayclient.api.entity

import com.google.gson.annotations.SerializedName

enum class PrirotecCardType(
    val typeName: String
) {

    @SerializedName("bank_card")
    BANK_CARD("bank_card"),

    @SerializedName("sberbank")
    SBERBANK("sberbank")

}
