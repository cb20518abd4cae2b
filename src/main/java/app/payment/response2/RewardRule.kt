/*
 * Gson-mapped reward rule whose fields are all optional, so a missing key leaves that field null
 * rather than causing a failure.
 */
package app.payment.response2

import com.google.gson.annotations.SerializedName

class RewardRule {
    @SerializedName("descriptions")
    val descriptions: List<String>? = null

    @SerializedName("condition")
    val condition: String? = null

    @SerializedName("quant")
    val quant: String? = null

    @SerializedName("notice")
    val notice: NoticeInfo? = null
}
