/*
 * Holds the activation screen's four states: Error wraps an ActivationError, and Order defaults
 * vehicleName to a resource id.
 */
package ru.altavan.feature_new_start_ride.impl.presentation.entity

import resources.ResourceIds

sealed class ActivationScreenState {
    data class Error(val activationError: ActivationError) : ActivationScreenState()
    data class Order(val vehicleName: Int = ResourceIds.defaultVehicleName) : ActivationScreenState()
    data object Activation : ActivationScreenState()

    data object Success : ActivationScreenState()
}
