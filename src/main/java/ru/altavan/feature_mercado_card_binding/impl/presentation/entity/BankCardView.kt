/*
 * Holds a bank card's id, number and nullable type; each CardType constant carries a text label.
 */
package ru.altavan.feature_mercado_card_binding.impl.presentation.entity

data class BankCardView(
    val id: String,
    val cardNumber: String,
    val cardType: CardType?
) {
    enum class CardType(val type: String) {
        MASTER("MasterCard"), VISA("Visa"), MIR("MIR"),
        HUMO("Humo"), UZCARD("UZCard")
    }
}
