/*
 * Pairs a string id with a SimpleMapObject marker.
 */
package ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity

import ru.alneria.sdk.map.SimpleMapObject

data class GisEntity(
    val id: String,
    val marker: SimpleMapObject,
)
