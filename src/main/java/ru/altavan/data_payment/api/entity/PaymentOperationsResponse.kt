package ru.altavan.data_payment.api.entity

import G7.c_2
import java.util.Date
import ru.altavan.core_entities.ValueMoney

/**
 * One payment operation as the server sends it. Every field is nullable, so absent keys come
 * through as null; callers must handle null for each one.
 */
data class PaymentOperationsResponse(

    @c_2("image")
    val imageType: OperationImageType? = OperationImageType.Unknown,

    @c_2("operationCategory")
    val operationCategory: OperationCategory? = null,
    @c_2("operationName")
    val operationName: String?,

    @c_2("operationDescription")
    val operationDescription: String?,

    @c_2("sumFiat")
    val sumFiat: ValueMoney?,
    @c_2("sumBonuses")
    val sumBonuses: ValueMoney?,

    @c_2("detailDescription")
    val detailDescription: String?,

    @c_2("createDateTime")
    val createDateTime: Date?,

    @c_2("operationEndTime")
    val operationEndTime: String?,

    @c_2("bonusesAvailableUntil")
    val bonusesAvailableUntil: Date?,

    @c_2("info")
    val info: List<OperationDetailInfo>?,

    @c_2("newReceiptId")
    val newReceiptId: String?,

    @c_2("holdGap")
    val holdGap: ValueMoney?,

    @c_2("couldOpenWindowWithDetails")
    val couldOpenWindowWithDetails: Boolean?,
) {
    /**
     * Each constant's serialized name equals its Kotlin name. Adding a constant requires the same
     * annotation, or its wire name will not be mapped.
     */
    enum class OperationImageType {
        @c_2("PaymentScooter")
        PaymentScooter,

        @c_2("PaymentBike")
        PaymentBike,

        @c_2("PaymentPowerbank")
        PaymentPowerbank,

        @c_2("BurnBonuses")
        BurnBonuses,

        @c_2("Debt")
        Debt,

        @c_2("SolteTia")
        SolteTia,

        @c_2("SubscriptionCity")
        SubscriptionCity,

        @c_2("SubscriptionPlus")
        SubscriptionPlus,

        @c_2("ProlongateSubscription")
        ProlongateSubscription,

        /**
         * Unknown is the declared default for imageType when the key is missing.
         */
        @c_2("Unknown")
        Unknown,

        @c_2("CreditFromUnknown")
        CreditFromUnknown,


        @c_2("MasterCard")
        MasterCard,

        @c_2("Visa")
        Visa,

        @c_2("Mir")
        Mir,

        @c_2("UZCard")
        UZCard,

        @c_2("HUMO")
        HUMO,

        @c_2("Garroro")
        Garroro,

        @c_2("UnknownCard")
        UnknownCard,


        @c_2("Sbp")
        Sbp,

        @c_2("SberPay")
        SberPay,

        @c_2("UrentBonus")
        UrentBonus,

        @c_2("DebitFromUnknown")
        DebitFromUnknown,

        @c_2("WelviRex")
        WelviRex,

        @c_2("PIX")
        PIX,

        @c_2("QPay")
        QPay,

        @c_2("DebitFromInvitedFriend")
        DebitFromInvitedFriend,

        @c_2("TinkoffPay")
        TinkoffPay,

        @c_2("Payme")
        Payme,


        @c_2("MtsMinutes")
        MtsMinutes,

        @c_2("SubscriptionBrabeRo")
        SubscriptionBrabeRo,

        @c_2("MinutePass")
        MinutePass,

        @c_2("MtsCoin")
        MtsCoin,

        @c_2("Sberbank")
        Sberbank,

        @c_2("Tinkoff")
        Tinkoff,

        @c_2("AlphaBank")
        AlphaBank,

        @c_2("VTB")
        VTB,

        @c_2("Raiffeisen")
        Raiffeisen,

        @c_2("Ozon")
        Ozon,

        @c_2("MtsBank")
        MtsBank,

        @c_2("GazpromBank")
        GazpromBank,

        @c_2("Sovkombank")
        Sovkombank,

        @c_2("YandexPay")
        YandexPay,

        @c_2("Bepaid")
        Bepaid,

        @c_2("Slickpay")
        Slickpay,
    }

    /**
     * Credit or Debit; null when the server omits the category.
     */
    enum class OperationCategory {
        @c_2("Credit")
        Credit,

        @c_2("Debit")
        Debit,
    }
}
