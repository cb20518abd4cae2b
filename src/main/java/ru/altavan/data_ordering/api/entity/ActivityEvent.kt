/*
 * Classifies the change between a previous and a new ActivityStatus; determineEvent tests its
 * rules in order and the first match wins.
 */
package ru.altavan.data_ordering.api.entity

enum class ActivityEvent {
    Created,

    InfoUpdate,

    LockOpened,

    LockClosed,

    Resumed,

    Finished,

    Undefined;

    companion object {
        /**
         * A null old state is always Created, even when the new state is NA; NA to NA gives
         * Finished. WAITING to ORDERING gives Resumed, while BOOKING to ORDERED gives Undefined.
         */
        fun determineEvent(oldState: ActivityStatus?, newState: ActivityStatus): ActivityEvent {
            return when {
                (oldState == null) -> {
                    Created
                }
                (newState == ActivityStatus.NA) -> {
                    Finished
                }
                (oldState == newState) -> {
                    InfoUpdate
                }
                (oldState == ActivityStatus.ORDERING && newState == ActivityStatus.ORDERED) -> {
                    LockOpened
                }
                ((oldState != ActivityStatus.WAITING) && (newState == ActivityStatus.WAITING)) -> {
                    // Reached only when the state changed, so any other state going into WAITING
                    // counts as LockClosed.
                    LockClosed
                }
                (oldState == ActivityStatus.WAITING && newState == ActivityStatus.ORDERING) -> {
                    Resumed
                }
                else -> Undefined
            }
        }
    }
}
