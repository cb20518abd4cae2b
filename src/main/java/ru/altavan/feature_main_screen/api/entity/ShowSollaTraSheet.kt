/*
 * Defines a MapAction carrying only a sollaTraId, with no coordinates, unlike
 * ShowNearestSollaTraSheet.
 */
package ru.altavan.feature_main_screen.api.entity

import actions.MapAction

data class ShowSollaTraSheet(val sollaTraId: String) : MapAction
