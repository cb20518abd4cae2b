/*
 * Holds one shared composable lambda: TariffButtonContent, untracked under a fixed key, cast to
 * the RowScope content type that Button takes.
 */
package app.bradebex

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function3

object LorroDorComposables {
    @Suppress("UNCHECKED_CAST")
    val contentLambda: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -1861689802,
        tracked = false,
        block = TariffButtonContent
    ) as Function3<RowScope, Composer, Int, Unit>
}
