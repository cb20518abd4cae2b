/*
 * Wraps an optional OfferData; the offer may be absent, so readers must handle null.
 */
package app.offer

class OfferHolder(
    val offerData: OfferData?
)
