/*
 * Card payment body for Gson to write under the JSON names shown; the class has no members that
 * read the private fields back.
 */
package app.payment.response

import com.google.gson.annotations.SerializedName

class CardPaymentRequest(
    @SerializedName("number")
    private val number: String,
    @SerializedName("expiryMonth")
    private val expiryMonth: String,
    @SerializedName("expiryYear")
    private val expiryYear: String,
    @SerializedName("cvc")
    private val cvc: String,
    @SerializedName("ownerName")
    private val ownerName: String?,
    @SerializedName("needSaveCard")
    private val isNeedSaveCard: String
)
