/*
 * Gson-mapped bonus profile holding ValueMoney balances, limits and timing values, the last
 * purchase, and a list of bonus burn entries.
 */
package ru.altavan.data_payment.api.entity

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney
import java.util.Date

/**
 * A plain class rather than a data class, so equals, hashCode and toString keep Object's defaults,
 * unlike the nested BonusBurn.
 */
class BonusesProfileResponse(
    @SerializedName("bonuses") val bonuses: ValueMoney?,
    @SerializedName("burningBonuses") val burningBonuses: List<BonusBurn>?,
    @SerializedName("burningBonusesAmount") val burningBonusesAmount: ValueMoney?,
    @SerializedName("deposit") val deposit: ValueMoney?,
    @SerializedName("maxRateLimit") val maxRateLimit: Int?,
    @SerializedName("maxRateForDeposit") val maxRateForDeposit: Int?,
    @SerializedName("depositPackageId") val depositPackageId: String?,
    @SerializedName("enrollBonusesOnlyAfterSeconds") val enrollBonusesOnlyAfterSeconds: Double?,
    @SerializedName("rateFreeSeconds") val rateFreeSeconds: Int?,
    @SerializedName("depositAutoRefundDays") val depositAutoRefundDays: Int?,
    @SerializedName("quasaViaPublicId") val quasaViaPublicId: String?,
    @SerializedName("bonusAccountLimit") val bonusAccountLimit: Double?,
    @SerializedName("lastPurchase") val lastPurchase: LastPurchaseResponse?
) {
    /**
     * Each entry holds both a plain Double amount and a ValueMoney amount; burningDate is parsed
     * by the Gson instance's Date handling, so the accepted format depends on how that Gson is
     * configured.
     */
    data class BonusBurn(
        @SerializedName("amount") val amount: Double?,
        @SerializedName("amountMoney") val amountMoney: ValueMoney?,
        @SerializedName("burningDate") val burningDate: Date?
    )
}
