/*
 * Creates a native-backed location controller. The public constructor passes an optional bearing
 * source and the animation and threshold settings to native code, and keeps only the handle it
 * returns.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Duration
import ru.alneria.sdk.Meter
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.coordinates.Bearing

class MyLocationController: NativeObject {
	/**
	 * Defaults are 1000 ms of animation, a 0.1 coordinates threshold and a 1.0 bearing threshold,
	 * and bearingSource may be null.
	 */
	constructor(bearingSource: BearingSource?, animationDuration: Duration = Duration.ofMilliseconds(1000), coordinatesThreshold: Meter = Meter(0.1f), bearingThreshold: Bearing = Bearing(1.0)) : this(MyLocationController._constructor(
		bearingSource, animationDuration, coordinatesThreshold, bearingThreshold
	))

	internal constructor(nativePtr: Long) : super(nativePtr)

	companion object {
		@JvmStatic
		private external fun _constructor(
			bearingSource: BearingSource?,
			animationDuration: Duration,
			coordinatesThreshold: Meter,
			bearingThreshold: Bearing
		): Long
	}
}
