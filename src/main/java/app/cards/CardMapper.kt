/*
 * Turns one card entry from the cards response into a PaymentCard model for display. toCard is the
 * only public entry point. It keeps the last four digits of the card number, then builds a
 * bank-specific subclass when a bank is named, or a card-network subclass chosen by the raw
 * cardType string otherwise. Each built card gets a localized title formatted with those digits,
 * the id (an empty string when it is missing), the relink and pending flags, the acquiring type
 * converted to the model enum, and an optional drawable id for the payment system the card is
 * available through. Nothing is stored between calls, so each call depends only on its arguments.
 */
package app.cards

import android.app.Application
import app.resources.DrawableResources
import resources.ResourceIds
import ru.altavan.data_cards.api.entity.CardsResponse

/**
 * Stateless singleton. The Application is passed into every call only so that title strings can be
 * resolved from resources.
 */
object CardMapper {
    /**
     * The type strings are compared with plain String equality against cardType, so case matters:
     * "Visa" builds a VisaCard, while "visa" or "VISA" falls through to OtherCard. SBERPAY matches
     * "sberbank", not its constant name.
     */
    private enum class CardBrand(val type: String) {
        MIR("MIR"),
        MASTERCARD("MasterCard"),
        VISA("Visa"),
        SBERPAY("sberbank"),
        HUMO("Humo"),
        UZCARD("Uzcard"),
        TINKOFFPAY("TinkoffPay")
    }

    /**
     * Copies each response acquiring type to the model constant of the same name, and null stays
     * null. The when has no else branch, so a new constant in the response enum stops compilation
     * until a branch is added here.
     */
    private fun mapAcquiringType(acquiringType: CardsResponse.Card.AcquiringType?): PaymentCard.AcquiringType? {
        return when (acquiringType) {
            null -> null
            CardsResponse.Card.AcquiringType.QuasaVia -> PaymentCard.AcquiringType.QuasaVia
            CardsResponse.Card.AcquiringType.Weldaza -> PaymentCard.AcquiringType.Weldaza
            CardsResponse.Card.AcquiringType.NotApplicable -> PaymentCard.AcquiringType.NotApplicable
            CardsResponse.Card.AcquiringType.Prirotec -> PaymentCard.AcquiringType.Prirotec
            CardsResponse.Card.AcquiringType.BePaid -> PaymentCard.AcquiringType.BePaid
            CardsResponse.Card.AcquiringType.ObvoVik -> PaymentCard.AcquiringType.ObvoVik
            CardsResponse.Card.AcquiringType.MercadoPago -> PaymentCard.AcquiringType.MercadoPago
        }
    }

    /**
     * Picks the "available via" icon for a card: Sbp, ObvoVik, SberPay and TPay each map to their
     * drawable id. Null or any other constant gives null, meaning no icon. Because of the else
     * branch, a new response constant compiles and shows no icon until it is listed here.
     */
    private fun mapApsType(acquiringType: CardsResponse.Card.ApsType?): Int? {
        return when (acquiringType) {
            null -> null
            CardsResponse.Card.ApsType.Sbp -> DrawableResources.sbpIcon
            CardsResponse.Card.ApsType.ObvoVik -> DrawableResources.obvoVikIcon
            CardsResponse.Card.ApsType.SberPay -> DrawableResources.sberPayIcon
            CardsResponse.Card.ApsType.TPay -> DrawableResources.tPayIcon
            else -> null
        }
    }

    /** Builds the card model by its bank when the bank is known, else by its card type. */
    fun toCard(application: Application, cardsResponse: CardsResponse.Card): PaymentCard {
        // For "2200123412345678" this gives "5678". A string shorter than four characters, such as
        // "12", is kept whole. A null number stays null and is passed as-is as the format argument
        // for the title.
        val cardNumbers = cardsResponse.cardNumber?.takeLast(4)
        // A null bank and BankName.Unknown are handled the same way: the card is classified by its
        // network type. Every other bank name goes to the bank-specific builder.
        return if (cardsResponse.bankName == null || cardsResponse.bankName == CardsResponse.Card.BankName.Unknown) {
            createTypeCard(application, cardsResponse, cardNumbers)
        } else {
            createBankCard(application, cardsResponse, cardNumbers)
        }
    }

