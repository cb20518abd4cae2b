/*
 * Gson-mapped reward rules: cashbackInfo may stay null, but reading plainInfo before Gson sets it
 * throws.
 */
package app.payment.response2

import com.google.gson.annotations.SerializedName

class AdditionalInfo {

    @SerializedName("cashbackInfo")
    val cashbackInfo: RewardRule? = null

    @SerializedName("plainInfo")
    lateinit var plainInfo: RewardRule

}
