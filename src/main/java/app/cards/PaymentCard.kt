/*
 * Models a saved payment card as a closed set of variants that differ only in the icon resource id
 * each one fixes. Every subclass forwards the caller's values to one shared private constructor
 * and adds its own drawable id. Equality and hashing are defined once in the base. Only id, number
 * text, icon and the relink flag take part in them, so acquiring type, availability text, card
 * type and the pending flag never affect whether two cards match.
 */
package app.cards

import resources.ResourceIds
import java.util.Objects

/**
 * Because the constructor is private, only the classes nested here can call it, so every card's
 * icon comes from this file. The Boolean flags are nullable, and null stays a separate value from
 * false everywhere below.
 */
sealed class PaymentCard private constructor(
    val id: String,
    val cardNumberText: String,
    val cardIconResId: Int,
    val isNeedToRelinkCard: Boolean?,
    val acquiringType: AcquiringType?,
    val availableViaResId: Int?,
    private val cardType: String?,
    val isPending: Boolean?
) {

    /**
     * The constants carry no behaviour here and are only stored on a card. Reordering or inserting
     * constants changes their ordinal and compareTo results, so anything that sorts cards by this
     * type would change with it.
     */
    enum class AcquiringType {
        QuasaVia,
        Weldaza,
        NotApplicable,
        Prirotec,
        BePaid,
        ObvoVik,
        MercadoPago
    }

    /**
     * This is a placeholder card with fixed values. Its id and number text are empty, the relink
     * and pending flags are false rather than null, and acquiringType, availableViaResId and
     * cardType are null. It shares its icon with TinkoffPayCard.
     */
    class EmptyCard : PaymentCard(
        id = "",
        cardNumberText = "",
        cardIconResId = ResourceIds.DrawableResources.drawableLowerH1,
        isNeedToRelinkCard = false,
        acquiringType = null,
        availableViaResId = null,
        cardType = null,
        isPending = false,
    )

    /**
     * Each subclass takes availableViaResId as its last parameter, but the base expects it before
     * cardType. The arguments are passed by position in the order id, number, icon, relink,
     * acquiring type, availableVia, cardType, pending. Swapping availableViaResId and cardType in
     * any one call would not compile, because one is Int? and the other is String?. Swapping two
     * of the Boolean? flags would compile without error.
     */
    class AlphaBankCard(
        id: String,
        cardNumberText: String,
        isNeedToRelinkCard: Boolean?,
        acquiringType: AcquiringType?,
        cardType: String?,
        isPending: Boolean?,
        availableViaResId: Int?,
    ) : PaymentCard(
        id, cardNumberText, ResourceIds.DrawableResources.drawableA, isNeedToRelinkCard, acquiringType, availableViaResId, cardType, isPending
    )

    class GazpromBankCard(
        id: String,
        cardNumberText: String,
        isNeedToRelinkCard: Boolean?,
        acquiringType: AcquiringType?,
        cardType: String?,
        isPending: Boolean?,
        availableViaResId: Int?,
    ) : PaymentCard(
        id, cardNumberText, ResourceIds.DrawableResources.drawableE1, isNeedToRelinkCard, acquiringType, availableViaResId, cardType, isPending
    )

    /**
     * This subclass is written on one line, but it takes and forwards the arguments in the same
     * order as the multi-line ones.
     */
    class HumoCard(
        id: String,
        cardNumberText: String,
        isNeedToRelinkCard: Boolean?,
        acquiringType: AcquiringType?,
        cardType: String?,
        isPending: Boolean?,
        availableViaResId: Int?,
    ) : PaymentCard(id, cardNumberText, ResourceIds.DrawableResources.drawableX1, isNeedToRelinkCard, acquiringType, availableViaResId, cardType, isPending)

    class MastercardCard(
        id: String,
        cardNumberText: String,
        isNeedToRelinkCard: Boolean?,
        acquiringType: AcquiringType?,
        cardType: String?,
        isPending: Boolean?,
        availableViaResId: Int?,
    ) : PaymentCard(
        id, cardNumberText, ResourceIds.DrawableResources.drawableO2, isNeedToRelinkCard, acquiringType, availableViaResId, cardType, isPending
    )

    class MirCard(
        id: String,
        cardNumberText: String,
        isNeedToRelinkCard: Boolean?,
        acquiringType: AcquiringType?,
        cardType: String?,
        isPending: Boolean?,
        availableViaResId: Int?,
    ) : PaymentCard(
        id, cardNumberText, ResourceIds.DrawableResources.drawableT2, isNeedToRelinkCard, acquiringType, availableViaResId, cardType, isPending
    )

    class MtsBankCard(
        id: String,
        cardNumberText: String,
        isNeedToRelinkCard: Boolean?,
        acquiringType: AcquiringType?,
        cardType: String?,
        isPending: Boolean?,
        availableViaResId: Int?,
    ) : PaymentCard(
        id, cardNumberText, ResourceIds.DrawableResources.drawableX2, isNeedToRelinkCard, acquiringType, availableViaResId, cardType, isPending
    )

    /**
     * This is an ordinary variant like the others. Nothing in the base chooses it, so whoever
     * builds cards decides when it is used.
     */
    class OtherCard(
        id: String,
        cardNumberText: String,
        isNeedToRelinkCard: Boolean?,
        acquiringType: AcquiringType?,
        cardType: String?,
        isPending: Boolean?,
        availableViaResId: Int?,
    ) : PaymentCard(
        id, cardNumberText, ResourceIds.DrawableResources.drawableC3, isNeedToRelinkCard, acquiringType, availableViaResId, cardType, isPending
    )

    class OzonCard(
        id: String,
        cardNumberText: String,
        isNeedToRelinkCard: Boolean?,
        acquiringType: AcquiringType?,
        cardType: String?,
        isPending: Boolean?,
        availableViaResId: Int?,
    ) : PaymentCard(
        id, cardNumberText, ResourceIds.DrawableResources.drawableLowerD5, isNeedToRelinkCard, acquiringType, availableViaResId, cardType, isPending
    )

    class RaiffeisenCard(
        id: String,
        cardNumberText: String,
        isNeedToRelinkCard: Boolean?,
        acquiringType: AcquiringType?,
        cardType: String?,
        isPending: Boolean?,
        availableViaResId: Int?,
    ) : PaymentCard(
        id, cardNumberText, ResourceIds.DrawableResources.drawableLowerO5, isNeedToRelinkCard, acquiringType, availableViaResId, cardType, isPending
    )

    class SberPayCard(
        id: String,
        cardNumberText: String,
        isNeedToRelinkCard: Boolean?,
        acquiringType: AcquiringType?,
        cardType: String?,
        isPending: Boolean?,
        availableViaResId: Int?,
    ) : PaymentCard(
        id, cardNumberText, ResourceIds.DrawableResources.drawableLowerM5, isNeedToRelinkCard, acquiringType, availableViaResId, cardType, isPending
    )

    class SberbankCard(
        id: String,
        cardNumberText: String,
        isNeedToRelinkCard: Boolean?,
        acquiringType: AcquiringType?,
        cardType: String?,
        isPending: Boolean?,
        availableViaResId: Int?,
    ) : PaymentCard(
        id, cardNumberText, ResourceIds.DrawableResources.drawableZ5, isNeedToRelinkCard, acquiringType, availableViaResId, cardType, isPending
    )

    class SovkombankCard(
        id: String,
        cardNumberText: String,
        isNeedToRelinkCard: Boolean?,
        acquiringType: AcquiringType?,
        cardType: String?,
        isPending: Boolean?,
        availableViaResId: Int?,
    ) : PaymentCard(
        id, cardNumberText, ResourceIds.DrawableResources.drawableLowerP6, isNeedToRelinkCard, acquiringType, availableViaResId, cardType, isPending
    )

    class TBankCard(
        id: String,
        cardNumberText: String,
        isNeedToRelinkCard: Boolean?,
        acquiringType: AcquiringType?,
        cardType: String?,
        isPending: Boolean?,
        availableViaResId: Int?,
    ) : PaymentCard(
        id, cardNumberText, ResourceIds.DrawableResources.drawableLowerX6, isNeedToRelinkCard, acquiringType, availableViaResId, cardType, isPending
    )

    /**
     * Telling an instance of this class apart from EmptyCard needs an is-check. Once id, number
     * text and the relink flag are all empty or false, equals cannot separate the two.
     */
    class TinkoffPayCard(
        id: String,
        cardNumberText: String,
        isNeedToRelinkCard: Boolean?,
        acquiringType: AcquiringType?,
        cardType: String?,
        isPending: Boolean?,
        availableViaResId: Int?,
    ) : PaymentCard(
        id, cardNumberText, ResourceIds.DrawableResources.drawableLowerH1, isNeedToRelinkCard, acquiringType, availableViaResId, cardType, isPending
    )

    /**
     * This one-line declaration keeps the same parameter order as the rest.
     */
    class UzcardCard(
        id: String,
        cardNumberText: String,
        isNeedToRelinkCard: Boolean?,
        acquiringType: AcquiringType?,
        cardType: String?,
        isPending: Boolean?,
        availableViaResId: Int?,
    ) : PaymentCard(id, cardNumberText, ResourceIds.DrawableResources.drawableE6, isNeedToRelinkCard, acquiringType, availableViaResId, cardType, isPending)

    class VisaCard(
        id: String,
        cardNumberText: String,
        isNeedToRelinkCard: Boolean?,
        acquiringType: AcquiringType?,
        cardType: String?,
        isPending: Boolean?,
        availableViaResId: Int?,
    ) : PaymentCard(
        id, cardNumberText, ResourceIds.DrawableResources.drawableH6, isNeedToRelinkCard, acquiringType, availableViaResId, cardType, isPending
    )

    class VtbCard(
        id: String,
        cardNumberText: String,
        isNeedToRelinkCard: Boolean?,
        acquiringType: AcquiringType?,
        cardType: String?,
        isPending: Boolean?,
        availableViaResId: Int?,
    ) : PaymentCard(
        id, cardNumberText, ResourceIds.DrawableResources.drawableLowerK0, isNeedToRelinkCard, acquiringType, availableViaResId, cardType, isPending
    )

    class YandexPayCard(
        id: String,
        cardNumberText: String,
        isNeedToRelinkCard: Boolean?,
        acquiringType: AcquiringType?,
        cardType: String?,
        isPending: Boolean?,
        availableViaResId: Int?,
    ) : PaymentCard(
        id, cardNumberText, ResourceIds.DrawableResources.drawableO6, isNeedToRelinkCard, acquiringType, availableViaResId, cardType, isPending
    )

    // Equality only looks at id, number text, icon and relink flag.
    override fun equals(other: Any?): Boolean {
        // An identity match returns true at once, without comparing any fields.
        if (this === other) return true
        // Any PaymentCard subclass gets past this check, and none of the subclasses override
        // equals. A VisaCard and a VtbCard built from identical values still differ, because their
        // fixed icon ids differ.
        if (other !is PaymentCard) return false
        // The subclass is never compared, so the icon is what keeps variants apart. EmptyCard and
        // TinkoffPayCard both use drawableLowerH1. An EmptyCard and a TinkoffPayCard with empty id,
        // empty number text and relink flag false are therefore equal. Null and false for the
        // relink flag are not equal.
        return (id == other.id
                && cardNumberText == other.cardNumberText
                && cardIconResId == other.cardIconResId
                && isNeedToRelinkCard == other.isNeedToRelinkCard)
    }

    /**
     * The hash is built from exactly the four fields that equals compares, so cards that are equal
     * always hash the same. A field added to one of the two methods has to be added to the other
     * as well. Two cards that differ only in isPending, say true and null, are equal and have the
     * same hash, so a HashSet or a map key keeps just the first one inserted.
     */
    override fun hashCode(): Int {
        // Objects.hash puts the four values in an array and hashes that array. A null relink flag
        // adds 0 there, while false adds the Boolean's own hash. This matches equals, which also
        // treats null and false as different.
        return Objects.hash(id, cardNumberText, cardIconResId, isNeedToRelinkCard)
    }
}
