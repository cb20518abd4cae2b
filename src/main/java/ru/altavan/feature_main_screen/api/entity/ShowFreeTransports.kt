/*
 * Defines a MapAction with no payload; as a data object it prints by name and every reference
 * compares equal.
 */
package ru.altavan.feature_main_screen.api.entity

import actions.MapAction

data object ShowFreeTransports : MapAction
