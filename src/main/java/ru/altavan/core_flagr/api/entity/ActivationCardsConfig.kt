/*
 * Serializable card list that is null by default; each ActivationCardConfig needs a contextual
 * serializer registered.
 */
package ru.altavan.core_flagr.api.entity

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class ActivationCardsConfig(
    val cards: List<@Contextual ActivationCardConfig>? = null,
)
