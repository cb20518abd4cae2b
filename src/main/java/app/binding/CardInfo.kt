/*
 * Carries card details, holding only a nullable maskedPan value.
 */
package app.binding

class CardInfo(
    val maskedPan: String?,
)
