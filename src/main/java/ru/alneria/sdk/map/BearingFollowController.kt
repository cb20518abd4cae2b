package ru.alneria.sdk.map

import ru.alneria.sdk.Duration
import ru.alneria.sdk.NativeObjectPtr
import ru.alneria.sdk.coordinates.Bearing

/**
 *
 * Controller for rotating a map depending on an external source of angular position changes
 *
 *
 */
class BearingFollowController : FollowController {

    /**
     * [BearingFollowController] constructor.
     *
     * @param [bearingSource] A source of bearing data.
     * @param [animationDuration] A [Duration] describing target's movement animation duration. The default value is one second.
     * @param [valueThreshold] A [Bearing] describing the sensitivity of the orientation indicator of view of the target. The default value is 1°.
     * */
    constructor(
        bearingSource: BearingSource,
        animationDuration: Duration = Duration.ofMilliseconds(1000L),
        valueThreshold: Bearing = Bearing(1.0)
    ) : super(
        _constructor(
            bearingSource,
            animationDuration,
            valueThreshold
        )
    )

    /**
     * Wraps an existing native pointer without calling _constructor; only code inside the module
     * can use it.
     */
    internal constructor(ptr: NativeObjectPtr) : super(ptr)

    companion object {
        // Static native factory: it returns the pointer that the public constructor passes to
        // FollowController, with the defaults of 1000 ms and 1.0 already applied.
        @JvmStatic
        private external fun _constructor(
            bearingSource: BearingSource,
            animationDuration: Duration,
            valueThreshold: Bearing
        ): NativeObjectPtr
    }
}
