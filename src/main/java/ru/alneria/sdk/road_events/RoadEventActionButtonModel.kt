package ru.alneria.sdk.road_events

import ru.alneria.sdk.StatefulChannel

/**
 * View model for Road event action button
 */
public interface RoadEventActionButtonModel  {

    /**
     * Button icon
     */
    public val icon: Icon?

    /**
     * Button label
     */
    public val name: String?

    /**
     * Reactions count
     */
    public val countChannel: StatefulChannel<Int?>

    /**
     * User has reacted on road event
     */
    public val highlightChannel: StatefulChannel<Highlight?>

    /**
     * Call this on button click
     */
    public fun onClicked()

    public enum class Icon {
        Like,
        Dislike,
    }

    public enum class Highlight {
        Positive,
        Negative,
    }
}
