/*
 * Feeds Android touch events into a MapGestureRecognizer and passes the gestures it recognizes to
 * one TouchEventsObserver. processMotionEvent gives the recognizer every pointer of an event and
 * then has it process them at the event's time. Taps, long touches and drags come back through
 * subscriptions made in setTouchEventsObserver. The drag callbacks keep processDragEvent current,
 * so resetRecognitionState cancels only a drag that is in progress.
 */
package ru.alneria.sdk.map

import android.view.MotionEvent

public class DefaultMapGestureRecognitionEngineAdapter internal constructor(
    private val recognizer: MapGestureRecognizer,
) : MapGestureRecognitionEngineAdapter() {
    private val connections = mutableListOf<AutoCloseable>()
    /**
     * True from a dragBegin callback until its dragEnd callback; it changes only while an observer
     * is connected.
     */
    private var processDragEvent: Boolean = false

    private fun clearConnections() {
        connections.forEach { it.close() }
        connections.clear()
    }

    /**
     * Closes the gesture subscriptions before the recognizer they were made on.
     */
    override public fun close() {
        clearConnections()
        recognizer.close()
    }

    override public fun processMotionEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // A cancelled event adds no points: the recognizer drops its current gesture and the
            // event is reported as not handled.
            MotionEvent.ACTION_CANCEL -> {
                recognizer.cancel()
                return false
            }
        }
        for (pointerIndex in 0 until event.pointerCount) {
            val id = event.getPointerId(pointerIndex)
            recognizer.addTouchPoint(
                id = id,
                state = event.getTouchPointState(pointerIndex).ordinal,
                x = event.getX(pointerIndex),
                y = event.getY(pointerIndex)
            )
        }
        // Called once per event, after every pointer has been added above.
        return recognizer.processTouchEvent(event.eventTime)
    }

    override public fun resetRecognitionState() {
        if (processDragEvent) {
            recognizer.cancel()
            processDragEvent = false
        }
    }

    override public fun onDevicePpiChanged(devicePpi: DevicePpi) {
        recognizer.onDevicePpiChanged(devicePpi)
    }

    override public fun gestureManager(): GestureManager? {
        return recognizer.gestureManager
    }

    private var touchEventsObserver: TouchEventsObserver? = null
    override public fun setTouchEventsObserver(touchEventsObserver: TouchEventsObserver?) {
        // Old subscriptions are closed first, so an earlier observer gets no more callbacks;
        // passing null leaves none connected.
        clearConnections()
        touchEventsObserver?.also { newTouchEventObserver ->
            connections += listOf(
                recognizer.tap.connect {
                    newTouchEventObserver.onTap(it)
                },
                recognizer.longTouch.connect {
                    newTouchEventObserver.onLongTouch(it)
                },
                recognizer.dragBegin.connect {
                    processDragEvent = true
                    newTouchEventObserver.onDragBegin(it)

                },
                recognizer.dragMove.connect {
                    newTouchEventObserver.onDragMove(it)
                },
                recognizer.dragEnd.connect {
                    processDragEvent = false
                    newTouchEventObserver.onDragEnd()
                },
            )
        }
        this.touchEventsObserver = touchEventsObserver
    }
}
