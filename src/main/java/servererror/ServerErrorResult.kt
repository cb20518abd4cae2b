package servererror

/**
 * The result code of a backend error body (its "result" field); Gson reads it by constant name and
 * an unknown code as null.
 */
enum class ServerErrorResult {
    ScooterAlreadyBooked,
    ScooterAlreadyOrdered,
    ScooterBusy,
    BikeBusy,
    BikeAlreadyOrdered,
    BikeAlreadyBooked,
    BikeNotFound,
    DebtFound,
    DepositNotEnough,
    ErrorInvalidCard,
    AlreadyOrdered,
    ActionNotAvailable,
    SwitchToDefaultAuthMethodNeeded,
}
