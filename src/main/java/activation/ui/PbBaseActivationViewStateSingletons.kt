/*
 * Holds one lambda that takes three arguments and draws no content itself. Its private setter lets
 * only this object replace it.
 */
package activation.ui

import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object PbBaseActivationViewStateSingletons {
    var lambda1: Function3<c0.i_2, y0.m_2, Int, Unit> = c_2.c(2064432927, false, { _: c0.i_2, composer: y0.m_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.k()) {
            composer.M()
        } else {
            if (p.J()) {
                p.S(
                    2064432927,
                    changed,
                    -1,
                    "ru.altavan.feature_pb_rent_start.impl.presentation.activation.view.ComposableSingletons\$PbBaseActivationViewStateKt.lambda-1.<anonymous>" +
                            " (PbBaseActivationViewState.kt:25)"
                )
            }
            if (p.J()) {
                p.R()
            }
        }
    }) as Function3<c0.i_2, y0.m_2, Int, Unit>
        private set
}
