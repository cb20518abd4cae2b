package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Object that collects the composable function lambdas from the
 * LorroDorLoadingShimmer file.
 */
@Suppress("UNCHECKED_CAST")
object LorroDorLoadingShimmerComposables {
    /**
     * Gets a reference to the Composable expression defined as lambda-1 in LorroDorLoadingShimmer.kt
     */
    var shimmerLambda1: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        638661204,
        false
    ) { _: LazyItemScope, composer: Composer, changed: Int ->
        // Nothing changed and the composer allows skipping: reuse the previous output
        if ((changed and 0x11) == 16 && composer.skipping) {
            // Skipping keeps the composition from the previous pass for this group, so no shimmer
            // content is emitted again.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // The key and source label given here identify this lambda in composition traces
                // and must match the key passed to composableLambdaInstance.
                traceEventStart(
                    638661204,
                    changed,
                    -1,
                    "ComposableSingletons\$LorroDorLoadingShimmerKt.lambda-1.<anonymous> (LorroDorLoadingShimmer.kt:45)"
                )
            }
            // Only this call emits content; the trace calls around it add no UI.
            topShimmer(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function3<LazyItemScope, Composer, Int, Unit>
        /**
         * Private setter: callers may read the shared lambda but not replace it.
         */
        private set

    /**
     * Gets a reference to the Composable expression defined as lambda-2 in LorroDorLoadingShimmer.kt
     */
    var shimmerLambda2: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        250826749,
        false
    ) { _: LazyItemScope, composer: Composer, changed: Int ->
        // Nothing changed and the composer allows skipping: reuse the previous output
        if ((changed and 0x11) == 16 && composer.skipping) {
            // Same skip rule as the first lambda: low bits 0x11 equal to 16 mean no input changed.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // Trace key 250826749 must stay equal to the instance key above.
                traceEventStart(
                    250826749,
                    changed,
                    -1,
                    "ComposableSingletons\$LorroDorLoadingShimmerKt.lambda-2.<anonymous> (LorroDorLoadingShimmer.kt:49)"
                )
            }
            // The middle shimmer row, shown while tariff packages load.
            middleShimmer(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function3<LazyItemScope, Composer, Int, Unit>
        private set
}
