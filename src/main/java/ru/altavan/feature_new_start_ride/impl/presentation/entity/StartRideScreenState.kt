/*
 * Two screen states: the default view and a loading state.
 */
package ru.altavan.feature_new_start_ride.impl.presentation.entity

enum class StartRideScreenState {
    DEFAULT,
    LOADING
}
