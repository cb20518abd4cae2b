/*
 * Contract for turning Android MotionEvents into map events sent through a MapEventSender; it can
 * be closed.
 */
package ru.alneria.sdk.map

import android.view.MotionEvent

public interface MapGestureRecognitionEngine : AutoCloseable {

    public fun setMapEventSender(mapEventSender: MapEventSender)

    public fun processMotionEvent(event: MotionEvent): Boolean

    public fun onDevicePpiChanged(devicePpi: DevicePpi)

    public fun resetRecognitionState()
}
