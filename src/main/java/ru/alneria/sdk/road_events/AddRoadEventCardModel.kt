/*
 * Backs the add-road-event card by holding the chosen event type, lanes and description in
 * stateful channels. It derives whether lanes can be chosen and whether the event can be sent. It
 * also keeps a screen marker at the camera's position point. UI handlers write to the private
 * mutable channels, while views read the public read-only ones. A send reads the camera point and
 * the current values, awaits the manager and pushes the outcome to resultChannel. Closing cancels
 * pending sends and ends the camera subscriptions.
 */
package ru.alneria.sdk.road_events

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.alneria.sdk.Channel
import ru.alneria.sdk.MutableChannel
import ru.alneria.sdk.MutableStatefulChannel
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.StatefulChannel
import ru.alneria.sdk.await
import ru.alneria.sdk.map
import ru.alneria.sdk.mapChannels
import ru.alneria.sdk.map.CameraPositionPoint
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.Padding
import ru.alneria.sdk.map.ScreenPoint
import ru.alneria.sdk.platform.DirectUiThreadExecutor
import util.closeSafely
import java.util.EnumSet

class AddRoadEventCardModel(private val roadEventManager: RoadEventManager, private val map: Map) : AutoCloseable {
    private val _eventTypeChannel = MutableStatefulChannel(RoadEventType.ACCIDENT)

    val eventTypeChannel: StatefulChannel<RoadEventType>
        get() = _eventTypeChannel

    private val _lanesChannel = MutableStatefulChannel(EnumSet.noneOf(Lane::class.java))

    val lanesChannel: StatefulChannel<EnumSet<Lane>>
        get() = _lanesChannel

    /**
     * Lanes apply only to accidents, road works and other events; CAMERA, for example, gives
     * false.
     */
    val canSelectLanesChannel: StatefulChannel<Boolean> = map(eventTypeChannel) {
        it == RoadEventType.ACCIDENT ||
                it == RoadEventType.ROAD_WORKS ||
                it == RoadEventType.OTHER
    }

    private val _descriptionChannel = MutableStatefulChannel("")

    val descriptionChannel: StatefulChannel<String>
        get() = _descriptionChannel

    private val _markerPositionChannel = MutableStatefulChannel(ScreenPoint(0f, 0f))

    val markerPositionChannel: StatefulChannel<ScreenPoint>
        get() = _markerPositionChannel

    /**
     * COMMENT, OTHER and ROAD_RESTRICTION need a non-empty description. CAMERA with "" gives true,
     * while COMMENT with "" gives false.
     */
    val canSendChannel: StatefulChannel<Boolean> =
        mapChannels(eventTypeChannel, descriptionChannel) { eventType, description ->
            (eventType != RoadEventType.COMMENT &&
                    eventType != RoadEventType.OTHER &&
                    eventType != RoadEventType.ROAD_RESTRICTION) ||
                    description.length > 0
        }

    private val _resultChannel = MutableChannel<AddEventResult>()

    val resultChannel: Channel<AddEventResult>
        get() = _resultChannel

    fun onDescriptionEntered(description: String) {
        _descriptionChannel.value = description
    }

    fun onEventTypeClicked(type: RoadEventType) {
        _eventTypeChannel.value = type
    }

    /**
     * Toggles on a copy, so the set held by the channel is never changed in place and the channel
     * receives a distinct set.
     */
    fun onLaneClicked(lane: Lane) {
        val lanes = _lanesChannel.value.clone()
        if (lanes.contains(lane))
            lanes.remove(lane)
        else
            lanes.add(lane)
        _lanesChannel.value = lanes
    }

    private val coroutineScope = MainScope()

    fun onSendClicked() {
        coroutineScope.launch {
            // The camera is opened and closed by use just to read its current point. The channel
            // values below are read when the coroutine runs.
            val point = map.camera.use {
                it.position.point
            }

            val result = roadEventManager.sendEvent(
                eventTypeChannel.value,
                point,
                lanesChannel.value,
                descriptionChannel.value
            ).await()

            _resultChannel.send(result)
        }
    }

    private val closeables = mutableListOf<AutoCloseable>()

    /**
     * Each of the three handlers takes its changed value and reads the other two from the camera,
     * so the marker follows any of them.
     */
    init {
        val camera = map.camera
        closeables.add(camera)

        closeables.add(
            camera.sizeChannel.connect(DirectUiThreadExecutor) {
                updateMarkerPosition(
                    size = it,
                    positionPoint = camera.positionPoint,
                    padding = camera.padding
                )
            }
        )

        closeables.add(
            camera.paddingChannel.connect(DirectUiThreadExecutor) {
                updateMarkerPosition(
                    size = camera.size,
                    positionPoint = camera.positionPoint,
                    padding = it
                )
            }
        )

        closeables.add(
            camera.positionPointChannel.connect(DirectUiThreadExecutor) {
                updateMarkerPosition(
                    size = camera.size,
                    positionPoint = it,
                    padding = camera.padding
                )
            }
        )
    }

    // Places the marker at the camera position point inside the padded screen area
    private fun updateMarkerPosition(size: ScreenSize, positionPoint: CameraPositionPoint, padding: Padding) {
        fun lerp(min: Float, max: Float, position: Float): Float {
            return min + (max - min) * position
        }

        val minX: Float = padding.left.toFloat()
        val maxX: Float = (size.width - padding.right).toFloat()

        val minY: Float = padding.top.toFloat()
        val maxY: Float = (size.height - padding.bottom).toFloat()

        // positionPoint is a fraction across the padded area. For example, width 1000 with left
        // and right padding 100 and x 0.5 gives 100 + 800 * 0.5 = 500.
        val x: Float = lerp(minX, maxX, positionPoint.x)
        val y: Float = lerp(minY, maxY, positionPoint.y)

        _markerPositionChannel.value = ScreenPoint(x, y)
    }

    /**
     * Cancels pending send coroutines, then closes each subscription and the camera and clears the
     * list, so a repeated close finds nothing left to close.
     */
    override fun close() {
        coroutineScope.cancel()
        closeables.forEach { it.closeSafely() }
        closeables.clear()
    }
}
