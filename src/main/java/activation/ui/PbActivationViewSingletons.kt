package activation.ui

import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.foundation.Image
import app.resources.DrawableResources
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object PbActivationViewSingletons {
    /**
     * The body runs unless bit 0x10 is set and bit 0x01 is clear in changed and k() also returns
     * true; then only M() runs. For example, 16 can take that path, while 17 or 0 always draw.
     */
    var lambda1: Function3<c0.i_2, y0.m_2, Int, Unit> = c_2.c(-1952760101, false, { _: c0.i_2, composer: y0.m_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.k()) {
            composer.M()
        } else {
            // S and R are called only when J() is true, so each S here is always followed by a
            // matching R before the lambda returns.
            if (p.J()) {
                p.S(-1952760101, changed, -1, "ru.altavan.feature_pb_rent_start.impl.presentation.activation.view.ComposableSingletons\$PbActivationViewKt.lambda-1.<anonymous> (PbActivationView.kt:69)")
            }
            // The trailing 48 and 124 are passed unchanged. The lambda3 icon uses the same pair,
            // so keep them equal if one is edited.
            D_2.a(
                m1.e_2.c(DrawableResources.drawableLowerX, composer, 0),
                null,
                null,
                null,
                null,
                0.0f,
                null,
                composer,
                48,
                124
            )
            if (p.J()) {
                p.R()
            }
        }
    }) as Function3<c0.i_2, y0.m_2, Int, Unit>
        private set

    /**
     * This is built like lambda1 but uses drawableLowerZ; PbActivationView uses it for the Success
     * state.
     */
    var lambda2: Function3<c0.i_2, y0.m_2, Int, Unit> = c_2.c(-665896316, false, { _: c0.i_2, composer: y0.m_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.k()) {
            composer.M()
        } else {
            if (p.J()) {
                p.S(-665896316, changed, -1, "ru.altavan.feature_pb_rent_start.impl.presentation.activation.view.ComposableSingletons\$PbActivationViewKt.lambda-2.<anonymous> (PbActivationView.kt:95)")
            }
            D_2.a(
                m1.e_2.c(DrawableResources.drawableLowerZ, composer, 0),
                null,
                null,
                null,
                null,
                0.0f,
                null,
                composer,
                48,
                124
            )
            if (p.J()) {
                p.R()
            }
        }
    }) as Function3<c0.i_2, y0.m_2, Int, Unit>
        private set

    /**
     * This is used for the InProgress state, so the icon slot holds a ProgressIndicator instead of
     * a drawable.
     */
    var lambda3: Function3<c0.i_2, y0.m_2, Int, Unit> = c_2.c(-1008780125, false, { _: c0.i_2, composer: y0.m_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.k()) {
            composer.M()
        } else {
            if (p.J()) {
                p.S(-1008780125, changed, -1, "ru.altavan.feature_pb_rent_start.impl.presentation.activation.view.ComposableSingletons\$PbActivationViewKt.lambda-3.<anonymous> (PbActivationView.kt:106)")
            }
            ProgressIndicator(composer, 0)
            if (p.J()) {
                p.R()
            }
        }
    }) as Function3<c0.i_2, y0.m_2, Int, Unit>
        private set
}
