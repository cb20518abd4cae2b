/*
 * Gson reads and writes each constant as its SerializedName string, so changing a string changes
 * the JSON value; Gson reads an unknown string as null.
 */
package payment.enums

import com.google.gson.annotations.SerializedName

enum class PaymentMethod {

    @SerializedName("sbp")
    SBP,

    @SerializedName("sberbank")
    SBERPAY,

    @SerializedName("tinkoff")
    TINKOFF,

    @SerializedName("garroro")
    GARRORO,

    @SerializedName("qpay")
    QPAY,

    /**
     * The JSON value here does not follow the constant name.
     */
    @SerializedName("welviRex")
    MTS_CASHBACK,

    @SerializedName("pix")
    PIX,

    @SerializedName("payme")
    PAYME,

    @SerializedName("obvoVik")
    OBVOVIK,

    @SerializedName("bepaid_pix")
    BEPAID_PIX,
}
