/*
 * Holds one composable lambda, made once with the object, that makes a single call to f_2.a with a
 * modifier built from the station view model's size. The content field wraps the private Content
 * object. Content.invoke either runs that call between optional trace events or skips the group.
 */
package app.profile.di

import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import station.PbStationViewModel

/**
 * Экземпляр composable-лямбды, используемой в DiscountPromocodesComponentsImpl.
 */
@Suppress("ClassNaming")
object ComposableLambdas {
    /**
     * Built when the object initialises. Its key matches the trace key used in Content, and the
     * false argument is the tracked flag.
     */
    @Suppress("UNCHECKED_CAST")
    val content: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1579242911,
            false,
            Content,
        ) as Function2<Composer, Int, Unit>

    @Suppress("UndocumentedPublicFunction", "MagicNumber", "ComposableContentNaming")
    private object Content : Function2<Composer, Int, Unit> {
        override fun invoke(
            p1: Composer,
            p2: Int,
        ) {
            // The low two bits of p2 are change flags. For example, p2 = 2 gives 2 xor 2 = 0, so
            // if the composer is skipping, the body is skipped.
            if ((((p2 and 3) xor 2) != 0) || !p1.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        key = -1579242911,
                        p2,
                        -1,
                        info =
                            "ru.altavan.base_promocodes.impl.ComposableSingletons" +
                                "\$DiscountPromocodesComponentsImplKt.lambda-1" +
                                ".<anonymous> (DiscountPromocodesComponentsImpl.kt:208)",
                    )
                }
                f_2.a(
                    t_2.r(Modifier, PbStationViewModel.INSTANCE.size()),
                    p1,
                    0,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipping here keeps the group's earlier output.
                p1.skipToGroupEnd()
            }
        }
    }
}
