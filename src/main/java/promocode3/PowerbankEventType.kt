/*
 * Two event types that select promo text and promo code application.
 */
package promocode3

public enum class PowerbankEventType {
    Pb,
    Transport
}
