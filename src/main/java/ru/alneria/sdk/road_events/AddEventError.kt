package ru.alneria.sdk.road_events

/**
 * Error, which occurs on trying to add [RoadEvent].
 */
enum class AddEventError(
    val value: Int,
) {
    NETWORK_ERROR(0),
    TERRITORY_NOT_SUPPORTED(1),
    UNKNOWN_USER_LOCATION(2),
    USER_LOCATION_TOO_FAR_FROM_EVENT(3),
    NOT_AUTHORIZED(4),
    NO_PERSONAL_DATA_COLLECTION_CONSENT(5),
    USER_BLOCKED(6),
    TOO_MANY_REQUESTS(7);

    /**
     * Empty companion so extension members can be attached as AddEventError.Companion.
     */
    companion object
}
