package ru.alneria.sdk.map

import ru.alneria.sdk.DgisObjectId
import ru.alneria.sdk.road_events.RoadEvent

/**
 * Дорожные события.
 */

public class RoadEventMapObject internal constructor(nativePtr: Long) : MapObject(nativePtr) {
    /**
     * Анимация маркера при добавлении и удалении с карты.
     */
    public val animationSettings: AnimationSettings
        get() = _animationSettings()

    /**
     * Дорожное событие.
     */
    public val event: RoadEvent
        get() = _event()

    /**
     * Идентификатор дорожного события.
     */
    public val id: DgisObjectId
        get() = _id()

    /**
     * The public properties call these native getters on every read; nothing is cached on the
     * Kotlin side.
     */
    private external fun _animationSettings(): AnimationSettings

    private external fun _event(): RoadEvent

    private external fun _id(): DgisObjectId

    public companion object
}
