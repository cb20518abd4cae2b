/*
 * Holds one prebuilt composable lambda that draws the GPS permission icon tinted black. Because it
 * is kept in an object, every recomposition reuses the same instance. The body either skips to the
 * end of its group or draws, with optional trace events around the drawing.
 */
package app.gpspermission.ui

import app.resources.DrawableResources
import app.theme2.LegacyColors
import graphics.compat.TextColorStyle
import androidx.compose.material.Icon
import composelambda.ComposableLambdas
import composeresources.PainterResources
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

object GpsPermissionScreenSingletons {
    val content: (Composer, Int) -> Unit =
        ComposableLambdas.create(131621068, false,
            object : (Composer, Int) -> Unit {
                override fun invoke(composer: Composer, i: Int) {
                    // The body is skipped only when the low two bits of i equal 2 and the composer
                    // is skipping. For example, i = 2 with skipping on skips, while i = 3 always
                    // draws.
                    if ((i and 3) != 2 || !composer.isSkipping()) {
                        // Tracing runs only while a trace is in progress, so this start pairs with
                        // the end below.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(
                                131621068,
                                i,
                                -1,
                                "ru.altavan.feature_gps_permission.impl.presentation.view.ComposableSingletons\$GpsPermissionScreenKt.lambda-1.<anonymous> (GpsPermissionScreen.kt:121)"
                            )
                        }
                        // The painter is loaded from DrawableResources.gpsPermissionIcon through
                        // the composer. The only styling passed is a black tint.
                        Icon.draw(
                            PainterResources.load(DrawableResources.gpsPermissionIcon, composer, 0),
                            null,
                            null,
                            null,
                            null,
                            0.0f,
                            TextColorStyle.tint(LegacyColors.blackColor()),
                            composer,
                            48,
                            60
                        )
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd()
                            return
                        }
                        return
                    }
                    // This line is reached only in the skipping case, because both drawing paths
                    // return first.
                    composer.skipToGroupEnd()
                }
            }
        )
}
