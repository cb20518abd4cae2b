/*
 * Holds a card's number, expiry month and year and CVC under fixed Gson keys; owner name and
 * mnemonic are optional and default to null.
 */
package data.card

import com.google.gson.annotations.SerializedName

class CardDetails(
    @SerializedName("number") private val number: String,
    @SerializedName("expiryMonth") private val expiryMonth: String,
    @SerializedName("expiryYear") private val expiryYear: String,
    @SerializedName("cvc") private val cvc: String,
    @SerializedName("ownerName") private val ownerName: String? = null,
    @SerializedName("mnemonic") private val mnemonic: String? = null
)
