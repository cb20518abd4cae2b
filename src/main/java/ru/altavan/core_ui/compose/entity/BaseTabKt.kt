/*
 * Test id strings that BaseTab subclasses pass as their testId.
 */
package ru.altavan.core_ui.compose.entity

const val BikesTabTestId = "BikesTab"

const val ScootersTabTestId = "ScootersTab"

const val PhotosTabTestId = "PhotosTab"

const val EmptyTabTestId = "EmptyTab"
