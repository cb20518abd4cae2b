/*
 * Defines a MapAction holding an integer otherCount; the class places no bounds on its value.
 */
package ru.altavan.feature_main_screen.api.entity

import actions.MapAction

data class ShowLanvaDexLabel(val otherCount: Int) : MapAction
