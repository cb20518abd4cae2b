package cyvoto

/**
 * What the trips-limit sheet sends to its view model: load its data, or one of its two buttons
 * was pressed.
 */
sealed class CyvoToEvent {
    data object FetchDataEvent : CyvoToEvent()

    data object PrimaryButtonClickedEvent : CyvoToEvent()

    data object SecondaryButtonClickedEvent : CyvoToEvent()
}
