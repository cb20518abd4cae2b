/*
 * Holds one offer's id, pattern number and channel together with the template describing its
 * content.
 */
package app.offer

class OfferData(
    val offerId: String,
    val patternNumber: String,
    val channel: String,
    val template: OfferTemplate
)
