package app.quavera

import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ListComposableSingletons {
    /**
     * Held in an object, so the lambda is built once and the same instance is reused across
     * compositions and list refreshes.
     */
    val headerSpacer: Function3<LazyItemScope, Composer, Int, Unit> =
        ComposableLambdaKt.c(
            301277473,
            false,
            { item: LazyItemScope, composer: Composer, changed: Int ->
                // композит-выражения item — это просто пустой spacer сверху
                if ((changed and 0x11) == 16 && composer.k()) {
                    composer.M()
                    return@c
                }
                if (ComposerKt.J()) {
                    ComposerKt.S(
                        301277473,
                        changed,
                        -1,
                        "ru.altavan.feature_main_screen.nearby_sheet.impl.view.ComposableSingletons\$ListKt.lambda-1.<anonymous> (List.kt:24)",
                    )
                }
                // This is a fixed 16 dp gap above the first transport item. The literal 6 is
                // passed through unchanged.
                SpacerKt.a(
                    SizeKt.i(Modifier.c, Dp.h(16f)),
                    composer,
                    6,
                )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            },
        ) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * This spacer is 240 dp, much taller than the header. It keeps the last items scrollable above
     * whatever overlaps the bottom of the list.
     */
    val footerSpacer: Function3<LazyItemScope, Composer, Int, Unit> =
        ComposableLambdaKt.c(-1311349750, false, { item: LazyItemScope, composer: Composer, changed: Int ->
            // композит-выражение item — это просто пустой spacer снизу
            if ((changed and 0x11) == 16 && composer.k()) {
                composer.M()
                return@c
            }
            if (ComposerKt.J()) {
                ComposerKt.S(
                    -1311349750,
                    changed,
                    -1,
                    "ru.altavan.feature_main_screen.nearby_sheet.impl.view.ComposableSingletons\$ListKt.lambda-2.<anonymous> (List.kt:38)",
                )
            }
            SpacerKt.a(
                SizeKt.i(Modifier.c, Dp.h(240f)),
                composer,
                6,
            )
            if (ComposerKt.J()) {
                ComposerKt.R()
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>
}
