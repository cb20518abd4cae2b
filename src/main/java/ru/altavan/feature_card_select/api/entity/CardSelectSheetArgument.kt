/*
 * Serializable options for a card select sheet; every flag defaults to false, so callers need only
 * supply entryPoint.
 */
package ru.altavan.feature_card_select.api.entity

import java.io.Serializable

data class CardSelectSheetArgument(
    val showBonuses: Boolean = false,
    val showWelviRexSwitch: Boolean = false,
    val showApses: Boolean = false,
    val isShowFromBonuses: Boolean = false,
    val showBinding: Boolean = false,
    val entryPoint: String
) : Serializable
