/*
 * Keeps two composable lambdas as fields of one singleton object, each created once through c_2.c
 * when the object is initialized and tagged with its own integer key. The first draws the photo
 * icon from DrawableResources tinted with the accent color. The second builds a sample
 * VehiclePhotoState and renders VehiclePhotoCaptureView with an event handler that does nothing.
 * Only lambda1 is exposed, through getLambda1.
 */
package app.vehiclephoto

import androidx.compose.runtime.internal.rememberComposableLambda
import app.resources.ColorResources
import app.resources.DrawableResources
import app.ride.photo.VehiclePhotoEvent
import app.ride.photo.VehiclePhotoState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object `ComposableSingletons$VehiclePhotoCaptureViewKt` {
    private var lambda1: Function2<m_2, Int, Unit> = c_2.c(114520134, false, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.k()) {
            composer.M()
        } else {
            // The p.S and p.R calls bracket the body and use the key 114520134, the same key
            // passed to c_2.c.
            if (p.J()) {
                p.S(114520134, changed, -1, "ru.altavan.feature_vehicle_photo.impl.presentation.view.ComposableSingletons\$VehiclePhotoCaptureViewKt.lambda-1.<anonymous> (VehiclePhotoCaptureView.kt:433)")
            }
            h0_2.a(e_2.c(DrawableResources.photoIcon, composer, 0), null, null, b_2.a(ColorResources.accentColor, composer, 0), composer, 48, 4)
            if (p.J()) {
                p.R()
            }
        }
    }) as Function2<m_2, Int, Unit>

    // Preview content for the capture view; events are ignored.
    private var lambda2: Function2<m_2, Int, Unit> = c_2.c(-1888321897, false, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.k()) {
            composer.M()
        } else {
            if (p.J()) {
                p.S(-1888321897, changed, -1, "ru.altavan.feature_vehicle_photo.impl.presentation.view.ComposableSingletons\$VehiclePhotoCaptureViewKt.lambda-2.<anonymous> (VehiclePhotoCaptureView.kt:483)")
            }
            val state = VehiclePhotoState(text = "\u0422\u0435\u0441\u0442 rtl")
            // This composer.W call with key -870808869 is paired with the composer.Q call after
            // the handler is resolved.
            composer.W(-870808869)
            var onEvent = composer.D()
            // The no-op handler is created and passed to composer.t only when composer.D() returns
            // the same object as m_2.a.a(). Otherwise the value read from D() is cast and used.
            if (onEvent === m_2.a.a()) {
                onEvent = { _: VehiclePhotoEvent -> }
                composer.t(onEvent)
            }
            val function = onEvent as Function1<VehiclePhotoEvent, Unit>
            composer.Q()
            VehiclePhotoCaptureView(state, function, composer, 48)
            if (p.J()) {
                p.R()
            }
        }
    }) as Function2<m_2, Int, Unit>

    /**
     * Returns the same instance on every call, because lambda1 is assigned only in its
     * initializer.
     */
    fun getLambda1(): Function2<m_2, Int, Unit> {
        return lambda1
    }
}
