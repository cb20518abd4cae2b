/*
 * Links each card brand constant to a string in its type property.
 */
package ru.altavan.feature_menu.impl.presentation.entity

enum class CardType(val type: String) {
    MASTER("MasterCard"),
    VISA("Visa"),
    MIR("MIR"),
    SBERBANK("sberbank")
}
