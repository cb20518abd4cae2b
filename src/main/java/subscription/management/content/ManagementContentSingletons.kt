package subscription.management.content

import androidx.compose.foundation.layout.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Spacer

@Suppress("UNCHECKED_CAST")
object ManagementContentSingletons {
    /**
     * The key passed here must stay the same as the key passed to traceEventStart, so both refer
     * to the same group.
     */
    val `lambda-1`: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -2017750767,
            false,
            { _: LazyItemScope, composer: Composer, changed: Int ->
                if ((changed and 0x11) == 16 && composer.skipping) {
                    // Skips the body only when the composer is skipping and the two bits of
                    // changed masked by 0x11 equal 16.
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        // The start is guarded by the same trace check as traceEventEnd, so the
                        // start and end calls stay paired.
                        traceEventStart(
                            -2017750767,
                            changed,
                            -1,
                            "com.example.mobility.feature_subscription.impl.presentation.management.screens.view.content.ComposableSingletons${'$'}SubscriptionManagementContentKt.lambda-1.<anonymous> (SubscriptionManagementContent.kt:68)"
                        )
                    }
                    // The trailing 6 is the changed mask passed with the composer for this call.
                    Y_2.a(
                        t_2.i(
                            Modifier,
                            Dp(8.0f)
                        ),
                        composer,
                        6
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        ) as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * Same body as lambda-1, with a different key, so each has its own group.
     */
    val `lambda-2`: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1174645301,
            false,
            { _: LazyItemScope, composer: Composer, changed: Int ->
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1174645301,
                            changed,
                            -1,
                            "com.example.mobility.feature_subscription.impl.presentation.management.screens.view.content.ComposableSingletons${'$'}SubscriptionManagementContentKt.lambda-2.<anonymous> (SubscriptionManagementContent.kt:88)"
                        )
                    }
                    Y_2.a(
                        t_2.i(
                            Modifier,
                            Dp(8.0f)
                        ),
                        composer,
                        6
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        ) as Function3<LazyItemScope, Composer, Int, Unit>
}
