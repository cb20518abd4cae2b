/*
 * Draws the localized buy-packages label inside the button's row, tagged with a test ID and styled
 * with the text typography. The shared lambda in LorroDorComposables wraps this object.
 */
package app.bradebex

import androidx.compose.ui.Modifier
import app.resources.StringResources
import androidx.compose.foundation.layout.RowScope
import kotlin.jvm.functions.Function3
import androidx.compose.ui.res.stringResource
import uikit.theme.withTestId
import typography.TypographyStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object TariffButtonContent : Function3<RowScope, Composer?, Int, Unit> {
    override fun invoke(p0: RowScope, p1: Composer?, p2: Int) {
        // Skips only when the flags, masked with 0x11, equal 0x10 (bit 0 clear) and the composer
        // allows skipping; p1 must be non-null, or the !! throws.
        if ((p2 and 0x11) == 16 && p1!!.skipping) {
            p1.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1861689802, p2, -1, "ru.altavan.feature_new_start_ride.impl.presentation.screens.start.view.tariff_package_content.ComposableSingletons\$LorroDorContentKt.lambda-1.<anonymous> (LorroDorContent.kt:84)")
            }
            val modifier = withTestId(
                modifier = Modifier.Companion,
                name = "StartRideTariffContentButtonText",
                composer = p1,
                changed = 54
            )
            // The label text comes from the buy-packages string resource, so it follows the
            // current locale.
            Text(
                stringResource(StringResources.buyPackagesButton, p1, 0),
                modifier,
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                TypographyStyle.Companion.textStyle(p1, 0x06),
                p1,
                0,
                0,
                65532
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