    /**
     * Every branch passes the same fields and differs only in the subclass and the title resource.
     * The apsType icon is always resolved here, unlike the SberPay and TinkoffPay branches of
     * createTypeCard.
     */
    private fun createBankCard(
        application: Application,
        cardsResponse: CardsResponse.Card,
        last4Numbers: String?
    ): PaymentCard {
        // Unknown never reaches this point because toCard filters it out. Any bank without its own
        // branch becomes an OtherCard with the generic title.
        return when (cardsResponse.bankName) {
            // The this@CardMapper qualifier calls the same private function that the other
            // branches call without a qualifier.
            CardsResponse.Card.BankName.AlphaBank -> PaymentCard.AlphaBankCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.alphaBankCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = this@CardMapper.mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = mapApsType(cardsResponse.apsType)
            )
            CardsResponse.Card.BankName.GazpromBank -> PaymentCard.GazpromBankCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.gazpromBankCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = mapApsType(cardsResponse.apsType)
            )
            CardsResponse.Card.BankName.MtsBank -> PaymentCard.MtsBankCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.mtsBankCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = mapApsType(cardsResponse.apsType)
            )
            CardsResponse.Card.BankName.Ozon -> PaymentCard.OzonCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.ozonCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = mapApsType(cardsResponse.apsType)
            )
            CardsResponse.Card.BankName.Raiffeisen -> PaymentCard.RaiffeisenCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.raiffeisenCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = mapApsType(cardsResponse.apsType)
            )
            CardsResponse.Card.BankName.Sberbank -> PaymentCard.SberbankCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.sberbankCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = mapApsType(cardsResponse.apsType)
            )
            CardsResponse.Card.BankName.Sovkombank -> PaymentCard.SovkombankCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.sovkombankCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = mapApsType(cardsResponse.apsType)
            )
            CardsResponse.Card.BankName.TBank -> PaymentCard.TBankCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.tBankCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = mapApsType(cardsResponse.apsType)
            )
            CardsResponse.Card.BankName.VTB -> PaymentCard.VtbCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.vtbCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = mapApsType(cardsResponse.apsType)
            )
            CardsResponse.Card.BankName.YandexPay -> PaymentCard.YandexPayCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.yandexPayCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = mapApsType(cardsResponse.apsType)
            )
            else -> PaymentCard.OtherCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.otherCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = mapApsType(cardsResponse.apsType)
            )
        }
    }

    /**
     * Used when no usable bank name is present. The raw cardType string is matched against the
     * CardBrand values, a null type produces an EmptyCard, and any other string produces an
     * OtherCard with the generic title.
     */
    private fun createTypeCard(
        application: Application,
        cardsResponse: CardsResponse.Card,
        last4Numbers: String?
    ): PaymentCard {
        // Branch order does not change the result, since the CardBrand strings are all distinct.
        return when (cardsResponse.cardType) {
            CardBrand.MIR.type -> PaymentCard.MirCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.mirCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = mapApsType(cardsResponse.apsType)
            )
            CardBrand.MASTERCARD.type -> PaymentCard.MastercardCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.mastercardCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = mapApsType(cardsResponse.apsType)
            )
            CardBrand.VISA.type -> PaymentCard.VisaCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.visaCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = mapApsType(cardsResponse.apsType)
            )
            // SberPay cards get no "available via" icon: availableViaResId is null even when the
            // response carries an apsType.
            CardBrand.SBERPAY.type -> PaymentCard.SberPayCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.sberPayCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = null
            )
            CardBrand.HUMO.type -> PaymentCard.HumoCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.humoCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = mapApsType(cardsResponse.apsType)
            )
            // As with SberPay, the icon is forced to null here, whatever apsType says.
            CardBrand.TINKOFFPAY.type -> PaymentCard.TinkoffPayCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.tinkoffPayCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = null
            )
            // Uzcard is listed last in CardBrand but still has its own branch. Removing this
            // branch would turn such cards into OtherCard.
            CardBrand.UZCARD.type -> PaymentCard.UzcardCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.uzcardCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = mapApsType(cardsResponse.apsType)
            )
            // A card with neither a usable bank nor a type becomes an EmptyCard. Its id, title,
            // flags and acquiring type are all dropped.
            null -> PaymentCard.EmptyCard()
            else -> PaymentCard.OtherCard(
                cardsResponse.id ?: "",
                application.getString(ResourceIds.otherCardTitle, last4Numbers),
                cardsResponse.isNeedToRelinkCard,
                acquiringType = mapAcquiringType(cardsResponse.acquiringType),
                cardType = cardsResponse.cardType,
                isPending = cardsResponse.isPending,
                availableViaResId = mapApsType(cardsResponse.apsType)
            )
        }
    }
}
