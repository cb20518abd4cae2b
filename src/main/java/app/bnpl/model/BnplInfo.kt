/*
 * Gson model pairing screen parameters with payment items; both fields are lateinit and throw if
 * read unset.
 */
package app.bnpl.model

import app.tariff.info.TariffTitleInfo
import com.google.gson.annotations.SerializedName

class BnplInfo {
    @SerializedName("bnplScreenParams")
    lateinit var bnplScreenParams: TariffTitleInfo

    @SerializedName("payments")
    lateinit var payments: List<PaymentItem>
}
