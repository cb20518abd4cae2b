/*
 * Gson-mapped reply listing a user's subscriptions, along with error entries and a success flag.
 * Every field is nullable, so a missing JSON key leaves null rather than failing. plusActivated
 * asks activeSub, which asks each Subscription's isStatusActive, so the status rule lives in one
 * place. Nested enums map wire strings to constants through SerializedName.
 */
package ru.altavan.data_subscription.api.entity.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney
import java.util.Date

data class UserSubscriptionsResponse(
    @SerializedName("entries")
    val entries: List<Subscription>?,
    @SerializedName("errors")
    val errors: List<Error>?,
    @SerializedName("succeeded")
    val succeeded: Boolean?
) {

    /**
     * Computed anew on each read. It returns the first entry whose isStatusActive is true, so if
     * two entries qualify the earlier one wins. It is null when entries is null, empty, or has no
     * match.
     */
    val activeSub: Subscription?
        get() = entries?.find { it.isStatusActive }

    /**
     * For example, entries with statuses Expired then Cancelled give activeSub the Cancelled
     * entry, so this returns true.
     */
    fun plusActivated(): Boolean {
        return this.activeSub != null
    }

    /**
     * endPeriod, nextPurchase and endFreezeDate stay raw strings here, while Purchase.date is
     * parsed by Gson into a Date, so callers must parse these strings themselves.
     */
    data class Subscription(
        @SerializedName("id")
        val id: String?,
        @SerializedName("country")
        val country: String?,
        @SerializedName("brand")
        val brand: String?,
        @SerializedName("code")
        val code: SubscriptionType?,
        @SerializedName("customerId")
        val customerId: String?,
        @SerializedName("pricePeriod")
        val pricePeriod: PricePeriod?,

        @SerializedName("beforeFreezePricePeriod")
        val beforeFreezePricePeriod: BeforeFreezePricePeriod?,

        @SerializedName("shortDescription")
        val shortDescription: ShortDescription?,
        @SerializedName("endPeriod")
        val endPeriod: String?,
        @SerializedName("nextPurchase")
        val nextPurchase: String?,
        @SerializedName("lastPurchases")
        val lastPurchases: List<Purchase>?,
        @SerializedName("type")
        val type: Type?,
        @SerializedName("status")
        val status: Status?,

        @SerializedName("webViewLink")
        val webViewLink: String?,

        @SerializedName("isFreezed")
        val isFreezed: Boolean?,
        @SerializedName("isUnfreezed")
        val isUnfreezed: Boolean?,
        @SerializedName("freezeDays")
        val freezeDays: Int?,

        @SerializedName("shouldShowPremiumSubscriptionButtonSheet")
        val shouldShowPremiumSubscriptionButtonSheet: Boolean?,
        @SerializedName("billingOnTheOutside")
        val billingOnTheOutside: Boolean?,

        @SerializedName("freezePricePeriod")
        val freezePricePeriod: ValueMoney?,
        @SerializedName("endFreezeDate")
        val endFreezeDate: String?,
        @SerializedName("isExternalSubscription")
        val isExternalSubscription: Boolean?,
    ) {

        // Cancelled subscriptions still count as active
        val isStatusActive: Boolean
            get() = when (status?.name) {
                "Active" -> true
                "Cancelled" -> true
                else -> false
            }

        // Holds oldPrice next to price, and nothing here compares the two.
        data class PricePeriod(
            @SerializedName("period")
            val period: Period?,
            @SerializedName("price")
            val price: ValueMoney?,

            @SerializedName("oldPrice")
            val oldPrice: ValueMoney?,
        )

        // Same price and period shape as PricePeriod, without oldPrice.
        data class BeforeFreezePricePeriod(
            @SerializedName("price")
            val price: ValueMoney?,
            @SerializedName("period")
            val period: Period?,
        )

        // Pairs a base description with per-language translations, and no code here chooses among
        // them.
        data class ShortDescription(
            @SerializedName("description")
            val description: String?,
            @SerializedName("translation")
            val translation: List<Translation>?,
        ) {

            data class Translation(
                @SerializedName("language")
                val language: String?,
                @SerializedName("description")
                val description: String?,
            )
        }

        // The default null for cardType lets Kotlin callers omit it when building a Purchase
        // directly.
        data class Purchase(
            @SerializedName("date")
            val date: Date?,
            @SerializedName("amount")
            val amount: ValueMoney?,
            @SerializedName("lastCardNumbers")
            val lastCardNumbers: String?,
            @SerializedName("newReceiptId")
            val newReceiptId: String?,
            @SerializedName("cardType")
            val cardType: CardType? = null,
        )

        // isStatusActive matches status?.name, the Kotlin constant name, not the SerializedName
        // string. Renaming Active or Cancelled would therefore silently change which subscriptions
        // count as active. A status string that Gson does not recognise leaves null, which reads
        // as inactive.
        enum class Status {
            @SerializedName("Active")
            Active,

            @SerializedName("Inactive")
            Inactive,

            @SerializedName("Cancelled")
            Cancelled,

            @SerializedName("Expired")
            Expired
        }

        // There is only one constant, so any other type string deserializes to null.
        enum class Type {
            @SerializedName("FreeActivation")
            FREE_ACTIVATION,
        }

        enum class Period {
            @SerializedName("Month")
            MONTH,

            @SerializedName("ThreeMonth")
            THREE_MONTH,

            @SerializedName("HalfYear")
            HALF_YEAR,

            @SerializedName("Year")
            YEAR,
        }


        // Wire names differ from the constant names and matching is exact, so "master" maps to
        // MASTERCARD but "Master" would yield null.
        enum class CardType {
            @SerializedName("MIR")
            MIR,

            @SerializedName("master")
            MASTERCARD,

            @SerializedName("Visa")
            VISA,

            @SerializedName("sberbank")
            SBERPAY,

            @SerializedName("Humo")
            HUMO,

            @SerializedName("Uzcard")
            UZCARD,

            @SerializedName("TinkoffPay")
            TINKOFFPAY
        }

    }

    /**
     * Each error carries a key and a list of message strings, and either may be absent.
     */
    data class Error(
        @SerializedName("key")
        val key: String?,
        @SerializedName("value")
        val value: List<String>?
    )
}
