/*
 * Pairs a selected card's number with its type, both as non-null strings.
 */
package ru.altavan.feature_menu.impl.presentation.entity

data class BindingCardModel(
    val selectedCardNum: String,
    val selectedCardType: String
)
