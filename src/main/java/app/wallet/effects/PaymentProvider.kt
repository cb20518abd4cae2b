/*
 * Names the two payment providers, card and APS, as enum constants.
 */
package app.wallet.effects

enum class PaymentProvider {
    CARD, APS
}
