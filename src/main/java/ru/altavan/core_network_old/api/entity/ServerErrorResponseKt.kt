/*
 * Maps a possibly null server error body to a ServerException chosen by its result code, with the
 * first message of the first error as text. JvmName sets the class name that Java callers see.
 */
@file:JvmName("ServerErrorResponseKt")

package ru.altavan.core_network_old.api.entity

import servererror.ServerErrorResult
import servererror.ServerException

internal fun ServerErrorResponse?.toServerException(): ServerException {
    // A null at any step or an empty list gives a null message; errors [{k, ["a","b"]}] gives "a".
    val message = this?.errors?.firstOrNull()?.value?.firstOrNull()
    // A null body makes the result null, which falls to else and yields Other.
    return when (this?.result) {
        ServerErrorResult.ScooterAlreadyBooked -> ServerException.ScooterAlreadyBooked(message)
        ServerErrorResult.ScooterAlreadyOrdered -> ServerException.ScooterAlreadyOrdered(message)
        ServerErrorResult.ScooterBusy -> ServerException.ScooterBusy(message)
        ServerErrorResult.BikeBusy -> ServerException.BikeBusy(message)
        ServerErrorResult.BikeAlreadyOrdered -> ServerException.BikeAlreadyOrdered(message)
        ServerErrorResult.BikeAlreadyBooked -> ServerException.BikeAlreadyBooked(message)
        ServerErrorResult.BikeNotFound -> ServerException.BikeNotFound(message)
        ServerErrorResult.DebtFound -> ServerException.DebtFound(message)
        ServerErrorResult.DepositNotEnough -> ServerException.DepositNotEnough(message)
        // Invalid card and already-ordered codes both become ActionNotAvailable.
        ServerErrorResult.ErrorInvalidCard -> ServerException.ActionNotAvailable(message)
        ServerErrorResult.AlreadyOrdered -> ServerException.ActionNotAvailable(message)
        ServerErrorResult.ActionNotAvailable -> ServerException.ActionNotAvailable(message)
        ServerErrorResult.SwitchToDefaultAuthMethodNeeded -> ServerException.SwitchToDefaultAuthMethodNeeded(message)
        else -> ServerException.Other(message)
    }
}
