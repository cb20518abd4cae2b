package servererror

/**
 * A backend error as an exception, one type per result code (ServerErrorResult); the message is the
 * error body's first message, if any.
 */
sealed class ServerException(message: String?) : Exception(message) {
    class ScooterAlreadyBooked(message: String?) : ServerException(message)
    class ScooterAlreadyOrdered(message: String?) : ServerException(message)
    class ScooterBusy(message: String?) : ServerException(message)
    class BikeBusy(message: String?) : ServerException(message)
    class BikeAlreadyOrdered(message: String?) : ServerException(message)
    class BikeAlreadyBooked(message: String?) : ServerException(message)
    class BikeNotFound(message: String?) : ServerException(message)
    class DebtFound(message: String?) : ServerException(message)
    class DepositNotEnough(message: String?) : ServerException(message)
    class ActionNotAvailable(message: String?) : ServerException(message)
    class SwitchToDefaultAuthMethodNeeded(message: String?) : ServerException(message)
    class Other(message: String?) : ServerException(message)
}
