/*
 * Stateless map action singleton with no fields; all references compare equal.
 */
package ru.altavan.feature_main_screen.api.entity

import actions.MapAction

data object HidePbBanner : MapAction
