/*
 * Defines a MapAction with no payload; as a data object it equals itself and prints as its name.
 */
package ru.altavan.feature_main_screen.api.entity

import actions.MapAction

data object ShowPbRentLabel : MapAction
