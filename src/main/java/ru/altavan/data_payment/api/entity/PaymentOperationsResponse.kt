/*
 * Models one payment operation read from JSON by Gson, with each property tied to its key by
 * SerializedName. Two nested enums turn the "image" and "operationCategory" strings into fixed
 * constants. Amounts use ValueMoney, and the creation and bonus expiry times use Date. Every
 * property is nullable, so any key may be missing and readers must check each value before use.
 */
package ru.altavan.data_payment.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.altavan.core_entities.ValueMoney

/**
 * A property can be renamed safely because its JSON key comes from the annotation, but editing an
 * annotation string changes the key that is read. The Unknown default for imageType applies only
 * when Kotlin code leaves that argument out, and the type stays nullable, so null must still be
 * handled. operationEndTime stays a raw String, unlike the Date fields, so whoever reads it must
 * parse it. info can be null as well as empty. couldOpenWindowWithDetails has three states: true,
 * false, or null when the key is absent.
 */
data class PaymentOperationsResponse(

    @SerializedName("image")
    val imageType: OperationImageType? = OperationImageType.Unknown,

    @SerializedName("operationCategory")
    val operationCategory: OperationCategory? = null,
    @SerializedName("operationName")
    val operationName: String?,

    @SerializedName("operationDescription")
    val operationDescription: String?,

    @SerializedName("sumFiat")
    val sumFiat: ValueMoney?,
    @SerializedName("sumBonuses")
    val sumBonuses: ValueMoney?,

    @SerializedName("detailDescription")
    val detailDescription: String?,

    @SerializedName("createDateTime")
    val createDateTime: Date?,

    @SerializedName("operationEndTime")
    val operationEndTime: String?,

    @SerializedName("bonusesAvailableUntil")
    val bonusesAvailableUntil: Date?,

    @SerializedName("info")
    val info: List<OperationDetailInfo>?,

    @SerializedName("newReceiptId")
    val newReceiptId: String?,

    @SerializedName("holdGap")
    val holdGap: ValueMoney?,

    @SerializedName("couldOpenWindowWithDetails")
    val couldOpenWindowWithDetails: Boolean?,
) {
    /**
     * Each constant's SerializedName matches its own name, so a JSON value picks the constant with
     * the same spelling; Gson turns any string not listed here into null.
     */
    enum class OperationImageType {
        @SerializedName("PaymentScooter")
        PaymentScooter,

        @SerializedName("PaymentBike")
        PaymentBike,

        @SerializedName("PaymentPowerbank")
        PaymentPowerbank,

        @SerializedName("BurnBonuses")
        BurnBonuses,

        @SerializedName("Debt")
        Debt,

        @SerializedName("SolteTia")
        SolteTia,

        @SerializedName("SubscriptionCity")
        SubscriptionCity,

        @SerializedName("SubscriptionPlus")
        SubscriptionPlus,

        @SerializedName("ProlongateSubscription")
        ProlongateSubscription,

        /**
         * Unknown is also the constructor default for imageType, so instances built in Kotlin
         * without an image get this constant.
         */
        @SerializedName("Unknown")
        Unknown,

        @SerializedName("CreditFromUnknown")
        CreditFromUnknown,


        @SerializedName("MasterCard")
        MasterCard,

        @SerializedName("Visa")
        Visa,

        @SerializedName("Mir")
        Mir,

        @SerializedName("UZCard")
        UZCard,

        @SerializedName("HUMO")
        HUMO,

        @SerializedName("Garroro")
        Garroro,

        @SerializedName("UnknownCard")
        UnknownCard,


        @SerializedName("Sbp")
        Sbp,

        @SerializedName("SberPay")
        SberPay,

        @SerializedName("UrentBonus")
        UrentBonus,

        @SerializedName("DebitFromUnknown")
        DebitFromUnknown,

        @SerializedName("WelviRex")
        WelviRex,

        @SerializedName("PIX")
        PIX,

        @SerializedName("QPay")
        QPay,

        @SerializedName("DebitFromInvitedFriend")
        DebitFromInvitedFriend,

        @SerializedName("TinkoffPay")
        TinkoffPay,

        @SerializedName("Payme")
        Payme,


        @SerializedName("MtsMinutes")
        MtsMinutes,

        @SerializedName("SubscriptionBrabeRo")
        SubscriptionBrabeRo,

        @SerializedName("MinutePass")
        MinutePass,

        @SerializedName("MtsCoin")
        MtsCoin,

        @SerializedName("Sberbank")
        Sberbank,

        @SerializedName("Tinkoff")
        Tinkoff,

        @SerializedName("AlphaBank")
        AlphaBank,

        @SerializedName("VTB")
        VTB,

        @SerializedName("Raiffeisen")
        Raiffeisen,

        @SerializedName("Ozon")
        Ozon,

        @SerializedName("MtsBank")
        MtsBank,

        @SerializedName("GazpromBank")
        GazpromBank,

        @SerializedName("Sovkombank")
        Sovkombank,

        @SerializedName("YandexPay")
        YandexPay,

        @SerializedName("Bepaid")
        Bepaid,

        @SerializedName("Slickpay")
        Slickpay,
    }

    /**
     * There are only two categories; any other value, like a missing key, leaves operationCategory
     * null.
     */
    enum class OperationCategory {
        @SerializedName("Credit")
        Credit,

        @SerializedName("Debit")
        Debit,
    }
}
