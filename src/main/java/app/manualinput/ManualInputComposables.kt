package app.manualinput

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import resources.ResourceIds
import app.theme2.LegacyColors
import lambdas.ComposableLambdas
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import strings.StringResources
import text.TextAlignment
import typography.TypographyStyle

public object ManualInputComposables {
    /**
     * Title text for the manual input sheet, held as a single lambda instance so it is not rebuilt
     * on recomposition.
     */
    public val `content`: Function2<Composer, Int, Unit> = ComposableLambdas.composableLambdaInstance(
        -1668996181,
        false,
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            // Bits 0..1 of changed equal to 2 mean nothing changed, so the text is not drawn again
            // while the composer is skipping.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1668996181, changed, -1,
                    "ru.altavan.feature_qr_scanner.impl.presentation.sheet.ComposableSingletons\$ManualInputViewKt.lambda-1.<anonymous> (ManualInputView.kt:99)")
            }
            // Full width, gray, centred title style. The 65016 mask marks which optional arguments
            // keep their defaults.
            TextKt.Text(
                StringResources.stringResource(ResourceIds.manualInputTitle, composer, 0),
                Modifier.fillMaxWidth(),
                LegacyColors.grayColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                TextAlignment.Center,
                0L,
                0,
                false,
                0,
                0,
                null,
                TypographyStyle.titleStyle(composer, 6),
                composer,
                48,
                0,
                65016,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
